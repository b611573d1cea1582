/*
 * Model element for a function. The constructor opens an argument family that builds
 * CHouseArgumentImpl children. getSchema returns the parent, since CHouseSchemaImpl's routine
 * family creates functions directly under a database.
 */
package com.intellij.database.dialects.clickhouse.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicModElementImpl;

/**
 * Function in the ClickHouse model, with its arguments.
 */
public class CHouseRoutineImpl extends BasicModElementImpl implements CHouseRoutine {
  public CHouseRoutineImpl(BasicModElement parent, String name) {
    super(parent, ObjectKind.ROUTINE, name);
    family(ObjectKind.ARGUMENT, argument -> new CHouseArgumentImpl(this, argument));
  }

  @Override
  public BasicModElement getSchema() {
    return getParent();
  }
}
