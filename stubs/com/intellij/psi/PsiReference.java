// Stand-in for the host IDE: a reference from an element.
package com.intellij.psi;

public interface PsiReference {
  PsiElement getElement();
}
