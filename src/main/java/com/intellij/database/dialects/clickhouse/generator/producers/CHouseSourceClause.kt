/*
 * Lexes the given source text with the dialect's lexer and checks whether it begins with the
 * keyword, or with ALTER and later an ADD directly followed by the keyword. When it does, the text
 * is cut from that keyword up to the last significant token before a statement separator or the
 * end.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.base.generator.producers.skipSpaces
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.script.SimpleCompositeText
import com.intellij.psi.tree.IElementType
import com.intellij.sql.psi.SqlCommonKeywords
import com.intellij.sql.psi.SqlTokens

/*
  Cuts the clause starting with the keyword out of the source, also when it is wrapped in ALTER ... ADD.
  Trailing whitespace and comments before the statement end are dropped.
*/
fun ElementProducer<*>.tableChildSourceClause(src: CompositeText?, keyword: IElementType): CompositeText? {
  if (src == null) return src
  val text = src.text
  // Without an SQL definition there is no lexer, so the source is returned unchanged.
  val sqlDef = context.sqlDef ?: return src
  val lex = sqlDef.createLexer(null)
  lex.start(text)
  skipSpaces(lex)
  if (lex.tokenType != keyword) {
    if (lex.tokenType != SqlCommonKeywords.SQL_ALTER) return src
    var foundAddKeyword = false
    // An ADD followed by anything other than the keyword does not stop the scan; it carries on
    // from that next token.
    while (lex.tokenType != null) {
      if (lex.tokenType == SqlCommonKeywords.SQL_ADD) {
        lex.advance()
        skipSpaces(lex)
        if (lex.tokenType == keyword) {
          foundAddKeyword = true
          break
        }
      } else {
        lex.advance()
      }

    }
    if (!foundAddKeyword) return src
  }
  var from = lex.tokenStart
  // Starting at the keyword's end means a clause made of the keyword alone still gives a non-empty
  // cut.
  var to = lex.tokenEnd
  while (lex.tokenType != null && !SqlTokens.STATEMENT_SEPARATORS.contains(lex.tokenType)) {
    val tokenType = lex.tokenType
    if (!sqlDef.whitespaceTokens.contains(tokenType) && !sqlDef.commentTokens.contains(tokenType)) {
      to = lex.tokenEnd
    }
    lex.advance()
  }

  // When the cut covers the whole text, the original object is returned rather than a copy.
  return if (from == 0 && to == text.length) src else SimpleCompositeText(text.subSequence(from, to).toString(), CompositeText.Kind.DECOMPILED_TEXT)
}
