// Stand-in for the host IDE: a data-source option, with its place in the UI and its editor.
package com.intellij.database.dataSource;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;

public interface DbOptionProvider {
  enum UiLocation { EXPERT }

  record EditorDesc<T>(String kind, T initialValue) {
  }

  static EditorDesc<Boolean> getCheckBox(boolean initialValue) {
    return new EditorDesc<>("checkbox", initialValue);
  }

  abstract class LocalDataSourceOptionProvider<T> implements DbOptionProvider {
    public abstract boolean isApplicable(Project project, LocalDataSource dataSource);

    public abstract String getDisplayName();

    public abstract String getDescription();

    public abstract UiLocation getLocation();

    public abstract String getPassToConnectKey();

    public abstract T load(LocalDataSource dataSource);

    public abstract void store(LocalDataSource dataSource, T value);

    public abstract EditorDesc<T> getEditor(LocalDataSource target, DataContext dataContext);
  }
}
