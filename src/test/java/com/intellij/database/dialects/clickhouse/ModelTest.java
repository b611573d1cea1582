/*
 * Runs DDL text through the object builder and compares the dumped model, line by line, with the
 * expected object lines. The model helper keeps the dump's leading block, so tests index into it:
 * the schema line comes first, then the table line, then columns and projections. The last test
 * skips parsing and passes two hand-built materialized views straight to the registered object
 * builder.
 */
package com.intellij.database.dialects.clickhouse;

import com.intellij.database.dialects.clickhouse.model.CHouseMatViewImpl;
import com.intellij.database.dialects.clickhouse.model.CHouseRootImpl;
import com.intellij.database.model.SqlObjectBuilder;
import com.intellij.openapi.extensions.ExtensionPoints;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The rules by which the object builder fills the model from DDL. */
class ModelTest {
  /**
   * takeWhile stops at the first empty line, so anything after the leading block is ignored. strip
   * removes indentation, so expectations can be written flat.
   */
  private static List<String> model(String text) throws Exception {
    return ExampleTest.ddl("ddl", text).lines().takeWhile(line -> !line.isEmpty()).map(String::strip).toList();
  }

  @Test
  void engineParametersRunFromAfterTheNameToTheEndOfTheEngineClause() throws Exception {
    // With parentheses, EngineParams starts right after the engine name, so "()" is included.
    // Without them it starts at ORDER BY. For Log nothing follows the name, so no EngineParams is
    // written, and the trailing COMMENT becomes Comment instead.
    assertEquals(List.of("schema default",
                         "table a, Engine = \"MergeTree\", EngineParams = \"() ORDER BY id\"",
                         "table c, Engine = \"ReplacingMergeTree\", EngineParams = \"ORDER BY id\"",
                         "table d, Comment = \"c\", Engine = \"Log\""),
                 model("CREATE TABLE a AS x ENGINE = MergeTree() ORDER BY id;\n" +
                       "CREATE TABLE c AS x ENGINE = ReplacingMergeTree ORDER BY id;\n" +
                       "CREATE TABLE d AS x ENGINE = Log COMMENT 'c'"));
  }

  @Test
  void columnKindFollowsTheGeneratedClause() throws Exception {
    // ALIAS turns the column into GENERATED_VIRTUAL and stores its expression as
    // DefaultExpression. With no type written, StoredType is unknown and the column stays not
    // null. Index 2 skips the schema and table lines.
    assertEquals("column l, NotNull = true, StoredType = unknown, ColumnKind = GENERATED_VIRTUAL, DefaultExpression = \"a * 2\"",
                 model("CREATE TABLE t (l ALIAS a * 2)").get(2));
  }

  @Test
  void onlyATopNullableIsUnwrappedAndMakesTheColumnNullable() throws Exception {
    // Nullable is stripped and clears NotNull only at the outermost level. Inside LowCardinality
    // or Array it stays in StoredType and the column remains not null.
    assertEquals(List.of("column n, NotNull = false, StoredType = Array(Int32), ColumnKind = NORMAL",
                         "column l, NotNull = true, StoredType = LowCardinality(Nullable(String)), ColumnKind = NORMAL",
                         "column a, NotNull = true, StoredType = Array(Nullable(Decimal(9, 2))), ColumnKind = NORMAL"),
                 model("CREATE TABLE t (n Nullable(Array(Int32)), l LowCardinality(Nullable(String)), a Array(Nullable(Decimal(9, 2))))").subList(2, 5));
  }

  @Test
  void aRepeatedProjectionNameKeepsOneProjectionWithTheLastText() throws Exception {
    // Index 2 is column a, so subList(3, 5) holds the projection lines. Three clauses give two
    // lines: p carries its later text, and q keeps its doubled parentheses as written.
    assertEquals(List.of("projection p, SourceText = \"PROJECTION p (SELECT b)\"", "projection q, SourceText = \"PROJECTION q ((SELECT c))\""),
                 model("CREATE TABLE t (a Int8, PROJECTION p (SELECT a), PROJECTION q ((SELECT c)), PROJECTION p (SELECT b)) ENGINE = Memory").subList(3, 5));
  }

  @Test
  void aMatViewCopiedFromAModelViewKeepsTheIntrospectedEngine() {
    CHouseRootImpl root = new CHouseRootImpl();
    CHouseMatViewImpl introspected = new CHouseMatViewImpl(root, "v"), model = new CHouseMatViewImpl(root, "v");
    introspected.setEngine("SummingMergeTree");
    model.setEngine("Memory");
    model.setEngineParams("ORDER BY day");
    // The first registered object builder copies the model view onto the introspected one.
    // Afterwards the engine is still SummingMergeTree, while EngineParams holds the model's value.
    ExtensionPoints.<SqlObjectBuilder>get("objectBuilder").get(0).build(introspected, model, new SqlObjectBuilder.Context(true, false));
    assertEquals(List.of("SummingMergeTree", "ORDER BY day"), List.of(introspected.getEngine(), introspected.getEngineParams()));
  }
}
