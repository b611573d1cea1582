// Stand-in for the host IDE: the FROM part of a query and what follows it.
package com.intellij.sql.psi;

public interface SqlTableExpression extends SqlExpression {
  SqlFromClause getFromClause();
}
