// Stand-in for the host IDE: an element with a type that may be null or not.
package com.intellij.database.model.basic;

import com.intellij.database.model.meta.BasicMetaPropertyId;
import com.intellij.database.types.DasType;

public interface BasicModTypedElement extends BasicModElement {
  BasicMetaPropertyId<Boolean> NOT_NULL = new BasicMetaPropertyId<>("NotNull");
  BasicMetaPropertyId<DasType> STORED_TYPE = new BasicMetaPropertyId<>("StoredType");

  default boolean isNotNull() {
    return Boolean.TRUE.equals(getProperty(NOT_NULL));
  }

  default void setNotNull(boolean notNull) {
    setProperty(NOT_NULL, notNull);
  }

  default DasType getStoredType() {
    return getProperty(STORED_TYPE);
  }

  default void setStoredType(DasType type) {
    setProperty(STORED_TYPE, type);
  }
}
