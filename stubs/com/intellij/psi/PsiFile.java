// Stand-in for the host IDE: a file root of the tree.
package com.intellij.psi;

public interface PsiFile extends PsiElement {
}
