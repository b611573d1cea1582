package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.basic.BasicModView;

import org.jetbrains.annotations.Nullable;

/**
 * Materialized view of a ClickHouse database; like a table it has an engine and engine parameters.
 */
public interface CHouseMatView extends BasicModView, CHouseSourceAware, CHouseLikeTable {
  /**
   * Null where no engine is set. The implementation reads it from the table's ENGINE property.
   */
  @Nullable
  String getEngine();

  @Nullable
  String getEngineParams();

  void setEngine(@Nullable String engine);

  void setEngineParams(@Nullable String engineParams);
}
