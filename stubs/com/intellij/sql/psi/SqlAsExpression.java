// Stand-in for the host IDE: an expression with a name.
package com.intellij.sql.psi;

public interface SqlAsExpression extends SqlExpression {
  SqlExpression getExpression();

  String getName();
}
