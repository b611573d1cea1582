// Stand-in for the host IDE: the tree elements of SQL expressions, column definitions and CREATE statements.
package com.intellij.sql.psi.impl

import com.intellij.database.Dbms
import com.intellij.database.dialects.base.types.DasTypeSystemImpl
import com.intellij.database.model.DasObject
import com.intellij.database.model.ObjectKind
import com.intellij.database.symbols.DasSymbol
import com.intellij.database.types.DasType
import com.intellij.database.types.DasTypeSystemBase
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.PsiElementBase
import com.intellij.psi.tree.IElementType
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.elementType
import com.intellij.sql.dialects.BuiltinFunction
import com.intellij.sql.psi.*
import com.intellij.sql.psi.stubs.SqlStubbedTypedDefinitionImpl

private fun PsiElement.expressions() = children.filterIsInstance<SqlExpression>()

fun unquote(text: String): String =
  if (text.length > 1 && text[0] in "'`\"" && text.last() == text[0])
    text.substring(1, text.length - 1).replace("\\" + text[0], text[0].toString()).replace("${text[0]}${text[0]}", text[0].toString())
  else text

open class SqlExpressionImpl(type: IElementType) : PsiElementBase(type), SqlExpression {
  override fun getDasType(): DasType = expressions().firstOrNull()?.dasType ?: DasTypeSystemBase.UNKNOWN
}

open class SqlReferenceExpressionImpl(type: IElementType) : SqlExpressionImpl(type), SqlReferenceExpression {
  override fun getQualifierExpression(): SqlExpression? = firstChild as? SqlExpression
  override fun getQualifier(): PsiElement? = qualifierExpression
  override fun getReferenceElementType() = elementType as SqlReferenceElementType
  override fun getName() = unquote(lastChild.text)
  override fun getReferenceName() = name
  override fun getElement() = this

  /** The stand-in has no model to resolve against. */
  override fun multiResolveSymbol(): Array<DasSymbol> = emptyArray()
  override fun getDasType(): DasType = SqlImplUtil.getTypeSystem(this).getDasType(this, null, null)
}

class SqlStringLiteralExpressionImpl(type: IElementType) : SqlExpressionImpl(type), SqlStringLiteralExpression {
  override fun getValue() = unquote(text)
  override fun getDasType(): DasType = SqlImplUtil.getTypeSystem(this).stringType
}

class SqlNumericLiteralExpressionImpl(type: IElementType) : SqlExpressionImpl(type) {
  override fun getDasType(): DasType = SqlImplUtil.getTypeSystem(this).let { if (text.toLongOrNull() != null) it.intType else it.realType }
}

class SqlBinaryExpressionImpl(type: IElementType) : SqlExpressionImpl(type), SqlBinaryExpression {
  override fun getROperand(): SqlExpression? = expressions().drop(1).lastOrNull()
  override fun getOpSign(): IElementType? = children.first { it !is SqlExpression && it.text.isNotBlank() }.elementType

  override fun getDasType(): DasType =
    if (opSign in ARITHMETIC) super.getDasType() else SqlImplUtil.getTypeSystem(this).booleanType

  private companion object {
    val ARITHMETIC = setOf(SqlTokens.SQL_OP_PLUS, SqlTokens.SQL_OP_MINUS, SqlTokens.SQL_OP_MUL, SqlTokens.SQL_OP_DIV, SqlTokens.SQL_OP_MODULO)
  }
}

class SqlExpressionListImpl(type: IElementType) : SqlExpressionImpl(type), SqlExpressionList {
  override fun getExpressionList(): List<SqlExpression> = expressions()
}

class SqlAsExpressionImpl(type: IElementType) : SqlExpressionImpl(type), SqlAsExpression {
  override fun getExpression(): SqlExpression? = expressions().drop(1).lastOrNull()
  override fun getName(): String = (firstChild as? SqlStringLiteralExpression)?.value ?: unquote(firstChild.text)
  override fun getDasType(): DasType = expression?.dasType ?: DasTypeSystemBase.UNKNOWN
}

class SqlFunctionCallExpressionImpl(type: IElementType) : SqlExpressionImpl(type), SqlFunctionCallExpression {
  override fun getNameElement(): SqlReferenceExpression? = firstChild as? SqlReferenceExpression
  override fun getParameterList(): SqlExpressionList? = PsiTreeUtil.getChildOfType(this, SqlExpressionList::class.java)

  override fun getDasType(): DasType {
    val name = nameElement ?: return DasTypeSystemBase.UNKNOWN
    val prototype = SqlImplUtil.getSqlDialectSafe(this).builtinFunctions.get(name.name)?.prototypes?.firstOrNull() ?: return DasTypeSystemBase.UNKNOWN
    val system = SqlImplUtil.getTypeSystem(this) as DasTypeSystemImpl
    system.getBuiltinFunctionReturnType(prototype, name, parameterList, this)?.let { return it }
    val ret = prototype.returnType
    if (ret is BuiltinFunction.ParamType) {
      val index = prototype.params.filterIsInstance<BuiltinFunction.SimpleParameter>().indexOfFirst { it.name == ret.parameterName }
      return parameterList?.expressionList?.getOrNull(index)?.dasType ?: DasTypeSystemBase.UNKNOWN
    }
    return system.createDasType(ret.dataType)
  }
}

class SqlColumnDefinitionImpl(type: IElementType) : SqlStubbedTypedDefinitionImpl(type), SqlColumnDefinition {
  override fun getName() = unquote(firstChild.text)
  override fun getKind(): ObjectKind = ObjectKind.COLUMN
  /**
   * In this stub a column definition has no parent object, whereas in the IDE a column defined
   * inside CREATE TABLE has that table as its parent.
   */
  override fun getDasParent(): DasObject? = null
  override fun getDbms(): Dbms = SqlImplUtil.getSqlDialectSafe(this).dbms
  override fun isNameQuoted() = firstChild.text != name
  override fun getDasType(): DasType = typeElement?.dasType ?: DasTypeSystemBase.UNKNOWN
  /**
   * This is always false in this stub, even for a column declared NOT NULL, whereas the IDE
   * reports such a column as not null.
   */
  override fun isNotNull() = false
  override fun getDefault(): String? = children.firstOrNull { it.elementType == SqlCompositeElementTypes.SQL_COLUMN_DEFAULT_CLAUSE }?.expressions()?.firstOrNull()?.text
}

open class SqlCreateStatementImpl(type: IElementType) : PsiElementBase(type), SqlCreateStatement {
  override fun getNameElement(): SqlReferenceExpression = PsiTreeUtil.getChildOfType(this, SqlReferenceExpression::class.java)!!
  override fun getName() = nameElement.name
  override fun getKind(): ObjectKind = nameElement.referenceElementType.targetKind
  override fun getDasParent(): DasObject? = null
  override fun getDbms(): Dbms = SqlImplUtil.getSqlDialectSafe(this).dbms
  override fun isNameQuoted() = nameElement.lastChild.text != name
}

class SqlCreateTableStatementImpl(type: IElementType) : SqlCreateStatementImpl(type), SqlCreateTableStatement {
  override fun getDasChildren(kind: ObjectKind): List<DasObject> = if (kind == ObjectKind.COLUMN) children.filterIsInstance<SqlColumnDefinition>() else emptyList()
}

class SqlCreateViewStatementImpl(type: IElementType) : SqlCreateStatementImpl(type), SqlCreateViewStatement

class SqlPositionalReference(type: IElementType) : SqlExpressionImpl(type)
