/*
 * Scripts a database's alteration as a rename only; produceAlter looks at no difference other than
 * the name.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.AlterProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseSchema
import com.intellij.database.model.ElementAlteration

class CHouseAlterSchema(context: ScriptingContext, elements: ElementAlteration<CHouseSchema>) : AlterProducerBase<CHouseSchema>(context, elements) {

  override fun produceAlter() {
    // For example, database a becoming b gives rename database a to b.
    if (element.name != to.name) newCoding {
      +"rename database" + fqName() + "to" + fqName(to)
    }
  }
}
