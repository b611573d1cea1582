// Stand-in for the host IDE: the base of a database's type system.
package com.intellij.database.dialects.base.types;

import com.intellij.database.Dbms;
import com.intellij.database.model.DasTypedObject;
import com.intellij.database.symbols.DasSymbol;
import com.intellij.database.types.DasType;
import com.intellij.database.types.DasTypeCategory;
import com.intellij.database.types.DasTypeSystem;
import com.intellij.database.types.DasTypeSystemBase;
import com.intellij.psi.PsiElement;
import com.intellij.sql.dialects.BuiltinFunction;
import com.intellij.sql.psi.SqlReference;
import com.intellij.sql.psi.SqlReferenceExpression;

public abstract class DasTypeSystemImpl implements DasTypeSystem {
  private final Dbms myDbms;

  protected DasTypeSystemImpl(Dbms dbms) {
    myDbms = dbms;
  }

  public Dbms getDbms() {
    return myDbms;
  }

  public abstract DasType getDateType();

  public abstract DasType getDateTimeType();

  public abstract DasType getTimestampType();

  public abstract String getNormalizedTypeName(String name);

  public abstract String getDefaultTypeName(DasTypeCategory category);

  public abstract DasType doCreateArrayType(DasType componentType);

  public abstract String getTableTypeSpecification(String args);

  @Override
  public DasType getArrayType(DasType componentType) {
    return doCreateArrayType(componentType);
  }

  @Override
  public DasType getDasType(SqlReference ref, PsiElement resolved, DasSymbol symbol) {
    if (resolved instanceof DasTypedObject typed) return typed.getDasType();
    if (symbol instanceof DasTypedObject typed) return typed.getDasType();
    return DasTypeSystemBase.UNKNOWN;
  }

  public DasType getUnqualifiedAsteriskType(PsiElement element) {
    return null;
  }

  public DasType getBuiltinFunctionReturnType(BuiltinFunction.Prototype prototype, SqlReferenceExpression nameElement,
                                              PsiElement params, PsiElement routineElement) {
    return null;
  }
}
