// Stand-in for the host IDE: a function call.
package com.intellij.sql.psi;

public interface SqlFunctionCallExpression extends SqlExpression {
  SqlReferenceExpression getNameElement();

  SqlExpressionList getParameterList();
}
