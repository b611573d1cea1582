package com.intellij.sql.dialects.clickhouse;

import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.sql.psi.SqlElementTypes;
import com.intellij.sql.psi.SqlKeywordTokenType;

import java.util.List;

/**
 * The dialect's parser: data types as the server writes them, and the expressions inside them.
 */
public final class CHouseParser implements ParserDefinition, SqlElementTypes {
  /** Binary operators, the loosest binding first. */
  private static final List<TokenSet> BINARY = List.of(
    TokenSet.create(SQL_OR, SQL_OP_LOGICAL_OR),
    TokenSet.create(SQL_AND, SQL_OP_LOGICAL_AND),
    TokenSet.create(SQL_OP_EQ, SQL_OP_NEQ, SQL_OP_NEQ2, SQL_OP_LT, SQL_OP_LE, SQL_OP_GT, SQL_OP_GE, SQL_OP_NULLSAFE_EQ, SQL_LIKE, SQL_IN,
                    SQL_IS, CHouseOptionalKeywords.CH_SOUNDS),
    TokenSet.create(SQL_OP_BITWISE_OR, SQL_OP_BITWISE_AND, SQL_OP_BITWISE_XOR, SQL_OP_LEFT_SHIFT, SQL_OP_RIGHT_SHIFT),
    TokenSet.create(SQL_OP_PLUS, SQL_OP_MINUS),
    TokenSet.create(SQL_OP_MUL, SQL_OP_DIV, SQL_OP_MODULO));
  private static final TokenSet NAMES = TokenSet.create(SQL_IDENT, SQL_IDENT_DELIMITED);
  /** The keywords that built-in type names of several words are made of. */
  private static final TokenSet TYPE_WORDS = TokenSet.create(SQL_INT, SQL_INTEGER, SQL_UNSIGNED, SQL_SIGNED, SQL_CHAR, SQL_CHARACTER, SQL_VARCHAR,
                                                              SQL_VARYING, SQL_NATIONAL, SQL_DOUBLE, SQL_LARGE, SQL_OBJECT, SQL_BINARY);

  @Override
  public Language getLanguage() {
    return CHouseDialect.INSTANCE;
  }

  @Override
  public Lexer createLexer(Project project) {
    return new CHouseLexer();
  }

  @Override
  public void parseType(PsiBuilder b) {
    type(b);
    if (!b.eof()) b.error("end of the type expected");
  }

  private static boolean expect(PsiBuilder b, IElementType type, String what) {
    if (b.getTokenType() == type) {
      b.advanceLexer();
      return true;
    }
    b.error(what + " expected");
    return false;
  }

  private static void reference(PsiBuilder b, IElementType type) {
    PsiBuilder.Marker m = b.mark();
    b.advanceLexer();
    m.done(type);
  }

  static void type(PsiBuilder b) {
    IElementType token = b.getTokenType();
    String name = NAMES.contains(token) ? b.getTokenText() : "";
    PsiBuilder.Marker m = b.mark();
    if (token == CHouseTypes.CH_ENUM8 || token == CHouseTypes.CH_ENUM16 || name.equals("Enum")) {
      b.advanceLexer();
      list(b, SQL_LEFT_PAREN, SQL_RIGHT_PAREN, SQL_EXPRESSION_LIST);
      m.done(CHouseElementTypes.CH_ENUM_TYPE_ELEMENT);
      return;
    }
    if (TYPE_WORDS.contains(token)) {
      b.advanceLexer();
      builtinRest(b, m);
      return;
    }
    if (name.isEmpty()) {
      m.drop();
      b.error("type expected");
      return;
    }
    reference(b, SQL_TYPE_REFERENCE);
    switch (name) {
      case "Nullable", "LowCardinality", "Array" -> {
        if (expect(b, SQL_LEFT_PAREN, "(")) type(b);
        expect(b, SQL_RIGHT_PAREN, ")");
        m.done(name.equals("Array") ? SQL_ARRAY_TYPE_ELEMENT
                                    : name.equals("Nullable") ? CHouseElementTypes.CH_NULLABLE_TYPE_ELEMENT : CHouseElementTypes.CH_LOW_CARDINALITY_TYPE_ELEMENT);
      }
      case "Map" -> {
        if (expect(b, SQL_LEFT_PAREN, "(")) type(b);
        if (expect(b, SQL_COMMA, ",")) type(b);
        expect(b, SQL_RIGHT_PAREN, ")");
        m.done(CHouseElementTypes.CH_MAP_TYPE_ELEMENT);
      }
      case "Tuple", "Nested" -> {
        if (expect(b, SQL_LEFT_PAREN, "(")) {
          do column(b); while (b.getTokenType() == SQL_COMMA && advanced(b));
        }
        expect(b, SQL_RIGHT_PAREN, ")");
        m.done(SQL_TABLE_TYPE_ELEMENT);
      }
      case "AggregateFunction", "SimpleAggregateFunction" -> {
        if (expect(b, SQL_LEFT_PAREN, "(")) expression(b);
        while (b.getTokenType() == SQL_COMMA && advanced(b)) type(b);
        expect(b, SQL_RIGHT_PAREN, ")");
        m.done(CHouseElementTypes.CH_AGGREGATE_FUNCTION_TYPE_ELEMENT);
      }
      default -> {
        if (name.equalsIgnoreCase("JSON")) m.done(CHouseElementTypes.CH_JSON_TYPE_ELEMENT);
        else builtinRest(b, m);
      }
    }
  }

  private static boolean advanced(PsiBuilder b) {
    b.advanceLexer();
    return true;
  }

  /** The further words of a built-in type's name, as in INT UNSIGNED, and its literal arguments. */
  private static void builtinRest(PsiBuilder b, PsiBuilder.Marker m) {
    while (TYPE_WORDS.contains(b.getTokenType())) b.advanceLexer();
    if (b.getTokenType() == SQL_LEFT_PAREN) {
      b.advanceLexer();
      do expression(b); while (b.getTokenType() == SQL_COMMA && advanced(b));
      expect(b, SQL_RIGHT_PAREN, ")");
    }
    m.done(CHouseElementTypes.CH_BUILTIN_TYPE_ELEMENT);
  }

  /** A named element, name type, or a type alone. */
  private static void column(PsiBuilder b) {
    IElementType next = b.lookAhead(1);
    if (NAMES.contains(b.getTokenType()) && (NAMES.contains(next) || next instanceof SqlKeywordTokenType)) {
      PsiBuilder.Marker m = b.mark();
      b.advanceLexer();
      type(b);
      m.done(SQL_COLUMN_DEFINITION);
    }
    else {
      type(b);
    }
  }

  private static PsiBuilder.Marker list(PsiBuilder b, IElementType open, IElementType close, IElementType type) {
    PsiBuilder.Marker m = b.mark();
    if (expect(b, open, open.toString())) {
      if (b.getTokenType() != close) {
        do expression(b); while (b.getTokenType() == SQL_COMMA && advanced(b));
      }
      expect(b, close, close.toString());
    }
    m.done(type);
    return m;
  }

  static void expression(PsiBuilder b) {
    if (!lambda(b)) binary(b, 0);
  }

  /** x -> body, or (x, y) -> body. */
  private static boolean lambda(PsiBuilder b) {
    PsiBuilder.Marker m = b.mark();
    if (NAMES.contains(b.getTokenType())) {
      b.advanceLexer();
    }
    else if (b.getTokenType() == SQL_LEFT_PAREN) {
      b.advanceLexer();
      while (NAMES.contains(b.getTokenType()) || b.getTokenType() == SQL_COMMA) b.advanceLexer();
      if (b.getTokenType() == SQL_RIGHT_PAREN) b.advanceLexer();
    }
    if (b.getTokenType() != SQL_ARROW) {
      m.rollbackTo();
      return false;
    }
    b.advanceLexer();
    expression(b);
    m.done(CHouseElementTypes.CH_LAMBDA_LITERAL);
    return true;
  }

  private static PsiBuilder.Marker binary(PsiBuilder b, int level) {
    if (level == BINARY.size()) return unary(b);
    PsiBuilder.Marker left = binary(b, level + 1);
    while (left != null && BINARY.get(level).contains(b.getTokenType())) {
      PsiBuilder.Marker m = left.precede();
      b.advanceLexer();
      if (b.getTokenType() == SQL_NOT) b.advanceLexer();
      binary(b, level + 1);
      m.done(SQL_BINARY_EXPRESSION);
      left = m;
    }
    return left;
  }

  private static PsiBuilder.Marker unary(PsiBuilder b) {
    IElementType token = b.getTokenType();
    if (token == SQL_OP_MINUS && (b.lookAhead(1) == SQL_INTEGER_TOKEN || b.lookAhead(1) == SQL_FLOAT_TOKEN)) {
      // a signed number is one literal
      PsiBuilder.Marker m = b.mark();
      b.advanceLexer();
      b.advanceLexer();
      m.done(SQL_NUMERIC_LITERAL);
      return m;
    }
    if (token == SQL_OP_MINUS || token == SQL_OP_PLUS || token == SQL_OP_INVERT || token == SQL_OP_NOT2 || token == SQL_NOT) {
      PsiBuilder.Marker m = b.mark();
      b.advanceLexer();
      unary(b);
      m.done(SQL_UNARY_EXPRESSION);
      return m;
    }
    return primary(b);
  }

  private static PsiBuilder.Marker primary(PsiBuilder b) {
    IElementType token = b.getTokenType();
    PsiBuilder.Marker m = b.mark();
    if (token == SQL_INTEGER_TOKEN || token == SQL_FLOAT_TOKEN || token == SQL_STRING_TOKEN || token == SQL_NULL) {
      b.advanceLexer();
      m.done(token == SQL_STRING_TOKEN ? SQL_STRING_LITERAL : token == SQL_NULL ? SQL_NULL_LITERAL : SQL_NUMERIC_LITERAL);
    }
    else if (token == SQL_LEFT_PAREN) {
      b.advanceLexer();
      do expression(b); while (b.getTokenType() == SQL_COMMA && advanced(b));
      expect(b, SQL_RIGHT_PAREN, ")");
      m.done(SQL_PARENTHESIZED_EXPRESSION);
    }
    else if (token == SQL_LEFT_BRACKET) {
      m.drop();
      return list(b, SQL_LEFT_BRACKET, SQL_RIGHT_BRACKET, SQL_ARRAY_LITERAL);
    }
    else if (token == SQL_LEFT_BRACE) {
      b.advanceLexer();
      while (b.getTokenType() != SQL_RIGHT_BRACE && !b.eof()) {
        PsiBuilder.Marker entry = b.mark();
        expression(b);
        if (expect(b, SQL_COLON, ":")) expression(b);
        entry.done(SQL_AS_EXPRESSION);
        if (b.getTokenType() == SQL_COMMA) b.advanceLexer();
        else break;
      }
      expect(b, SQL_RIGHT_BRACE, "}");
      m.done(CHouseElementTypes.CH_MAP_LITERAL_EXPRESSION);
    }
    else if (NAMES.contains(token) || token instanceof SqlKeywordTokenType) {
      b.advanceLexer();
      m.done(b.getTokenType() == SQL_LEFT_PAREN ? SQL_FUNCTION_REFERENCE : SQL_COLUMN_REFERENCE);
      while (b.getTokenType() == SQL_DOT && (NAMES.contains(b.lookAhead(1)) || b.lookAhead(1) == SQL_INTEGER_TOKEN)) {
        m = m.precede();
        b.advanceLexer();
        b.advanceLexer();
        m.done(SQL_COLUMN_REFERENCE);
      }
      if (b.getTokenType() == SQL_LEFT_PAREN) {
        m = m.precede();
        list(b, SQL_LEFT_PAREN, SQL_RIGHT_PAREN, SQL_EXPRESSION_LIST);
        m.done(SQL_FUNCTION_CALL);
      }
    }
    else {
      m.drop();
      b.error("expression expected");
      return null;
    }
    return m;
  }
}
