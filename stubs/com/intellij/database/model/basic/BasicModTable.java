// Stand-in for the host IDE: a table with its columns and indices.
package com.intellij.database.model.basic;

import com.intellij.database.model.families.ModNamingFamily;
import com.intellij.database.model.families.ModPositioningNamingFamily;

public interface BasicModTable extends BasicModSchemaObject {
  ModPositioningNamingFamily<? extends BasicModTableColumn> getColumns();

  ModNamingFamily<? extends BasicModIndex> getIndices();
}
