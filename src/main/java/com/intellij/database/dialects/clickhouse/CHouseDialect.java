/*
 * Describes ClickHouse SQL to the shared dialect machinery: a display name, how names are
 * qualified, how binary literals and the current-database statement are written, and how the
 * current database and the database list are queried over a connection. Name qualification has one
 * level: the schema when it has a non-empty name, otherwise the catalog. tryToLoadSearchPath and
 * sqlSetSearchPath use the same form: the current database is read back as a single SCHEMA path,
 * and only a SCHEMA path can be turned into a use statement.
 */
package com.intellij.database.dialects.clickhouse;

import com.intellij.database.Dbms;
import com.intellij.database.dataSource.DatabaseConnectionCore;
import com.intellij.database.dialects.DatabaseDialect;
import com.intellij.database.dialects.base.AbstractDatabaseDialect;
import com.intellij.database.dialects.base.TypeHelper;
import com.intellij.database.extractors.ObjectFormatterUtil;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.DasRoutine;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.psi.DbTable;
import com.intellij.database.util.DasUtil;
import com.intellij.database.util.DbImplUtilCore;
import com.intellij.database.util.DdlBuilder;
import com.intellij.database.util.ObjectPath;
import com.intellij.database.util.SearchPath;
import com.intellij.openapi.util.text.StringUtil;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CHouseDialect extends AbstractDatabaseDialect implements DatabaseDialect {
  public CHouseDialect() {
    super(new TypeHelper.CHouseTypeHelper());
  }

  public @NotNull String getDisplayName() {
    return "ClickHouse";
  }

  public @NotNull Dbms getDbms() {
    return Dbms.CLICKHOUSE;
  }

  public @NotNull DdlBuilder sqlDropProcedure(@NotNull DdlBuilder builder, @NotNull DasRoutine procedure) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean supportsTableInfo() {
    return super.supportsTableInfo();
  }

  /**
   * Returns null instead of a statement when the current path element is not a schema, for example
   * a catalog.
   */
  public String sqlSetSearchPath(@NotNull SearchPath path) {
    ObjectPath current = path.getCurrent();
    if (current.kind != ObjectKind.SCHEMA) return null;
    // The name is passed through the naming service with the code style's quote priority, so a
    // name that needs quoting is quoted before it goes into the use statement.
    String schemaName = getNamingService().catToScript(current.getDisplayName(), current.kind, getCodeStyle().getQuotesPriority());
    return String.format("use %s", schemaName);
  }

  @Override
  public boolean supportsInsertInto() {
    return super.supportsInsertInto();
  }

  // the schema if it has a name, otherwise the catalog
  private static @Nullable DasObject getDB(@NotNull DasObject qualifier) {
    DasObject schema = DasUtil.getSchemaObject(qualifier);
    if (schema != null && !StringUtil.isEmpty(schema.getName())) {
      return schema;
    }

    return DasUtil.getCatalogObject(qualifier);
  }

  /**
   * The identifier is qualified by one object only, found by getDB from the qualifier.
   */
  public @NotNull DdlBuilder qualifiedIdentifier(@NotNull DdlBuilder builder,
                                                 @NotNull String identifier,
                                                 @Nullable DasObject object,
                                                 @NotNull DasObject qualifier) {
    DasObject db = getDB(qualifier);
    // Only the database object and its name are given to the builder, and the other qualifier
    // slots are null, so the result has the form db.identifier.
    return builder.qualifiedRef(object, identifier, db, DasUtil.getName(db), null, null, null, null);
  }

  public @NotNull String getBinaryLiteralString(byte @NotNull [] binaryData) {
    // Each byte becomes hex digits after a 0x prefix, so two bytes give 0x followed by four hex
    // digits.
    return "0x" + ObjectFormatterUtil.toHexString(binaryData);
  }

  public boolean supportsCommonTableExpression() {
    return true;
  }

  public boolean supportsLoadDatabaseList() {
    return true;
  }

  public @NotNull Map<String, Object> tryToLoadTableInfo(@NotNull DbTable element, @NotNull DatabaseConnectionCore connection) {
    throw new UnsupportedOperationException();
  }

  public SearchPath tryToLoadSearchPath(@NotNull DatabaseConnectionCore connection) throws SQLException {
    Dbms dbms = connection.getDbms();
    // Reads at most one row of "select currentDatabase()" with no concatenation of results.
    String database =
      DbImplUtilCore.concatStringResults(connection, dbms, "select currentDatabase()", 1, DbImplUtilCore.ConcatenationProps.NO_CONCAT);
    // An empty or null database name gives no search path; otherwise the name becomes a single
    // SCHEMA element, for example "default" becomes a path whose current element is the schema
    // "default".
    return StringUtil.isEmpty(database) ? null : SearchPath.of(ObjectPath.create(database, ObjectKind.SCHEMA));
  }

  public boolean shouldSwitchThroughJdbc(@NotNull ObjectKind kind) {
    // Returns true for every object kind, so any switch of the current object goes through the
    // JDBC connection.
    return true;
  }

  public @NotNull List<String> tryToLoadDatabaseList(@NotNull DatabaseConnectionCore connection) throws SQLException {
    // Each row of SHOW DATABASES becomes one string in the returned list.
    return DbImplUtilCore.executeAndGetResult(connection, "SHOW DATABASES", DbImplUtilCore.RS_AS_STRING_LIST);
  }
}
