// Stand-in for the host IDE: an object that has a database type.
package com.intellij.database.model;

import com.intellij.database.types.DasType;

public interface DasTypedObject {
  DasType getDasType();
}
