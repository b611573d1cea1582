package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.basic.BasicModElement;

/**
 * Argument of a ClickHouse function.
 */
public interface CHouseArgument extends BasicModElement {
}
