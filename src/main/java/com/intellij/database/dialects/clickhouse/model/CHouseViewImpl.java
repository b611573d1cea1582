/*
 * Model element for a plain view. The constructor opens a column family of CHouseViewColumnImpl
 * children, and getSchema returns the parent, which is the database whose view family creates it.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicModElementImpl;

/**
 * View in the ClickHouse model, with its columns.
 */
public class CHouseViewImpl extends BasicModElementImpl implements CHouseView {
  public CHouseViewImpl(BasicModElement parent, String name) {
    super(parent, ObjectKind.VIEW, name);
    family(ObjectKind.COLUMN, column -> new CHouseViewColumnImpl(this, column));
  }

  @Override
  public BasicModElement getSchema() {
    return getParent();
  }
}
