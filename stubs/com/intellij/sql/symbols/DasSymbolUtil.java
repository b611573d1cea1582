// Stand-in for the host IDE: the symbol of a tree element.
package com.intellij.sql.symbols;

import com.intellij.database.symbols.DasSymbol;
import com.intellij.psi.PsiElement;

public final class DasSymbolUtil {
  public static DasSymbol getSymbolByPsi(PsiElement element) {
    return element instanceof DasSymbol symbol ? symbol : null;
  }
}
