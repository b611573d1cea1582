/*
 * Builds a ClickHouse aggregate-function DAS type from a parsed type element. createDasType checks
 * whether the element's first leaf text starts with "Simple". It takes the text of the expression
 * found by the expression property as the function name. It passes both, together with the
 * argument types already computed by the base class, to CHouseAggregateFunctionType.
 */
package com.intellij.sql.dialects.clickhouse.psi

import com.intellij.database.dialects.clickhouse.types.CHouseAggregateFunctionType
import com.intellij.database.types.DasType
import com.intellij.psi.tree.IElementType
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.sql.SqlUtilFun
import com.intellij.sql.psi.SqlExpression
import com.intellij.sql.psi.SqlReferenceExpression
import com.intellij.sql.psi.impl.SqlConstructedTypeElementBase

class CHouseAggregateFunctionTypeElementImpl(elementType: IElementType) : SqlConstructedTypeElementBase(elementType) {
  override fun createDasType(arguments: MutableList<out DasType>): DasType {
    val expression = expression
    // The prefix check is case-sensitive and looks only at the very first leaf token of the
    // element.
    val isSimple = SqlUtilFun.firstLeaf(node).text.startsWith("Simple")
    // If no expression follows the reference, the function name falls back to empty text instead
    // of failing.
    val functionName = expression?.text ?: ""
    return CHouseAggregateFunctionType(isSimple, functionName, arguments)
  }

  val expression: SqlExpression?
    get() {
      // Only the first reference child is used as the anchor. Without one, no expression is
      // searched for and null is returned.
      val function = PsiTreeUtil.getChildOfType<SqlReferenceExpression?>(this, SqlReferenceExpression::class.java)
      return if (function != null) PsiTreeUtil.getNextSiblingOfType<SqlExpression?>(function, SqlExpression::class.java) else null
    }
}
