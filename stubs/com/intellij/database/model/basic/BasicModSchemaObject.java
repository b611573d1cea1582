// Stand-in for the host IDE: an element that lives in a schema.
package com.intellij.database.model.basic;

public interface BasicModSchemaObject extends BasicModElement {
  BasicModElement getSchema();
}
