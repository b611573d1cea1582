// Stand-in for the host IDE: a comment leaf.
package com.intellij.psi.impl;

import com.intellij.psi.PsiComment;
import com.intellij.psi.tree.IElementType;

public class PsiCommentImpl extends PsiElementBase implements PsiComment {
  public PsiCommentImpl(IElementType type, String text) {
    super(type, text);
  }
}
