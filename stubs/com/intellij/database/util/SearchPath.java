// Stand-in for the host IDE: where a session resolves unqualified names.
package com.intellij.database.util;

public final class SearchPath {
  private final ObjectPath myCurrent;

  private SearchPath(ObjectPath current) {
    myCurrent = current;
  }

  public static SearchPath of(ObjectPath current) {
    return new SearchPath(current);
  }

  public ObjectPath getCurrent() {
    return myCurrent;
  }
}
