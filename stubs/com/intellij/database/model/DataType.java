// Stand-in for the host IDE: a data type as text splits it, Name(args).
package com.intellij.database.model;

import java.util.List;

public final class DataType {
  public final String typeName;
  public final int size;
  public final int scale;
  public final String vagueArg;
  public final List<String> enumValues;

  public DataType(String typeName, int size, int scale, String vagueArg, List<String> enumValues) {
    this.typeName = typeName;
    this.size = size;
    this.scale = scale;
    this.vagueArg = vagueArg;
    this.enumValues = enumValues;
  }

  public String getSpecification() {
    return vagueArg == null ? typeName : typeName + "(" + vagueArg + ")";
  }

  @Override
  public String toString() {
    return getSpecification();
  }
}
