// Stand-in for the host IDE: table types, as a list of columns, and the ways to change one.
package com.intellij.sql.psi.impl

import com.intellij.database.model.DasObject
import com.intellij.database.model.DasTypedObject
import com.intellij.database.model.ObjectKind
import com.intellij.database.types.DasSimpleTypeClass
import com.intellij.database.types.DasType
import com.intellij.database.types.DasTypeClass
import com.intellij.database.types.DasTypeSystemBase
import com.intellij.psi.PsiElement
import com.intellij.sql.psi.SqlTableType

open class SqlTableTypeBase(
  val columns: List<SqlImplUtil.Column>,
  private val typeElement: PsiElement?,
  private val name: String? = null,
  private val separator: String = " "
) : SqlTableType {
  override val typeClass: DasTypeClass get() = TYPE_CLASS
  override val description: String
    get() = columns.joinToString(", ", "${name ?: "Tuple"}(", ")") {
      if (it.name.isEmpty()) it.type.description else "${it.name}$separator${it.type.description}"
    }

  override fun getColumnCount() = columns.size
  override fun getColumnName(i: Int) = columns[i].name
  override fun getColumnType(i: Int) = columns[i].type
  override fun getColumnElement(i: Int) = columns[i].element
  override fun getSourceColumnElement(i: Int) = columns[i].sourceElement
  override fun getTypeElement() = typeElement
  override fun add(other: SqlTableType): SqlTableType = SqlTableTypeBase(columns + columnsOf(other), typeElement, name, separator)

  companion object {
    private val TYPE_CLASS = DasSimpleTypeClass("table")

    @JvmField
    val EMPTY_TABLE: SqlTableType = SqlTableTypeBase(emptyList(), null)

    fun columnsOf(type: SqlTableType) = (0 until type.columnCount).map {
      SqlImplUtil.Column(type.getColumnName(it), type.getColumnType(it), type.getColumnElement(it), type.getSourceColumnElement(it))
    }

    fun ensureTableType(type: DasType?, element: PsiElement, parent: PsiElement): SqlTableType =
      type as? SqlTableType ?: SqlTableTypeBase(listOf(SqlImplUtil.Column(element.text, type ?: DasTypeSystemBase.UNKNOWN, element, null)), parent)
  }
}

class TableBasedSqlTableTypeImpl(columns: List<PsiElement>, typeElement: PsiElement?) : SqlTableTypeBase(columns.map {
  SqlImplUtil.Column((it as DasObject).name, (it as? DasTypedObject)?.dasType ?: DasTypeSystemBase.UNKNOWN, it, it)
}, typeElement) {
  companion object {
    fun createTypeWithColumns(obj: DasObject, resolved: PsiElement?, element: PsiElement, type: Class<out DasObject>, kind: ObjectKind): SqlTableType =
      SqlTableTypeBase(obj.getDasChildren(kind).filter(type::isInstance).map {
        SqlImplUtil.Column(it.name, (it as? DasTypedObject)?.dasType ?: DasTypeSystemBase.UNKNOWN, resolved, null)
      }, element)
  }
}

object SubtractedSqlTableTypeImpl {
  @JvmStatic
  fun subtract(type: SqlTableType, index: Int): SqlTableType =
    SqlTableTypeBase(SqlTableTypeBase.columnsOf(type).filterIndexed { i, _ -> i != index }, type.typeElement)
}

object SqlTableTypeOverride {
  @JvmStatic
  fun override(type: SqlTableType, index: Int, other: SqlTableType, otherIndex: Int): SqlTableType =
    SqlTableTypeBase(SqlTableTypeBase.columnsOf(type).mapIndexed { i, c -> if (i == index) SqlTableTypeBase.columnsOf(other)[otherIndex] else c }, type.typeElement)
}
