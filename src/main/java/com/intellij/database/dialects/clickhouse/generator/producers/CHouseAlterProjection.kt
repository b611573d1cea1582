/*
 * Classifies changes to an existing ClickHouse table projection by comparing the compacted source
 * definitions of the current projection and the target one; renaming a projection is reported as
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
import com.intellij.database.dialects.clickhouse.model.CHouseTableProjection
import com.intellij.database.model.ElementAlteration

class CHouseAlterProjection(context: ScriptingContext, elements: ElementAlteration<out CHouseTableProjection>) : AlterSourceAware<CHouseTableProjection>(context, elements) {

  init {
    flags.add(DEFINITION_FLAG_ID, !equalOrNull(compactDefinition(element), compactDefinition(to)))
    // Recreation copies the definition flag, so every definition difference also requests
    // recreation, and an identical definition requests neither.
    flags.add(RECREATE_FLAG_ID, flags[DEFINITION_FLAG_ID])
  }

  override fun canRename() = UNSUPPORTED
}
