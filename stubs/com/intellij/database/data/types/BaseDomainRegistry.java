// Stand-in for the host IDE: the domains of a database, looked up by column type.
package com.intellij.database.data.types;

import com.intellij.database.data.types.domain.Domain;
import com.intellij.database.datagrid.mutating.ColumnDescriptor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDomainRegistry {
  private final List<Domain> myDomains = new ArrayList<>();

  protected void add(Domain domain) {
    myDomains.add(domain);
  }

  public Domain getDomain(ColumnDescriptor descriptor) {
    return myDomains.stream().filter(d -> d.isSuitable(descriptor)).findFirst().orElse(null);
  }
}
