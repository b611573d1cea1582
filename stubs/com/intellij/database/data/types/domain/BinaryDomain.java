// Stand-in for the host IDE: a domain of bytes, of variable or fixed length.
package com.intellij.database.data.types.domain;

import com.intellij.database.data.types.ConversionPoint;

public abstract class BinaryDomain extends Domain {
  protected BinaryDomain(String name, ConversionPoint point) {
    super(name, point);
  }

  public abstract boolean isVariable();
}
