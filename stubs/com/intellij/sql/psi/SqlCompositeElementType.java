// Stand-in for the host IDE: a tree element type and the element it makes.
package com.intellij.sql.psi;

import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.tree.IElementType;

import java.util.function.Function;

public class SqlCompositeElementType extends IElementType {
  private final Function<IElementType, ? extends PsiElementBase> myFactory;

  public SqlCompositeElementType(String debugName, Function<IElementType, ? extends PsiElementBase> factory) {
    super(debugName);
    myFactory = factory;
  }

  @Override
  public PsiElementBase createElement() {
    return myFactory.apply(this);
  }
}
