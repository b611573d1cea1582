/*
 * Tokenizes ClickHouse SQL by hand. start resets to offset 0 and reads the first token. Each
 * advance begins where the last token ended and calls scan, which moves myEnd past the next token
 * and returns its type. scan tries whitespace, comments, quoted text, numbers, words and the
 * operator table in turn, and falls back to one bad character, so each token spans at least one
 * character.
 */
package com.intellij.sql.dialects.clickhouse;

import com.intellij.lexer.Lexer;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.psi.SqlTokens;

import java.util.Map;

/**
 * ClickHouse's tokens: names (`quoted` or "quoted" too), strings, numbers, -- # and block comments,
 * whitespace, operators and the dialect's keywords.
 */
public final class CHouseLexer extends Lexer implements SqlTokens {
  /**
   * Longer operators first, so that each is read whole.
   */
  private static final Map.Entry<String, IElementType>[] OPERATORS = new Map.Entry[]{
    Map.entry("->", SQL_ARROW), Map.entry("<=>", SQL_OP_NULLSAFE_EQ), Map.entry("<=", SQL_OP_LE), Map.entry(">=", SQL_OP_GE),
    Map.entry("<>", SQL_OP_NEQ), Map.entry("!=", SQL_OP_NEQ2), Map.entry("==", SQL_OP_EQ), Map.entry("||", SQL_OP_LOGICAL_OR),
    Map.entry("&&", SQL_OP_LOGICAL_AND), Map.entry("<<", SQL_OP_LEFT_SHIFT), Map.entry(">>", SQL_OP_RIGHT_SHIFT),
    Map.entry(":=", SQL_OP_ASSIGN), Map.entry("\\G", CHouseTypes.CH_DELIMITER_TOKEN),
    Map.entry("(", SQL_LEFT_PAREN), Map.entry(")", SQL_RIGHT_PAREN), Map.entry("[", SQL_LEFT_BRACKET), Map.entry("]", SQL_RIGHT_BRACKET),
    Map.entry("{", SQL_LEFT_BRACE), Map.entry("}", SQL_RIGHT_BRACE), Map.entry(",", SQL_COMMA), Map.entry(".", SQL_DOT),
    Map.entry(";", SQL_SEMICOLON), Map.entry(":", SQL_COLON), Map.entry("?", SQL_QUESTION), Map.entry("+", SQL_OP_PLUS),
    Map.entry("-", SQL_OP_MINUS), Map.entry("*", SQL_OP_MUL), Map.entry("/", SQL_OP_DIV), Map.entry("%", SQL_OP_MODULO),
    Map.entry("=", SQL_OP_EQ), Map.entry("<", SQL_OP_LT), Map.entry(">", SQL_OP_GT), Map.entry("&", SQL_OP_BITWISE_AND),
    Map.entry("|", SQL_OP_BITWISE_OR), Map.entry("^", SQL_OP_BITWISE_XOR), Map.entry("~", SQL_OP_INVERT), Map.entry("!", SQL_OP_NOT2)};

  private CharSequence myText;
  private int myStart;
  private int myEnd;
  private IElementType myType;

  @Override
  public void start(CharSequence text) {
    myText = text;
    myEnd = 0;
    advance();
  }

  @Override
  public IElementType getTokenType() {
    return myType;
  }

  @Override
  public int getTokenStart() {
    return myStart;
  }

  @Override
  public int getTokenEnd() {
    return myEnd;
  }

  @Override
  public void advance() {
    myStart = myEnd;
    // After the last token, myStart equals the text's length and the type is null, which is the
    // end mark callers test for.
    myType = myStart < myText.length() ? scan() : null;
  }

  private char at(int i) {
    // Past the end this yields the zero char, which no test below accepts, so lookahead such as
    // at(myEnd + 1) needs no bounds check.
    return i < myText.length() ? myText.charAt(i) : 0;
  }

  private IElementType scan() {
    char c = at(myEnd);
    if (Character.isWhitespace(c)) {
      while (Character.isWhitespace(at(myEnd))) myEnd++;
      return WHITE_SPACE;
    }
    if (c == '#' || c == '-' && at(myEnd + 1) == '-') {
      while (myEnd < myText.length() && at(myEnd) != '\n') myEnd++;
      return SQL_LINE_COMMENT;
    }
    if (c == '/' && at(myEnd + 1) == '*') {
      int close = myText.toString().indexOf("*/", myEnd + 2);
      myEnd = close < 0 ? myText.length() : close + 2;
      return SQL_BLOCK_COMMENT;
    }
    if (c == '\'' || c == '"' || c == '`') {
      // a quote is escaped by a backslash or by doubling it
      for (myEnd++; myEnd < myText.length(); myEnd++) {
        // A backslash skips the next char, and a doubled quote skips both of its chars. For
        // 'it''s' the pair at 3 and 4 is skipped and the loop stops at the closing quote at 6.
        if (at(myEnd) == '\\') myEnd++;
        else if (at(myEnd) == c && at(myEnd + 1) == c) myEnd++;
        else if (at(myEnd) == c) break;
      }
      // The +1 takes in the closing quote. The clamp covers an unclosed quote, even one ending in
      // a backslash that left myEnd two past the end.
      myEnd = Math.min(myEnd + 1, myText.length());
      return c == '\'' ? SQL_STRING_TOKEN : SQL_IDENT_DELIMITED;
    }
    // A dot opens a number only before a digit, so .5 is a float while the dot in a.b is an
    // operator.
    if (Character.isDigit(c) || c == '.' && Character.isDigit(at(myEnd + 1))) return number();
    if (Character.isLetter(c) || c == '_') {
      while (Character.isLetterOrDigit(at(myEnd)) || at(myEnd) == '_' || at(myEnd) == '$') myEnd++;
      IElementType keyword = CHouseDialect.INSTANCE.getTokensHelper().getKeyword(myText.subSequence(myStart, myEnd).toString());
      return keyword != null ? keyword : SQL_IDENT;
    }
    // The first entry that matches wins, so <=> gives one null-safe equality token rather than <=
    // followed by >.
    for (Map.Entry<String, IElementType> operator : OPERATORS) {
      String text = operator.getKey();
      if (myText.length() - myEnd >= text.length() && myText.subSequence(myEnd, myEnd + text.length()).toString().equals(text)) {
        myEnd += text.length();
        return operator.getValue();
      }
    }
    myEnd++;
    return BAD_CHARACTER;
  }

  private IElementType number() {
    if (at(myEnd) == '0' && (at(myEnd + 1) == 'x' || at(myEnd + 1) == 'X')) {
      for (myEnd += 2; Character.digit(at(myEnd), 16) >= 0; myEnd++) ;
      return SQL_INTEGER_TOKEN;
    }
    boolean real = false;
    while (Character.isDigit(at(myEnd))) myEnd++;
    if (at(myEnd) == '.') {
      real = true;
      for (myEnd++; Character.isDigit(at(myEnd)); myEnd++) ;
    }
    // An exponent needs a digit after the e or its sign. 1e5 and 2.5E-3 are floats, while in 1e
    // the 1 is an integer and e starts a word.
    if ((at(myEnd) == 'e' || at(myEnd) == 'E') &&
        (Character.isDigit(at(myEnd + 1)) || (at(myEnd + 1) == '-' || at(myEnd + 1) == '+') && Character.isDigit(at(myEnd + 2)))) {
      real = true;
      for (myEnd += 2; Character.isDigit(at(myEnd)); myEnd++) ;
    }
    return real ? SQL_FLOAT_TOKEN : SQL_INTEGER_TOKEN;
  }

  /**
   * Whether the text is read as one token that is neither whitespace, a comment nor a bad character.
   */
  public static boolean isValidRawToken(CharSequence text) {
    CHouseLexer lexer = new CHouseLexer();
    lexer.start(text);
    IElementType type = lexer.getTokenType();
    // Empty text gives a null type. "ab" passes, but "a b" fails because its first token ends at
    // 1.
    return type != null && lexer.getTokenEnd() == text.length() && type != WHITE_SPACE && type != BAD_CHARACTER && !COMMENTS.contains(type);
  }
}
