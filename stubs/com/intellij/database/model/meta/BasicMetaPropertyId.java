// Stand-in for the host IDE: the id of a model element's property.
package com.intellij.database.model.meta;

import com.intellij.database.model.properties.PropertyConverter;

public record BasicMetaPropertyId<T>(String name) implements BasicMetaId {
  public static <T> BasicMetaPropertyId<T> create(String name, PropertyConverter<T> converter, String titleKey) {
    return new BasicMetaPropertyId<>(name);
  }

  @Override
  public String toString() {
    return name;
  }
}
