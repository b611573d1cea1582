// Stand-in for the host IDE: a domain whose values are not converted.
package com.intellij.database.data.types.domain;

public class UnknownDomain extends Domain {
  public UnknownDomain(String name) {
    super(name, null);
  }
}
