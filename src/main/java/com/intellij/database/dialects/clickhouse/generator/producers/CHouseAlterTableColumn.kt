/*
 * Scripts a changed column as a rename followed by either a modify column or a comment column
 * statement, each addressing the column's new parent table.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.AlterProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseTableColumn
import com.intellij.database.model.ElementAlteration

class CHouseAlterTableColumn(context: ScriptingContext, elements: ElementAlteration<CHouseTableColumn>) : AlterProducerBase<CHouseTableColumn>(context, elements) {

  override fun produceAlter() {
    // The rename is written first, since the later statements name the column as it is after the
    // change.
    if (element.name != to.name) newCoding {
      alterTable(to.parent) + "rename column" + nameScr() + "to" + nameScr(to)
    }
    // A new type, default or kind writes the whole specification, the comment with it.
    if (scriptType(element) != scriptType(to) || element.defaultExpression != to.defaultExpression || element.columnKind != to.columnKind) newCoding {
      // The column's types are compared through scriptType, so two types that script alike count
      // as equal; the specification is made by a create producer for the new column.
      alterTable(to.parent) + "modify column" + nameScr(to) + CHouseCreateTableColumn(context, to).makeColumnSpecification()
    }
    else if (element.comment != to.comment) newCoding {
      alterTable(to.parent) + "comment column" + nameScr(to) + commentStr(to.comment ?: "")
    }
  }
}
