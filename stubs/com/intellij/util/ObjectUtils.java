// Stand-in for the host IDE: object helpers.
package com.intellij.util;

public final class ObjectUtils {
  public static <T> T chooseNotNull(T first, T second) {
    return first != null ? first : second;
  }

  public static <T> T tryCast(Object obj, Class<T> type) {
    return type.isInstance(obj) ? type.cast(obj) : null;
  }
}
