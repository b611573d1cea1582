// Stand-in for the host IDE: finds the type system that plugin.xml registers for a Dbms.
package com.intellij.database.types;

import com.intellij.database.Dbms;
import com.intellij.database.dialects.base.types.DasTypeSystemImpl;
import com.intellij.openapi.extensions.ExtensionPoints;

public final class DasTypeSystems {
  public static DasTypeSystem getTypeSystem(Dbms dbms) {
    for (DasTypeSystemImpl system : ExtensionPoints.<DasTypeSystemImpl>get("typeSystem")) {
      if (system.getDbms() == dbms) return system;
    }
    throw new IllegalStateException("no type system for " + dbms);
  }
}
