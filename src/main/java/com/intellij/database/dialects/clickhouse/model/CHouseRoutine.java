package com.intellij.database.dialects.clickhouse.model;

/**
 * User-defined function of a ClickHouse database, kept as its defining statement.
 */
public interface CHouseRoutine extends CHouseSourceAware {
}
