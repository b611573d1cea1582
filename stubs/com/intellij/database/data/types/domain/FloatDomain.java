// Stand-in for the host IDE: a domain of floating-point numbers in a range, which the stand-in does not check.
package com.intellij.database.data.types.domain;

import com.intellij.database.data.types.ConversionPoint;

public class FloatDomain extends Domain {
  public FloatDomain(String name, ConversionPoint point, double min, double max) {
    super(name, point);
  }
}
