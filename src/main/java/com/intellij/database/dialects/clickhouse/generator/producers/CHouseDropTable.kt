/*
 * Produces the drop script of a table: the words "drop table" followed by what fqName() yields for
 * the element being dropped.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseTable

class CHouseDropTable(context: ScriptingContext, element: CHouseTable) : DropProducerBase<CHouseTable>(context, element) {

  override fun produceDrop() {
    newCoding {
      +"drop table" + fqName()
    }
  }
}
