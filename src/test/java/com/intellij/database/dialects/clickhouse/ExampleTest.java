/*
 * Runs each command of the example program through Example.run and checks the text it prints, one
 * JUnit 5 test per command. Commands that read a model take the path of a temporary .sql file
 * written by file, and ddl joins the writing and the run into one step. Only connect and the
 * second call in plan are given URL; every other call passes plain arguments or file paths. The
 * tree test changes a system property and clears it in a finally block, so the tests after it see
 * the default again.
 */
package com.intellij.database.dialects.clickhouse;

import example.Example;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** One test per command of the example, run as the example runs it, through the extensions plugin.xml registers. */
class ExampleTest {
  /**
   * The clickhouse.url system property overrides the server address; the default is a local server
   * on port 8123 with compress=false.
   */
  static final String URL = System.getProperty("clickhouse.url", "jdbc:clickhouse://127.0.0.1:8123/default?compress=false");

  @Test
  void option() throws Exception {
    // The expected text follows the option through its steps in order: shown as a checkbox
    // starting at false, loaded before storing, stored as the clickhouse.auto.session.id property,
    // loaded back, then handed to connect as that single entry.
    String out = Example.run("option", "false");
    assertTrue(out.startsWith("Automatically assign session ID (EXPERT)"), out);
    assertTrue(out.contains("editor: checkbox, initially false\nloaded before store: true\n" +
                            "stored false: property clickhouse.auto.session.id = false\nloaded: false\n" +
                            "handed to connect: {clickhouse.auto.session.id=false}"), out);
  }

  @Test
  void dialect() throws Exception {
    // The database name with a space comes back backquoted, both in the use statement and as the
    // qualifier of t, and the hex argument 0aff comes back as the uppercase literal 0x0AFF.
    assertEquals("use `my db`\n`my db`.t\n0x0AFF", Example.run("dialect", "my db", "t", "0aff"));
  }

  @Test
  void connect() throws Exception {
    String out = Example.run("connect", URL);
    // Only default and system are required, so other databases on the server don't break the test;
    // the list is the text between the first '[' and ']', split on ", ".
    assertTrue(out.startsWith("current database: default\ndatabases: ["), out);
    assertTrue(List.of(out.substring(out.indexOf('[') + 1, out.indexOf(']')).split(", ")).containsAll(List.of("default", "system")), out);
  }

  @Test
  void domain() throws Exception {
    // With one argument the command reports the domain a type maps to; with two it reports whether
    // the first type takes values of the second: full with the conversion, incompatible, or a
    // message when the type has no domain.
    assertTrue(Example.run("domain", "Float64").contains("conversion point DOUBLE_PRECISION"));
    assertEquals("DateTime takes TIME: full, TIME to TIMESTAMP", Example.run("domain", "DateTime", "TIME"));
    assertEquals("FixedString(4) takes String: incompatible", Example.run("domain", "FixedString(4)", "String"));
    assertEquals("Enum8('a' = 1): no ClickHouse domain suits it", Example.run("domain", "Enum8('a' = 1)"));
  }

  @Test
  void dml() throws Exception {
    // The arguments are the limit, then the offset: 10 rows from offset 20 give the two-number
    // form LIMIT 20, 10 with the offset first, while offset 0 drops to LIMIT 10.
    assertEquals("LIMIT 20, 10", Example.run("page", "10", "20"));
    assertEquals("LIMIT 10", Example.run("page", "10", "0"));
    // Each name=value pair becomes a placeholder condition joined with and, and the values are
    // listed as parameters in the same order.
    assertEquals("alter table db.t delete where (id = ? and name = ?)\nparameters: [1, x]",
                 Example.run("delete", "db.t", "id=1", "name=x"));
  }

  @Test
  void plan() throws Exception {
    // The first form reads a saved EXPLAIN json plan and prints it as a path from ROOT through
    // SELECT, each node with its kind in parentheses and its Description shown as the relation.
    Path json = Files.createTempFile("plan", ".json");
    Files.writeString(json, "[{\"Plan\": {\"Node Type\": \"Expression\", \"Plans\": [{\"Node Type\": \"ReadFromStorage\", \"Description\": \"t\"}]}}]");
    assertEquals("ROOT > SELECT > Expression (transform) > ReadFromStorage (access, relation t)", Example.run("plan", json.toString()));
    // The second form sends the query prefixed with EXPLAIN PLAN json=1, actions=0, description=1;
    // the test expects a syntax error back and checks that the error text quotes the whole query
    // as sent.
    String out = Example.run("plan", URL, "select 1");
    assertTrue(out.startsWith("error: ") && out.contains("Syntax error") && out.contains(": EXPLAIN PLAN json=1, actions=0, description=1 select 1\n"), out);
  }

  @Test
  void type() throws Exception {
    // Each case gives the class the type text parses to and the text that class prints back, which
    // must equal the input; the label 'b=c' shows that an equals sign inside quotes stays part of
    // the label, and a plain varchar becomes a simple builtin type with its category.
    assertEquals("CHouseNullableType: Nullable(DateTime64(3, 'UTC'))\ndata type: Nullable(DateTime64(3, 'UTC'))",
                 Example.run("type", "Nullable(DateTime64(3, 'UTC'))"));
    assertEquals("CHouseMapType: Map(String, Array(UInt8))\ndata type: Map(String, Array(UInt8))", Example.run("type", "Map(String, Array(UInt8))"));
    assertEquals("CHouseEnumType: Enum8('a' = 1, 'b=c' = 2) (ENUM)\ndata type: Enum8('a' = 1, 'b=c' = 2)", Example.run("type", "Enum8('a' = 1, 'b=c' = 2)"));
    assertEquals("DasSimpleBuiltinType: varchar (STRING)\ndata type: varchar", Example.run("type", "varchar"));
  }

  @Test
  void function() throws Exception {
    // sumIf is listed with its flags and one signature, #0, whose result type follows the type of
    // argument x.
    assertEquals("sumIf {aggregate=true, insensitive=true}\n#0 (x ANY, cond B) -> type of x", Example.run("function", "sumIf"));
  }

  /**
   * The file is deleted when the JVM exits, and writeString returns the path it wrote, so the
   * caller gets the written file back.
   */
  static Path file(String text) throws Exception {
    Path file = Files.createTempFile("model", ".sql");
    file.toFile().deleteOnExit();
    return Files.writeString(file, text);
  }

  /**
   * Runs a command whose only argument is the path of a temporary file holding text.
   */
  static String ddl(String command, String text) throws Exception {
    return Example.run(command, file(text).toString());
  }

  @Test
  void ddl() throws Exception {
    // The printed model comes first, one element per line indented by depth, then a blank line and
    // the script made from it: Nullable(String) becomes String null, a MATERIALIZED column has
    // kind GENERATED_STORED, the function lands in schema default, and each column, index and
    // projection is also written as its own alter table add.
    assertEquals(String.join("\n",
                             "schema shop, Comment = \"orders\"",
                             "  table orders, Comment = \"all\", Engine = \"MergeTree\", EngineParams = \"() ORDER BY id\"",
                             "    column id, NotNull = true, StoredType = UInt64, ColumnKind = NORMAL",
                             "    column who, NotNull = false, StoredType = String, DefaultExpression = \"'x'\", ColumnKind = NORMAL",
                             "    column day, Comment = \"d\", NotNull = true, StoredType = Date, ColumnKind = GENERATED_STORED, DefaultExpression = \"toDate(now())\"",
                             "    index i, SourceText = \"INDEX i id TYPE minmax GRANULARITY 1\"",
                             "    projection p, SourceText = \"PROJECTION p (SELECT id ORDER BY who)\"",
                             "  view v, SourceText = \"CREATE VIEW shop.v AS SELECT 1\"",
                             "  materialized view mv, Engine = \"Log\", SourceText = \"CREATE MATERIALIZED VIEW shop.mv TO shop.orders ENGINE = Log AS SELECT 2\"",
                             "schema default",
                             "  routine f, SourceText = \"CREATE FUNCTION f AS (x) -> x + 1\"",
                             "user u",
                             "role r",
                             "",
                             "create database shop;",
                             "create table shop.orders (",
                             "  id UInt64,",
                             "  who String null default 'x',",
                             "  day Date materialized toDate(now()) comment 'd',",
                             "  INDEX i id TYPE minmax GRANULARITY 1,",
                             "  PROJECTION p (SELECT id ORDER BY who)",
                             ") engine = MergeTree() ORDER BY id comment 'all';",
                             "alter table shop.orders add column id UInt64;",
                             "alter table shop.orders add column who String null default 'x';",
                             "alter table shop.orders add column day Date materialized toDate(now()) comment 'd';",
                             "alter table shop.orders add INDEX i id TYPE minmax GRANULARITY 1;",
                             "alter table shop.orders add PROJECTION p (SELECT id ORDER BY who);",
                             "create view shop.v AS SELECT 1;",
                             "create materialized view shop.mv TO shop.orders ENGINE = Log AS SELECT 2;",
                             "create database default;",
                             "CREATE FUNCTION f AS (x) -> x + 1;",
                             "create user u;",
                             "create role r;"),
                 ddl("ddl", "CREATE DATABASE shop COMMENT 'orders';\n" +
                            "CREATE TABLE shop.orders (id UInt64, who Nullable(String) DEFAULT 'x', day Date MATERIALIZED toDate(now()) COMMENT 'd',\n" +
                            "  INDEX i id TYPE minmax GRANULARITY 1, PROJECTION p (SELECT id ORDER BY who)) ENGINE = MergeTree() ORDER BY id COMMENT 'all';\n" +
                            "CREATE VIEW shop.v AS SELECT 1; CREATE MATERIALIZED VIEW shop.mv TO shop.orders ENGINE = Log AS SELECT 2;\n" +
                            "CREATE FUNCTION f AS (x) -> x + 1; CREATE USER u; CREATE ROLE r"));
  }

  @Test
  void tree() throws Exception {
    // t and d are both tables, but d uses the Distributed engine, so by default the tree lists it
    // in a group of its own.
    String text = "CREATE TABLE t (a Int8) ENGINE = Log; CREATE TABLE d AS t ENGINE = Distributed(c, default, t); CREATE VIEW v AS SELECT 1";
    assertEquals("default\n  distributed table: d\n  table: t\n  view: v", ddl("tree", text));
    // With the property set to false, distributed tables are listed with the plain tables; finally
    // clears the property even when the assertion fails.
    System.setProperty("database.view.clickhouse.separate.distributed", "false");
    try {
      assertEquals("default\n  table: t, d\n  view: v", ddl("tree", text));
    }
    finally {
      System.clearProperty("database.view.clickhouse.separate.distributed");
    }
  }

  @Test
  void drop() throws Exception {
    // Drops go from the database down to its table, column and index, then the view, user and
    // role; the materialized view is dropped with drop view.
    assertEquals("drop database s;\ndrop table s.t;\nalter table s.t drop column a;\nalter table s.t drop index i;\ndrop view s.mv;\ndrop user u;\ndrop role r;",
                 ddl("drop", "CREATE TABLE s.t (a Int8, INDEX i a TYPE minmax GRANULARITY 1) ENGINE = Log;\n" +
                             "CREATE MATERIALIZED VIEW s.mv ENGINE = Log AS SELECT 1; CREATE USER u; CREATE ROLE r"));
  }

  @Test
  void diff() throws Exception {
    // From one model to the other, column a changes type, index i changes only whitespace, index j
    // changes granularity, projection p and table gone disappear, and table new appears.
    Path from = file("CREATE TABLE s.t (a Int8, b String, INDEX i a TYPE minmax GRANULARITY 1, INDEX j b TYPE minmax GRANULARITY 1,\n" +
                     "  PROJECTION p (SELECT a ORDER BY b)) ENGINE = Log; CREATE TABLE s.gone (x Int8) ENGINE = Log");
    Path to = file("CREATE TABLE s.t (a Int16, b String, INDEX i  a\n TYPE minmax GRANULARITY 1, INDEX j b TYPE minmax GRANULARITY 2) ENGINE = Log;\n" +
                   "CREATE TABLE s.new (x Int8, INDEX k x TYPE minmax GRANULARITY 1) ENGINE = Log");
    // Only a gets modify column; i gives no statement because only its spacing changed, j is
    // dropped and added again, and the new table is created with its index inline.
    assertEquals(String.join("\n",
                             "alter table s.t modify column a Int16;",
                             "alter table s.t drop index j;",
                             "alter table s.t add INDEX j b TYPE minmax GRANULARITY 2;",
                             "alter table s.t drop projection p;",
                             "drop table s.gone;",
                             "create table s.new (",
                             "  x Int8,",
                             "  INDEX k x TYPE minmax GRANULARITY 1",
                             ") engine = Log;"),
                 Example.run("diff", from.toString(), to.toString()));
  }
}
