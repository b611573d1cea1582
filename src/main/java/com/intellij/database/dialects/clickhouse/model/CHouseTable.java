/*
 * Model interface for a table in this dialect. It reaches its schema through getParent, owns
 * position-ordered columns plus named projections and indices, and carries the engine name and its
 * parameters as nullable strings. The two property ids at the end describe those engine strings.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.basic.BasicModTable;
import com.intellij.database.model.families.ModNamingFamily;
import com.intellij.database.model.families.ModPositioningNamingFamily;
import com.intellij.database.model.families.NamingFamily;
import com.intellij.database.model.meta.BasicMetaPropertyId;
import com.intellij.database.model.properties.PropertyConverter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CHouseTable extends BasicModTable, CHouseLikeTable {

  @Nullable
  @Override
  default CHouseSchema getSchema() {
    // The schema is the direct parent, so both calls return the same object, or null when there is
    // none.
    return getParent();
  }

  @Nullable
  @Override
  CHouseSchema getParent();

  @Nullable
  @Override
  default NamingFamily<? extends CHouseTable> getParentFamily() {
    // Tables report no parent family here.
    return null;
  }

  @NotNull
  @Override
  ModPositioningNamingFamily<? extends CHouseTableColumn> getColumns();

  @NotNull
  ModNamingFamily<? extends CHouseTableProjection> getProjections();

  @NotNull
  @Override
  ModNamingFamily<? extends CHouseTableIndex> getIndices();

  @Nullable
  String getEngine();

  @Nullable
  String getEngineParams();

  void setEngine(@Nullable String engine);

  void setEngineParams(@Nullable String engineParams);

  /**
   * Both ids use the string converter; the engine and its parameters are kept as separate,
   * independently nullable values.
   */
  BasicMetaPropertyId<String> ENGINE = BasicMetaPropertyId.create("Engine", PropertyConverter.T_STRING, "property.Engine.title");
  BasicMetaPropertyId<String> ENGINE_PARAMS = BasicMetaPropertyId.create("EngineParams", PropertyConverter.T_STRING, "property.EngineParams.title");
}
