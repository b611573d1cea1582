/*
 * Computes the DAS type of a ClickHouse map literal by treating each SqlAsExpression child as one
 * column, named after the entry and typed by its inner expression. Children of other kinds are
 * skipped. An entry with no expression, or whose expression has no resolvable type, gets UNKNOWN.
 * The collected columns go to SqlImplUtil.createType with ":" and no name.
 */
package com.intellij.sql.dialects.clickhouse.psi

import com.intellij.database.types.DasType
import com.intellij.database.types.DasTypeSystemBase
import com.intellij.sql.psi.SqlAsExpression
import com.intellij.sql.psi.impl.SqlCollectionLiteralExpressionImpl
import com.intellij.sql.psi.impl.SqlDasTypeAwareDeepRecursiveElement
import com.intellij.sql.psi.impl.SqlImplUtil
import com.intellij.sql.psi.impl.nestedDasType
import com.intellij.util.SmartList

import kotlin.DeepRecursiveScope
import com.intellij.psi.tree.IElementType

class CHouseMapLiteralExpression(elementType: IElementType) : SqlCollectionLiteralExpressionImpl(elementType) {
  override suspend fun DeepRecursiveScope<SqlDasTypeAwareDeepRecursiveElement, DasType?>.computeDasType(): DasType? {
    val columns = SmartList<SqlImplUtil.Column>()
    for (entry in SqlImplUtil.sqlChildren(this@CHouseMapLiteralExpression)) {
      if (entry !is SqlAsExpression) continue
      val expression = entry.expression
      val type = if (expression != null) nestedDasType(this, expression) ?: DasTypeSystemBase.UNKNOWN
        else DasTypeSystemBase.UNKNOWN
      columns.add(SqlImplUtil.Column(entry.name, type, entry, null))
    }
    return SqlImplUtil.createType(null, ":", columns, this@CHouseMapLiteralExpression)
  }
}
