package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElementImpl;

/**
 * Projection of a table in the ClickHouse model, kept as the text that defines it.
 */
public class CHouseTableProjectionImpl extends BasicModElementImpl implements CHouseTableProjection {
  public CHouseTableProjectionImpl(CHouseTable parent, String name) {
    super(parent, ObjectKind.PROJECTION, name);
  }

  @Override
  public CHouseTable getParent() {
    // The constructor takes only a CHouseTable parent, and this cast relies on that.
    return (CHouseTable)super.getParent();
  }

  @Override
  public CHouseSchema getSchema() {
    // A projection has no schema of its own; it reports its table's schema.
    return getParent().getSchema();
  }
}
