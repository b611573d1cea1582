/*
 * Scripts a changed table: a different engine or engine parameters set the recreate flag at
 * construction, and produceAlter writes a rename and a comment change as separate statements.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.AlterProducerBase
import com.intellij.database.dialects.base.generator.producers.RECREATE_FLAG_ID
import com.intellij.database.dialects.clickhouse.model.CHouseTable
import com.intellij.database.model.ElementAlteration

class CHouseAlterTable(context: ScriptingContext, elements: ElementAlteration<CHouseTable>) : AlterProducerBase<CHouseTable>(context, elements) {

  init {
    // ClickHouse changes no table's engine in place.
    flags.add(RECREATE_FLAG_ID, element.engine != to.engine || element.engineParams != to.engineParams)
  }

  override fun produceAlter() {
    // The rename comes first, because the comment statement below addresses the table by its new
    // name through alterTable(to).
    if (element.name != to.name) newCoding {
      +"rename table" + fqName() + "to" + fqName(to)
    }
    if (element.comment != to.comment) newCoding {
      // A comment changed to null is written as an empty comment string.
      alterTable(to) + "modify comment" + commentStr(to.comment ?: "")
    }
  }
}
