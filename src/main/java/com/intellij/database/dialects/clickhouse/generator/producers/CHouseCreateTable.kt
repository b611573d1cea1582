/*
 * Scripts CREATE TABLE for ClickHouse and ends the statement with an ENGINE clause and an optional
 * inline COMMENT; exact-task runs also accept projections.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.supportedSince
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateTable
import com.intellij.database.dialects.clickhouse.model.CHouseTable
import com.intellij.database.model.ObjectKind
import com.intellij.database.util.Version

class CHouseCreateTable(context: ScriptingContext, element: CHouseTable) : CreateTable<CHouseTable>(context, element) {

  override fun canComment() = supportedSince(Version.of(21, 6))

  /**
   * Left empty because produceFooter already writes the comment inside the create statement.
   */
  override fun produceComment(exists: Boolean, comment: String?) {
  }

  override fun isApplicableInExactTask(kind: ObjectKind): Boolean = kind == ObjectKind.PROJECTION || super.isApplicableInExactTask(kind)

  override fun produceFooter() {
    sqlClause {
      +"engine = ${engine()}${engineParams()}"
      element.comment?.apply { +"comment ${commentStr(this)}" }
    }
  }

  private fun engine() = element.engine ?: "Memory"

  /**
   * If params are "(id)", the clause reads "engine = MergeTree(id)"; "order by id" gets a leading
   * space instead. Null params add nothing, and a null engine falls back to Memory.
   */
  private fun engineParams() = element.engineParams?.run {
    if (startsWith('(')) this else " $this"
  } ?: ""
}
