/*
 * Classifies changes to an existing ClickHouse table index by comparing the compacted source
 * definitions of the current index and the target index; renaming an index is reported as
 * unsupported.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.AlterSourceAware
import com.intellij.database.dialects.base.generator.producers.DEFINITION_FLAG_ID
import com.intellij.database.dialects.base.generator.producers.RECREATE_FLAG_ID
import com.intellij.database.dialects.base.generator.producers.compactDefinition
import com.intellij.database.dialects.base.generator.producers.equalOrNull
import com.intellij.database.dialects.clickhouse.model.CHouseTableIndex
import com.intellij.database.model.ElementAlteration

class CHouseAlterIndex(context: ScriptingContext, elements: ElementAlteration<out CHouseTableIndex>) : AlterSourceAware<CHouseTableIndex>(context, elements) {

  init {
    flags.add(DEFINITION_FLAG_ID, !equalOrNull(compactDefinition(element), compactDefinition(to)))
    // Recreation mirrors the definition flag, so any definition difference also requests
    // recreation, and an unchanged definition requests neither.
    flags.add(RECREATE_FLAG_ID, flags[DEFINITION_FLAG_ID])
  }

  override fun canRename() = UNSUPPORTED
}
