// Stand-in for the host IDE: the kind of value a property holds.
package com.intellij.database.model.properties;

public final class PropertyConverter<T> {
  public static final PropertyConverter<String> T_STRING = new PropertyConverter<>();
}
