package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.AlterProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseArgument
import com.intellij.database.model.ElementAlteration

/**
 * Alters a function argument. element.parent and to.parent are the function before and after the
 * change.
 */
class CHouseAlterArgument(context: ScriptingContext, elements: ElementAlteration<CHouseArgument>) : AlterProducerBase<CHouseArgument>(context, elements) {

  /**
   * A function's arguments are part of its definition, so the function is created anew.
   */
  override fun produceAlter() = recreate(element.parent, to.parent)
}
