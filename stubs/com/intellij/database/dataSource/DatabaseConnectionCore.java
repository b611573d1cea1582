// Stand-in for the host IDE: an open connection of a data source, over JDBC.
package com.intellij.database.dataSource;

import com.intellij.database.Dbms;

import java.sql.Connection;

public final class DatabaseConnectionCore {
  private final Connection myConnection;
  private final Dbms myDbms;

  public DatabaseConnectionCore(Connection connection, Dbms dbms) {
    myConnection = connection;
    myDbms = dbms;
  }

  public Connection getJdbcConnection() {
    return myConnection;
  }

  public Dbms getDbms() {
    return myDbms;
  }
}
