// Stand-in for the host IDE: a column of the data editor.
package com.intellij.database.datagrid.mutating;

public interface ColumnDescriptor {
  String getTypeName();
}
