// Stand-in for the host IDE: a defined object that has a type.
package com.intellij.sql.psi;

import com.intellij.database.model.DasTypedObject;

public interface SqlTypedDefinition extends SqlDefinition, DasTypedObject {
  boolean isNotNull();

  String getDefault();

  SqlTypeElement getTypeElement();
}
