// Stand-in for the host IDE: what a reference resolves to.
package com.intellij.database.symbols;

import com.intellij.database.model.DasObject;
import com.intellij.database.model.ObjectKind;

public interface DasSymbol {
  String getName();

  ObjectKind getKind();

  DasObject getDasObject();
}
