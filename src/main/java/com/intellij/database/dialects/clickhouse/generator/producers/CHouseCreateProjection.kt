/*
 * Emits ALTER TABLE ... ADD for a new ClickHouse table projection, taking the clause from the
 * projection's stored source text rather than from separate properties.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateSourceAware
import com.intellij.database.dialects.clickhouse.model.CHouseTableProjection
import com.intellij.database.model.basic.BasicModSourceAware
import com.intellij.database.model.meta.BasicMetaId
import com.intellij.sql.dialects.clickhouse.CHouseTypes

class CHouseCreateProjection(context: ScriptingContext, element: CHouseTableProjection) : CreateSourceAware<CHouseTableProjection>(context, element) {

  override fun produceCreate() {
    newCoding {
      alterTable(element.table) + "add"
      val src = tableChildSourceClause(element.sourceText, CHouseTypes.CH_PROJECTION)
      // Kotlin's error throws IllegalStateException, so a projection whose source text produces no
      // clause stops here instead of emitting a bare ADD.
      if (src != null) appendSimple(src) else error("missing source code")
    }
  }

  override fun isConditional(id: BasicMetaId) = id != BasicModSourceAware.SOURCE_TEXT
}
