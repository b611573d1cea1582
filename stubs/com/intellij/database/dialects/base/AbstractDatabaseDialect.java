// Stand-in for the host IDE: the base of database dialects, with its naming service and code style.
package com.intellij.database.dialects.base;

import com.intellij.database.dialects.DatabaseDialectEx;
import com.intellij.database.model.ObjectKind;

public abstract class AbstractDatabaseDialect implements DatabaseDialectEx {
  private final NamingService myNamingService = new NamingService();
  private final CodeStyle myCodeStyle = new CodeStyle();

  protected AbstractDatabaseDialect(TypeHelper typeHelper) {
  }

  @Override
  public NamingService getNamingService() {
    return myNamingService;
  }

  @Override
  public CodeStyle getCodeStyle() {
    return myCodeStyle;
  }

  public boolean supportsTableInfo() {
    return false;
  }

  public boolean supportsInsertInto() {
    return true;
  }

  public enum QuotesPriority { WHEN_NEEDED }

  public static final class CodeStyle {
    public QuotesPriority getQuotesPriority() {
      return QuotesPriority.WHEN_NEEDED;
    }
  }

  public static final class NamingService {
    /** A plain identifier stays as it is; any other name is back-quoted, with \ and ` escaped. */
    public String catToScript(String name, ObjectKind kind, QuotesPriority priority) {
      if (name.matches("[A-Za-z_][A-Za-z0-9_]*")) return name;
      return "`" + name.replace("\\", "\\\\").replace("`", "\\`") + "`";
    }
  }
}
