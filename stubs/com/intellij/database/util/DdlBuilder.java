// Stand-in for the host IDE: builds a statement's text word by word, names quoted by the dialect.
package com.intellij.database.util;

import com.intellij.database.dialects.DatabaseDialect;
import com.intellij.database.model.DasObject;
import com.intellij.openapi.util.text.StringUtil;

public final class DdlBuilder {
  private final DatabaseDialect myDialect;
  private final StringBuilder myText = new StringBuilder();

  public DdlBuilder(DatabaseDialect dialect) {
    myDialect = dialect;
  }

  public DdlBuilder keyword(String keyword) {
    return append(keyword);
  }

  public DdlBuilder literal(String literal) {
    return append(literal);
  }

  public DdlBuilder symbol(String symbol) {
    return append(symbol);
  }

  public DdlBuilder identifier(String name) {
    return append(quote(name, null));
  }

  /** Each given level, outermost first, is written by its name and joined with dots. */
  public DdlBuilder qualifiedRef(DasObject object, String name,
                                 DasObject parent, String parentName,
                                 DasObject grandParent, String grandParentName,
                                 DasObject root, String rootName) {
    StringBuilder ref = new StringBuilder();
    DasObject[] objects = {root, grandParent, parent, object};
    String[] names = {rootName, grandParentName, parentName, name};
    for (int i = 0; i < names.length; i++) {
      if (StringUtil.isEmpty(names[i])) continue;
      if (ref.length() > 0) ref.append('.');
      ref.append(quote(names[i], objects[i]));
    }
    return append(ref.toString());
  }

  private String quote(String name, DasObject object) {
    return myDialect.getNamingService().catToScript(name, object == null ? null : object.getKind(),
                                                     myDialect.getCodeStyle().getQuotesPriority());
  }

  private DdlBuilder append(String text) {
    int last = myText.length() - 1;
    boolean glued = last < 0 || myText.charAt(last) == '(' || myText.charAt(last) == '.' ||
                    text.startsWith(",") || text.startsWith(")") || text.startsWith(".");
    if (!glued) myText.append(' ');
    myText.append(text);
    return this;
  }

  public String getStatement() {
    return myText.toString();
  }
}
