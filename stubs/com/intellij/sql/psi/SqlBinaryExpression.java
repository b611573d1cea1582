// Stand-in for the host IDE: an expression of two operands and an operator.
package com.intellij.sql.psi;

import com.intellij.psi.tree.IElementType;

public interface SqlBinaryExpression extends SqlExpression {
  SqlExpression getROperand();

  IElementType getOpSign();
}
