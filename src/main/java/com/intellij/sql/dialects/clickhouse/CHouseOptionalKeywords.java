package com.intellij.sql.dialects.clickhouse;

import com.intellij.psi.tree.IElementType;
import com.intellij.sql.psi.SqlKeywordTokenType;

/**
 * Keywords that ClickHouse also takes as names.
 */
public interface CHouseOptionalKeywords {
  /**
   * The parser treats SOUNDS as a comparison operator, on the same level as = and LIKE.
   */
  IElementType CH_SOUNDS = new SqlKeywordTokenType("SOUNDS");
}
