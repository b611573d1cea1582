/*
 * Emits ALTER TABLE ... ADD for a new ClickHouse table index, using the index's stored source text
 * rather than separate properties.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateSourceAware
import com.intellij.database.dialects.clickhouse.model.CHouseTableIndex
import com.intellij.database.model.basic.BasicModSourceAware
import com.intellij.database.model.meta.BasicMetaId
import com.intellij.sql.dialects.clickhouse.CHouseTypes

class CHouseCreateIndex(context: ScriptingContext, element: CHouseTableIndex) : CreateSourceAware<CHouseTableIndex>(context, element) {

  override fun produceCreate() {
    newCoding {
      alterTable(element.table) + "add"
      val src = tableChildSourceClause(element.sourceText, CHouseTypes.CH_INDEX)
      // Kotlin's error throws IllegalStateException, so an index whose source text yields no
      // clause stops this producer instead of emitting a bare ADD.
      if (src != null) appendSimple(src) else error("missing source code")
    }
  }

  override fun isConditional(id: BasicMetaId) = id != BasicModSourceAware.SOURCE_TEXT
}
