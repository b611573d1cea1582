/*
 * Model element for a table column, kept under the COLUMN kind. CHouseTableImpl's column family
 * creates one per name, with the table as parent.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicModElementImpl;

/**
 * Column of a table in the ClickHouse model.
 */
public class CHouseTableColumnImpl extends BasicModElementImpl implements CHouseTableColumn {
  public CHouseTableColumnImpl(BasicModElement parent, String name) {
    super(parent, ObjectKind.COLUMN, name);
  }
}
