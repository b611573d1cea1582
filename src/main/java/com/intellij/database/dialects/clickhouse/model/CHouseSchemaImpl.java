/*
 * Model element for a database. Its constructor registers four families, for tables, views,
 * materialized views and functions, and each factory builds its element with this database as
 * parent. CHouseRootImpl's SCHEMA family creates the databases themselves under the root.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicModElementImpl;

/**
 * Database in the ClickHouse model.
 */
public class CHouseSchemaImpl extends BasicModElementImpl implements CHouseSchema {
  public CHouseSchemaImpl(BasicModElement parent, String name) {
    super(parent, ObjectKind.SCHEMA, name);
    family(ObjectKind.TABLE, table -> new CHouseTableImpl(this, table));
    family(ObjectKind.VIEW, view -> new CHouseViewImpl(this, view));
    family(ObjectKind.MAT_VIEW, view -> new CHouseMatViewImpl(this, view));
    family(ObjectKind.ROUTINE, routine -> new CHouseRoutineImpl(this, routine));
  }
}
