/*
 * Produces the drop script of a plain view: the words "drop view" followed by what fqName() yields
 * for the element.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseView

class CHouseDropView(context: ScriptingContext, element: CHouseView) : DropProducerBase<CHouseView>(context, element) {

  override fun produceDrop() {
    newCoding {
      +"drop view" + fqName()
    }
  }
}
