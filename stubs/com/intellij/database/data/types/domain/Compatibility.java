// Stand-in for the host IDE: whether a domain takes the values of another.
package com.intellij.database.data.types.domain;

import com.intellij.database.data.types.LogicalType;

public record Compatibility(boolean full, Cardinality cardinality, LogicalType from, LogicalType to) {
  public enum Cardinality { ONE_TO_ONE }

  public static Compatibility full(Cardinality cardinality, LogicalType from, LogicalType to) {
    return new Compatibility(true, cardinality, from, to);
  }

  public static Compatibility incompatible() {
    return new Compatibility(false, null, null, null);
  }

  @Override
  public String toString() {
    return full ? "full, " + from + " to " + to : "incompatible";
  }
}
