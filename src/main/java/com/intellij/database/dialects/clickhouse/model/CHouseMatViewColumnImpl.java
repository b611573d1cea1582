/*
 * Model element for a materialized view's column, kept under the COLUMN kind. CHouseMatViewImpl's
 * column family creates one per name, with that view as parent.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicModElementImpl;

/**
 * Column of a materialized view in the ClickHouse model.
 */
public class CHouseMatViewColumnImpl extends BasicModElementImpl implements CHouseMatViewColumn {
  public CHouseMatViewColumnImpl(BasicModElement parent, String name) {
    super(parent, ObjectKind.COLUMN, name);
  }
}
