/*
 * Produces the drop script of a table column: the head alterTable builds for the column's parent
 * element, then "drop column" and the column's name from nameScr().
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropProducerBase
import com.intellij.database.dialects.clickhouse.model.CHouseTableColumn

class CHouseDropTableColumn(context: ScriptingContext, element: CHouseTableColumn) : DropProducerBase<CHouseTableColumn>(context, element) {

  override fun produceDrop() {
    newCoding {
      alterTable(element.parent) + "drop column" + nameScr()
    }
  }
}
