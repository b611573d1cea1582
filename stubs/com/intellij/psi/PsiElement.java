// Stand-in for the host IDE: an element of a parsed file's tree.
package com.intellij.psi;

import com.intellij.lang.Language;

public interface PsiElement {
  PsiElement getParent();

  PsiElement getFirstChild();

  PsiElement getLastChild();

  PsiElement getNextSibling();

  PsiElement getPrevSibling();

  PsiElement[] getChildren();

  String getText();

  PsiElement getNode();

  PsiFile getContainingFile();

  Language getLanguage();

  PsiElement getNavigationElement();
}
