// Stand-in for the host IDE: a string literal.
package com.intellij.sql.psi;

public interface SqlStringLiteralExpression extends SqlExpression {
  String getValue();
}
