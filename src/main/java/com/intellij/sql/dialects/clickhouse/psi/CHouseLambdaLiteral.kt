package com.intellij.sql.dialects.clickhouse.psi

import com.intellij.database.types.DasType
import com.intellij.database.types.DasTypeSystemBase
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.tree.IElementType
import com.intellij.sql.psi.SqlExpression

/**
 * A lambda, x -> body or (x, y) -> body, among a function's arguments but not one of its
 * expressions; what it returns has the type of its body.
 */
class CHouseLambdaLiteral(elementType: IElementType) : PsiElementBase(elementType) {
  /**
   * The last expression child is taken as the body. With no expression child the type is UNKNOWN.
   */
  val returnType: DasType
    get() = children.filterIsInstance<SqlExpression>().lastOrNull()?.dasType ?: DasTypeSystemBase.UNKNOWN
}
