// Stand-in for the host IDE: writes the statement of a DML task for a Dbms.
package com.intellij.database.dialects.base.generator.dml;

import com.intellij.database.Dbms;
import com.intellij.database.script.generator.dml.DmlTask;

public abstract class DmlGenerator<OUT, T extends DmlTask<OUT>> {
  protected final T task;
  protected final Dbms dbms;

  protected DmlGenerator(T task, Dbms dbms) {
    this.task = task;
    this.dbms = dbms;
  }

  public abstract OUT generate();
}
