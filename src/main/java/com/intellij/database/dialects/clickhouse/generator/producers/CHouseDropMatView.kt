/*
 * Produces the drop script of a materialized view: "drop view" followed by what fqName() yields,
 * the same text CHouseDropView writes for a plain view.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseMatView

class CHouseDropMatView(context: ScriptingContext, element: CHouseMatView) : DropProducerBase<CHouseMatView>(context, element) {

  override fun produceDrop() {
    newCoding {
      // ClickHouse drops a materialized view as a view.
      +"drop view" + fqName()
    }
  }
}
