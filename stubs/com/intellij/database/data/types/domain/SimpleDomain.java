// Stand-in for the host IDE: a domain given by its name and conversion point.
package com.intellij.database.data.types.domain;

import com.intellij.database.data.types.ConversionPoint;

public class SimpleDomain extends Domain {
  public SimpleDomain(String name, ConversionPoint point) {
    super(name, point);
  }
}
