// Stand-in for the host IDE: object kinds of SQL text.
package com.intellij.sql.psi;

import com.intellij.database.model.ObjectKind;

public final class SqlDbElementType {
  public static final ObjectKind LOCAL_ALIAS = new ObjectKind("local alias");
  public static final ObjectKind INDEXTYPE = new ObjectKind("index type");
}
