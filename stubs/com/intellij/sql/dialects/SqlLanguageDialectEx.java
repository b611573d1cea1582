// Stand-in for the host IDE: a SQL dialect's built-in functions.
package com.intellij.sql.dialects;

import com.intellij.codeInsight.completion.PrefixMatcher;

import java.util.Collection;

public interface SqlLanguageDialectEx {
  interface BuiltinFunctions {
    BuiltinFunction get(String name);

    boolean contains(String name);

    Iterable<BuiltinFunction> byMatcher(PrefixMatcher matcher);

    Collection<BuiltinFunction> forTokens();

    BuiltinFunctions typeMethods(String typeName, boolean isInstance);
  }
}
