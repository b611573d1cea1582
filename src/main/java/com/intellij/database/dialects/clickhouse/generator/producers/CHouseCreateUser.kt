/*
 * Scripts a user's creation as one create user statement and reports commenting a user as
 * unsupported.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateProducerBase
import com.intellij.database.dialects.base.generator.producers.ifNotExists
import com.intellij.database.dialects.base.generator.producers.orReplace
import com.intellij.database.dialects.clickhouse.model.CHouseUser
import com.intellij.database.script.generator.ScriptingCapabilities

class CHouseCreateUser(context: ScriptingContext, element: CHouseUser) : CreateProducerBase<CHouseUser>(context, element) {

  override fun canComment(): ScriptingCapabilities.VersionedCapability<Boolean> = UNSUPPORTED

  override fun produceCreate() {
    // orReplace() is used only when ifNotExists() returns null, so at most one of the two clauses
    // is written.
    newCoding {
      +"create user" + (ifNotExists() ?: orReplace()) + fqName()
    }
  }
}
