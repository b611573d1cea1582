// Stand-in for the host IDE: the raw plan a server gives, loaded from a connection or from its dump.
package com.intellij.database.dialects.base.plan;

import com.intellij.database.dataSource.DatabaseConnectionCore;
import com.intellij.database.dataSource.connection.statements.ReusableSmartStatement;
import com.intellij.database.plan.PlanRetrievalException;

import java.sql.SQLException;

public abstract class RawPlanData {
  public abstract void load(DatabaseConnectionCore connection, String statement, boolean run);

  public abstract void load(String dump);

  public abstract String dump();

  protected interface ResourceUser<R> {
    void use(R resource) throws SQLException;
  }

  /** A server's error ends the load as a PlanRetrievalException with the server's message. */
  protected static void useStatementWithPreserved(DatabaseConnectionCore connection,
                                                  ResourceUser<ReusableSmartStatement<String>> user) {
    try {
      user.use(new ReusableSmartStatement<>(connection));
    }
    catch (SQLException e) {
      throw new PlanRetrievalException(e.getMessage(), e);
    }
  }

  protected static ReusableSmartStatement.ResultsProcessor processing(ReusableSmartStatement.ResultsProcessor processor) {
    return processor;
  }

  protected static void failWithEmptyResultSetError() {
    throw new PlanRetrievalException("Database returned empty result set");
  }
}
