/*
 * Produces the drop script of a database, the element the model calls a schema: the words "drop
 * database" followed by what fqName() yields.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseSchema

class CHouseDropSchema(context: ScriptingContext, element: CHouseSchema) : DropProducerBase<CHouseSchema>(context, element) {

  override fun produceDrop() {
    newCoding {
      +"drop database" + fqName()
    }
  }
}
