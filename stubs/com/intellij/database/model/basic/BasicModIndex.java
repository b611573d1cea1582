// Stand-in for the host IDE: an index of a table.
package com.intellij.database.model.basic;

import com.intellij.database.model.DasTableChild;

public interface BasicModIndex extends DasTableChild, BasicModSchemaObject {
}
