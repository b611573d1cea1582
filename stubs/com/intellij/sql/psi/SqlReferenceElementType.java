// Stand-in for the host IDE: the element type of a reference, with the kind it refers to.
package com.intellij.sql.psi;

import com.intellij.database.model.ObjectKind;
import com.intellij.sql.psi.impl.SqlReferenceExpressionImpl;

public class SqlReferenceElementType extends SqlCompositeElementType {
  private final ObjectKind myTargetKind;

  public SqlReferenceElementType(String debugName, ObjectKind targetKind) {
    super(debugName, SqlReferenceExpressionImpl::new);
    myTargetKind = targetKind;
  }

  public ObjectKind getTargetKind() {
    return myTargetKind;
  }
}
