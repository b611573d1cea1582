// Stand-in for the host IDE: a CREATE TABLE statement.
package com.intellij.sql.psi;

public interface SqlCreateTableStatement extends SqlCreateStatement {
}
