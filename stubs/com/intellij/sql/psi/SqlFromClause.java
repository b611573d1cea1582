// Stand-in for the host IDE: a FROM clause.
package com.intellij.sql.psi;

public interface SqlFromClause extends SqlExpression {
  SqlExpression getFromExpression();
}
