// Stand-in for the host IDE: a keyword token read as an identifier.
package com.intellij.sql.psi;

import com.intellij.psi.tree.IElementType;

public class SqlIdentifierKeywordTokenType extends IElementType {
  private final IElementType myKeyword;

  public SqlIdentifierKeywordTokenType(IElementType keyword) {
    super(keyword.toString());
    myKeyword = keyword;
  }

  public IElementType getKeyword() {
    return myKeyword;
  }
}
