// Stand-in for the host IDE: a domain of whole numbers in a range, which the stand-in does not check.
package com.intellij.database.data.types.domain;

import com.intellij.database.data.types.ConversionPoint;

public class IntegerDomain extends Domain {
  public IntegerDomain(String name, ConversionPoint point, double min, double max) {
    super(name, point);
  }
}
