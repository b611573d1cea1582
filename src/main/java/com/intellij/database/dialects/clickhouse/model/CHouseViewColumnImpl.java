/*
 * Model element for a view column, kept under the COLUMN kind. CHouseViewImpl's column family
 * creates one per name, with that view as parent.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicModElementImpl;

/**
 * Column of a view in the ClickHouse model.
 */
public class CHouseViewColumnImpl extends BasicModElementImpl implements CHouseViewColumn {
  public CHouseViewColumnImpl(BasicModElement parent, String name) {
    super(parent, ObjectKind.COLUMN, name);
  }
}
