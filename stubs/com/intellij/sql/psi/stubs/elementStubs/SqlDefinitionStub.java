// Stand-in for the host IDE: the index stub of a definition.
package com.intellij.sql.psi.stubs.elementStubs;

public interface SqlDefinitionStub {
  Object getElement();
}
