// Stand-in for the host IDE: the base of a Dbms's data-editor DML helper.
package com.intellij.database.dialects.base;

import com.intellij.database.Dbms;
import com.intellij.database.dialects.DatabaseDialectEx;
import com.intellij.database.dialects.base.generator.dml.DmlGenerator;
import com.intellij.database.model.DasObject;
import com.intellij.database.script.generator.dml.DmlTask;
import com.intellij.database.util.DdlBuilder;

public abstract class BaseDmlHelper {
  private final Dbms myDbms;

  protected BaseDmlHelper(Dbms dbms) {
    myDbms = dbms;
  }

  public Dbms getDbms() {
    return myDbms;
  }

  public abstract DdlBuilder appendLimit(DasObject table, DdlBuilder builder, DatabaseDialectEx dialect, int limit, int offset,
                                         boolean atBeginning, boolean hasTopLevelOrderBy);

  protected void appendNumericProperty(DdlBuilder builder, String name, int value) {
    builder.keyword(name).literal(String.valueOf(value));
  }

  /** The stand-in has no generators of its own. */
  public <OUT> DmlGenerator<OUT, DmlTask<OUT>> getGenerator(DmlTask<? extends OUT> task) {
    return null;
  }

  public abstract boolean supportsOffset(DasObject table);

  public abstract String getCurrentTimestampExpression();
}
