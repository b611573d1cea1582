package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.basic.BasicModTypedElement;

/**
 * Column of a ClickHouse materialized view.
 */
public interface CHouseMatViewColumn extends BasicModTypedElement {
}
