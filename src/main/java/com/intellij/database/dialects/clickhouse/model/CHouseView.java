package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.basic.BasicModView;

/**
 * View of a ClickHouse database, kept as its defining statement.
 */
public interface CHouseView extends BasicModView, CHouseSourceAware, CHouseLikeTable {
}
