// Stand-in for the host IDE: rows of a table to delete, each given by its column values.
package com.intellij.database.script.generator.dml;

import com.intellij.database.model.DasObject;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public final class DeleteRowsTask<OUT> extends DmlTask<OUT> {
  public final DasObject table;
  public final List<Map<String, Object>> rows;

  public DeleteRowsTask(DasObject table, List<Map<String, Object>> rows, BiFunction<String, List<Object>, OUT> output) {
    super(output);
    this.table = table;
    this.rows = rows;
  }
}
