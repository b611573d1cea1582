/*
 * Computes the table type of a ClickHouse join by folding its operands from left to right. The
 * fold starts from the left operand's columns. Each later expression sibling, up to the one
 * returned by getLastToCheck(end), overrides columns whose names are already present and appends
 * the rest. A name-to-position map tracks where each name sits. calcType runs this fold inside the
 * caller's recursive scope, while getAsteriskType runs it through a companion
 * DeepRecursiveFunction that only overrides and never appends.
 */
package com.intellij.sql.dialects.clickhouse.psi

import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType
import com.intellij.sql.psi.SqlExpression
import com.intellij.sql.psi.SqlTableType
import com.intellij.sql.psi.impl.SqlJoinExpressionImpl
import com.intellij.sql.psi.impl.SqlTableTypeBase
import com.intellij.sql.psi.impl.SqlTableTypeOverride
import com.intellij.sql.psi.impl.SubtractedSqlTableTypeImpl

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap

import kotlin.DeepRecursiveFunction
import kotlin.DeepRecursiveScope
import kotlin.Pair

class CHouseJoinExpression(elementType: IElementType) : SqlJoinExpressionImpl(elementType) {
  override suspend fun DeepRecursiveScope<Pair<SqlJoinExpressionImpl, PsiElement?>, SqlTableType>.calcType(end: PsiElement?): SqlTableType? {
    return calcJoinType(this, end, false)
  }

  private fun calcJoinType(scope: DeepRecursiveScope<Pair<SqlJoinExpressionImpl, PsiElement?>, SqlTableType>,
                                   end: PsiElement?,
                                   forAsterisk: Boolean): SqlTableType {
    val lastToCheck = getLastToCheck(end)
    var lOperand = lOperand
    val lType = getDasTypeLateralAware(scope, lOperand, lastToCheck, end)
    // When the left operand has no table type, the fold starts from an empty table, so in the
    // normal fold every joined column is appended.
    var expressionType = (lType as? SqlTableType) ?: SqlTableTypeBase.EMPTY_TABLE
    // column name -> 1-based column position; 0 means the name is not present yet
    val indices = Object2IntOpenHashMap<String>()
    // If the left operand repeats a name, the later position overwrites the earlier one in the
    // map.
    for (i in 0 until expressionType.columnCount) {
      indices.put(expressionType.getColumnName(i), i + 1)
    }
    if (lOperand == lastToCheck) return expressionType

    var child:PsiElement? = lOperand.nextSibling
    while (child != null) {
      if (child is SqlExpression) {
        val dasType = getDasTypeLateralAware(scope, child, lastToCheck, end)
        val nextType = SqlTableTypeBase.ensureTableType(dasType, child, this)
        // for the asterisk type, joined columns only override same-named ones and are not appended
        var append = if (forAsterisk) null else nextType
        // Walking from the last column down keeps the lower indices valid after a column is
        // subtracted from append. For example, with left (a, b) joined to (b, c), b overrides
        // position 1 and is subtracted, and c is appended as position 3.
        for (i in nextType.columnCount - 1 downTo 0) {
          val base = indices.getInt(nextType.getColumnName(i))
          if (base != 0) {
            expressionType = SqlTableTypeOverride.override(expressionType, base - 1, nextType, i)
            if (append != null) append = SubtractedSqlTableTypeImpl.subtract(append, i)
          }
        }
        if (append != null) {
          // The size is taken before add, so the new names map to positions past the existing
          // columns.
          val sz = expressionType.columnCount
          expressionType = expressionType.add(append)
          for (i in 0 until append.columnCount) {
            indices.put(append.getColumnName(i), sz + i + 1)
          }
        }
      }
      // The last operand to check is processed before the loop stops.
      if (child == lastToCheck) break
      child = child.nextSibling
    }
    return expressionType
  }

  fun getAsteriskType(): SqlTableType {
    return dasAsteriskTypeDeepRecursiveEvaluator((this to null))
  }


  companion object {
    private val dasAsteriskTypeDeepRecursiveEvaluator = DeepRecursiveFunction<Pair<SqlJoinExpressionImpl, PsiElement?>, SqlTableType> {
          (join, end) ->
      (join as CHouseJoinExpression).calcJoinType(this, end, true)
    }
  }
}
