package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.basic.BasicModTableColumn;

/**
 * Column of a ClickHouse table: plain, MATERIALIZED (stored) or ALIAS (virtual), with its default
 * or computing expression.
 */
public interface CHouseTableColumn extends BasicModTableColumn {
}
