/*
 * Model element for a server user, kept under the USER kind. CHouseRootImpl's user family creates
 * these with the root as parent.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicModElementImpl;

/**
 * User in the ClickHouse model.
 */
public class CHouseUserImpl extends BasicModElementImpl implements CHouseUser {
  public CHouseUserImpl(BasicModElement parent, String name) {
    super(parent, ObjectKind.USER, name);
  }
}
