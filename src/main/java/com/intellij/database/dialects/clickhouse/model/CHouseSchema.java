package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.basic.BasicModElement;

/**
 * Database of the ClickHouse model; it holds tables, views, materialized views and functions.
 */
public interface CHouseSchema extends BasicModElement {
}
