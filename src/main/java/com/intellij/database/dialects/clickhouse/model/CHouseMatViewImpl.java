/*
 * Model element for a materialized view. The constructor opens a column family whose factory makes
 * CHouseMatViewColumnImpl children with this view as parent. Engine and engine parameters are
 * plain properties stored under the keys CHouseTable defines, the same ones CHouseTableImpl uses.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicModElementImpl;

/**
 * Materialized view in the ClickHouse model, with its columns and the table properties engine and
 * engine parameters.
 */
public class CHouseMatViewImpl extends BasicModElementImpl implements CHouseMatView {
  public CHouseMatViewImpl(BasicModElement parent, String name) {
    super(parent, ObjectKind.MAT_VIEW, name);
    family(ObjectKind.COLUMN, column -> new CHouseMatViewColumnImpl(this, column));
  }

  @Override
  public BasicModElement getSchema() {
    // CHouseSchemaImpl creates materialized views directly under a database, so the parent serves
    // as the schema.
    return getParent();
  }

  @Override
  public String getEngine() {
    return getProperty(CHouseTable.ENGINE);
  }

  @Override
  public String getEngineParams() {
    return getProperty(CHouseTable.ENGINE_PARAMS);
  }

  @Override
  public void setEngine(String engine) {
    setProperty(CHouseTable.ENGINE, engine);
  }

  @Override
  public void setEngineParams(String engineParams) {
    setProperty(CHouseTable.ENGINE_PARAMS, engineParams);
  }
}
