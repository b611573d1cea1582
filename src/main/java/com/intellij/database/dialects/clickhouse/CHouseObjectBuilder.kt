/*
 * Fills ClickHouse model elements (materialized views, tables and columns) either from parsed DDL
 * or from model objects that already exist. build sends each element to a kind-specific builder
 * and leaves every other kind to the base builder. The table and materialized view builders split
 * the ENGINE clause into an engine name and a raw parameter text, and tables also record
 * projections and indices. Context flags decide which steps run: the introspector skips basic
 * element data and the engine name, and the stub builder skips type resolution, projections and
 * indices.
 */
package com.intellij.database.dialects.clickhouse

import com.intellij.database.dialects.base.SqlObjectBuilderImpl
import com.intellij.database.dialects.base.introspector.BaseIntrospectionFunctions
import com.intellij.database.dialects.clickhouse.model.CHouseMatView
import com.intellij.database.dialects.clickhouse.model.CHouseTable
import com.intellij.database.dialects.clickhouse.model.CHouseTableColumn
import com.intellij.database.model.DasObject
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.PsiObject
import com.intellij.database.model.SqlObjectBuilder
import com.intellij.database.model.basic.BasicModElement
import com.intellij.database.model.basic.BasicModSourceAware
import com.intellij.database.model.basic.BasicModTypedElement
import com.intellij.database.model.basic.BasicModView
import com.intellij.database.model.properties.ColumnKind
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.types.getTypeName
import com.intellij.database.types.remapAgainst
import com.intellij.database.util.ObjectPath
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.elementType
import com.intellij.sql.dialects.clickhouse.CHouseElementTypes
import com.intellij.sql.dialects.clickhouse.CHouseTypes
import com.intellij.sql.psi.SqlColumnDefinition
import com.intellij.sql.psi.SqlCompositeElementTypes
import com.intellij.sql.psi.SqlCreateStatement
import com.intellij.sql.psi.SqlCreateTableStatement
import com.intellij.sql.psi.SqlCreateViewStatement
import com.intellij.sql.psi.SqlElementTypes
import com.intellij.sql.psi.SqlExpression
import com.intellij.sql.psi.SqlFunctionCallExpression
import com.intellij.sql.psi.SqlReferenceExpression
import com.intellij.sql.psi.SqlTokens
import com.intellij.sql.psi.SqlTypeElement
import com.intellij.sql.psi.stubs.SqlStubbedElement
import com.intellij.sql.psi.stubs.SqlStubbedTypedDefinitionImpl
import com.intellij.sql.psi.stubs.elementStubs.SqlDefinitionStub

class CHouseObjectBuilder : SqlObjectBuilderImpl() {

  /**
   * Views and materialized views reduce to the range of their query, and routines reduce to an
   * empty range.
   */
  override fun getCompactDefinition(path: ObjectPath, text: CompositeText, def: PsiObject?): TextRange? {
    return when (path.kind) {
      ObjectKind.VIEW, ObjectKind.MAT_VIEW -> getViewQueryRange(def)
      ObjectKind.ROUTINE -> TextRange.EMPTY_RANGE
      else -> super.getCompactDefinition(path, text, def)
    }
  }

  override fun build(obj: BasicModElement, source: DasObject, context: SqlObjectBuilder.Context) {
    when (obj) {
      is CHouseMatView -> buildMatView(obj, source, context)
      is CHouseTable -> buildTable(obj, source, context)
      is CHouseTableColumn -> buildTableColumn(obj, source, context)
      else -> super.build(obj, source, context)
    }
  }

  /**
   * Only a column with a generated clause gets a non-NORMAL kind, and only then is
   * defaultExpression written, so a plain column keeps whatever default it already had.
   */
  private fun buildTableColumn(obj: CHouseTableColumn, source: DasObject, context: SqlObjectBuilder.Context) {
    buildBasicElement(obj, source, context)
    var columnKind = ColumnKind.NORMAL
    var genValue: String? = null
    if (source is SqlColumnDefinition) {
      val generatedClause = findChild(source, SqlElementTypes.SQL_COLUMN_GENERATED_CLAUSE)
      if (generatedClause != null) {
        // For example, "x UInt32 MATERIALIZED a + 1" gives GENERATED_STORED with "a + 1", and any
        // other keyword at the start of the clause gives GENERATED_VIRTUAL.
        columnKind = if (generatedClause.firstChild?.elementType == CHouseTypes.CH_MATERIALIZED) ColumnKind.GENERATED_STORED
        else ColumnKind.GENERATED_VIRTUAL
        genValue = findChild<SqlExpression>(generatedClause)?.text
      }
    }
    obj.columnKind = columnKind
    if (columnKind != ColumnKind.NORMAL) {
      obj.defaultExpression = genValue
    }
  }

  override fun buildTypedType(obj: BasicModTypedElement, source: DasObject, context: SqlObjectBuilder.Context) {
    val typedSource = source as? SqlStubbedTypedDefinitionImpl
    var typeElement = typedSource?.typeElement
    // When there is no type element the column counts as not null, and only a top-level Nullable
    // type makes it nullable.
    val notNull = typeElement?.let { getTypeName(it.dasType) != "Nullable" } ?: true
    obj.isNotNull = notNull
    // Stub building records only nullability, while full building also resolves the stored type;
    // if unwrapping Nullable finds no inner type, the base builder decides the type.
    if (!context.isStubBuilder) {
      // unwrap Nullable(T) to its inner type
      if (!notNull) typeElement = PsiTreeUtil.getChildOfType(typeElement, SqlTypeElement::class.java)
      if (typeElement == null) super.buildTypedType(obj, source, context)
      else {
        obj.setStoredType(typeElement.dasType.remapAgainst(obj))
      }
    }
  }

  override fun buildTypedNotNull(obj: BasicModTypedElement, source: DasObject, context: SqlObjectBuilder.Context) {
    // not-null is set in buildTypedType
  }

  /**
   * A source that already carries engine data, whether a model view or the element behind the
   * stub, is copied as is and the early return skips parsing; otherwise the ENGINE clause of a
   * CREATE VIEW is parsed.
   */
  private fun buildMatView(obj: CHouseMatView, source: DasObject, context: SqlObjectBuilder.Context) {
    if (!context.isIntrospector) buildBasicElement(obj, source, context)
    val engineSource = when {
      source is CHouseMatView -> source
      source is SqlStubbedElement -> (source.greenStub as? SqlDefinitionStub)?.element as? CHouseMatView
      else -> null
    }
    if (engineSource != null) {
      if (!context.isIntrospector) obj.engine = engineSource.engine
      obj.engineParams = engineSource.engineParams
      buildViewSource(obj, source, context)
      return
    }
    var engine: String? = null
    var engineParams: String? = null
    if (source is SqlCreateViewStatement) {
      val engineClause = findEngineClause(source)
      // If the clause or its call is missing, the lambda never runs and both values stay null, so
      // the stored engine data is cleared.
      engineClause.parseEngineClause { e, p -> engine = e; engineParams = p }
    }
    if (!context.isIntrospector) obj.engine = engine
    obj.engineParams = engineParams
    buildViewSource(obj, source, context)
  }

  private fun buildTable(obj: CHouseTable, source: DasObject, context: SqlObjectBuilder.Context) {
    if (!context.isIntrospector) buildBasicElement(obj, source, context)
    var engine: String? = null
    var engineParams: String? = null
    if (source is SqlCreateTableStatement) {
      val engineClause = findEngineClause(source)
      engineClause.parseEngineClause { e, p -> engine = e; engineParams = p }
      // Projections and indices need the full PSI tree, so stub building leaves them out.
      if (!context.isStubBuilder) {
        buildProjections(obj, source)
        buildIndices(obj, source)
      }
    }
    if (!context.isIntrospector) obj.engine = engine
    obj.engineParams = engineParams
  }

  private fun buildProjections(obj: CHouseTable, source: SqlCreateTableStatement) {
    PsiTreeUtil.collectElements(source) { it.elementType == CHouseElementTypes.Extra.CH_PROJECTION_REFERENCE }
      .forEach {
        val name = (it as? SqlReferenceExpression)?.name ?: return@forEach
        val definition = PsiTreeUtil.findFirstParent(it, false) { parent -> parent.firstChild?.elementType == CHouseTypes.CH_PROJECTION } ?: return@forEach
        val projection = obj.projections.createOrGet(name) as BasicModSourceAware
        projection.sourceText = BaseIntrospectionFunctions.toCompositeText(definition.text, CompositeText.Kind.DECOMPILED_TEXT)
      }
  }

  /**
   * Works like buildProjections, but keys on index references and the INDEX keyword and fills
   * obj.indices.
   */
  private fun buildIndices(obj: CHouseTable, source: SqlCreateTableStatement) {
    PsiTreeUtil.collectElements(source) { it.elementType == SqlCompositeElementTypes.SQL_INDEX_REFERENCE }
      .forEach {
        val name = (it as? SqlReferenceExpression)?.name ?: return@forEach
        val definition = PsiTreeUtil.findFirstParent(it, false) { parent -> parent.firstChild?.elementType == CHouseTypes.CH_INDEX } ?: return@forEach
        val index = obj.indices.createOrGet(name) as BasicModSourceAware
        index.sourceText = BaseIntrospectionFunctions.toCompositeText(definition.text, CompositeText.Kind.DECOMPILED_TEXT)
      }
  }

  private fun findEngineClause(source: SqlCreateStatement): PsiElement? {
    return findChild(source, SqlCompositeElementTypes.SQL_ENGINE_CLAUSE)
  }

  // engine params are the clause text from the first non-blank element after the engine name up to the COMMENT clause
  private inline fun PsiElement?.parseEngineClause(consumer: (engine: String?, engineParams: String?) -> Unit) {
    // A null clause returns without calling the consumer, so the caller's variables stay null.
    if (this == null) return
    val call = findChild<SqlFunctionCallExpression>(this) ?: return
    val nameElement = call.nameElement
    val engine = nameElement?.extractName()
    var engineParams: String? = null
    // The search starts after the engine name, or after the whole call when it has no name
    // element.
    val paramsElement = findSibling(nameElement?.nextSibling ?: call.nextSibling) { it.elementType !in SqlTokens.WS_OR_COMMENTS }
    val comment = findSibling(nameElement?.nextSibling ?: call.nextSibling) { it.elementType == SqlCompositeElementTypes.SQL_COMMENT_CLAUSE }
    if (paramsElement != null) {
      // Offsets are relative to the clause. For example, with the clause at 100, the parameters at
      // 120 and COMMENT at 150, substring(20, 50) is taken; without a COMMENT clause the text runs
      // to the end of the clause.
      val start = paramsElement.textRange.startOffset - textRange.startOffset
      val end = comment?.let { it.textRange.startOffset - textRange.startOffset } ?: textLength
      engineParams = text.substring(start, end)
    }
    // The consumer is called even when the engine name or the parameters are null.
    consumer(engine, engineParams)
  }

  protected fun buildViewSource(obj: BasicModView, source: DasObject, context: SqlObjectBuilder.Context) {
    assignSources(obj, context) {
      (source as? SqlCreateViewStatement)?.let { wholeStatement(it) }?.let { asComposite(it, CompositeText.Kind.DECOMPILED_TEXT) }
    }
  }
}
