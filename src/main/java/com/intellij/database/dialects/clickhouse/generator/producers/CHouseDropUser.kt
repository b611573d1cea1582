/*
 * Produces the drop script of a server user: the words "drop user" followed by what fqName()
 * yields for the element.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseUser

class CHouseDropUser(context: ScriptingContext, element: CHouseUser) : DropProducerBase<CHouseUser>(context, element) {

  override fun produceDrop() {
    newCoding {
      +"drop user" + fqName()
    }
  }
}
