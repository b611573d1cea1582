// Stand-in for the host IDE: a statement of a connection that hands its results to a processor.
package com.intellij.database.dataSource.connection.statements;

import com.intellij.database.dataSource.DatabaseConnectionCore;
import com.intellij.database.remote.jdbc.RemoteResultSet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class ReusableSmartStatement<Q> {
  private final DatabaseConnectionCore myConnection;

  public ReusableSmartStatement(DatabaseConnectionCore connection) {
    myConnection = connection;
  }

  public interface ResultsProcessor {
    void process(RemoteResultSet resultSet) throws SQLException;
  }

  public ReusableSmartStatement<Q> noisy() {
    return this;
  }

  public void execute(Q query, StandardExecutionMode mode, ResultsProcessor processor) throws SQLException {
    try (Statement statement = myConnection.getJdbcConnection().createStatement();
         ResultSet resultSet = statement.executeQuery(query.toString())) {
      processor.process(new RemoteResultSet(resultSet));
    }
  }
}
