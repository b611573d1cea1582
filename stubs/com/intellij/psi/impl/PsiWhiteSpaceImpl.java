// Stand-in for the host IDE: a whitespace leaf.
package com.intellij.psi.impl;

import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.tree.IElementType;

public class PsiWhiteSpaceImpl extends PsiElementBase implements PsiWhiteSpace {
  public PsiWhiteSpaceImpl(IElementType type, String text) {
    super(type, text);
  }
}
