// Stand-in for the host IDE: a CREATE statement, the definition of the object it names.
package com.intellij.sql.psi;

public interface SqlCreateStatement extends SqlDefinition {
  SqlReferenceExpression getNameElement();
}
