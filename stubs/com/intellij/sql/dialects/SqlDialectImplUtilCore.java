// Stand-in for the host IDE: reads a dialect's data files, which lie beside its class, and builds its helpers' results.
package com.intellij.sql.dialects;

import com.intellij.database.model.DasNamespace;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.ObjectName;
import com.intellij.database.types.DasType;
import com.intellij.database.util.TreePattern;
import com.intellij.psi.PsiElement;
import com.intellij.sql.dialects.base.SqlLanguageDialectBase;
import com.intellij.sql.psi.impl.SqlImplUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class SqlDialectImplUtilCore {
  public static List<String> readLines(SqlLanguageDialectBase dialect, String file) {
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(dialect.getClass().getResourceAsStream(file), StandardCharsets.UTF_8))) {
      return reader.lines().filter(l -> !l.isBlank() && !l.startsWith("#")).toList();
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static Set<String> loadSystemVars(SqlLanguageDialectBase dialect) {
    return new LinkedHashSet<>(readLines(dialect, "system-variables.txt").stream().map(String::trim).toList());
  }

  public static List<ReservedEntity> loadObjects(SqlLanguageDialectBase dialect, String file) {
    List<ReservedEntity> result = new ArrayList<>();
    for (String line : readLines(dialect, file)) {
      String[] parts = line.trim().split("\\s+", 2);
      try {
        ObjectKind kind = (ObjectKind)ObjectKind.class.getField(parts[0].toUpperCase(Locale.ROOT)).get(null);
        result.add(new ReservedEntity(dialect.getDbms(), parts[1], kind));
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalArgumentException("unknown kind in " + file + ": " + line, e);
      }
    }
    return result;
  }

  public static TreePattern createObjectPattern(ObjectName[] names, DasNamespace base) {
    List<String> result = new ArrayList<>();
    result.add(base.getName());
    if (names != null) for (ObjectName name : names) result.add(name.name());
    return new TreePattern(result);
  }

  public static SqlImplUtil.Column col(PsiElement parent, Object source, String name, DasType type) {
    return new SqlImplUtil.Column(name, type, parent, null);
  }
}
