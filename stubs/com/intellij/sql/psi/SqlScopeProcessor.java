// Stand-in for the host IDE: receives the objects found while resolving.
package com.intellij.sql.psi;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.symbols.DasSymbol;
import com.intellij.psi.ResolveState;

public interface SqlScopeProcessor {
  boolean isExpected(ObjectKind kind);

  boolean execute(DasSymbol symbol, ResolveState state);
}
