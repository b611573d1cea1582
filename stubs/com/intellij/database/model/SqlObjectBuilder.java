// Stand-in for the host IDE: fills a model element from the object that defines it.
package com.intellij.database.model;

import com.intellij.database.model.basic.BasicModElement;

public interface SqlObjectBuilder {
  void build(BasicModElement obj, DasObject source, Context context);

  record Context(boolean isIntrospector, boolean isStubBuilder) {
  }
}
