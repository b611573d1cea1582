// Stand-in for the host IDE: a letter case a name is put in.
package com.intellij.database.util;

import java.util.Locale;

public enum Case {
  LOWER;

  public String apply(String name) {
    return name.toLowerCase(Locale.ROOT);
  }
}
