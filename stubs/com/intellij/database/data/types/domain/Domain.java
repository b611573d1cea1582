// Stand-in for the host IDE: a domain of values, the column types it suits, and what it takes from others.
package com.intellij.database.data.types.domain;

import com.intellij.database.data.types.ConversionPoint;
import com.intellij.database.data.types.LogicalType;
import com.intellij.database.datagrid.mutating.ColumnDescriptor;

public abstract class Domain {
  private final String myName;
  private final ConversionPoint myPoint;
  private OperationSupport mySupport;

  protected Domain(String name, ConversionPoint point) {
    myName = name;
    myPoint = point;
  }

  public LogicalType getLogicType() {
    return myPoint == null ? LogicalType.UNKNOWN : myPoint.logicalType;
  }

  /** A column type suits the domain of its name, arguments aside. */
  public boolean isSuitable(ColumnDescriptor descriptor) {
    String typeName = descriptor.getTypeName();
    return typeName != null && typeName.replaceAll("\\(.*", "").trim().equalsIgnoreCase(myName);
  }

  /** Values of the same logical type convert fully; others not at all. */
  public Compatibility getCompatibility(Domain domain) {
    return domain.getLogicType() == getLogicType()
           ? Compatibility.full(cardinality(), domain.getLogicType(), getLogicType())
           : Compatibility.incompatible();
  }

  protected Compatibility.Cardinality cardinality() {
    return Compatibility.Cardinality.ONE_TO_ONE;
  }

  public Domain withOperationSupport(OperationSupport support) {
    mySupport = support;
    return this;
  }

  @Override
  public String toString() {
    return myName + " (" + getLogicType() + ", conversion point " + myPoint + (mySupport == null ? "" : ", " + mySupport) + ")";
  }
}
