/*
 * Checks the DDL that the first registered scriptGeneratorHelper writes for ClickHouse model
 * elements. Each case parses DDL text into a model with Example.model, walks down to one element
 * by kind, and asks the helper for a create producer or, for a pair of elements, an alter
 * producer. produce() writes into a ScriptingContext, and the result compared is its statements
 * followed by its errors, each marked "error: ". A context carries the dialect, a server version
 * and a set of scripting options, and the tests show that the version and the options change what
 * is written.
 */
package com.intellij.database.dialects.clickhouse;

import com.intellij.database.dialects.base.generator.ScriptGeneratorHelper;
import com.intellij.database.dialects.base.generator.ScriptingContext;
import com.intellij.database.dialects.clickhouse.model.CHouseRoutineImpl;
import com.intellij.database.model.ElementAlteration;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.model.basic.BasicModSourceAware;
import com.intellij.database.model.basic.BasicModTypedElement;
import com.intellij.database.model.families.ModNamingFamily;
import com.intellij.database.model.properties.CompositeText;
import com.intellij.database.script.SimpleCompositeText;
import com.intellij.database.script.generator.ScriptingOption;
import com.intellij.database.script.generator.ScriptingOptionStatic;
import com.intellij.database.types.DasSimpleBuiltinType;
import com.intellij.database.types.DasTypeCategory;
import com.intellij.database.util.Version;
import com.intellij.openapi.extensions.ExtensionPoints;
import com.intellij.sql.dialects.clickhouse.CHouseDialect;
import example.Example;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The rules by which the producers the registered script generator helper hands out write ClickHouse DDL. */
class GeneratorTest {
  /**
   * The helper is the first one registered under scriptGeneratorHelper; Set.of throws if the same
   * option is passed twice.
   */
  private static ScriptingContext context(Version version, ScriptingOption<?>... options) {
    return new ScriptingContext(ExtensionPoints.<ScriptGeneratorHelper>get("scriptGeneratorHelper").get(0), CHouseDialect.INSTANCE, version, Set.of(options));
  }

  /** The element reached from the root of a DDL text's model by the first child of each kind in turn. */
  private static BasicElement element(String ddl, ObjectKind... kinds) throws Exception {
    BasicElement element = Example.model(ExampleTest.file(ddl), new StringBuilder());
    // Each step takes the first child of the next kind, so a kind with no children makes next()
    // throw NoSuchElementException.
    for (ObjectKind kind : kinds) element = (BasicElement)element.getDasChildren(kind).iterator().next();
    return element;
  }

  /**
   * Statements come first and errors after, so in the version tests the error is element 1, just
   * after the one statement.
   */
  private static List<String> script(ScriptingContext context) {
    List<String> script = new ArrayList<>(context.getStatements());
    context.getErrors().forEach(error -> script.add("error: " + error));
    return script;
  }

  /**
   * Passing the same context to several calls makes their statements pile up, which the
   * if-not-exists test uses to collect one script.
   */
  private static List<String> create(ScriptingContext context, BasicElement element) {
    context.getHelper().createProducerImpl(context, element).produce();
    return script(context);
  }

  /**
   * Alterations always use version 24.8 and no options.
   */
  private static List<String> alter(BasicElement from, BasicElement to) {
    ScriptingContext context = context(Version.of(24, 8));
    context.getHelper().createAlterProducerImpl(context, new ElementAlteration<>(from, to)).produce();
    return script(context);
  }

  /**
   * Both texts are walked by the same kinds, so from and to are the elements at the same position
   * in each model, even when their names differ.
   */
  private static List<String> alter(String from, String to, ObjectKind... kinds) throws Exception {
    return alter(element(from, kinds), element(to, kinds));
  }

  @Test
  void aNewDefinitionRecreatesWhereOtherChangesAlterInPlace() throws Exception {
    String table = "CREATE TABLE s.t (a Int8) ENGINE = Log";
    ObjectKind[] column = {ObjectKind.SCHEMA, ObjectKind.TABLE, ObjectKind.COLUMN};
    // A changed engine drops and recreates the table, while the comment and column changes below
    // are altered in place.
    assertEquals(List.of("drop table s.t", "create table s.t (\n  a Int8\n) engine = MergeTree ORDER BY a"),
                 alter(table, "CREATE TABLE s.t (a Int8) ENGINE = MergeTree ORDER BY a", ObjectKind.SCHEMA, ObjectKind.TABLE));
    assertEquals(List.of("alter table s.t modify comment 'new'"), alter(table, table + " COMMENT 'new'", ObjectKind.SCHEMA, ObjectKind.TABLE));
    // A comment alone on a column uses comment column; once a default comes with it, the whole
    // column is restated with modify column.
    assertEquals(List.of("alter table s.t comment column a 'x'"), alter(table, "CREATE TABLE s.t (a Int8 COMMENT 'x') ENGINE = Log", column));
    assertEquals(List.of("alter table s.t modify column a Int8 default 1 comment 'x'"),
                 alter(table, "CREATE TABLE s.t (a Int8 DEFAULT 1 COMMENT 'x') ENGINE = Log", column));
    // A view is recreated when its query changes, yet the next case shows that a change of
    // whitespace alone gives no statement.
    assertEquals(List.of("drop view s.v", "create view s.v AS SELECT 2"),
                 alter("CREATE VIEW s.v AS SELECT 1", "CREATE VIEW s.v AS SELECT 2", ObjectKind.SCHEMA, ObjectKind.VIEW));
    assertEquals(List.of(), alter("CREATE VIEW s.v AS SELECT 1", "CREATE VIEW s.v AS  SELECT\n1", ObjectKind.SCHEMA, ObjectKind.VIEW));
    // The two routines differ only in the body constant, 0 and 1; createOrGet gives each an
    // argument named x0 or x1, and these arguments are the elements altered.
    BasicElement[] arguments = new BasicElement[2];
    for (int i = 0; i < 2; i++) {
      CHouseRoutineImpl routine = (CHouseRoutineImpl)element("CREATE FUNCTION f AS (x) -> x + " + i, ObjectKind.SCHEMA, ObjectKind.ROUTINE);
      arguments[i] = (BasicElement)((ModNamingFamily<?>)routine.getDasChildren(ObjectKind.ARGUMENT)).createOrGet("x" + i);
    }
    // Altering an argument recreates its routine: the old function is dropped qualified by schema
    // default, and the new source is written as it was, with body x + 1.
    assertEquals(List.of("drop function default.f", "CREATE FUNCTION f AS (x) -> x + 1"), alter(arguments[0], arguments[1]));
  }

  @Test
  void renamesAreAlterationsOfTwoDifferentlyNamedElements() throws Exception {
    // Every object is renamed between from and to: database a to b, table t to w, column c to d,
    // user u to v, role r to q, and index i to j.
    String from = "CREATE TABLE a.t (c Int8, INDEX i c TYPE minmax GRANULARITY 1) ENGINE = Log; CREATE USER u; CREATE ROLE r";
    String to = "CREATE TABLE b.w (d Int8, INDEX j c TYPE minmax GRANULARITY 1) ENGINE = Log; CREATE USER v; CREATE ROLE q";
    assertEquals(List.of("rename database a to b"), alter(from, to, ObjectKind.SCHEMA));
    assertEquals(List.of("rename table a.t to b.w"), alter(from, to, ObjectKind.SCHEMA, ObjectKind.TABLE));
    // The column rename is written against the new table name b.w.
    assertEquals(List.of("alter table b.w rename column c to d"), alter(from, to, ObjectKind.SCHEMA, ObjectKind.TABLE, ObjectKind.COLUMN));
    assertEquals(List.of("alter user u rename to v"), alter(from, to, ObjectKind.USER));
    assertEquals(List.of("alter role r rename to q"), alter(from, to, ObjectKind.ROLE));
    // An index cannot be renamed: it is dropped and added anew.
    assertEquals(List.of("alter table a.t drop index i", "alter table b.w add INDEX j c TYPE minmax GRANULARITY 1"),
                 alter(from, to, ObjectKind.SCHEMA, ObjectKind.TABLE, ObjectKind.INDEX));
  }

  @Test
  void commentsNeedTheServerVersionsThatSupportThem() throws Exception {
    // Both the table and its column carry a comment, so each can be created at versions on either
    // side of its limit.
    BasicElement table = element("CREATE TABLE t (a Int8 COMMENT 'c') ENGINE = Log COMMENT 'x'", ObjectKind.SCHEMA, ObjectKind.TABLE);
    BasicElement column = (BasicElement)table.getDasChildren(ObjectKind.COLUMN).iterator().next();
    // At 21.5 the table comment is refused: the statement is still written as element 0 and the
    // error follows it; at 21.6 only the statement remains.
    assertEquals("error: table t: comments are not supported by server version 21.5", create(context(Version.of(21, 5)), table).get(1));
    assertEquals(1, create(context(Version.of(21, 6)), table).size());
    // The limit for column comments is lower: refused at 18.15 and written with add column at
    // 18.16.
    assertEquals("error: column a: comments are not supported by server version 18.15", create(context(Version.of(18, 15)), column).get(1));
    assertEquals(List.of("alter table default.t add column a Int8 comment 'c'"), create(context(Version.of(18, 16)), column));
  }

  @Test
  void ifNotExistsIsWrittenForDatabasesTablesAndViewsOnlyAndOrReplaceForTheOthers() throws Exception {
    // One database, table, view, materialized view, user and role, each created in turn into the
    // same context.
    String ddl = "CREATE TABLE s.t (a Int8) ENGINE = Log; CREATE VIEW s.v AS SELECT 1; CREATE MATERIALIZED VIEW s.m ENGINE = Log AS SELECT 1;\n" +
                 "CREATE USER u; CREATE ROLE r";
    ScriptingContext ifNotExists = context(Version.of(24, 8), ScriptingOptionStatic.CREATE_IF_NOT_EXISTS);
    for (ObjectKind[] kinds : List.of(new ObjectKind[]{ObjectKind.SCHEMA}, new ObjectKind[]{ObjectKind.SCHEMA, ObjectKind.TABLE},
                                      new ObjectKind[]{ObjectKind.SCHEMA, ObjectKind.VIEW}, new ObjectKind[]{ObjectKind.SCHEMA, ObjectKind.MAT_VIEW},
                                      new ObjectKind[]{ObjectKind.USER}, new ObjectKind[]{ObjectKind.ROLE})) {
      create(ifNotExists, element(ddl, kinds));
    }
    // if not exists is added for the database, table, view and materialized view, but the user and
    // role come out plain.
    assertEquals(List.of("create database if not exists s", "create table if not exists s.t (\n  a Int8\n) engine = Log",
                         "create view if not exists s.v AS SELECT 1", "create materialized view if not exists s.m ENGINE = Log AS SELECT 1",
                         "create user u", "create role r"), script(ifNotExists));
    // or replace goes after create for the plain view, is left out for the materialized view, and
    // goes after the kind for the role.
    ScriptingContext orReplace = context(Version.of(24, 8), ScriptingOptionStatic.CREATE_OR_REPLACE);
    create(orReplace, element(ddl, ObjectKind.SCHEMA, ObjectKind.VIEW));
    create(orReplace, element(ddl, ObjectKind.SCHEMA, ObjectKind.MAT_VIEW));
    create(orReplace, element(ddl, ObjectKind.ROLE));
    assertEquals(List.of("create or replace view s.v AS SELECT 1", "create materialized view s.m ENGINE = Log AS SELECT 1", "create role or replace r"),
                 script(orReplace));
  }

  @Test
  void fixedStringRefusesMaxSize() throws Exception {
    BasicModTypedElement column = (BasicModTypedElement)element("CREATE TABLE t (a FixedString(8), b String) ENGINE = Log", ObjectKind.SCHEMA, ObjectKind.TABLE,
                                                                ObjectKind.COLUMN);
    // The table was created without a database, so it is written as default.t, and a FixedString
    // with a length is written as given.
    assertEquals(List.of("alter table default.t add column a FixedString(8)"), create(context(Version.of(24, 8)), column));
    // setStoredType changes the element itself, so the next create sees FixedString(max) and gives
    // only an error; String(max) after it is written unchanged, so only FixedString is refused.
    column.setStoredType(DasSimpleBuiltinType.of("FixedString(max)", DasTypeCategory.STRING));
    assertEquals(List.of("error: column a: MAX size is not allowed for FixedString"), create(context(Version.of(24, 8)), column));
    column.setStoredType(DasSimpleBuiltinType.of("String(max)", DasTypeCategory.STRING));
    assertEquals(List.of("alter table default.t add column a String(max)"), create(context(Version.of(24, 8)), column));
  }

  @Test
  void anIndexOrProjectionAloneIsCutFromItsSource() throws Exception {
    // The index is created from its source text, so the source is replaced four times and the
    // statements from each run are collected.
    BasicModSourceAware index = (BasicModSourceAware)element("CREATE TABLE t (a Int8, INDEX i a TYPE minmax GRANULARITY 1) ENGINE = Log",
                                                             ObjectKind.SCHEMA, ObjectKind.TABLE, ObjectKind.INDEX);
    // The sources are an ALTER with several clauses, a trailing comment and a second statement; an
    // index definition with a leading comment and a trailing semicolon; an ALTER with no index;
    // and a fragment without the INDEX keyword.
    List<String> sources = List.of("ALTER TABLE t ADD COLUMN b Int8, ADD  INDEX i a TYPE set(1) GRANULARITY 2 -- note\n; SELECT 1",
                                   " /* c */ INDEX i a TYPE minmax GRANULARITY 3 ;", "ALTER TABLE t ADD COLUMN b Int8", "i a TYPE minmax");
    List<String> scripts = new ArrayList<>();
    for (String source : sources) {
      index.setSourceText(new SimpleCompositeText(source, CompositeText.Kind.DECOMPILED_TEXT));
      scripts.addAll(create(context(Version.of(24, 8)), (BasicElement)index));
    }
    // Where the source holds an INDEX clause, only that clause is kept, cut before the comment,
    // the semicolon and the next statement; where it holds none, the whole source follows add
    // unchanged.
    assertEquals(List.of("alter table default.t add INDEX i a TYPE set(1) GRANULARITY 2", "alter table default.t add INDEX i a TYPE minmax GRANULARITY 3",
                         "alter table default.t add ALTER TABLE t ADD COLUMN b Int8", "alter table default.t add i a TYPE minmax"), scripts);
    BasicModSourceAware projection = (BasicModSourceAware)element("CREATE TABLE t (a Int8, PROJECTION p (SELECT a)) ENGINE = Log",
                                                                  ObjectKind.SCHEMA, ObjectKind.TABLE, ObjectKind.PROJECTION);
    // A lowercase projection clause is also found in its source; with no source text at all the
    // producer gives only an error.
    projection.setSourceText(new SimpleCompositeText("alter table t add projection p (select a)", CompositeText.Kind.DECOMPILED_TEXT));
    assertEquals(List.of("alter table default.t add projection p (select a)"), create(context(Version.of(24, 8)), (BasicElement)projection));
    projection.setSourceText(null);
    assertEquals(List.of("error: projection p: missing source code"), create(context(Version.of(24, 8)), (BasicElement)projection));
  }
}
