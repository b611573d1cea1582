package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.basic.BasicModSourceAware;

/**
 * Element of the ClickHouse model that keeps the text it is defined by.
 */
public interface CHouseSourceAware extends BasicModSourceAware {
}
