// Stand-in for the host IDE: an element that has a database type.
package com.intellij.sql.psi;

import com.intellij.database.types.DasType;
import com.intellij.psi.PsiElement;

public interface SqlDasTypeAwareElement extends PsiElement {
  DasType getDasType();
}
