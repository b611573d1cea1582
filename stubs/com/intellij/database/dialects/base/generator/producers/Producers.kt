// Stand-in for the host IDE: the generic producers of create, drop and alter scripts that a Dbms's producers build on.
package com.intellij.database.dialects.base.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.model.ElementAlteration
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.model.basic.BasicModSourceAware
import com.intellij.database.model.basic.BasicModTableColumn
import com.intellij.database.model.meta.BasicMetaId
import com.intellij.database.model.properties.ColumnKind
import com.intellij.database.script.generator.ScriptingCapabilities.VersionedCapability
import com.intellij.database.script.generator.ScriptingOptionStatic
import com.intellij.lexer.Lexer
import com.intellij.sql.psi.SqlTokens

const val DEFINITION_FLAG_ID = "definition"
const val RECREATE_FLAG_ID = "recreate"

interface CreateProducer<T : BasicElement> {
  fun produce()
}

interface DropProducer<T : BasicElement> {
  fun produce()
}

abstract class CreateProducerBase<T : BasicElement>(context: ScriptingContext, element: T) : ElementProducer<T>(context, element), CreateProducer<T> {
  open fun canComment(): VersionedCapability<Boolean> = VersionedCapability { true }

  open fun produceComment(exists: Boolean, comment: String?) {
  }

  abstract fun produceCreate()

  override fun produce() {
    produceCreate()
    val comment = element.comment ?: return
    if (canComment()[context.version]) produceComment(false, comment) else error("comments are not supported by server version ${context.version}")
  }
}

abstract class CreateSourceAware<T : BasicModSourceAware>(context: ScriptingContext, element: T) : CreateProducerBase<T>(context, element) {
  open fun isConditional(id: BasicMetaId) = false
}

/** Any element by its source text. */
class CreateOther<T : BasicElement>(context: ScriptingContext, element: T) : CreateProducerBase<T>(context, element) {
  override fun produceCreate() {
    val source = (element as? BasicModSourceAware)?.sourceText
    if (source != null) newCoding { appendSimple(source) } else error("missing source code")
  }
}

/** A table with its children of the kinds the exact task takes inside its definition. */
abstract class CreateTable<T : BasicElement>(context: ScriptingContext, element: T) : CreateProducerBase<T>(context, element) {
  open fun isApplicableInExactTask(kind: ObjectKind) = kind == ObjectKind.COLUMN || kind == ObjectKind.INDEX

  open fun produceFooter() {
  }

  override fun produceCreate() {
    val definitions = listOf(ObjectKind.COLUMN, ObjectKind.INDEX, ObjectKind.PROJECTION).filter(::isApplicableInExactTask)
      .flatMap { element.getDasChildren(it) }.map { child ->
        when (val producer = context.helper.createProducerImpl(context, child as BasicElement)) {
          is CreateLikeColumn<*> -> nameScr(child) + " " + producer.makeColumnSpecification()
          else -> (child as BasicModSourceAware).sourceText?.text ?: return error("missing source code of ${child.kind} ${child.name}")
        }
      }
    newCoding {
      +"create table" + ifNotExists() + fqName() + definitions.joinToString(",\n  ", "(\n  ", "\n)")
      produceFooter()
    }
  }
}

abstract class CreateLikeColumn<T : BasicModTableColumn>(context: ScriptingContext, element: T) : CreateProducerBase<T>(context, element) {
  abstract fun makeNormalColumnSpecification(): String

  abstract fun makeComputedColumnSpecification(): String

  open fun makeColumnSpecification(): String? =
    if (element.columnKind == null || element.columnKind == ColumnKind.NORMAL) makeNormalColumnSpecification() else makeComputedColumnSpecification()

  open fun appendColumnWord() = false

  override fun produceCreate() {
    newCoding { alterTable(element.parent) + "add" + (if (appendColumnWord()) "column" else null) + nameScr() + makeColumnSpecification() }
  }
}

/** Drops the element by its kind and qualified name. */
open class DropProducerBase<T : BasicElement>(context: ScriptingContext, element: T) : ElementProducer<T>(context, element), DropProducer<T> {
  open fun produceDrop() {
    newCoding { +"drop" + (if (element.kind == ObjectKind.ROUTINE) "function" else element.kind.toString()) + fqName() }
  }

  override fun produce() = produceDrop()
}

class Flags {
  private val on = HashSet<String>()

  fun add(id: String, value: Boolean) {
    if (value) on += id
  }

  operator fun get(id: String) = id in on
}

/** Renames where it can and alters in place, or drops the element and creates it anew when the flags ask for it or it cannot rename. */
abstract class AlterProducerBase<T : BasicElement>(context: ScriptingContext, elements: ElementAlteration<T>) :
  ElementProducer<T>(context, elements.sourceElement) {
  val to: T = elements.targetElement
  val flags = Flags()

  open fun canRename(): VersionedCapability<Boolean> = VersionedCapability { true }

  open fun produceAlter() {
  }

  fun produce() {
    if (flags[RECREATE_FLAG_ID] || element.name != to.name && !canRename()[context.version]) recreate(element, to) else produceAlter()
  }

  protected fun recreate(from: BasicElement, to: BasicElement) {
    context.helper.createDropProducerImpl(context, from).produce()
    context.helper.createProducerImpl(context, to).produce()
  }
}

abstract class AlterSourceAware<T : BasicModSourceAware>(context: ScriptingContext, elements: ElementAlteration<T>) : AlterProducerBase<T>(context, elements)

/** An element that can only be created anew. */
class AlterUnknown<T : BasicElement>(context: ScriptingContext, elements: ElementAlteration<T>) : AlterProducerBase<T>(context, elements) {
  init {
    flags.add(RECREATE_FLAG_ID, true)
  }
}

@Suppress("UNCHECKED_CAST")
fun <T : BasicElement> ElementAlteration<*>.cast(element: T) = this as ElementAlteration<T>

fun equalOrNull(a: Any?, b: Any?) = a == null || b == null || a == b

fun skipSpaces(lexer: Lexer) {
  while (lexer.tokenType != null && SqlTokens.WS_OR_COMMENTS.contains(lexer.tokenType)) lexer.advance()
}

/** The source text's tokens, without whitespace and comments, a space between each two. */
fun ElementProducer<*>.compactDefinition(element: BasicModSourceAware): String? {
  val text = element.sourceText?.text ?: return null
  val lexer = context.sqlDef!!.createLexer(null)
  lexer.start(text)
  val tokens = mutableListOf<String>()
  skipSpaces(lexer)
  while (lexer.tokenType != null) {
    tokens += text.substring(lexer.tokenStart, lexer.tokenEnd)
    lexer.advance()
    skipSpaces(lexer)
  }
  return tokens.joinToString(" ")
}

fun ElementProducer<*>.ifNotExists() = "if not exists".takeIf {
  ScriptingOptionStatic.CREATE_IF_NOT_EXISTS in context.options && context.helper.isOptionSupported(ScriptingOptionStatic.CREATE_IF_NOT_EXISTS)
  && element.kind in context.helper.getSupportsCreateIfNotExists()
}

fun ElementProducer<*>.orReplace() = "or replace".takeIf { ScriptingOptionStatic.CREATE_OR_REPLACE in context.options }
