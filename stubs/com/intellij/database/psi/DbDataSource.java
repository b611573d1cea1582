// Stand-in for the host IDE: a data source in the database view.
package com.intellij.database.psi;

import com.intellij.database.model.DasNamespace;

public interface DbDataSource {
  DasNamespace getDefaultNamespace();
}
