package com.intellij.sql.dialects.clickhouse.psi

import com.intellij.database.types.DasType
import com.intellij.database.types.DasTypeSystemBase
import com.intellij.psi.tree.IElementType
import com.intellij.sql.psi.SqlExpression
import com.intellij.sql.psi.impl.SqlExpressionImpl

/**
 * A lambda, x -> body or (x, y) -> body; what it returns has the type of its body.
 */
class CHouseLambdaLiteral(elementType: IElementType) : SqlExpressionImpl(elementType) {
  val returnType: DasType
    get() = children.filterIsInstance<SqlExpression>().lastOrNull()?.dasType ?: DasTypeSystemBase.UNKNOWN

  override fun getDasType(): DasType = DasTypeSystemBase.UNKNOWN
}
