/*
 * Produces the drop script of a server role: the words "drop role" followed by what fqName()
 * yields for the element.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseRole

class CHouseDropRole(context: ScriptingContext, element: CHouseRole) : DropProducerBase<CHouseRole>(context, element) {

  override fun produceDrop() {
    newCoding {
      +"drop role" + fqName()
    }
  }
}
