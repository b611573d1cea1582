// Stand-in for the host IDE: the base of the producers, which write statements word by word.
package com.intellij.database.dialects.base.generator

import com.intellij.database.model.basic.BasicElement
import com.intellij.database.model.basic.BasicModTypedElement
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.model.properties.DataTypeFactory
import com.intellij.database.script.generator.ScriptingCapabilities.VersionedCapability
import com.intellij.database.util.DbImplUtilCore
import com.intellij.database.util.DdlBuilder
import com.intellij.database.util.Version

val UNSUPPORTED = VersionedCapability { false }

fun supportedSince(version: Version) = VersionedCapability { it >= version }

abstract class ElementProducer<T : BasicElement>(val context: ScriptingContext, val element: T) {
  private var coding = Coding()

  /** A statement of the words the block adds; none when the block reports an error. */
  fun newCoding(block: Coding.() -> Unit) {
    val errors = context.errors.size
    coding = Coding()
    coding.block()
    if (context.errors.size == errors) context.statements += coding.toString()
  }

  fun sqlClause(block: Coding.() -> Unit) = coding.block()

  fun error(message: String) {
    context.errors += "${element.kind} ${element.name}: $message"
  }

  private val dialect get() = DbImplUtilCore.getDatabaseDialect(context.helper.dbms)

  fun nameScr(e: BasicElement = element) = dialect.namingService.catToScript(e.name, e.kind, dialect.codeStyle.quotesPriority)

  /** The name as the Dbms's dialect qualifies it by its parent. */
  fun fqName(e: BasicElement = element) = dialect.qualifiedIdentifier(DdlBuilder(dialect), e.name, e, e.parent).statement

  fun commentStr(comment: String) = "'" + comment.replace("'", "''") + "'"

  /** The stored type, followed by null when the element may be null. */
  fun scriptType(e: BasicModTypedElement): String {
    val type = e.storedType?.specification ?: ""
    val dataType = DataTypeFactory.of(type)
    if ("max".equals(dataType.vagueArg, true) && context.helper.isMaxForbidden(dataType)) error("MAX size is not allowed for ${dataType.typeName}")
    return if (e.isNotNull) type else "$type null"
  }

  inner class Coding {
    private val text = StringBuilder()

    operator fun String.unaryPlus() = this@Coding.plus(this)

    operator fun plus(word: String?): Coding {
      if (word != null) text.append(if (text.isEmpty()) "" else " ").append(word)
      return this
    }

    fun alterTable(table: BasicElement?) = +"alter table" + fqName(table!!)

    fun appendSimple(source: CompositeText) = plus(source.text)

    override fun toString() = text.toString()
  }
}
