// Stand-in for the host IDE: a whitespace leaf of the tree.
package com.intellij.psi;

public interface PsiWhiteSpace extends PsiElement {
}
