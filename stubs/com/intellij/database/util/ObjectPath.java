// Stand-in for the host IDE: the path of a database object.
package com.intellij.database.util;

import com.intellij.database.model.ObjectKind;

public final class ObjectPath {
  public final String name;
  public final ObjectKind kind;

  private ObjectPath(String name, ObjectKind kind) {
    this.name = name;
    this.kind = kind;
  }

  public static ObjectPath create(String name, ObjectKind kind) {
    return new ObjectPath(name, kind);
  }

  public String getDisplayName() {
    return name;
  }
}
