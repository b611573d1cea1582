/*
 * Adapts generic DML generation to ClickHouse. Row limits become one LIMIT clause, with the offset
 * placed before the limit when there is one. Row deletion goes to a ClickHouse-specific generator,
 * and every other task goes to the parent helper. Offsets are reported as supported, which matches
 * the LIMIT form built here.
 */
package com.intellij.database.dialects.clickhouse

import com.intellij.database.Dbms
import com.intellij.database.datagrid.GridUtilCore
import com.intellij.database.dialects.DatabaseDialectEx
import com.intellij.database.dialects.base.BaseDmlHelper
import com.intellij.database.dialects.base.generator.dml.DmlGenerator
import com.intellij.database.dialects.clickhouse.generator.dml.CHouseDeleteRowsGenerator
import com.intellij.database.model.DasObject
import com.intellij.database.script.generator.dml.DeleteRowsTask
import com.intellij.database.script.generator.dml.DmlTask
import com.intellij.database.util.DdlBuilder

class CHouseDmlHelper(dbms: Dbms) : BaseDmlHelper(dbms) {
  override fun appendLimit(
    table: DasObject?,
    builder: DdlBuilder,
    dialect: DatabaseDialectEx,
    limit: Int,
    offset: Int,
    atBeginning: Boolean,
    hasTopLevelOrderBy: Boolean,
  ): DdlBuilder {
    // An unlimited page size adds no clause at all, so the builder is returned unchanged.
    if (GridUtilCore.isPageSizeUnlimited(limit)) return builder
    if (offset != 0) {
      // The offset comes first, then a comma and the row count: limit 50 with offset 100 gives
      // LIMIT 100, 50.
      appendNumericProperty(builder, "LIMIT", offset)
      builder.symbol(",").literal(limit.toString())
    }
    else {
      appendNumericProperty(builder, "LIMIT", limit)
    }
    return builder
  }

  override fun <OUT> getGenerator(task: DmlTask<out OUT>): DmlGenerator<OUT, DmlTask<OUT>>? {
    // Only DeleteRowsTask is intercepted. The cast is unchecked, so at runtime it tests only the
    // DmlGenerator class, and a null from the parent stays null.
    val generator = if (task is DeleteRowsTask<*>) CHouseDeleteRowsGenerator(task, getDbms()) else super.getGenerator(task)
    @Suppress("UNCHECKED_CAST")
    return generator as? DmlGenerator<OUT, DmlTask<OUT>>
  }

  override fun supportsOffset(table: DasObject?): Boolean = true

  /**
   * Callers that need the current time in generated DML get this ClickHouse function call.
   */
  override fun getCurrentTimestampExpression(): String = "NOW()"
}
