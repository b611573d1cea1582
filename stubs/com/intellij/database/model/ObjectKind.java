// Stand-in for the host IDE: the kinds of database objects.
package com.intellij.database.model;

public final class ObjectKind {
  public static final ObjectKind DATABASE = new ObjectKind("database");
  public static final ObjectKind SCHEMA = new ObjectKind("schema");
  public static final ObjectKind TABLE = new ObjectKind("table");

  private final String myName;

  public ObjectKind(String name) {
    myName = name;
  }

  @Override
  public String toString() {
    return myName;
  }
}
