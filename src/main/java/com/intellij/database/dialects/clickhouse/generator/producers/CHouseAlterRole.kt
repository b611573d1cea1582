/*
 * Scripts a role's alteration as a rename only, because produceAlter compares nothing but the
 * names.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.AlterProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseRole
import com.intellij.database.model.ElementAlteration

class CHouseAlterRole(context: ScriptingContext, elements: ElementAlteration<CHouseRole>) : AlterProducerBase<CHouseRole>(context, elements) {

  override fun produceAlter() {
    // For example, role r1 becoming r2 gives alter role r1 rename to r2.
    if (element.name != to.name) newCoding {
      +"alter role" + fqName() + "rename to" + fqName(to)
    }
  }
}
