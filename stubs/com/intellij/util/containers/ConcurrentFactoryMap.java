// Stand-in for the host IDE: a map that computes a missing value on get and keeps it unless it is null.
package com.intellij.util.containers;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;
import java.util.function.Supplier;

public final class ConcurrentFactoryMap {
  public static <K, V> Map<K, V> create(Function<? super K, ? extends V> compute, Supplier<? extends ConcurrentMap<K, V>> map) {
    ConcurrentMap<K, V> values = map.get();
    return new AbstractMap<>() {
      @Override
      @SuppressWarnings("unchecked")
      public V get(Object key) {
        V value = values.get(key);
        if (value == null) {
          value = compute.apply((K)key);
          // A null result is not stored, so each get computes it again; the IDE's map caches null
          // results too.
          if (value != null) values.putIfAbsent((K)key, value);
        }
        return value;
      }

      @Override
      public Set<Entry<K, V>> entrySet() {
        return values.entrySet();
      }
    };
  }
}
