// Stand-in for the host IDE: computes a value to cache.
package com.intellij.psi.util;

public interface CachedValueProvider<T> {
  Result<T> compute();

  final class Result<T> {
    final T value;

    private Result(T value) {
      this.value = value;
    }

    /**
     * The dependencies are dropped here, unlike IntelliJ, which keeps them.
     */
    public static <T> Result<T> create(T value, Object... dependencies) {
      return new Result<>(value);
    }
  }
}
