// Stand-in for the host IDE: array helpers.
package com.intellij.util;

import java.util.Arrays;

public final class ArrayUtil {
  public static <T> T[] copyOf(T[] array) {
    return Arrays.copyOf(array, array.length);
  }
}
