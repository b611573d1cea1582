// Stand-in for the host IDE: a range of offsets in a text.
package com.intellij.openapi.util;

/**
 * No check that the start does not pass the end, unlike IntelliJ's TextRange, which asserts it.
 */
public record TextRange(int getStartOffset, int getEndOffset) {
  public static final TextRange EMPTY_RANGE = new TextRange(0, 0);
}
