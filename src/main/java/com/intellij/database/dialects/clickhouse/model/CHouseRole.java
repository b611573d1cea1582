package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.basic.BasicModElement;

/**
 * Role of a ClickHouse server.
 */
public interface CHouseRole extends BasicModElement {
}
