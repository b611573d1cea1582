// Stand-in for the host IDE: a domain of whole numbers in a range.
package com.intellij.database.data.types.domain;

import com.intellij.database.data.types.ConversionPoint;

public class IntegerDomain extends Domain {
  private final double myMin;
  private final double myMax;

  public IntegerDomain(String name, ConversionPoint point, double min, double max) {
    super(name, point);
    myMin = min;
    myMax = max;
  }

  @Override
  public String toString() {
    return super.toString() + " from " + (long)myMin + " to " + new java.math.BigDecimal(myMax).toPlainString();
  }
}
