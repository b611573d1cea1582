// Stand-in for the host IDE: the steps that fill a model element from the SQL that defines it.
package com.intellij.database.dialects.base

import com.intellij.database.model.DasObject
import com.intellij.database.model.DasTypedObject
import com.intellij.database.model.PsiObject
import com.intellij.database.model.SqlObjectBuilder
import com.intellij.database.model.basic.BasicModElement
import com.intellij.database.model.basic.BasicModSourceAware
import com.intellij.database.model.basic.BasicModTableColumn
import com.intellij.database.model.basic.BasicModTypedElement
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.script.SimpleCompositeText
import com.intellij.database.util.ObjectPath
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.elementType
import com.intellij.sql.psi.SqlCompositeElementTypes
import com.intellij.sql.psi.SqlCreateStatement
import com.intellij.sql.psi.SqlDefinition
import com.intellij.sql.psi.SqlReferenceExpression
import com.intellij.sql.psi.SqlStringLiteralExpression
import com.intellij.sql.psi.SqlTypedDefinition

open class SqlObjectBuilderImpl : SqlObjectBuilder {
  open fun getCompactDefinition(path: ObjectPath, text: CompositeText, def: PsiObject?): TextRange? = null

  protected fun getViewQueryRange(def: PsiObject?): TextRange? {
    val query = findChild(def, SqlCompositeElementTypes.SQL_SELECT_STATEMENT) ?: return null
    val start = query.textRange.startOffset - def!!.textRange.startOffset
    return TextRange(start, start + query.textLength)
  }

  override fun build(obj: BasicModElement, source: DasObject, context: SqlObjectBuilder.Context) {
    buildBasicElement(obj, source, context)
    if (obj is BasicModSourceAware && source is SqlCreateStatement) {
      assignSources(obj, context) { asComposite(wholeStatement(source), CompositeText.Kind.DECOMPILED_TEXT) }
    }
  }

  protected fun buildBasicElement(obj: BasicModElement, source: DasObject, context: SqlObjectBuilder.Context) {
    obj.setName(source.name)
    if (source is PsiElement) obj.comment = findComment(source)
    if (obj is BasicModTypedElement) {
      buildTypedType(obj, source, context)
      buildTypedNotNull(obj, source, context)
    }
    if (obj is BasicModTableColumn) obj.defaultExpression = (source as? SqlTypedDefinition)?.default
  }

  // the definition's own comment clause, not one of a definition inside it
  private fun findComment(element: PsiElement): String? = element.children.firstNotNullOfOrNull {
    when {
      it.elementType == SqlCompositeElementTypes.SQL_COMMENT_CLAUSE -> findChild<SqlStringLiteralExpression>(it)?.value
      it is SqlDefinition -> null
      else -> findComment(it)
    }
  }

  protected open fun buildTypedType(obj: BasicModTypedElement, source: DasObject, context: SqlObjectBuilder.Context) {
    if (source is DasTypedObject) obj.setStoredType(source.dasType)
  }

  protected open fun buildTypedNotNull(obj: BasicModTypedElement, source: DasObject, context: SqlObjectBuilder.Context) {
    obj.isNotNull = (source as? SqlTypedDefinition)?.isNotNull ?: false
  }

  protected fun findChild(element: PsiElement?, type: IElementType): PsiElement? = element?.children?.firstOrNull { it.elementType == type }

  protected inline fun <reified T : PsiElement> findChild(element: PsiElement?): T? = PsiTreeUtil.getChildOfType(element, T::class.java)

  protected fun findSibling(element: PsiElement?, condition: (PsiElement) -> Boolean): PsiElement? =
    generateSequence(element) { it.nextSibling }.firstOrNull(condition)

  protected fun PsiElement.extractName(): String? = (this as? SqlReferenceExpression)?.name ?: text

  protected fun wholeStatement(statement: SqlCreateStatement): String = statement.text

  protected fun asComposite(text: String, kind: CompositeText.Kind): CompositeText = SimpleCompositeText(text, kind)

  protected fun assignSources(obj: BasicModSourceAware, context: SqlObjectBuilder.Context, source: () -> CompositeText?) {
    obj.sourceText = source()
  }
}
