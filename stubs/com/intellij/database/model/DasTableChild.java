// Stand-in for the host IDE: an object that belongs to a table.
package com.intellij.database.model;

public interface DasTableChild extends DasObject {
  DasObject getTable();
}
