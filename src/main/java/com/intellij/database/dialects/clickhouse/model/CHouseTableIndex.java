/*
 * Index model whose owning table is its parent: getTable delegates to getParent, getParentFamily
 * returns null, and the schema comes from a separately declared getSchema.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.basic.BasicModIndex;
import com.intellij.database.model.families.NamingFamily;

import org.jetbrains.annotations.Nullable;

public interface CHouseTableIndex extends CHouseSourceAware, BasicModIndex {
  @Nullable
  @Override
  default CHouseTable getTable() {
    return getParent();
  }

  @Nullable
  @Override
  CHouseTable getParent();

  @Nullable
  @Override
  default NamingFamily<? extends CHouseTableIndex> getParentFamily() {
    return null;
  }

  @Nullable
  @Override
  CHouseSchema getSchema();
}
