// Stand-in for the host IDE: the type system of one database.
package com.intellij.database.types;

import com.intellij.database.symbols.DasSymbol;
import com.intellij.psi.PsiElement;
import com.intellij.sql.psi.SqlReference;

public interface DasTypeSystem {
  DasType getIntType();

  DasType getRealType();

  DasType getStringType();

  DasType getBooleanType();

  DasType getArrayType(DasType componentType);

  DasType createDasType(com.intellij.database.model.DataType dataType);

  DasType getDasType(SqlReference ref, PsiElement resolved, DasSymbol symbol);
}
