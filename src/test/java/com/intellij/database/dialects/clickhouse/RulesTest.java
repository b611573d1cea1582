/*
 * Checks the rules behind the example's commands. These cover how the auto-session option is read
 * and stored, and what search-path switch and qualified names the dialect produces. They also
 * cover how type names find data domains, what the DML helper writes for paging, timestamps and
 * row deletion, and how plan JSON becomes a plan model or an error. Most tests fetch the first
 * implementation registered under an extension point name and call it directly. One deletion test
 * runs against the server at ExampleTest.URL and polls until the delete has taken effect.
 */
package com.intellij.database.dialects.clickhouse;

import com.intellij.database.Dbms;
import com.intellij.database.data.types.BaseDomainRegistry;
import com.intellij.database.data.types.ConversionPoint;
import com.intellij.database.data.types.domain.Domain;
import com.intellij.database.data.types.domain.SimpleDomain;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dialects.DatabaseDialectEx;
import com.intellij.database.dialects.base.BaseDmlHelper;
import com.intellij.database.dialects.clickhouse.plan.CHouseRawPlanData;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.plan.PlanModel;
import com.intellij.database.plan.PlanRetrievalException;
import com.intellij.database.remote.jdbc.helpers.CHouseJdbcHelper;
import com.intellij.database.script.generator.dml.DeleteRowsTask;
import com.intellij.database.util.DbImplUtilCore;
import com.intellij.database.util.DdlBuilder;
import com.intellij.database.util.ObjectPath;
import com.intellij.database.util.SearchPath;
import com.intellij.openapi.extensions.ExtensionPoints;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules, branches and error paths that the example's commands rest on. */
class RulesTest {
  /**
   * Cast to the extended dialect interface, on which the search-path and qualification calls below
   * are made.
   */
  private static final DatabaseDialectEx DIALECT = (DatabaseDialectEx)DbImplUtilCore.getDatabaseDialect(Dbms.CLICKHOUSE);
  /**
   * Shared by the paging, timestamp and both deletion tests.
   */
  private static final BaseDmlHelper DML = ExtensionPoints.<BaseDmlHelper>get("dmlHelper").get(0);

  /**
   * Each record component is named after a DasObject getter, so its accessor implements that
   * getter. A null parent ends the chain of parents.
   */
  private record Obj(String getName, ObjectKind getKind, DasObject getDasParent) implements DasObject {
  }

  @Test
  void optionReadsAnyTextButFalseAsOnAndKeepsOnlyOff() {
    CHouseAutoSessionOption option = ExtensionPoints.<CHouseAutoSessionOption>get("dataSourceOption").get(0);
    LocalDataSource dataSource = new LocalDataSource(Dbms.CLICKHOUSE);
    String key = CHouseJdbcHelper.AUTO_SESSION.getKey();
    // With no data source at all, the option loads as on.
    assertTrue(option.load(null));
    dataSource.setAdditionalProperty(key, "yes");
    // A stored value of "yes" also loads as on.
    assertTrue(option.load(dataSource));
    option.store(dataSource, true);
    // Storing on leaves no property behind: the key is removed rather than written.
    assertNull(dataSource.getAdditionalProperty(key));
  }

  @Test
  void dialectSwitchesOnlyToSchemasAndQualifiesByCatalogWhenSchemaIsUnnamed() {
    // A search path that ends in a table produces no switch statement.
    assertNull(DIALECT.sqlSetSearchPath(SearchPath.of(ObjectPath.create("t", ObjectKind.TABLE))));
    DasObject schema = new Obj("", ObjectKind.SCHEMA, new Obj("cat", ObjectKind.DATABASE, null));
    // The schema's name is empty, so t is qualified by the parent database instead, giving
    // "cat.t".
    assertEquals("cat.t", DIALECT.qualifiedIdentifier(new DdlBuilder(DIALECT), "t", null, schema).getStatement());
  }

  @Test
  void domainsMatchByTypeNameAndKeepTheirCompatibilityRules() {
    BaseDomainRegistry registry = ExtensionPoints.<BaseDomainRegistry>get("domainRegistry").get(0);
    // Domain.isSuitable drops everything from the first "(" and compares ignoring case. So
    // "fixedstring(3)" and "FixedString(8)" both match by the bare name.
    Domain fixed = registry.getDomain(() -> "fixedstring(3)");
    Domain dateTime = registry.getDomain(() -> "DateTime");
    // Differing lengths still give full compatibility.
    assertTrue(fixed.getCompatibility(registry.getDomain(() -> "FixedString(8)")).full());
    assertTrue(dateTime.getCompatibility(new SimpleDomain("timetz", ConversionPoint.TIME_WITH_TIMEZONE)).full());
    // DateTime takes values from a plain domain at TIME_WITH_TIMEZONE, but not from the Date
    // domain.
    assertFalse(dateTime.getCompatibility(registry.getDomain(() -> "Date")).full());
    // A null type name fails isSuitable for every domain, so the lookup falls through to null, as
    // it does for the unmatched "Nothing".
    assertNull(registry.getDomain(() -> null));
    assertNull(registry.getDomain(() -> "Nothing"));
  }

  @Test
  void dmlLeavesUnlimitedPagesAlone() {
    // With -1 as the first count, appendLimit writes nothing into the builder.
    assertEquals("", DML.appendLimit(null, new DdlBuilder(DIALECT), DIALECT, -1, 20, false, false).getStatement());
    assertEquals("NOW()", DML.getCurrentTimestampExpression());
  }

  @Test
  void deleteMatchesEachRowAndNullsWithoutParameters() {
    DasObject table = new Obj("t", ObjectKind.TABLE, null);
    Map<String, Object> withNull = new java.util.HashMap<>();
    withNull.put("id", null);
    // The table has no parent, so its name stays unqualified. The callback returns the SQL joined
    // with its parameter list, so generate() hands back both for comparison.
    DeleteRowsTask<String> task = new DeleteRowsTask<>(table, List.of(Map.of("id", 1), withNull), (sql, parameters) -> sql + " " + parameters);
    // Each row becomes one parenthesized condition, joined by or. The null value becomes "is null"
    // without a placeholder, so only 1 is passed as a parameter.
    assertEquals("alter table t delete where (id = ?) or (id is null) [1]", DML.getGenerator(task).generate());
  }

  @Test
  void deleteRunsOnTheServer() throws Exception {
    try (Connection connection = DriverManager.getConnection(ExampleTest.URL); Statement statement = connection.createStatement()) {
      // The table is dropped and recreated, so every run starts from the same three rows.
      statement.execute("drop table if exists default.delete_rows");
      statement.execute("create table default.delete_rows (id UInt64, name String) engine = MergeTree() order by id");
      statement.execute("insert into default.delete_rows values (1, 'x'), (2, 'y'), (3, 'x')");
      DasObject table = new Obj("delete_rows", ObjectKind.TABLE, new Obj("default", ObjectKind.SCHEMA, null));
      DeleteRowsTask<Boolean> task = new DeleteRowsTask<>(table, List.of(Map.of("id", 1L), Map.of("id", 2L)), (sql, parameters) -> {
        try (PreparedStatement delete = connection.prepareStatement(sql)) {
          // JDBC parameter indexes start at 1, so the i-th value is bound at i + 1.
          for (int i = 0; i < parameters.size(); i++) delete.setObject(i + 1, parameters.get(i));
          return delete.execute();
        }
        catch (Exception e) {
          // Checked JDBC failures are rethrown unchecked out of the callback.
          throw new IllegalStateException(e);
        }
      });
      DML.getGenerator(task).generate();
      List<Long> left = new ArrayList<>();
      // ClickHouse applies a mutation after the statement returns
      for (int i = 0; i < 50 && !left.equals(List.of(3L)); i++) {
        // The loop makes up to 50 tries 100 ms apart, about 5 seconds in all. left is cleared on
        // each pass, so one read never mixes with the previous one.
        Thread.sleep(100);
        left.clear();
        try (ResultSet rs = statement.executeQuery("select id from default.delete_rows order by id")) {
          while (rs.next()) left.add(rs.getLong(1));
        }
      }
      // If row 1 or 2 is still there once the loop gives up, the test fails here.
      assertEquals(List.of(3L), left);
    }
  }

  private static PlanModel plan(String json) {
    var builder = new com.intellij.database.dialects.clickhouse.plan.CHousePlanModelBuilder();
    CHouseRawPlanData data = builder.createData();
    // load parses the JSON; the malformed shapes below are rejected with PlanRetrievalException.
    data.load(json);
    return builder.buildModel(data);
  }

  @Test
  void planKeepsUnknownNodesAndDescriptionsAndRejectsOtherShapes() {
    // The single plan node sits two levels under the model root. An unrecognized node type such as
    // Sorting is kept as UNKNOWN rather than dropped, and its description is kept as a property.
    PlanModel.GenericNode node = plan("[{\"Plan\": {\"Node Type\": \"Sorting\", \"Description\": \"by id\"}}]").root.children.get(0).children.get(0);
    assertEquals(PlanModel.NodeType.UNKNOWN, node.type);
    assertEquals("Description = by id;\n", node.properties.get("description"));
    // Each pair is the input text and the expected error message. Arrays.toString(bad) labels the
    // failing case in the assertion message.
    for (String[] bad : new String[][]{{"[]", "Database returned empty plan"}, {"[{}, {}]", "Database returned multiple plans"},
      {"nope", "Database returned invalid JSON"}, {"[{}]", "No root plan"}, {"[1]", "Database returned plan in unknown format"},
      {"[{\"Plan\": {\"Plans\": [1]}}]", "Database returned plan in unsupported format"}}) {
      assertEquals(bad[1], assertThrows(PlanRetrievalException.class, () -> plan(bad[0])).getMessage(), Arrays.toString(bad));
    }
  }
}
