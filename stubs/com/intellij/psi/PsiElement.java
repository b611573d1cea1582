// Stand-in for the host IDE: an element of a parsed file's tree.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.util.TextRange;

public interface PsiElement {
  PsiElement getParent();

  PsiElement getFirstChild();

  PsiElement getLastChild();

  PsiElement getNextSibling();

  PsiElement getPrevSibling();

  PsiElement[] getChildren();

  String getText();

  TextRange getTextRange();

  int getTextLength();

  PsiFile getContainingFile();

  Language getLanguage();

  PsiElement getNavigationElement();
}
