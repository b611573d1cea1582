/*
 * Computes a ClickHouse enum DAS type from an enum type element. The first leaf token selects the
 * Enum8, Enum16 or generic enum class. computeLabels builds the label-to-number map from the
 * element's expression list. Each list item contributes a string literal as the label and the
 * numeric literal following it as the number. Items lacking either, or whose number does not
 * parse, are skipped.
 */
package com.intellij.sql.dialects.clickhouse.psi

import com.intellij.database.dialects.clickhouse.types.CHouseEnumType
import com.intellij.database.types.DasType
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.tree.IElementType
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.elementType
import com.intellij.psi.util.firstLeaf
import com.intellij.sql.dialects.clickhouse.CHouseTypes
import com.intellij.sql.psi.SqlExpression
import com.intellij.sql.psi.SqlExpressionList
import com.intellij.sql.psi.SqlIdentifierKeywordTokenType
import com.intellij.sql.psi.SqlStringLiteralExpression
import com.intellij.sql.psi.impl.SqlDasTypeAwareDeepRecursiveElement
import com.intellij.sql.psi.impl.SqlNumericLiteralExpressionImpl
import com.intellij.sql.psi.impl.SqlTypeElementBase
import kotlin.DeepRecursiveScope

class CHouseEnumTypeElementImpl(elementType: IElementType) : SqlTypeElementBase(elementType) {
  override suspend fun DeepRecursiveScope<SqlDasTypeAwareDeepRecursiveElement, DasType?>.computeDasType(): DasType {
    val type = this@CHouseEnumTypeElementImpl.firstLeaf().elementType

    // Keyword tokens used as identifiers are unwrapped to their keyword, so both token forms
    // match. Any other leaf falls back to ENUM_CLASS.
    val typeClass = when (if (type is SqlIdentifierKeywordTokenType) type.keyword else type) {
      CHouseTypes.CH_ENUM8 -> CHouseEnumType.ENUM8_CLASS
      CHouseTypes.CH_ENUM16 -> CHouseEnumType.ENUM16_CLASS
      else -> CHouseEnumType.ENUM_CLASS
    }
    return CHouseEnumType.of(typeClass, computeLabels())
  }

  private fun computeLabels(): Map<String, Int> {
    val expressions = PsiTreeUtil.getChildOfType(this, SqlExpressionList::class.java)?.expressionList ?: emptyList<SqlExpression?>()
    // Without an expression list, or with an empty one, the enum gets no labels.
    if (expressions.isEmpty()) return emptyMap()

    val labels: MutableMap<String, Int> = HashMap(expressions.size)
    for (expr in expressions) {
      // findChildOfType searches all descendants, so the literal may be nested inside the item, as
      // in 'a' = 1. The number must then be a later sibling of that literal.
      val key = PsiTreeUtil.findChildOfType(expr, SqlStringLiteralExpression::class.java) ?: continue
      val value = PsiTreeUtil.getNextSiblingOfType<SqlNumericLiteralExpressionImpl?>(
        key,
        SqlNumericLiteralExpressionImpl::class.java
      )
        ?: continue
      // Int.MIN_VALUE marks text that failed to parse, and such an item is skipped.
      val index = StringUtil.parseInt(value.text, Int.MIN_VALUE)
      if (index == Int.MIN_VALUE) continue

      // A repeated label keeps the number of its last occurrence, since put overwrites the earlier
      // entry.
      labels.put(key.value ?: "", index)
    }
    return labels
  }
}
