/*
 * Writes a view's CREATE statement from its stored source text. The head up to the name is cut
 * away and rebuilt from the producer's options, and the rest is copied as it is.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateSourceAware
import com.intellij.database.dialects.base.generator.producers.ifNotExists
import com.intellij.database.dialects.base.generator.producers.orReplace
import com.intellij.database.dialects.clickhouse.model.CHouseView

class CHouseCreateView(context: ScriptingContext, element: CHouseView) : CreateSourceAware<CHouseView>(context, element) {

  override fun produceCreate() = produceViewCreate("view", orReplace())
}

/**
 * Case-insensitive and anchored at the start of the text, so only whitespace may come before
 * CREATE.
 */
private val VIEW_HEAD = Regex("^\\s*create\\s+(or\\s+replace\\s+)?(materialized\\s+)?view\\s+(if\\s+not\\s+exists\\s+)?", RegexOption.IGNORE_CASE)

/**
 * The statement the source text keeps, its head up to the name written anew: "create [or replace]
 * <kind> [if not exists]".
 */
internal fun CreateSourceAware<*>.produceViewCreate(kind: String, orReplace: String?) {
  val text = element.sourceText?.text ?: return error("missing source code")
  val head = VIEW_HEAD.find(text) ?: return error("the source is no CREATE statement of a view")
  val ifNotExists = ifNotExists()
  // For "CREATE VIEW v AS SELECT 1" the match ends after "VIEW ", so "v AS SELECT 1" follows.
  // orReplace is replaced by null whenever ifNotExists() returns a value.
  newCoding {
    +"create" + (if (ifNotExists == null) orReplace else null) + kind + ifNotExists + text.substring(head.range.last + 1)
  }
}
