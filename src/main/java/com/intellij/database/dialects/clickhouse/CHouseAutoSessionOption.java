/*
 * Defines a ClickHouse-only boolean data source option, kept in the data source's additional
 * properties under the auto-session key taken from the JDBC helper. isApplicable limits it to
 * ClickHouse data sources. load and store are meant as a pair: store writes "false" when given
 * false and removes the property for any other value, so load finds either "false" or no property
 * and turns them back into false or the default true.
 */
package com.intellij.database.dialects.clickhouse;

import com.intellij.database.DatabaseBundle;
import com.intellij.database.Dbms;
import com.intellij.database.dataSource.DbOptionProvider;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.remote.jdbc.helpers.CHouseJdbcHelper;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CHouseAutoSessionOption extends DbOptionProvider.LocalDataSourceOptionProvider<Boolean> {
  /**
   * The same key is used to read, write and hand over the property, so all three stay in step.
   */
  private static final String KEY = CHouseJdbcHelper.AUTO_SESSION.getKey();

  @Override
  public boolean isApplicable(@Nullable Project project, @NotNull LocalDataSource dataSource) {
    return dataSource.getDbms() == Dbms.CLICKHOUSE;
  }

  public @Nls String getDisplayName() {
    return DatabaseBundle.message("automatically.assign.session.id");
  }

  public @Nls String getDescription() {
    return DatabaseBundle.message("automatically.assign.session.id.desc");
  }

  @Override
  public Boolean load(@Nullable LocalDataSource dataSource) {
    String value = dataSource == null ? null : dataSource.getAdditionalProperty(KEY);
    // A missing property or a null data source gives true, and any text other than exactly "false"
    // also reads as true, so "False" or "0" load as true.
    return value == null ? getDefault() : !"false".equals(value);
  }

  @Override
  public void store(@NotNull LocalDataSource dataSource, Boolean value) {
    // only a non-default value is stored; the default removes the property
    dataSource.setAdditionalProperty(KEY, Boolean.valueOf(!getDefault()).equals(value) ? value.toString() : null);
  }

  public @NotNull UiLocation getLocation() {
    return UiLocation.EXPERT;
  }

  public String getPassToConnectKey() {
    return KEY;
  }

  private static boolean getDefault() {
    return true;
  }

  @Override
  public EditorDesc<Boolean> getEditor(LocalDataSource target, @NotNull DataContext dataContext) {
    return DbOptionProvider.getCheckBox(false);
  }
}
