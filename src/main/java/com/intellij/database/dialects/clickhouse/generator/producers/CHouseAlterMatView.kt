/*
 * Sets a materialized view's alteration flags once, at construction: whether the compacted
 * definitions of the two views differ, and, copied from that, whether the view is recreated.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.AlterSourceAware
import com.intellij.database.dialects.base.generator.producers.DEFINITION_FLAG_ID
import com.intellij.database.dialects.base.generator.producers.RECREATE_FLAG_ID
import com.intellij.database.dialects.base.generator.producers.compactDefinition
import com.intellij.database.dialects.base.generator.producers.equalOrNull
import com.intellij.database.dialects.clickhouse.model.CHouseMatView
import com.intellij.database.model.ElementAlteration

class CHouseAlterMatView(context: ScriptingContext, elements: ElementAlteration<CHouseMatView>) : AlterSourceAware<CHouseMatView>(context, elements) {

  init {
    // ClickHouse alters no materialized view's query in place: a new definition recreates it.
    flags.add(DEFINITION_FLAG_ID, !equalOrNull(compactDefinition(element), compactDefinition(to)))
    // Recreation follows the definition flag alone, so a view whose compacted query is unchanged
    // gets no recreate flag here.
    flags.add(RECREATE_FLAG_ID, flags[DEFINITION_FLAG_ID])
  }
}
