// Stand-in for the host IDE: a data-editor change to script, and the form its statement comes out in.
package com.intellij.database.script.generator.dml;

import java.util.List;
import java.util.function.BiFunction;

public abstract class DmlTask<OUT> {
  private final BiFunction<String, List<Object>, OUT> myOutput;

  protected DmlTask(BiFunction<String, List<Object>, OUT> output) {
    myOutput = output;
  }

  public OUT output(String statement, List<Object> parameters) {
    return myOutput.apply(statement, parameters);
  }
}
