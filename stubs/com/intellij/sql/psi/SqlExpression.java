// Stand-in for the host IDE: an expression.
package com.intellij.sql.psi;

public interface SqlExpression extends SqlDasTypeAwareElement {
}
