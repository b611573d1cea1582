// Stand-in for the host IDE: its value formatting helpers.
package com.intellij.database.extractors;

import java.util.HexFormat;

public final class ObjectFormatterUtil {
  public static String toHexString(byte[] bytes) {
    return HexFormat.of().withUpperCase().formatHex(bytes);
  }
}
