// Stand-in for the host IDE: a data type written in SQL.
package com.intellij.sql.psi;

public interface SqlTypeElement extends SqlDasTypeAwareElement {
}
