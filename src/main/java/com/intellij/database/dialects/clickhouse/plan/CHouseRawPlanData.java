/*
 * Holds a query plan as one JSON string. The first load runs an EXPLAIN PLAN with JSON output for
 * the given statement and keeps the single cell it returns. The second load restores a string from
 * an earlier dump, and dump hands the string back unchanged. The plan builder later parses this
 * json field.
 */
package com.intellij.database.dialects.clickhouse.plan;

import com.intellij.database.dataSource.DatabaseConnectionCore;
import com.intellij.database.dataSource.connection.statements.ReusableSmartStatement;
import com.intellij.database.dataSource.connection.statements.StandardExecutionMode;
import com.intellij.database.dialects.base.plan.RawPlanData;
import com.intellij.database.plan.PlanRetrievalException;
import com.intellij.database.remote.jdbc.RemoteResultSet;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public class CHouseRawPlanData extends RawPlanData {
  public String json;

  @Override
  public void load(@NotNull DatabaseConnectionCore connection, @NotNull String statement, boolean run) {
    // Cleared first so that a failed load leaves null rather than the previous plan.
    this.json = null;

    useStatementWithPreserved(connection, new ResourceUser<ReusableSmartStatement<String>>() {
      @Override
      public void use(ReusableSmartStatement<String> smartStatement) throws PlanRetrievalException, SQLException {
        // The run flag is never consulted: the statement is only explained, with the options
        // prefixed to its text.
        smartStatement.noisy().execute("EXPLAIN PLAN json=1, actions=0, description=1 " + statement,
                                       StandardExecutionMode.QUERY,
                                       processing((RemoteResultSet resultSet) -> {
                                         // The result must be exactly one row with exactly one
                                         // non-null column. An empty result, extra columns, a null
                                         // cell or a second row each end the load with an error.
                                         if (!resultSet.next()) failWithEmptyResultSetError();
                                         if (resultSet.getMetaData().getColumnCount() != 1) {
                                           throw new PlanRetrievalException("Database returned data in unknown format");
                                         }
                                         String res = resultSet.getString(1);
                                         if (res == null) {
                                           throw new PlanRetrievalException("Database returned null plan");
                                         }
                                         if (resultSet.next()) {
                                           throw new PlanRetrievalException("Database returned too many data");
                                         }
                                         // Assigned only after every check has passed.
                                         json = res;
                                       })
        );
      }
    });
  }

  @Override
  public void load(@NotNull String dump) {
    // The dump is stored without checks; bad content surfaces only when the builder parses it.
    this.json = dump;
  }

  @Override
  public String dump() {
    return json;
  }
}
