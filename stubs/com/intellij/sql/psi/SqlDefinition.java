// Stand-in for the host IDE: an object defined in SQL text.
package com.intellij.sql.psi;

import com.intellij.database.Dbms;
import com.intellij.database.model.DasObject;
import com.intellij.psi.PsiElement;

public interface SqlDefinition extends DasObject, PsiElement {
  Dbms getDbms();

  boolean isNameQuoted();
}
