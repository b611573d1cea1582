// Stand-in for the host IDE: a routine definition.
package com.intellij.sql.psi;

public interface SqlRoutineDefinition extends SqlDefinition {
}
