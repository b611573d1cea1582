// Stand-in for the host IDE: the database kinds it knows.
package com.intellij.database;

public enum Dbms {
  CLICKHOUSE
}
