package com.intellij.sql.dialects.clickhouse;

import com.intellij.sql.psi.SqlTokens;

/**
 * All tokens of the dialect: the shared ones and ClickHouse's own; the dialect's keywords are read
 * from here.
 */
public interface CHouseTokens extends SqlTokens, CHouseTypes, CHouseOptionalKeywords {
}
