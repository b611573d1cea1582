// Stand-in for the host IDE: collection helpers.
package com.intellij.util.containers;

import java.lang.reflect.Array;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;

public final class ContainerUtil {
  /** The stand-in keeps its values strongly. */
  public static <K, V> ConcurrentMap<K, V> createConcurrentSoftValueMap() {
    return new ConcurrentHashMap<>();
  }

  @SuppressWarnings("unchecked")
  public static <T, V> V[] map2Array(T[] array, Class<? super V> type, Function<? super T, ? extends V> mapper) {
    V[] result = (V[])Array.newInstance(type, array.length);
    for (int i = 0; i < array.length; i++) result[i] = mapper.apply(array[i]);
    return result;
  }
}
