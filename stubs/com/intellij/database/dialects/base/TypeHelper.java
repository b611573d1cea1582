// Stand-in for the host IDE: a dialect's type helper, of which the stand-in uses none.
package com.intellij.database.dialects.base;

public class TypeHelper {
  public static final class CHouseTypeHelper extends TypeHelper {
  }
}
