// Stand-in for the host IDE: a language, known by its id.
package com.intellij.lang;

public abstract class Language {
  private final String myId;

  protected Language(String id) {
    myId = id;
  }

  @Override
  public String toString() {
    return myId;
  }
}
