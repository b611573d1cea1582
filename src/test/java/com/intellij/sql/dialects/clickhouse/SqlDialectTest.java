/*
 * Tests the ClickHouse SQL dialect. It covers prototypes of built-in functions, including names
 * formed with suffixes, and type text parsed into DAS types and printed back. It also covers types
 * inferred for expressions, resolve filters, nested and computed columns, join column merging,
 * reserved entities and lexer tokens. Helpers build PSI trees by hand from element types and
 * identifier leaves, overriding getDasType or multiResolveSymbol where a fixed type or symbol is
 * needed. This way each dialect method runs without a parsed file or a database.
 */
package com.intellij.sql.dialects.clickhouse;

import com.intellij.database.Dbms;
import com.intellij.database.dialects.clickhouse.types.CHouseArrayType;
import com.intellij.database.dialects.clickhouse.types.CHouseMapType;
import com.intellij.database.dialects.clickhouse.types.CHouseTypeSystem;
import com.intellij.database.model.DasTypedObject;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.properties.DataTypeFactory;
import com.intellij.database.symbols.DasSymbol;
import com.intellij.database.types.DasType;
import com.intellij.database.types.DasTypeSystemBase;
import com.intellij.database.types.DasTypeSystems;
import com.intellij.database.types.DasUnresolvedTypeReference;
import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.sql.dialects.BuiltinFunction;
import com.intellij.sql.dialects.ReservedEntity;
import com.intellij.sql.psi.SqlColumnDefinition;
import com.intellij.sql.dialects.clickhouse.psi.CHouseAggregateFunctionTypeElementImpl;
import com.intellij.sql.dialects.clickhouse.psi.CHouseJoinExpression;
import com.intellij.sql.psi.SqlElementTypes;
import com.intellij.sql.psi.SqlExpression;
import com.intellij.sql.psi.SqlScopeProcessor;
import com.intellij.sql.psi.SqlTableType;
import com.intellij.sql.psi.SqlTypeElement;
import com.intellij.sql.psi.impl.SqlColumnDefinitionImpl;
import com.intellij.sql.psi.impl.SqlExpressionImpl;
import com.intellij.sql.psi.impl.SqlPositionalReference;
import com.intellij.sql.psi.impl.SqlPsiElementFactory;
import com.intellij.sql.psi.impl.SqlReferenceExpressionImpl;
import com.intellij.sql.psi.impl.TableBasedSqlTableTypeImpl;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules of the SQL dialect, its built-in functions and its type system. */
class SqlDialectTest {
  private static final CHouseDialect DIALECT = CHouseDialect.INSTANCE;

  /**
   * Returns null when the name is not a built-in, so absence can be checked with assertNull.
   * Otherwise each prototype's text is joined with "; ", for example "#0 ...; #1 ...".
   */
  private static String protos(String name) {
    BuiltinFunction function = DIALECT.getBuiltinFunctions().get(name);
    return function == null ? null : Arrays.stream(function.getPrototypes()).map(Object::toString).collect(Collectors.joining("; "));
  }

  private static String type(String text) {
    // Round-trips type text through DataTypeFactory and the ClickHouse type system back to a
    // description. Tests can then compare the normalized text, for example DateTime(UTC) prints as
    // DateTime('UTC').
    return DasTypeSystems.getTypeSystem(Dbms.CLICKHOUSE).createDasType(DataTypeFactory.of(text)).getDescription();
  }

  private static SqlTypeElement parse(String text) {
    return SqlPsiElementFactory.createDataTypeFromText(text, DIALECT, null, null, false);
  }

  private static List<String> names(SqlTableType type) {
    // Column names in column order, read by index from 0 to getColumnCount() - 1.
    return IntStream.range(0, type.getColumnCount()).mapToObj(type::getColumnName).toList();
  }

  @Test
  void suffixes() {
    // a trailing optional sequence would take the condition, so it goes into a sequence of its own
    assertEquals("#0 (x ANY [, max_size UInt64] [, cond B]) -> Array", protos("groupArrayIf"));
    // The If and Array suffixes combine on sum: both the value and the condition become Array
    // arguments.
    assertEquals("#0 (x Array, cond Array) -> ANY", protos("sumIfArray"));
    // State turns the result into AggregateFunction, and SimpleState into SimpleAggregateFunction.
    assertEquals("#0 (x ANY) -> AggregateFunction", protos("sumState"));
    assertEquals("#0 (x ANY) -> SimpleAggregateFunction", protos("sumSimpleState"));
    // Merge takes the AggregateFunction state as its only argument.
    assertEquals("#0 (state AggregateFunction) -> ANY", protos("sumMerge"));
    // a name that is a function and a suffixed one has both, numbered on
    assertEquals("#0 (keys Array, values Array...) -> Tuple; #1 (x Tuple) -> Tuple", protos("sumMap"));
    // arrayJoin takes no If suffix, and a bare suffix is not a function on its own.
    assertNull(protos("arrayJoinIf"));
    assertNull(protos("If"));
    // contains agrees with get: the derived sumIfArray is listed, while arrayMapIf is not.
    assertTrue(DIALECT.getBuiltinFunctions().contains("sumIfArray"));
    assertFalse(DIALECT.getBuiltinFunctions().contains("arrayMapIf"));
  }

  @Test
  void cases() {
    // SUM finds the function stored under the lower-case name sum, but GROUPARRAY finds nothing.
    assertEquals("sum", DIALECT.getBuiltinFunctions().get("SUM").getName());
    assertNull(protos("GROUPARRAY"));
    // An SQL-style type name is kept as written.
    assertEquals("INT UNSIGNED", type("INT UNSIGNED"));
    // native names are exact: uint8 is no alias
    assertSame(DasTypeSystemBase.UNKNOWN, DasTypeSystems.getTypeSystem(Dbms.CLICKHOUSE).createDasType(DataTypeFactory.of("uint8")));
    // Inside Map, the value type varchar is kept exactly as written.
    assertEquals("Map(String, varchar)", type("Map(String, varchar)"));
  }

  @Test
  void types() {
    assertEquals("DateTime64(6)", type("DateTime64(6)"));
    // The time zone argument comes back quoted.
    assertEquals("DateTime('UTC')", type("DateTime(UTC)"));
    // Enum members written without numbers print with = 0 each.
    assertEquals("Enum16('a' = 0, 'b' = 0)", type("Enum16('a', 'b')"));
    // An empty Nullable argument becomes unknown inside the wrapping Array rather than failing the
    // whole type.
    assertEquals("Array(Nullable(unknown))", type("Array(Nullable())"));
    // Parametric aggregate function text, such as quantiles(0.5, 0.9), is kept inside
    // AggregateFunction.
    assertEquals("AggregateFunction(quantiles(0.5, 0.9), UInt64)", type("AggregateFunction(quantiles(0.5, 0.9), UInt64)"));
    assertEquals("Tuple(a Int32, b Enum8('x' = -1))", type("Tuple(a Int32, b Enum8('x' = -1))"));
    // JSON as a Map value prints in lower case.
    assertEquals("Map(String, json)", type("Map(String, JSON)"));
    // Unbalanced text gives the shared UNKNOWN instance rather than a partial type.
    assertSame(DasTypeSystemBase.UNKNOWN, DasTypeSystems.getTypeSystem(Dbms.CLICKHOUSE).createDasType(DataTypeFactory.of("Map(String")));
  }

  private static String expressionType(String expression) {
    // The expression is parsed as the function argument of an AggregateFunction type, and the type
    // inferred for that argument is read back.
    return ((CHouseAggregateFunctionTypeElementImpl)parse("AggregateFunction(" + expression + ", UInt8)")).getExpression().getDasType().getDescription();
  }

  @Test
  void expressionTypes() {
    // The result is an Array of the lambda body's type, String here.
    assertEquals("Array(String)", expressionType("arrayMap(x -> 'a', [1, 2])"));
    // arrayJoin and arrayFirst give the element type of their array argument, Int32.
    assertEquals("Int32", expressionType("arrayJoin([1, 2])"));
    assertEquals("Int32", expressionType("arrayFirst(x -> x > 1, [1, 2])"));
    // arraySplit wraps the array once more, so Array(Int32) becomes Array(Array(Int32)).
    assertEquals("Array(Array(Int32))", expressionType("arraySplit((x, y) -> y, [1, 2], [0, 1])"));
    assertEquals("Array(Float64)", expressionType("groupArray(1.5)"));
    // sumMap returns a Tuple of the key array type and the value array type.
    assertEquals("Tuple(Array(Int32), Array(String))", expressionType("sumMap([1], ['a'])"));
    // sum takes the type of its argument, so 'a' gives String.
    assertEquals("String", expressionType("sum('a')"));
    // A map literal with string keys is typed as a Tuple of name:type fields.
    assertEquals("Tuple(a:Int32, b:String)", expressionType("{'a': 1, 'b': 'x'}"));
  }

  @Test
  void acceptedTargets() {
    // Where a TABLE is expected, a VIEW and a dictionary are accepted too, while a SCHEMA is not.
    // A ROUTINE is accepted where a CODEC is expected.
    assertTrue(DIALECT.isResolveTargetAccepted(null, ObjectKind.VIEW, Set.of(ObjectKind.TABLE), null, false, false));
    assertTrue(DIALECT.isResolveTargetAccepted(null, CHouseElementTypes.Kinds.DICTIONARY, Set.of(ObjectKind.TABLE), null, false, false));
    assertTrue(DIALECT.isResolveTargetAccepted(null, ObjectKind.ROUTINE, Set.of(CHouseElementTypes.Kinds.CODEC), null, false, false));
    assertFalse(DIALECT.isResolveTargetAccepted(null, ObjectKind.SCHEMA, Set.of(ObjectKind.TABLE), null, false, false));
    // A reference built on a numeric literal, as in a column position.
    PsiElement position = new SqlPositionalReference(SqlElementTypes.SQL_NUMERIC_LITERAL);
    // At that position a TABLE target is rejected when a COLUMN is expected, and a COLUMN target
    // is not.
    assertTrue(DIALECT.isResolveTargetNotAccepted(null, ObjectKind.TABLE, Set.of(ObjectKind.COLUMN), position, false, false));
    assertFalse(DIALECT.isResolveTargetNotAccepted(null, ObjectKind.COLUMN, Set.of(ObjectKind.COLUMN), position, false, false));
  }

  @Test
  void nestedColumns() {
    SqlTypeElement element = parse("Tuple(`n.a` Int32, `n.b` String, x UInt8)");
    SqlTableType type = (SqlTableType)element.getDasType();
    // The dotted names n.a and n.b share the prefix n and yield one parent column. x has no dot
    // and yields none.
    List<DasSymbol> parents = CHouseDialect.getParentColumnObjects(element.getContainingFile(), type);
    assertEquals(1, parents.size());
    assertEquals("n", parents.get(0).getName());
    assertEquals("Tuple(a Int32, b String)", ((DasTypedObject)parents.get(0)).getDasType().getDescription());
    // A second call returns the same parent object, not a rebuilt one.
    assertSame(parents.get(0), CHouseDialect.getParentColumnObjects(element.getContainingFile(), type).get(0));

    SqlTypeElement nested = parse("Tuple(n Nested(a Int32), t Tuple(a Int32))");
    List<SqlColumnDefinition> columns = new ArrayList<>();
    // Only column definitions are kept, in source order, so index 0 is n and index 1 is t.
    for (PsiElement child : nested.getChildren()) if (child instanceof SqlColumnDefinition c) columns.add(c);
    assertTrue(CHouseDialect.isNestedType(columns.get(0)));
    // A Tuple column with the same fields does not count as Nested.
    assertFalse(CHouseDialect.isNestedType(columns.get(1)));
  }

  private static SqlColumnDefinitionImpl column(String name, boolean computed) {
    SqlColumnDefinitionImpl column = new SqlColumnDefinitionImpl(SqlElementTypes.SQL_COLUMN_DEFINITION);
    // The identifier leaf gives the column its name.
    column.add(new PsiElementBase(SqlElementTypes.SQL_IDENT, name));
    // The generated clause child marks the column as computed.
    if (computed) column.add(new PsiElementBase(SqlElementTypes.SQL_COLUMN_GENERATED_CLAUSE));
    return column;
  }

  @Test
  void computedColumns() {
    SqlTableType type = new TableBasedSqlTableTypeImpl(List.of(column("a", false), column("b", true), column("c", true), column("d", false)), null);
    // Columns b and c carry a generated clause and are dropped; a and d keep their order.
    assertEquals(List.of("a", "d"), names(CHouseDialect.filterComputedColumns(type)));
  }

  private static SqlExpressionImpl table(String... columns) {
    SqlTableType type = new TableBasedSqlTableTypeImpl(Arrays.stream(columns).map(c -> (PsiElement)column(c, false)).toList(), null);
    // Overriding getDasType fixes the expression's table type, so no query has to be parsed.
    return new SqlExpressionImpl(SqlElementTypes.SQL_PARENTHESIZED_EXPRESSION) {
      @Override
      public DasType getDasType() {
        return type;
      }
    };
  }

  @Test
  void joinOverridesColumns() {
    PsiElementBase join = CHouseElementTypes.CH_JOIN_EXPRESSION.createElement();
    SqlExpressionImpl right = table("b", "c");
    join.add(table("a", "b"));
    join.add(new PsiElementBase(SqlElementTypes.SQL_IDENT, "join"));
    join.add(right);
    SqlTableType type = (SqlTableType)((SqlExpression)join).getDasType();
    // Both sides share b; it appears once, in the left side's position.
    assertEquals(List.of("a", "b", "c"), names(type));
    // Column element 1 is the right side's b, so the right side's column wins.
    assertSame(((SqlTableType)right.getDasType()).getColumnElement(0), type.getColumnElement(1));
    // getAsteriskType lists a and b only; c does not appear.
    assertEquals(List.of("a", "b"), names(((CHouseJoinExpression)join).getAsteriskType()));
  }

  private static SqlReferenceExpressionImpl reference(String name) {
    SqlReferenceExpressionImpl reference = new SqlReferenceExpressionImpl(SqlElementTypes.SQL_COLUMN_REFERENCE);
    reference.add(new PsiElementBase(SqlElementTypes.SQL_IDENT, name));
    return reference;
  }

  /** j.a, where j resolves to a column of the type. */
  private static SqlReferenceExpressionImpl member(DasType qualifierType) {
    // multiResolveSymbol is overridden so j resolves straight to a typed column, with no scope
    // lookup.
    SqlReferenceExpressionImpl qualifier = new SqlReferenceExpressionImpl(SqlElementTypes.SQL_COLUMN_REFERENCE) {
      @Override
      public DasSymbol[] multiResolveSymbol() {
        return new DasSymbol[]{new ReservedEntity.Typed(Dbms.CLICKHOUSE, "j", ObjectKind.COLUMN, qualifierType)};
      }
    };
    qualifier.add(new PsiElementBase(SqlElementTypes.SQL_IDENT, "j"));
    SqlReferenceExpressionImpl reference = new SqlReferenceExpressionImpl(SqlElementTypes.SQL_COLUMN_REFERENCE);
    // The qualifier, the dot and the member name are added in that order to form j.a.
    reference.add(qualifier);
    reference.add(new PsiElementBase(SqlElementTypes.SQL_DOT, "."));
    reference.add(new PsiElementBase(SqlElementTypes.SQL_IDENT, "a"));
    return reference;
  }

  @Test
  void shallResolve() {
    // A member of j is left unresolved when j's type is an unresolved JSON reference, but resolved
    // when j is a String.
    assertFalse(DIALECT.shallResolve(member(DasUnresolvedTypeReference.of("JSON")), ObjectKind.COLUMN));
    assertTrue(DIALECT.shallResolve(member(CHouseTypeSystem.STRING), ObjectKind.COLUMN));
    assertTrue(DIALECT.shallResolve(reference("a"), ObjectKind.COLUMN));
    // A FORMAT target is not resolved even with no element.
    assertFalse(DIALECT.shallResolve(null, ObjectKind.FORMAT));
  }

  private static SqlScopeProcessor collect(List<String> found, ObjectKind expected) {
    return new SqlScopeProcessor() {
      @Override
      public boolean isExpected(ObjectKind kind) {
        // Only symbols of the expected kind reach execute.
        return kind == expected;
      }

      @Override
      public boolean execute(DasSymbol symbol, ResolveState state) {
        // A typed symbol is recorded with its type description after its name, for example "_part
        // String".
        found.add(symbol.getName() + (symbol instanceof DasTypedObject typed ? " " + typed.getDasType().getDescription() : ""));
        // Returning true keeps the processor going after each symbol.
        return true;
      }
    };
  }

  @Test
  void reservedEntities() {
    List<String> found = new ArrayList<>();
    // _part is reported as a String column, whatever type element it is processed against.
    assertTrue(DIALECT.processReservedEntitiesWithType("_part", parse("Int32"), true, collect(found, ObjectKind.COLUMN)));
    assertEquals(List.of("_part String"), found);
    found.clear();
    // fallback objects only for unqualified references, every one of them while completing
    assertTrue(DIALECT.processReservedEntitiesWithType("system", reference("system"), true, collect(found, ObjectKind.SCHEMA)));
    // With the flag true, only the exact name system is reported. With false, the prefix sys
    // yields three schema entries.
    assertEquals(List.of("system"), found);
    found.clear();
    assertTrue(DIALECT.processReservedEntitiesWithType("sys", reference("sys"), false, collect(found, ObjectKind.SCHEMA)));
    assertEquals(3, found.size());
    found.clear();
    assertTrue(DIALECT.processReservedEntitiesWithType("system", member(CHouseTypeSystem.STRING), true, collect(found, ObjectKind.SCHEMA)));
    // The qualified member reference j.a yields no schema.
    assertEquals(List.of(), found);
    // a map, also inside arrays, has keys and values
    DasType map = new CHouseArrayType(new CHouseMapType(CHouseTypeSystem.STRING, CHouseTypeSystem.INT32));
    // The values name resolves through an Array wrapping a Map(String, Int32).
    assertTrue(DIALECT.processQualifiedResolve(collect(found, ObjectKind.COLUMN), ResolveState.initial(), reference("values"), map));
    assertEquals(List.of("values"), found);
  }

  @Test
  void tokens() {
    // SOUNDS is an operator here, but SQL_ARROW is not, and null gives false rather than failing.
    assertTrue(DIALECT.isOperatorSupported(CHouseOptionalKeywords.CH_SOUNDS));
    assertFalse(DIALECT.isOperatorSupported(SqlElementTypes.SQL_ARROW));
    assertFalse(DIALECT.isOperatorSupported(null));
    CHouseLexer lexer = new CHouseLexer();
    List<String> tokens = new ArrayList<>();
    // The doubled quote stays inside one string token, and the comment runs to the end of its
    // line. The backquoted name becomes a delimited identifier, and \G becomes a delimiter token.
    for (lexer.start("enum8('it''s' = 0x1F)-- c\n`a b`.x \\G"); lexer.getTokenType() != null; lexer.advance()) tokens.add(lexer.getTokenType().toString());
    assertEquals(List.of("ENUM8", "SQL_LEFT_PAREN", "SQL_STRING_TOKEN", "WHITE_SPACE", "SQL_OP_EQ", "WHITE_SPACE", "SQL_INTEGER_TOKEN", "SQL_RIGHT_PAREN",
                         "SQL_LINE_COMMENT", "WHITE_SPACE", "SQL_IDENT_DELIMITED", "SQL_DOT", "SQL_IDENT", "WHITE_SPACE", "CH_DELIMITER_TOKEN"), tokens);
    // Either \G or a semicolon ends a statement.
    assertTrue(DIALECT.getStatementSeparators().contains(CHouseTypes.CH_DELIMITER_TOKEN));
    assertTrue(DIALECT.getStatementSeparators().contains(SqlElementTypes.SQL_SEMICOLON));
    // An identifier containing a space is valid only when backquoted, and comment text is never
    // accepted as an identifier.
    assertTrue(DIALECT.isValidRawToken(SqlElementTypes.SQL_IDENT, "`a b`"));
    assertFalse(DIALECT.isValidRawToken(SqlElementTypes.SQL_IDENT, "a b"));
    assertFalse(DIALECT.isValidRawToken(SqlElementTypes.SQL_IDENT, "-- a"));
  }
}
