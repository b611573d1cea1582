// Stand-in for the host IDE: a dialect's keywords, read from the constants of its tokens class, and its built-in functions.
package com.intellij.sql.dialects.base;

import com.intellij.psi.tree.IElementType;
import com.intellij.sql.dialects.SqlLanguageDialectEx;
import com.intellij.sql.psi.SqlKeywordTokenType;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TokensHelper {
  private final Map<String, IElementType> myKeywords = new HashMap<>();
  private final SqlLanguageDialectEx.BuiltinFunctions myFunctions;

  public TokensHelper(Class<?> tokens, SqlLanguageDialectEx.BuiltinFunctions functions) {
    for (Field field : tokens.getFields()) {
      try {
        if (field.get(null) instanceof SqlKeywordTokenType keyword) myKeywords.put(keyword.toString().toUpperCase(Locale.ROOT), keyword);
      }
      catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
    myFunctions = functions;
  }

  public IElementType getKeyword(String word) {
    return myKeywords.get(word.toUpperCase(Locale.ROOT));
  }

  public Set<String> getKeywords() {
    return myKeywords.keySet();
  }

  public SqlLanguageDialectEx.BuiltinFunctions getBuiltinFunctions() {
    return myFunctions;
  }
}
