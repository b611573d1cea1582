// Stand-in for the host IDE: an array type.
package com.intellij.database.types;

public interface DasArrayType extends DasType {
  DasType getComponentType();
}
