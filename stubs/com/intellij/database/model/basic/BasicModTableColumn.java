// Stand-in for the host IDE: a table's column, plain or computed, with its default.
package com.intellij.database.model.basic;

import com.intellij.database.model.meta.BasicMetaPropertyId;
import com.intellij.database.model.properties.ColumnKind;

public interface BasicModTableColumn extends BasicModTypedElement {
  BasicMetaPropertyId<ColumnKind> COLUMN_KIND = new BasicMetaPropertyId<>("ColumnKind");
  BasicMetaPropertyId<String> DEFAULT_EXPRESSION = new BasicMetaPropertyId<>("DefaultExpression");

  default ColumnKind getColumnKind() {
    return getProperty(COLUMN_KIND);
  }

  default void setColumnKind(ColumnKind kind) {
    setProperty(COLUMN_KIND, kind);
  }

  default String getDefaultExpression() {
    return getProperty(DEFAULT_EXPRESSION);
  }

  default void setDefaultExpression(String expression) {
    setProperty(DEFAULT_EXPRESSION, expression);
  }
}
