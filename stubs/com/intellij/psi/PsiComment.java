// Stand-in for the host IDE: a comment leaf of the tree.
package com.intellij.psi;

public interface PsiComment extends PsiElement {
}
