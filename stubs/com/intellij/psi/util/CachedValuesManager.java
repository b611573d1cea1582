// Stand-in for the host IDE: values cached per element and per provider; the stand-in's trees do not change.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class CachedValuesManager {
  private static final Map<PsiElement, Map<Class<?>, Object>> ourCache = Collections.synchronizedMap(new WeakHashMap<>());

  @SuppressWarnings("unchecked")
  public static <T> T getCachedValue(PsiElement element, CachedValueProvider<T> provider) {
    Map<Class<?>, Object> values = ourCache.computeIfAbsent(element, e -> new HashMap<>());
    synchronized (values) {
      // Computed once and never dropped here; IntelliJ computes the value again once a dependency
      // changes.
      return (T)values.computeIfAbsent(provider.getClass(), c -> provider.compute().value);
    }
  }
}
