// Stand-in for the host IDE: the tree elements whose types are worked out recursively: data types and collection literals.
package com.intellij.sql.psi.impl

import com.intellij.database.types.DasBuiltinType
import com.intellij.database.types.DasBuiltinTypeWithLength
import com.intellij.database.types.DasBuiltinTypeWithPrecision
import com.intellij.database.types.DasType
import com.intellij.database.types.DasTypeSystemBase
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.tree.IElementType
import com.intellij.sql.psi.SqlColumnDefinition
import com.intellij.sql.psi.SqlDasTypeAwareElement
import com.intellij.sql.psi.SqlExpression
import com.intellij.sql.psi.SqlTableType
import com.intellij.sql.psi.SqlTypeElement

interface SqlDasTypeAwareDeepRecursiveElement : SqlDasTypeAwareElement {
  suspend fun DeepRecursiveScope<SqlDasTypeAwareDeepRecursiveElement, DasType?>.computeDasType(): DasType?
}

private val deepDasType = DeepRecursiveFunction<SqlDasTypeAwareDeepRecursiveElement, DasType?> { e -> with(e) { computeDasType() } }

fun nestedDasType(scope: DeepRecursiveScope<SqlDasTypeAwareDeepRecursiveElement, DasType?>, element: SqlDasTypeAwareElement): DasType? =
  element.dasType

abstract class SqlTypeElementBase(type: IElementType) : PsiElementBase(type), SqlTypeElement, SqlDasTypeAwareDeepRecursiveElement {
  override fun getDasType(): DasType = deepDasType(this) ?: DasTypeSystemBase.UNKNOWN

  protected fun typeArguments(): MutableList<DasType> = children.filterIsInstance<SqlTypeElement>().mapTo(ArrayList()) { it.dasType }
}

abstract class SqlConstructedTypeElementBase(type: IElementType) : SqlTypeElementBase(type) {
  abstract fun createDasType(arguments: MutableList<out DasType>): DasType

  override suspend fun DeepRecursiveScope<SqlDasTypeAwareDeepRecursiveElement, DasType?>.computeDasType(): DasType? = createDasType(typeArguments())
}

abstract class SqlSimpleConstructedTypeElementBase(type: IElementType) : SqlConstructedTypeElementBase(type) {
  abstract fun createDasType(innerType: DasType): DasType

  override fun createDasType(arguments: MutableList<out DasType>) = createDasType(arguments.firstOrNull() ?: DasTypeSystemBase.UNKNOWN)
}

abstract class SqlBiConstructedTypeElementBase(type: IElementType) : SqlConstructedTypeElementBase(type) {
  abstract fun createDasType(leftType: DasType, rightType: DasType): DasType

  override fun createDasType(arguments: MutableList<out DasType>) =
    createDasType(arguments.getOrNull(0) ?: DasTypeSystemBase.UNKNOWN, arguments.getOrNull(1) ?: DasTypeSystemBase.UNKNOWN)
}

class SqlArrayTypeElementImpl(type: IElementType) : SqlSimpleConstructedTypeElementBase(type) {
  override fun createDasType(innerType: DasType): DasType = SqlImplUtil.getTypeSystem(this).getArrayType(innerType)
}

class SqlTableTypeElementImpl(type: IElementType) : SqlTypeElementBase(type) {
  override suspend fun DeepRecursiveScope<SqlDasTypeAwareDeepRecursiveElement, DasType?>.computeDasType(): DasType? =
    SqlTableTypeBase(children.mapNotNull {
      when (it) {
        is SqlColumnDefinition -> SqlImplUtil.Column(it.name, it.dasType, it, it)
        is SqlTypeElement -> SqlImplUtil.Column("", it.dasType, it, null)
        else -> null
      }
    }, this@SqlTableTypeElementImpl, firstChild.text, " ")
}

abstract class SqlBuiltinTypeElementImpl(type: IElementType) : SqlTypeElementBase(type) {
  protected abstract fun parseBuiltinTypeBase(): DasType?

  protected open fun adjustType(dasType: DasBuiltinType<*>): DasBuiltinType<*> {
    val size = getIntAttribute()
    if (size == -1) return dasType
    if (dasType is DasBuiltinTypeWithPrecision) return dasType.copy(size, getIntAttribute(1).coerceAtLeast(0)) as DasBuiltinType<*>
    if (dasType is DasBuiltinTypeWithLength) return dasType.copy(size) as DasBuiltinType<*>
    return dasType
  }

  fun getIntAttribute(index: Int = 0): Int =
    children.filterIsInstance<SqlNumericLiteralExpressionImpl>().getOrNull(index)?.text?.toIntOrNull() ?: -1

  override suspend fun DeepRecursiveScope<SqlDasTypeAwareDeepRecursiveElement, DasType?>.computeDasType(): DasType? {
    val base = parseBuiltinTypeBase() ?: return DasTypeSystemBase.UNKNOWN
    return if (base is DasBuiltinType<*>) adjustType(base) else base
  }
}

open class SqlCollectionLiteralExpressionImpl(type: IElementType) : PsiElementBase(type), SqlExpression, SqlDasTypeAwareDeepRecursiveElement {
  override fun getDasType(): DasType = deepDasType(this) ?: DasTypeSystemBase.UNKNOWN

  override suspend fun DeepRecursiveScope<SqlDasTypeAwareDeepRecursiveElement, DasType?>.computeDasType(): DasType? =
    SqlImplUtil.getTypeSystem(this@SqlCollectionLiteralExpressionImpl)
      .getArrayType(children.filterIsInstance<SqlExpression>().firstOrNull()?.dasType ?: DasTypeSystemBase.UNKNOWN)
}

abstract class SqlJoinExpressionImpl(type: IElementType) : PsiElementBase(type), SqlExpression {
  val lOperand: SqlExpression
    get() = children.filterIsInstance<SqlExpression>().first()

  protected fun getLastToCheck(end: PsiElement?): PsiElement? = end ?: children.filterIsInstance<SqlExpression>().lastOrNull()

  protected fun getDasTypeLateralAware(scope: DeepRecursiveScope<Pair<SqlJoinExpressionImpl, PsiElement?>, SqlTableType>,
                                       operand: PsiElement, lastToCheck: PsiElement?, end: PsiElement?): DasType? = (operand as? SqlExpression)?.dasType

  abstract suspend fun DeepRecursiveScope<Pair<SqlJoinExpressionImpl, PsiElement?>, SqlTableType>.calcType(end: PsiElement?): SqlTableType?

  override fun getDasType(): DasType = joinType(this to null)

  private companion object {
    val joinType = DeepRecursiveFunction<Pair<SqlJoinExpressionImpl, PsiElement?>, SqlTableType> { (join, end) ->
      with(join) { calcType(end) } ?: SqlTableTypeBase.EMPTY_TABLE
    }
  }
}
