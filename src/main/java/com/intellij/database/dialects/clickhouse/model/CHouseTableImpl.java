/*
 * Model element for a table. Its columns, indices and projections are three families held in
 * fields, and each factory builds the child with this table as parent. The getters hand out those
 * same family objects. Engine and engine parameters are plain properties under the ENGINE and
 * ENGINE_PARAMS keys, which CHouseMatViewImpl reads and writes too.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElementImpl;
import com.intellij.database.model.families.ModNamingFamily;
import com.intellij.database.model.families.ModPositioningNamingFamily;

/**
 * Table in the ClickHouse model, with its columns, indices, projections, engine and engine
 * parameters.
 */
public class CHouseTableImpl extends BasicModElementImpl implements CHouseTable {
  /**
   * Field initializers run right after the super constructor returns, so all three families exist
   * as soon as construction ends.
   */
  private final ModPositioningNamingFamily<CHouseTableColumnImpl> myColumns = family(ObjectKind.COLUMN, name -> new CHouseTableColumnImpl(this, name));
  private final ModPositioningNamingFamily<CHouseTableIndexImpl> myIndices = family(ObjectKind.INDEX, name -> new CHouseTableIndexImpl(this, name));
  private final ModPositioningNamingFamily<CHouseTableProjectionImpl> myProjections =
    family(ObjectKind.PROJECTION, name -> new CHouseTableProjectionImpl(this, name));

  public CHouseTableImpl(CHouseSchema parent, String name) {
    super(parent, ObjectKind.TABLE, name);
  }

  @Override
  public CHouseSchema getParent() {
    // The constructor only accepts a CHouseSchema parent, so this cast holds for every table built
    // through it.
    return (CHouseSchema)super.getParent();
  }

  @Override
  public ModPositioningNamingFamily<CHouseTableColumnImpl> getColumns() {
    return myColumns;
  }

  @Override
  public ModNamingFamily<CHouseTableProjectionImpl> getProjections() {
    return myProjections;
  }

  @Override
  public ModNamingFamily<CHouseTableIndexImpl> getIndices() {
    return myIndices;
  }

  @Override
  public String getEngine() {
    return getProperty(ENGINE);
  }

  @Override
  public String getEngineParams() {
    return getProperty(ENGINE_PARAMS);
  }

  @Override
  public void setEngine(String engine) {
    setProperty(ENGINE, engine);
  }

  @Override
  public void setEngineParams(String engineParams) {
    setProperty(ENGINE_PARAMS, engineParams);
  }
}
