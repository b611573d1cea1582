/*
 * Scripts a database's creation as one create database statement carrying whatever clause
 * ifNotExists() supplies.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateProducerBase
import com.intellij.database.dialects.base.generator.producers.ifNotExists
import com.intellij.database.dialects.clickhouse.model.CHouseSchema

class CHouseCreateSchema(context: ScriptingContext, element: CHouseSchema) : CreateProducerBase<CHouseSchema>(context, element) {

  override fun produceCreate() {
    // fqName() names the database being created.
    newCoding {
      +"create database" + ifNotExists() + fqName()
    }
  }
}
