// Stand-in for the host IDE: the tree element types that SQL dialects share.
package com.intellij.sql.psi;

import com.intellij.database.model.ObjectKind;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.psi.impl.*;

public interface SqlCompositeElementTypes {
  SqlReferenceElementType SQL_COLUMN_REFERENCE = new SqlReferenceElementType("SQL_COLUMN_REFERENCE", ObjectKind.COLUMN);
  SqlReferenceElementType SQL_TYPE_REFERENCE = new SqlReferenceElementType("SQL_TYPE_REFERENCE", ObjectKind.OBJECT_TYPE);
  SqlReferenceElementType SQL_FUNCTION_REFERENCE = new SqlReferenceElementType("SQL_FUNCTION_REFERENCE", ObjectKind.ROUTINE);
  SqlReferenceElementType SQL_SCHEMA_REFERENCE = new SqlReferenceElementType("SQL_SCHEMA_REFERENCE", ObjectKind.SCHEMA);
  SqlReferenceElementType SQL_TABLE_REFERENCE = new SqlReferenceElementType("SQL_TABLE_REFERENCE", ObjectKind.TABLE);
  SqlReferenceElementType SQL_VIEW_REFERENCE = new SqlReferenceElementType("SQL_VIEW_REFERENCE", ObjectKind.VIEW);
  SqlReferenceElementType SQL_MAT_VIEW_REFERENCE = new SqlReferenceElementType("SQL_MAT_VIEW_REFERENCE", ObjectKind.MAT_VIEW);
  SqlReferenceElementType SQL_INDEX_REFERENCE = new SqlReferenceElementType("SQL_INDEX_REFERENCE", ObjectKind.INDEX);
  SqlReferenceElementType SQL_USER_REFERENCE = new SqlReferenceElementType("SQL_USER_REFERENCE", ObjectKind.USER);
  SqlReferenceElementType SQL_ROLE_REFERENCE = new SqlReferenceElementType("SQL_ROLE_REFERENCE", ObjectKind.ROLE);
  IElementType SQL_EXPRESSION_LIST = new SqlCompositeElementType("SQL_EXPRESSION_LIST", SqlExpressionListImpl::new);
  IElementType SQL_BINARY_EXPRESSION = new SqlCompositeElementType("SQL_BINARY_EXPRESSION", SqlBinaryExpressionImpl::new);
  IElementType SQL_UNARY_EXPRESSION = new SqlCompositeElementType("SQL_UNARY_EXPRESSION", SqlExpressionImpl::new);
  IElementType SQL_PARENTHESIZED_EXPRESSION = new SqlCompositeElementType("SQL_PARENTHESIZED_EXPRESSION", SqlExpressionImpl::new);
  IElementType SQL_STRING_LITERAL = new SqlCompositeElementType("SQL_STRING_LITERAL", SqlStringLiteralExpressionImpl::new);
  IElementType SQL_NUMERIC_LITERAL = new SqlCompositeElementType("SQL_NUMERIC_LITERAL", SqlNumericLiteralExpressionImpl::new);
  IElementType SQL_NULL_LITERAL = new SqlCompositeElementType("SQL_NULL_LITERAL", SqlExpressionImpl::new);
  IElementType SQL_ARRAY_LITERAL = new SqlCompositeElementType("SQL_ARRAY_LITERAL", SqlCollectionLiteralExpressionImpl::new);
  IElementType SQL_FUNCTION_CALL = new SqlCompositeElementType("SQL_FUNCTION_CALL", SqlFunctionCallExpressionImpl::new);
  IElementType SQL_AS_EXPRESSION = new SqlCompositeElementType("SQL_AS_EXPRESSION", SqlAsExpressionImpl::new);
  IElementType SQL_ARRAY_TYPE_ELEMENT = new SqlCompositeElementType("SQL_ARRAY_TYPE_ELEMENT", SqlArrayTypeElementImpl::new);
  IElementType SQL_TABLE_TYPE_ELEMENT = new SqlCompositeElementType("SQL_TABLE_TYPE_ELEMENT", SqlTableTypeElementImpl::new);
  IElementType SQL_COLUMN_DEFINITION = new SqlCompositeElementType("SQL_COLUMN_DEFINITION", SqlColumnDefinitionImpl::new);
  IElementType SQL_COLUMN_GENERATED_CLAUSE = new SqlCompositeElementType("SQL_COLUMN_GENERATED_CLAUSE", PsiElementBase::new);
  IElementType SQL_COLUMN_DEFAULT_CLAUSE = new SqlCompositeElementType("SQL_COLUMN_DEFAULT_CLAUSE", PsiElementBase::new);
  IElementType SQL_COMMENT_CLAUSE = new SqlCompositeElementType("SQL_COMMENT_CLAUSE", PsiElementBase::new);
  IElementType SQL_ENGINE_CLAUSE = new SqlCompositeElementType("SQL_ENGINE_CLAUSE", PsiElementBase::new);
  IElementType SQL_INDEX_DEFINITION = new SqlCompositeElementType("SQL_INDEX_DEFINITION", PsiElementBase::new);
  IElementType SQL_SELECT_STATEMENT = new SqlCompositeElementType("SQL_SELECT_STATEMENT", PsiElementBase::new);
  IElementType SQL_CREATE_STATEMENT = new SqlCompositeElementType("SQL_CREATE_STATEMENT", SqlCreateStatementImpl::new);
  IElementType SQL_CREATE_TABLE_STATEMENT = new SqlCompositeElementType("SQL_CREATE_TABLE_STATEMENT", SqlCreateTableStatementImpl::new);
  IElementType SQL_CREATE_VIEW_STATEMENT = new SqlCompositeElementType("SQL_CREATE_VIEW_STATEMENT", SqlCreateViewStatementImpl::new);
}
