// Stand-in for the host IDE: the kinds of database objects.
package com.intellij.database.model;

public final class ObjectKind {
  public static final ObjectKind DATABASE = new ObjectKind("database");
  public static final ObjectKind SCHEMA = new ObjectKind("schema");
  public static final ObjectKind TABLE = new ObjectKind("table");
  public static final ObjectKind COLUMN = new ObjectKind("column");
  public static final ObjectKind INDEX = new ObjectKind("index");
  public static final ObjectKind PROJECTION = new ObjectKind("projection");
  public static final ObjectKind VIEW = new ObjectKind("view");
  public static final ObjectKind MAT_VIEW = new ObjectKind("materialized view");
  public static final ObjectKind ROUTINE = new ObjectKind("routine");
  public static final ObjectKind ARGUMENT = new ObjectKind("argument");
  public static final ObjectKind USER = new ObjectKind("user");
  public static final ObjectKind ROLE = new ObjectKind("role");
  public static final ObjectKind ROOT = new ObjectKind("root");
  public static final ObjectKind FORMAT = new ObjectKind("format");
  public static final ObjectKind PARTITION = new ObjectKind("partition");
  public static final ObjectKind OBJECT_TYPE = new ObjectKind("object type");

  private final String myName;

  public ObjectKind(String name) {
    myName = name;
  }

  @Override
  public String toString() {
    return myName;
  }
}
