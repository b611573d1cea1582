/*
 * Scripts CREATE ROLE for a ClickHouse role as a single statement and reports comments as
 * unsupported.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateProducerBase
import com.intellij.database.dialects.base.generator.producers.ifNotExists
import com.intellij.database.dialects.base.generator.producers.orReplace
import com.intellij.database.dialects.clickhouse.model.CHouseRole
import com.intellij.database.script.generator.ScriptingCapabilities

class CHouseCreateRole(context: ScriptingContext, element: CHouseRole) : CreateProducerBase<CHouseRole>(context, element) {

  override fun canComment(): ScriptingCapabilities.VersionedCapability<Boolean> = UNSUPPORTED

  /**
   * Uses the ifNotExists() modifier and falls back to orReplace() only when ifNotExists() returns
   * null, so at most one of the two is emitted; the qualified role name ends the statement.
   */
  override fun produceCreate() {
    newCoding {
      +"create role" + (ifNotExists() ?: orReplace()) + fqName()
    }
  }
}
