// Stand-in for the host IDE: helpers over SQL tree elements.
package com.intellij.sql.psi.impl;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.PsiColumn;
import com.intellij.database.types.DasType;
import com.intellij.database.types.DasTypeSystem;
import com.intellij.database.types.DasTypeSystems;
import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.sql.dialects.base.SqlLanguageDialectBase;
import com.intellij.sql.psi.SqlCompositeElementTypes;
import com.intellij.sql.psi.SqlExpressionList;
import com.intellij.sql.psi.SqlReferenceExpression;
import com.intellij.sql.psi.SqlScopeProcessor;
import com.intellij.sql.psi.SqlTableType;

import java.util.List;

public final class SqlImplUtil {
  public record Column(String name, DasType type, PsiElement element, PsiElement sourceElement) {
  }

  public static boolean isComputedVal(PsiColumn column) {
    for (PsiElement child : column.getChildren()) {
      if (PsiUtilCore.getElementType(child) == SqlCompositeElementTypes.SQL_COLUMN_GENERATED_CLAUSE) return true;
    }
    return false;
  }

  public static SqlLanguageDialectBase getSqlDialectSafe(PsiElement element) {
    return (SqlLanguageDialectBase)element.getLanguage();
  }

  public static DasTypeSystem getTypeSystem(PsiElement element) {
    return DasTypeSystems.getTypeSystem(getSqlDialectSafe(element).getDbms());
  }

  public static List<PsiElement> sqlChildren(PsiElement element) {
    return List.of(element.getChildren());
  }

  public static SqlTableType createType(List<Column> columns, PsiElement typeElement) {
    return new SqlTableTypeBase(columns, typeElement, null, " ");
  }

  public static SqlTableType createType(String name, String separator, List<Column> columns, PsiElement typeElement) {
    return new SqlTableTypeBase(columns, typeElement, name, separator);
  }

  public static SqlTableType getTupleType(PsiElement params, boolean named) {
    return createType(!(params instanceof SqlExpressionList list) ? List.of() : list.getExpressionList().stream().map(e -> new Column("", e.getDasType(), e, null)).toList(), params);
  }

  public static boolean isProcessingOneOf(SqlScopeProcessor processor, ObjectKind... kinds) {
    for (ObjectKind kind : kinds) {
      if (processor.isExpected(kind)) return true;
    }
    return false;
  }

  /** The stand-in has no model to look into the qualifier with. */
  public static boolean processQualifier(SqlReferenceExpression qualifier, SqlScopeProcessor processor, ResolveState state, PsiElement place) {
    return true;
  }
}
