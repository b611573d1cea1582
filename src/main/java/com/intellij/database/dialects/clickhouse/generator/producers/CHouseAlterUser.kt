/*
 * Scripts a user's alteration as a rename only, because produceAlter compares nothing but the
 * names.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.AlterProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseUser
import com.intellij.database.model.ElementAlteration

class CHouseAlterUser(context: ScriptingContext, elements: ElementAlteration<CHouseUser>) : AlterProducerBase<CHouseUser>(context, elements) {

  override fun produceAlter() {
    // For example, user u1 becoming u2 gives alter user u1 rename to u2.
    if (element.name != to.name) newCoding {
      +"alter user" + fqName() + "rename to" + fqName(to)
    }
  }
}
