/*
 * Scripts removal of a ClickHouse table index as ALTER TABLE on the owning table, followed by DROP
 * INDEX and the index name.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseTableIndex

class CHouseDropIndex(context: ScriptingContext, element: CHouseTableIndex) : DropProducerBase<CHouseTableIndex>(context, element) {

  override fun produceDrop() {
    newCoding {
      alterTable(element.table) + "drop index" + nameScr()
    }
  }
}
