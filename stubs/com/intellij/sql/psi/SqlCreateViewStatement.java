// Stand-in for the host IDE: a CREATE VIEW statement.
package com.intellij.sql.psi;

public interface SqlCreateViewStatement extends SqlCreateStatement {
}
