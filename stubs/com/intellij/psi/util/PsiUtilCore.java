// Stand-in for the host IDE: an element's type.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.tree.IElementType;

public final class PsiUtilCore {
  public static IElementType getElementType(PsiElement element) {
    return element instanceof PsiElementBase base ? base.getElementType() : null;
  }
}
