// Stand-in for the host IDE: an element that may be read from an index stub instead of parsed text.
package com.intellij.sql.psi.stubs;

public interface SqlStubbedElement {
  Object getGreenStub();
}
