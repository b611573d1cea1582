// Stand-in for the host IDE: a keyword token.
package com.intellij.sql.psi;

import com.intellij.psi.tree.IElementType;

public class SqlKeywordTokenType extends IElementType {
  public SqlKeywordTokenType(String keyword) {
    super(keyword);
  }
}
