// Stand-in for the host IDE: a domain of text, of variable or fixed length.
package com.intellij.database.data.types.domain;

import com.intellij.database.data.types.ConversionPoint;

public class TextDomain extends Domain {
  private final long myMaxLength;
  private final Length myLength;

  public record Length(long length, boolean mandatory, boolean variable) {
    public static Length mandatory(long length, boolean variable) {
      return new Length(length, true, variable);
    }
  }

  public TextDomain(String name, ConversionPoint point, long maxLength, Length length) {
    super(name, point);
    myMaxLength = maxLength;
    myLength = length;
  }

  public TextDomain(String name, ConversionPoint point, long maxLength, long length, boolean mandatory, boolean variable) {
    this(name, point, maxLength, new Length(length, mandatory, variable));
  }

  public boolean isVariable() {
    return myLength.variable();
  }

  @Override
  public String toString() {
    return super.toString() + (isVariable() ? " variable" : " fixed") + " length up to " + myMaxLength +
           (myLength.mandatory() ? ", length required" : "");
  }
}
