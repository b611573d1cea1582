// Stand-in for the host IDE: a query.
package com.intellij.sql.psi;

public interface SqlQueryExpression extends SqlExpression {
  SqlTableExpression getTableExpression();
}
