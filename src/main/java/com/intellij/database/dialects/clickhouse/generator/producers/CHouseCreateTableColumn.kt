/*
 * Builds ClickHouse column definitions: the type, then a default, materialized or alias
 * expression, then an inline comment, with the COLUMN keyword turned on.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.supportedSince
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateLikeColumn
import com.intellij.database.dialects.clickhouse.model.CHouseTableColumn
import com.intellij.database.model.properties.ColumnKind
import com.intellij.database.util.Version

class CHouseCreateTableColumn(context: ScriptingContext, element: CHouseTableColumn) : CreateLikeColumn<CHouseTableColumn>(context, element) {
  override fun canComment() = supportedSince(Version.of(18, 16))

  /**
   * Empty because makeColumnSpecification appends the comment to the column definition itself.
   */
  override fun produceComment(exists: Boolean, comment: String?) {
  }

  /**
   * With type UInt32 and default expression 0, this gives "UInt32 default 0"; without a default
   * expression, only the type remains.
   */
  override fun makeNormalColumnSpecification() = "${scriptType(element)}${element.defaultExpression?.let { " default $it" } ?: ""}"

  override fun makeComputedColumnSpecification(): String =
    "${scriptType(element)} ${if (element.columnKind == ColumnKind.GENERATED_STORED) "materialized" else "alias"} ${element.defaultExpression}"

  override fun makeColumnSpecification(): String? {
    val spec = super.makeColumnSpecification()
    val comment = element.comment?.let { spec + " comment ${commentStr(it)}" } ?: spec
    return comment
  }

  override fun appendColumnWord() = true
}
