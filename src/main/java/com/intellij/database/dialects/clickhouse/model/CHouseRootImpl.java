package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElementImpl;

/**
 * Root of the ClickHouse model: the server's databases, users and roles.
 */
public class CHouseRootImpl extends BasicModElementImpl {
  public CHouseRootImpl() {
    // The root has no parent and an empty name. Databases, users and roles are the only families
    // it gets.
    super(null, ObjectKind.ROOT, "");
    family(ObjectKind.SCHEMA, name -> new CHouseSchemaImpl(this, name));
    family(ObjectKind.USER, name -> new CHouseUserImpl(this, name));
    family(ObjectKind.ROLE, name -> new CHouseRoleImpl(this, name));
  }
}
