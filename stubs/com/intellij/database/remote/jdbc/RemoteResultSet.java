// Stand-in for the host IDE: a result set of the remote JDBC side.
package com.intellij.database.remote.jdbc;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public final class RemoteResultSet {
  private final ResultSet myResultSet;

  public RemoteResultSet(ResultSet resultSet) {
    myResultSet = resultSet;
  }

  public boolean next() throws SQLException {
    return myResultSet.next();
  }

  public ResultSetMetaData getMetaData() throws SQLException {
    return myResultSet.getMetaData();
  }

  public String getString(int column) throws SQLException {
    return myResultSet.getString(column);
  }
}
