// Stand-in for the host IDE: a reference by name.
package com.intellij.sql.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

public interface SqlReference extends PsiReference {
  PsiElement getQualifier();

  String getReferenceName();
}
