/*
 * Model element for a server role, kept under the ROLE kind. CHouseRootImpl's role family creates
 * these with the root as parent.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicModElementImpl;

/**
 * Role in the ClickHouse model.
 */
public class CHouseRoleImpl extends BasicModElementImpl implements CHouseRole {
  public CHouseRoleImpl(BasicModElement parent, String name) {
    super(parent, ObjectKind.ROLE, name);
  }
}
