package com.intellij.database.dialects.clickhouse.generator.dml

import com.intellij.database.Dbms
import com.intellij.database.dialects.base.generator.dml.DmlGenerator
import com.intellij.database.script.generator.dml.DeleteRowsTask
import com.intellij.database.util.DbImplUtilCore
import com.intellij.database.util.DdlBuilder

/**
 * Deletes the rows of a task with ClickHouse's mutation, "alter table <table> delete where
 * <condition>": a row matches where each of its columns equals its value, and the values go as
 * parameters.
 */
class CHouseDeleteRowsGenerator<OUT>(task: DeleteRowsTask<OUT>, dbms: Dbms) : DmlGenerator<OUT, DeleteRowsTask<OUT>>(task, dbms) {
  override fun generate(): OUT {
    val dialect = DbImplUtilCore.getDatabaseDialect(dbms)
    val builder = DdlBuilder(dialect).keyword("alter table")
    dialect.qualifiedIdentifier(builder, task.table.name, task.table, task.table.dasParent).keyword("delete where")
    val parameters = ArrayList<Any>()
    // Rows are joined by "or" and a row's columns by "and", as in "(a = ? and b is null) or (a =
    // ?)".
    task.rows.forEachIndexed { i, row ->
      if (i > 0) builder.keyword("or")
      builder.symbol("(")
      row.entries.forEachIndexed { j, (column, value) ->
        if (j > 0) builder.keyword("and")
        builder.identifier(column)
        // A null value is matched with "is null" and adds no parameter, so the parameters line up
        // with the "?" marks in order.
        if (value == null) {
          builder.keyword("is null")
        }
        else {
          builder.symbol("=").symbol("?")
          parameters.add(value)
        }
      }
      builder.symbol(")")
    }
    return task.output(builder.statement, parameters)
  }
}
