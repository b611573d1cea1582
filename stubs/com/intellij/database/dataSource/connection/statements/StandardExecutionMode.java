// Stand-in for the host IDE: how a statement is executed.
package com.intellij.database.dataSource.connection.statements;

public enum StandardExecutionMode {
  QUERY
}
