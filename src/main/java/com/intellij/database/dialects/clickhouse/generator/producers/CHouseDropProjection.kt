/*
 * Scripts removal of a ClickHouse table projection as ALTER TABLE on the owning table, followed by
 * DROP PROJECTION and the projection name.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseTableProjection

class CHouseDropProjection(context: ScriptingContext, element: CHouseTableProjection) : DropProducerBase<CHouseTableProjection>(context, element) {

  override fun produceDrop() {
    newCoding {
      alterTable(element.table) + "drop projection" + nameScr()
    }
  }
}
