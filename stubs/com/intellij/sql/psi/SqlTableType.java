// Stand-in for the host IDE: the type of a table: named, typed columns.
package com.intellij.sql.psi;

import com.intellij.database.types.DasType;
import com.intellij.psi.PsiElement;

public interface SqlTableType extends DasType {
  int getColumnCount();

  String getColumnName(int i);

  DasType getColumnType(int i);

  PsiElement getColumnElement(int i);

  PsiElement getSourceColumnElement(int i);

  PsiElement getTypeElement();

  SqlTableType add(SqlTableType other);
}
