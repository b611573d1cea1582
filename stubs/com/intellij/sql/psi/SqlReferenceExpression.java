// Stand-in for the host IDE: a name, maybe qualified, that refers to an object.
package com.intellij.sql.psi;

import com.intellij.database.symbols.DasSymbol;

public interface SqlReferenceExpression extends SqlExpression, SqlReference {
  SqlExpression getQualifierExpression();

  SqlReferenceElementType getReferenceElementType();

  String getName();

  DasSymbol[] multiResolveSymbol();
}
