// Stand-in for the host IDE: an object defined in SQL text.
package com.intellij.sql.psi;

import com.intellij.database.Dbms;
import com.intellij.database.model.PsiObject;

public interface SqlDefinition extends PsiObject {
  Dbms getDbms();

  boolean isNameQuoted();
}
