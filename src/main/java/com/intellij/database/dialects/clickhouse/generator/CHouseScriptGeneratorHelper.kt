/*
 * Maps ClickHouse model elements to the script producers that write their CREATE, DROP and ALTER
 * statements. Each factory method checks the element's runtime type against a list of ClickHouse
 * model classes. It returns a dedicated ClickHouse producer, a generic one, or whatever the base
 * helper produces. The helper also declares which object kinds accept IF NOT EXISTS, reports that
 * option as supported, and names the one data type for which isMaxForbidden holds.
 */
package com.intellij.database.dialects.clickhouse.generator

import com.intellij.database.Dbms
import com.intellij.database.dialects.base.generator.ScriptGeneratorHelper
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.AlterProducerBase
import com.intellij.database.dialects.base.generator.producers.AlterUnknown
import com.intellij.database.dialects.base.generator.producers.CreateOther
import com.intellij.database.dialects.base.generator.producers.CreateProducer
import com.intellij.database.dialects.base.generator.producers.DropProducer
import com.intellij.database.dialects.base.generator.producers.cast
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseAlterArgument
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseAlterIndex
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseAlterMatView
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseAlterProjection
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseAlterRole
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseAlterSchema
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseAlterTable
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseAlterTableColumn
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseAlterUser
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseAlterView
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseCreateIndex
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseCreateMatView
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseCreateProjection
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseCreateRole
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseCreateSchema
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseCreateTable
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseCreateTableColumn
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseCreateUser
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseCreateView
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseDropIndex
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseDropMatView
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseDropProjection
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseDropRole
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseDropSchema
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseDropTable
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseDropTableColumn
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseDropUser
import com.intellij.database.dialects.clickhouse.generator.producers.CHouseDropView
import com.intellij.database.dialects.clickhouse.model.CHouseArgument
import com.intellij.database.dialects.clickhouse.model.CHouseMatView
import com.intellij.database.dialects.clickhouse.model.CHouseMatViewColumn
import com.intellij.database.dialects.clickhouse.model.CHouseRole
import com.intellij.database.dialects.clickhouse.model.CHouseRoutine
import com.intellij.database.dialects.clickhouse.model.CHouseSchema
import com.intellij.database.dialects.clickhouse.model.CHouseTable
import com.intellij.database.dialects.clickhouse.model.CHouseTableColumn
import com.intellij.database.dialects.clickhouse.model.CHouseTableIndex
import com.intellij.database.dialects.clickhouse.model.CHouseTableProjection
import com.intellij.database.dialects.clickhouse.model.CHouseUser
import com.intellij.database.dialects.clickhouse.model.CHouseView
import com.intellij.database.dialects.clickhouse.model.CHouseViewColumn
import com.intellij.database.model.DataType
import com.intellij.database.model.ElementAlteration
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.script.generator.ScriptingOption
import com.intellij.database.script.generator.ScriptingOptionStatic

/**
 * One stateless singleton, so every caller shares the same instance, with Dbms.CLICKHOUSE passed
 * to the base helper.
 */
object CHouseScriptGeneratorHelper : ScriptGeneratorHelper(Dbms.CLICKHOUSE) {
  /**
   * Only these four kinds are listed for IF NOT EXISTS, so creation of users, roles, columns,
   * indexes and projections is not listed here.
   */
  override fun getSupportsCreateIfNotExists(): Set<ObjectKind> =
    setOf(ObjectKind.SCHEMA, ObjectKind.TABLE, ObjectKind.VIEW, ObjectKind.MAT_VIEW)

  /**
   * Picks the producer for a CREATE statement.
   */
  override fun createProducerImpl(context: ScriptingContext, element: BasicElement): CreateProducer<*> {
    // Branches are tried top to bottom and the first match wins. View columns, materialized view
    // columns and routines get the generic CreateOther producer rather than a ClickHouse one. Any
    // element not matched, including CHouseArgument, goes to the base implementation.
    return when (element) {
      is CHouseSchema -> CHouseCreateSchema(context, element)
      is CHouseUser -> CHouseCreateUser(context, element)
      is CHouseRole -> CHouseCreateRole(context, element)
      is CHouseView -> CHouseCreateView(context, element)
      is CHouseMatView -> CHouseCreateMatView(context, element)
      is CHouseTable -> CHouseCreateTable(context, element)
      is CHouseTableColumn -> CHouseCreateTableColumn(context, element)
      is CHouseTableProjection -> CHouseCreateProjection(context, element)
      is CHouseTableIndex -> CHouseCreateIndex(context, element)

      is CHouseViewColumn -> CreateOther(context, element)
      is CHouseMatViewColumn -> CreateOther(context, element)
      is CHouseRoutine -> CreateOther(context, element)

      else -> super.createProducerImpl(context, element)
    }
  }

  /**
   * Picks the producer for a DROP statement.
   */
  override fun createDropProducerImpl(context: ScriptingContext, element: BasicElement): DropProducer<*> {
    // Columns of views and materialized views, routines and arguments have no branch here, so
    // dropping them is left to the base implementation.
    return when (element) {
      is CHouseSchema -> CHouseDropSchema(context, element)
      is CHouseUser -> CHouseDropUser(context, element)
      is CHouseRole -> CHouseDropRole(context, element)

      is CHouseTable -> CHouseDropTable(context, element)
      is CHouseTableColumn -> CHouseDropTableColumn(context, element)
      is CHouseTableProjection -> CHouseDropProjection(context, element)
      is CHouseTableIndex -> CHouseDropIndex(context, element)

      is CHouseView -> CHouseDropView(context, element)
      is CHouseMatView -> CHouseDropMatView(context, element)

      else -> super.createDropProducerImpl(context, element)
    }
  }

  /**
   * Picks the alteration producer from the source side of the change, not the target.
   */
  override fun createAlterProducerImpl(context: ScriptingContext, elements: ElementAlteration<*>): AlterProducerBase<*> {
    // elements.cast(element) narrows the alteration to the matched model type so that the typed
    // producer constructors accept it. Columns of views and materialized views get AlterUnknown
    // instead of a ClickHouse producer. CHouseArgument has a dedicated ALTER producer here even
    // though the create and drop paths have no branch for it.
    return when (val element = elements.sourceElement) {
      is CHouseView -> CHouseAlterView(context, elements.cast(element))
      is CHouseMatView -> CHouseAlterMatView(context, elements.cast(element))
      is CHouseViewColumn -> AlterUnknown(context, elements.cast(element))
      is CHouseMatViewColumn -> AlterUnknown(context, elements.cast(element))

      is CHouseTable -> CHouseAlterTable(context, elements.cast(element))
      is CHouseTableColumn -> CHouseAlterTableColumn(context, elements.cast(element))
      is CHouseTableProjection -> CHouseAlterProjection(context, elements.cast(element))
      is CHouseTableIndex -> CHouseAlterIndex(context, elements.cast(element))
      is CHouseArgument -> CHouseAlterArgument(context, elements.cast(element))
      is CHouseSchema -> CHouseAlterSchema(context, elements.cast(element))
      is CHouseUser -> CHouseAlterUser(context, elements.cast(element))
      is CHouseRole -> CHouseAlterRole(context, elements.cast(element))

      else -> super.createAlterProducerImpl(context, elements)
    }
  }

  /**
   * Answers for one data type at a time, judged by its type name alone.
   */
  override fun isMaxForbidden(d: DataType): Boolean {
    // The comparison is exact and case-sensitive: "FixedString" returns true, while "fixedstring",
    // "String" or any other name returns false.
    return d.typeName == "FixedString"
  }

  /**
   * Reports CREATE_IF_NOT_EXISTS as supported, and asks the base helper about every other option.
   */
  override fun isOptionSupported(option: ScriptingOption<*>): Boolean =
    when (option) {
      // This works together with getSupportsCreateIfNotExists, which names the object kinds where
      // the IF NOT EXISTS clause can be used.
      ScriptingOptionStatic.CREATE_IF_NOT_EXISTS -> true
      else -> super.isOptionSupported(option)
    }
}
