// Stand-in for the host IDE: the type of a token or a tree element.
package com.intellij.psi.tree;

import com.intellij.psi.impl.PsiElementBase;

public class IElementType {
  private final String myDebugName;

  /**
   * Takes no language here, unlike IntelliJ's IElementType, which requires one.
   */
  public IElementType(String debugName) {
    myDebugName = debugName;
  }

  public PsiElementBase createElement() {
    return new PsiElementBase(this);
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
