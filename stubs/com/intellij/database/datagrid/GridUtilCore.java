// Stand-in for the host IDE: data-editor helpers.
package com.intellij.database.datagrid;

public final class GridUtilCore {
  public static boolean isPageSizeUnlimited(int pageSize) {
    return pageSize <= 0;
  }
}
