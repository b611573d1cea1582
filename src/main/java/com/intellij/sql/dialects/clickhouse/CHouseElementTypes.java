/*
 * Declares the node types of the ClickHouse SQL tree, the dialect's own object kinds and the
 * reference types tied to them. Each composite type pairs a name with the constructor of the PSI
 * class built for such nodes. CHouseParser closes its markers for data types, lambdas, map
 * literals and projection definitions with these. Kinds adds object kinds beyond the shared
 * ObjectKind constants. Each of Extra's reference types names the kind its identifier points at,
 * and the parser uses them for engine and projection names.
 */
package com.intellij.sql.dialects.clickhouse;

import com.intellij.database.model.ObjectKind;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.dialects.clickhouse.psi.*;
import com.intellij.sql.psi.SqlCompositeElementType;
import com.intellij.sql.psi.SqlDbElementType;
import com.intellij.sql.psi.SqlReferenceElementType;

public interface CHouseElementTypes {
  IElementType CH_BUILTIN_TYPE_ELEMENT = new SqlCompositeElementType("CH_BUILTIN_TYPE_ELEMENT", CHouseBuiltinTypeElementImpl::new);
  IElementType CH_NULLABLE_TYPE_ELEMENT = new SqlCompositeElementType("CH_NULLABLE_TYPE_ELEMENT", CHouseNullableTypeElementImpl::new);
  IElementType CH_LOW_CARDINALITY_TYPE_ELEMENT =
    new SqlCompositeElementType("CH_LOW_CARDINALITY_TYPE_ELEMENT", CHouseLowCardinalityTypeElementImpl::new);
  IElementType CH_MAP_TYPE_ELEMENT = new SqlCompositeElementType("CH_MAP_TYPE_ELEMENT", CHouseMapTypeElementImpl::new);
  IElementType CH_ENUM_TYPE_ELEMENT = new SqlCompositeElementType("CH_ENUM_TYPE_ELEMENT", CHouseEnumTypeElementImpl::new);
  IElementType CH_JSON_TYPE_ELEMENT = new SqlCompositeElementType("CH_JSON_TYPE_ELEMENT", CHouseJsonTypeElementImpl::new);
  IElementType CH_AGGREGATE_FUNCTION_TYPE_ELEMENT =
    new SqlCompositeElementType("CH_AGGREGATE_FUNCTION_TYPE_ELEMENT", CHouseAggregateFunctionTypeElementImpl::new);
  IElementType CH_MAP_LITERAL_EXPRESSION = new SqlCompositeElementType("CH_MAP_LITERAL_EXPRESSION", CHouseMapLiteralExpression::new);
  IElementType CH_LAMBDA_LITERAL = new SqlCompositeElementType("CH_LAMBDA_LITERAL", CHouseLambdaLiteral::new);
  IElementType CH_JOIN_EXPRESSION = new SqlCompositeElementType("CH_JOIN_EXPRESSION", CHouseJoinExpression::new);
  /**
   * Unlike the entries above, a projection definition gets the generic PsiElementBase rather than
   * a class of its own.
   */
  IElementType CH_PROJECTION_DEFINITION = new SqlCompositeElementType("CH_PROJECTION_DEFINITION", PsiElementBase::new);

  /**
   * Object kinds that only this dialect has, each built from its name string. The reference types
   * in Extra point at several of them.
   */
  final class Kinds {
    public static final ObjectKind TABLE_ENGINE = new ObjectKind("table engine");
    public static final ObjectKind DATABASE_ENGINE = new ObjectKind("database engine");
    public static final ObjectKind CODEC = new ObjectKind("codec");
    public static final ObjectKind DICTIONARY = new ObjectKind("dictionary");
    public static final ObjectKind DICTIONARY_SOURCE = new ObjectKind("dictionary source");
    public static final ObjectKind DICTIONARY_LAYOUT = new ObjectKind("dictionary layout");
    public static final ObjectKind INSTANCE_CLUSTER = new ObjectKind("cluster");
  }

  /**
   * The parser marks the engine of a CREATE DATABASE with CH_DATABASE_ENGINE_REFERENCE and every
   * other statement's engine with CH_TABLE_ENGINE_REFERENCE. It marks a projection's name inside a
   * table's element list with CH_PROJECTION_REFERENCE. CH_INDEX_TYPE_REFERENCE points at the
   * shared INDEXTYPE kind.
   */
  final class Extra {
    public static final SqlReferenceElementType CH_PROJECTION_REFERENCE = new SqlReferenceElementType("CH_PROJECTION_REFERENCE", ObjectKind.PROJECTION);
    public static final SqlReferenceElementType CH_TABLE_ENGINE_REFERENCE = new SqlReferenceElementType("CH_TABLE_ENGINE_REFERENCE", Kinds.TABLE_ENGINE);
    public static final SqlReferenceElementType CH_DATABASE_ENGINE_REFERENCE =
      new SqlReferenceElementType("CH_DATABASE_ENGINE_REFERENCE", Kinds.DATABASE_ENGINE);
    public static final SqlReferenceElementType CH_CODEC_REFERENCE = new SqlReferenceElementType("CH_CODEC_REFERENCE", Kinds.CODEC);
    public static final SqlReferenceElementType CH_INDEX_TYPE_REFERENCE = new SqlReferenceElementType("CH_INDEX_TYPE_REFERENCE", SqlDbElementType.INDEXTYPE);
    public static final SqlReferenceElementType CH_DICTIONARY_SOURCE_REFERENCE =
      new SqlReferenceElementType("CH_DICTIONARY_SOURCE_REFERENCE", Kinds.DICTIONARY_SOURCE);
    public static final SqlReferenceElementType CH_DICTIONARY_LAYOUT_REFERENCE =
      new SqlReferenceElementType("CH_DICTIONARY_LAYOUT_REFERENCE", Kinds.DICTIONARY_LAYOUT);
  }
}
