// Stand-in for the host IDE: an object of a database model.
package com.intellij.database.model;

public interface DasObject {
  String getName();

  ObjectKind getKind();

  DasObject getDasParent();

  default Iterable<? extends DasObject> getDasChildren(ObjectKind kind) {
    return java.util.List.of();
  }
}
