package com.intellij.sql.dialects.clickhouse;

import com.intellij.psi.tree.IElementType;
import com.intellij.sql.psi.SqlKeywordTokenType;

/**
 * ClickHouse's own keywords, and the \G delimiter that ends a statement in its client.
 */
public interface CHouseTypes {
  IElementType CH_ENUM8 = new SqlKeywordTokenType("ENUM8");
  IElementType CH_ENUM16 = new SqlKeywordTokenType("ENUM16");
  IElementType CH_INDEX = new SqlKeywordTokenType("INDEX");
  IElementType CH_MATERIALIZED = new SqlKeywordTokenType("MATERIALIZED");
  IElementType CH_PROJECTION = new SqlKeywordTokenType("PROJECTION");
  /**
   * A plain IElementType rather than a SqlKeywordTokenType, so \G is a delimiter and not a
   * keyword.
   */
  IElementType CH_DELIMITER_TOKEN = new IElementType("CH_DELIMITER_TOKEN");
}
