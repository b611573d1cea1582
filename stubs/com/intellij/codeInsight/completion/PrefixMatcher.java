// Stand-in for the host IDE: matches names against a typed prefix.
package com.intellij.codeInsight.completion;

public abstract class PrefixMatcher {
  public abstract boolean prefixMatches(String name);
}
