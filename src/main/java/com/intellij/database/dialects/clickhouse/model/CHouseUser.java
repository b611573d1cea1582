package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.basic.BasicModElement;

/**
 * User of a ClickHouse server.
 */
public interface CHouseUser extends BasicModElement {
}
