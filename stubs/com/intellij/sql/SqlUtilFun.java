// Stand-in for the host IDE: tree helpers of the SQL support.
package com.intellij.sql;

import com.intellij.psi.PsiElement;

public final class SqlUtilFun {
  public static PsiElement firstLeaf(PsiElement node) {
    while (node.getFirstChild() != null) node = node.getFirstChild();
    return node;
  }
}
