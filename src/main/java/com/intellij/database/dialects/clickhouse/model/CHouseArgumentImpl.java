/*
 * Model element for a function argument. The constructor only records the parent and name under
 * the ARGUMENT kind, and CHouseRoutineImpl's argument family creates these.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicModElementImpl;

/**
 * Argument of a function in the ClickHouse model.
 */
public class CHouseArgumentImpl extends BasicModElementImpl implements CHouseArgument {
  public CHouseArgumentImpl(BasicModElement parent, String name) {
    super(parent, ObjectKind.ARGUMENT, name);
  }
}
