// Stand-in for the host IDE: the base of typed definitions, such as column definitions.
package com.intellij.sql.psi.stubs;

import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.sql.psi.SqlTypeElement;
import com.intellij.sql.psi.SqlTypedDefinition;

public abstract class SqlStubbedTypedDefinitionImpl extends PsiElementBase implements SqlTypedDefinition {
  protected SqlStubbedTypedDefinitionImpl(IElementType type) {
    super(type);
  }

  @Override
  public SqlTypeElement getTypeElement() {
    return PsiTreeUtil.getChildOfType(this, SqlTypeElement.class);
  }
}
