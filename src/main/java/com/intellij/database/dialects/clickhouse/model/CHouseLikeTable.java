package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.basic.BasicModSchemaObject;

/**
 * Table or view of a ClickHouse database.
 */
public interface CHouseLikeTable extends BasicModSchemaObject {
}
