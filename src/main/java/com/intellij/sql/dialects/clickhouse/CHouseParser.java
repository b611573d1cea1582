/*
 * Parses ClickHouse SQL by hand-written recursive descent over a PsiBuilder fed by CHouseLexer.
 * parseType reads a single data type, and parseFile reads CREATE statements separated by
 * semicolons. Each rule opens a marker, consumes tokens and closes it with a node type, or drops
 * or rolls it back when the input does not fit. Errors are reported where they occur and parsing
 * goes on. Type names are matched by exact spelling, except that the first words of names
 * CHouseTypeSystem lists as case-insensitive are turned into keyword tokens. Expressions descend
 * through the BINARY levels to unary and primary terms.
 */
package com.intellij.sql.dialects.clickhouse;

import com.intellij.database.dialects.clickhouse.types.CHouseTypeSystem;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.sql.psi.SqlElementTypes;
import com.intellij.sql.psi.SqlKeywordTokenType;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The dialect's parser: data types as the server writes them, the expressions inside them, and
 * files of CREATE statements.
 */
public final class CHouseParser implements ParserDefinition, SqlElementTypes {
  /**
   * Binary operators, the loosest binding first.
   */
  private static final List<TokenSet> BINARY = List.of(
    TokenSet.create(SQL_OR, SQL_OP_LOGICAL_OR),
    TokenSet.create(SQL_AND, SQL_OP_LOGICAL_AND),
    TokenSet.create(SQL_OP_EQ, SQL_OP_NEQ, SQL_OP_NEQ2, SQL_OP_LT, SQL_OP_LE, SQL_OP_GT, SQL_OP_GE, SQL_OP_NULLSAFE_EQ, SQL_LIKE, SQL_IN,
                    SQL_IS, CHouseOptionalKeywords.CH_SOUNDS),
    TokenSet.create(SQL_OP_BITWISE_OR, SQL_OP_BITWISE_AND, SQL_OP_BITWISE_XOR, SQL_OP_LEFT_SHIFT, SQL_OP_RIGHT_SHIFT),
    TokenSet.create(SQL_OP_PLUS, SQL_OP_MINUS),
    TokenSet.create(SQL_OP_MUL, SQL_OP_DIV, SQL_OP_MODULO));
  private static final TokenSet NAMES = TokenSet.create(SQL_IDENT, SQL_IDENT_DELIMITED);
  /**
   * The references that name what a CREATE statement creates, by the word of its kind.
   */
  private static final Map<String, IElementType> KINDS = Map.of("DATABASE", SQL_SCHEMA_REFERENCE, "TABLE", SQL_TABLE_REFERENCE, "VIEW", SQL_VIEW_REFERENCE,
                                                                "FUNCTION", SQL_FUNCTION_REFERENCE, "USER", SQL_USER_REFERENCE, "ROLE", SQL_ROLE_REFERENCE);
  /**
   * The keywords that built-in type names of several words are made of.
   */
  private static final TokenSet TYPE_WORDS = TokenSet.create(SQL_INT, SQL_INTEGER, SQL_UNSIGNED, SQL_SIGNED, SQL_CHAR, SQL_CHARACTER, SQL_VARCHAR,
                                                              SQL_VARYING, SQL_NATIONAL, SQL_DOUBLE, SQL_LARGE, SQL_OBJECT, SQL_BINARY);
  /**
   * The first words of the type names that are matched in any case, such as Date or Decimal:
   * keywords where they name a type.
   */
  private static final Map<String, IElementType> TYPE_KEYWORDS = new HashMap<>();

  static {
    // Each distinct first word gets one keyword token type, named by that word. Because of
    // computeIfAbsent, type names that share a first word share that token.
    for (String name : CHouseTypeSystem.caseInsensitiveTypes.keySet()) TYPE_KEYWORDS.computeIfAbsent(name.split(" ")[0], SqlKeywordTokenType::new);
  }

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

  @Override
  public void parseFile(PsiBuilder b) {
    while (!b.eof()) {
      // A separator with no statement before it is passed over. After each statement, or such a
      // separator, a semicolon must come next unless the input has ended.
      if (!STATEMENT_SEPARATORS.contains(b.getTokenType())) statement(b);
      if (!b.eof()) expect(b, SQL_SEMICOLON, ";");
    }
  }

  private static boolean isWord(PsiBuilder b, String word) {
    // Matching is on token text and ignores case, so keyword and name tokens are treated alike. At
    // end of input the text is null and this returns false.
    return word.equalsIgnoreCase(b.getTokenText());
  }

  private static boolean word(PsiBuilder b, String word) {
    return isWord(b, word) && advanced(b);
  }

  private static boolean atEnd(PsiBuilder b) {
    return b.eof() || STATEMENT_SEPARATORS.contains(b.getTokenType());
  }

  /**
   * CREATE [OR REPLACE] DATABASE, TABLE, [MATERIALIZED] VIEW, FUNCTION, USER or ROLE
   * [IF NOT EXISTS] name, then its clauses.
   */
  private static void statement(PsiBuilder b) {
    PsiBuilder.Marker m = b.mark();
    boolean create = word(b, "CREATE");
    if (create && word(b, "OR")) word(b, "REPLACE");
    boolean materialized = word(b, "MATERIALIZED");
    // The kind word is looked up upper-cased, so create Table works too. A kind KINDS lacks, or a
    // missing CREATE, leaves the reference null.
    IElementType reference = create && !b.eof() ? KINDS.get(b.getTokenText().toUpperCase(Locale.ROOT)) : null;
    // MATERIALIZED is accepted only before VIEW, which then names a materialized view. Before any
    // other kind it clears the reference.
    if (materialized) reference = reference == SQL_VIEW_REFERENCE ? SQL_MAT_VIEW_REFERENCE : null;
    if (reference == null) {
      // The marker is dropped and the rest of the statement is skipped up to its separator, so the
      // next statement starts fresh.
      m.drop();
      b.error("CREATE DATABASE, TABLE, VIEW, MATERIALIZED VIEW, FUNCTION, USER or ROLE expected");
      while (!atEnd(b)) b.advanceLexer();
      return;
    }
    b.advanceLexer();
    if (word(b, "IF") && word(b, "NOT")) word(b, "EXISTS");
    qualifiedName(b, reference);
    // Every branch consumes at least one token, including ENGINE, COMMENT, AS or (, so the loop
    // always reaches the statement's end.
    while (!atEnd(b)) {
      if (isWord(b, "ENGINE")) engine(b, reference == SQL_SCHEMA_REFERENCE ? CHouseElementTypes.Extra.CH_DATABASE_ENGINE_REFERENCE
                                                                        : CHouseElementTypes.Extra.CH_TABLE_ENGINE_REFERENCE);
      else if (isWord(b, "COMMENT")) comment(b);
      else if (word(b, "AS")) {
        // After AS comes a query when it opens with SELECT or WITH. For a function it is an
        // expression such as a lambda, and otherwise it is a table name.
        if (isWord(b, "SELECT") || isWord(b, "WITH")) query(b);
        else if (reference == SQL_FUNCTION_REFERENCE) expression(b);
        else qualifiedName(b, SQL_TABLE_REFERENCE);
      }
      else if (reference == SQL_TABLE_REFERENCE && b.getTokenType() == SQL_LEFT_PAREN) tableElements(b);
      else b.advanceLexer();
    }
    m.done(reference == SQL_TABLE_REFERENCE ? SQL_CREATE_TABLE_STATEMENT
                                            : reference == SQL_VIEW_REFERENCE || reference == SQL_MAT_VIEW_REFERENCE ? SQL_CREATE_VIEW_STATEMENT : SQL_CREATE_STATEMENT);
  }

  /**
   * [database.]name
   */
  private static void qualifiedName(PsiBuilder b, IElementType type) {
    if (!NAMES.contains(b.getTokenType())) {
      b.error("name expected");
      return;
    }
    PsiBuilder.Marker m = b.mark();
    b.advanceLexer();
    // For db.t, the marker first closes around db as a schema reference, and one preceding it
    // takes in .t and closes with the given type. A lone name, or one whose dot has no name after
    // it, gets only the given type.
    if (b.getTokenType() == SQL_DOT && NAMES.contains(b.lookAhead(1))) {
      m.done(SQL_SCHEMA_REFERENCE);
      m = m.precede();
      b.advanceLexer();
      b.advanceLexer();
    }
    m.done(type);
  }

  private static int nesting(PsiBuilder b) {
    return b.getTokenType() == SQL_LEFT_PAREN ? 1 : b.getTokenType() == SQL_RIGHT_PAREN ? -1 : 0;
  }

  /**
   * ENGINE = Name[(args)] with the clauses after it, up to the statement's COMMENT or AS.
   */
  private static void engine(PsiBuilder b, IElementType reference) {
    PsiBuilder.Marker m = b.mark();
    b.advanceLexer();
    if (b.getTokenType() == SQL_OP_EQ) b.advanceLexer();
    if (NAMES.contains(b.getTokenType())) {
      PsiBuilder.Marker call = b.mark();
      reference(b, reference);
      if (b.getTokenType() == SQL_LEFT_PAREN) list(b, SQL_LEFT_PAREN, SQL_RIGHT_PAREN, SQL_EXPRESSION_LIST);
      call.done(SQL_FUNCTION_CALL);
    }
    else {
      b.error("engine expected");
    }
    // The rest of the clause is kept unparsed up to AS or COMMENT outside parentheses. For ENGINE
    // = MergeTree ORDER BY (a) COMMENT 'x', the part ORDER BY (a) is swallowed and the loop stops
    // at COMMENT.
    for (int depth = 0; !atEnd(b) && (depth > 0 || !isWord(b, "AS") && !isWord(b, "COMMENT")); b.advanceLexer()) depth += nesting(b);
    m.done(SQL_ENGINE_CLAUSE);
  }

  private static void comment(PsiBuilder b) {
    PsiBuilder.Marker m = b.mark();
    b.advanceLexer();
    if (b.getTokenType() == SQL_STRING_TOKEN) primary(b);
    else b.error("string expected");
    m.done(SQL_COMMENT_CLAUSE);
  }

  /**
   * A query kept whole: the tokens up to the statement's end or a closing parenthesis it did not
   * open.
   */
  private static void query(PsiBuilder b) {
    PsiBuilder.Marker m = b.mark();
    // depth counts open parentheses, so an unmatched ) ends the query and is left for the caller,
    // as PROJECTION name (query) needs. At depth zero, a separator or the end of input also stops
    // it.
    for (int depth = 0; !atEnd(b) && (depth > 0 || b.getTokenType() != SQL_RIGHT_PAREN); b.advanceLexer()) depth += nesting(b);
    m.done(SQL_SELECT_STATEMENT);
  }

  /**
   * (column | INDEX name expr TYPE type GRANULARITY n | PROJECTION name (query), ...)
   */
  private static void tableElements(PsiBuilder b) {
    b.advanceLexer();
    do {
      PsiBuilder.Marker m = b.mark();
      if (b.getTokenType() == CHouseTypes.CH_INDEX) {
        b.advanceLexer();
        reference(b, SQL_INDEX_REFERENCE);
        expression(b);
        if (word(b, "TYPE")) expression(b);
        if (word(b, "GRANULARITY")) expression(b);
        m.done(SQL_INDEX_DEFINITION);
      }
      else if (b.getTokenType() == CHouseTypes.CH_PROJECTION) {
        b.advanceLexer();
        reference(b, CHouseElementTypes.Extra.CH_PROJECTION_REFERENCE);
        if (expect(b, SQL_LEFT_PAREN, "(")) query(b);
        expect(b, SQL_RIGHT_PAREN, ")");
        m.done(CHouseElementTypes.CH_PROJECTION_DEFINITION);
      }
      else {
        tableColumn(b);
        m.done(SQL_COLUMN_DEFINITION);
      }
    } while (b.getTokenType() == SQL_COMMA && advanced(b));
    expect(b, SQL_RIGHT_PAREN, ")");
  }

  /**
   * name [type] [DEFAULT | MATERIALIZED | ALIAS expr] [COMMENT 'text']
   */
  private static void tableColumn(PsiBuilder b) {
    if (NAMES.contains(b.getTokenType())) b.advanceLexer();
    else b.error("column expected");
    // DEFAULT, MATERIALIZED or ALIAS straight after the name means no type was given; otherwise
    // the type is parsed first and the words are checked again. In x UInt8 DEFAULT 1, the type
    // comes first and then DEFAULT 1 becomes a default clause, while MATERIALIZED or ALIAS make a
    // generated one.
    boolean plain = isWord(b, "DEFAULT");
    boolean computed = isWord(b, "MATERIALIZED") || isWord(b, "ALIAS");
    if (!plain && !computed) {
      type(b);
      plain = isWord(b, "DEFAULT");
      computed = isWord(b, "MATERIALIZED") || isWord(b, "ALIAS");
    }
    if (plain || computed) {
      PsiBuilder.Marker clause = b.mark();
      b.advanceLexer();
      expression(b);
      clause.done(plain ? SQL_COLUMN_DEFAULT_CLAUSE : SQL_COLUMN_GENERATED_CLAUSE);
    }
    if (isWord(b, "COMMENT")) comment(b);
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

  private static void type(PsiBuilder b) {
    IElementType token = b.getTokenType();
    String name = NAMES.contains(token) ? b.getTokenText() : "";
    IElementType keyword = TYPE_KEYWORDS.get(name.toUpperCase(Locale.ROOT));
    // A plain name that upper-cases to a key of TYPE_KEYWORDS is turned into that keyword token,
    // unless CHouseTypeSystem lists its exact spelling as case-sensitive. Quoted names are never
    // changed.
    if (token == SQL_IDENT && keyword != null && !CHouseTypeSystem.caseSensitiveTypes.containsKey(name)) {
      b.remapCurrentToken(keyword);
      token = keyword;
    }
    PsiBuilder.Marker m = b.mark();
    // Enum8, Enum16 and Enum read their values as an expression list, so 'a' = 1 parses as an
    // equality.
    if (token == CHouseTypes.CH_ENUM8 || token == CHouseTypes.CH_ENUM16 || name.equals("Enum")) {
      b.advanceLexer();
      list(b, SQL_LEFT_PAREN, SQL_RIGHT_PAREN, SQL_EXPRESSION_LIST);
      m.done(CHouseElementTypes.CH_ENUM_TYPE_ELEMENT);
      return;
    }
    if (TYPE_WORDS.contains(token) || token == keyword) {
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
          // Tuple and Nested elements go through column, so Tuple(a UInt8, String) holds one named
          // element and one bare element.
          do column(b); while (b.getTokenType() == SQL_COMMA && advanced(b));
        }
        expect(b, SQL_RIGHT_PAREN, ")");
        m.done(SQL_TABLE_TYPE_ELEMENT);
      }
      case "AggregateFunction", "SimpleAggregateFunction" -> {
        // The first argument is the aggregate as an expression, followed by types. In
        // AggregateFunction(quantiles(0.5), UInt64), quantiles(0.5) parses as a call and UInt64 as
        // a type.
        if (expect(b, SQL_LEFT_PAREN, "(")) expression(b);
        while (b.getTokenType() == SQL_COMMA && advanced(b)) type(b);
        expect(b, SQL_RIGHT_PAREN, ")");
        m.done(CHouseElementTypes.CH_AGGREGATE_FUNCTION_TYPE_ELEMENT);
      }
      default -> {
        // JSON in any case closes the node here without reading further tokens. Any other name
        // goes through builtinRest, so FixedString(16) reads 16 as an argument.
        if (name.equalsIgnoreCase("JSON")) m.done(CHouseElementTypes.CH_JSON_TYPE_ELEMENT);
        else builtinRest(b, m);
      }
    }
  }

  private static boolean advanced(PsiBuilder b) {
    b.advanceLexer();
    return true;
  }

  /**
   * The further words of a built-in type's name, as in INT UNSIGNED, and its literal arguments.
   */
  private static void builtinRest(PsiBuilder b, PsiBuilder.Marker m) {
    while (TYPE_WORDS.contains(b.getTokenType())) b.advanceLexer();
    if (b.getTokenType() == SQL_LEFT_PAREN) {
      b.advanceLexer();
      do expression(b); while (b.getTokenType() == SQL_COMMA && advanced(b));
      expect(b, SQL_RIGHT_PAREN, ")");
    }
    m.done(CHouseElementTypes.CH_BUILTIN_TYPE_ELEMENT);
  }

  /**
   * A named element, name type, or a type alone.
   */
  private static void column(PsiBuilder b) {
    IElementType next = b.lookAhead(1);
    // A name followed by another name or by a keyword is read as name and type, as in a UInt8.
    // Array(String) or a lone UInt8 is a type alone.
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

  private static void expression(PsiBuilder b) {
    if (!lambda(b)) binary(b, 0);
  }

  /**
   * x -> body, or (x, y) -> body.
   */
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
    // Without -> after the name or the list of names, the marker rolls back and nothing is
    // consumed, so x + 1 falls through to binary. (x, y) -> x + y makes a lambda whose body is
    // parsed recursively.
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
    // Each level reads operands one level tighter and folds them to the left. a - b - c groups as
    // (a - b) - c, and a OR b AND c groups as a OR (b AND c).
    PsiBuilder.Marker left = binary(b, level + 1);
    while (left != null && BINARY.get(level).contains(b.getTokenType())) {
      PsiBuilder.Marker m = left.precede();
      b.advanceLexer();
      // A NOT straight after the operator is taken into it, as in IS NOT NULL.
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
    // Prefix operators nest by recursion. In - - 1, the inner minus comes before a number, so the
    // result is a unary minus around the literal -1.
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
        // Each key: value pair becomes one node. A missing comma ends the entries, and the closing
        // brace is then expected.
        entry.done(SQL_AS_EXPRESSION);
        if (b.getTokenType() == SQL_COMMA) b.advanceLexer();
        else break;
      }
      expect(b, SQL_RIGHT_BRACE, "}");
      m.done(CHouseElementTypes.CH_MAP_LITERAL_EXPRESSION);
    }
    else if (NAMES.contains(token) || token instanceof SqlKeywordTokenType) {
      b.advanceLexer();
      // A name directly followed by ( is a function reference, and any other name is a column
      // reference. Any keyword token counts as a name here.
      m.done(b.getTokenType() == SQL_LEFT_PAREN ? SQL_FUNCTION_REFERENCE : SQL_COLUMN_REFERENCE);
      // Each dot with a name or integer after it wraps the reference built so far in a larger
      // column reference, as in db.t.c.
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
      // No token is consumed, and the null return stops binary from folding further operators.
      m.drop();
      b.error("expression expected");
      return null;
    }
    return m;
  }
}
