// Stand-in for the host IDE: query helpers over a connection, and the dialect registered for a Dbms.
package com.intellij.database.util;

import com.intellij.database.Dbms;
import com.intellij.database.dataSource.DatabaseConnectionCore;
import com.intellij.database.dialects.DatabaseDialect;
import com.intellij.openapi.extensions.ExtensionPoints;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public final class DbImplUtilCore {
  public enum ConcatenationProps { NO_CONCAT }

  public interface ResultSetProcessor<T> {
    T process(ResultSet resultSet) throws SQLException;
  }

  public static final ResultSetProcessor<List<String>> RS_AS_STRING_LIST = resultSet -> {
    List<String> result = new ArrayList<>();
    while (resultSet.next()) result.add(resultSet.getString(1));
    return result;
  };

  public static <T> T executeAndGetResult(DatabaseConnectionCore connection, String sql, ResultSetProcessor<T> processor)
    throws SQLException {
    try (Statement statement = connection.getJdbcConnection().createStatement();
         ResultSet resultSet = statement.executeQuery(sql)) {
      return processor.process(resultSet);
    }
  }

  /** The given column of the first row, or null where there is none; NO_CONCAT joins no further rows. */
  public static String concatStringResults(DatabaseConnectionCore connection, Dbms dbms, String sql, int column,
                                           ConcatenationProps props) throws SQLException {
    return executeAndGetResult(connection, sql, resultSet -> resultSet.next() ? resultSet.getString(column) : null);
  }

  /** The stand-in has no open project. */
  public static com.intellij.openapi.project.Project getAnyProject() {
    return null;
  }

  public static DatabaseDialect getDatabaseDialect(Dbms dbms) {
    return ExtensionPoints.<DatabaseDialect>get("dialect").stream().filter(d -> d.getDbms() == dbms).findFirst().orElseThrow();
  }
}
