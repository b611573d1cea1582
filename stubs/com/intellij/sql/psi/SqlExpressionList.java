// Stand-in for the host IDE: a list of expressions, such as arguments.
package com.intellij.sql.psi;

import java.util.List;

public interface SqlExpressionList extends SqlExpression {
  List<SqlExpression> getExpressionList();
}
