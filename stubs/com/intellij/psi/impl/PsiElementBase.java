// Stand-in for the host IDE: a tree element; a leaf holds its text, a composite its children.
package com.intellij.psi.impl;

import com.intellij.lang.Language;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class PsiElementBase implements PsiElement {
  private final IElementType myType;
  private final List<PsiElement> myChildren = new ArrayList<>();
  private String myText;
  private PsiElement myParent;

  public PsiElementBase(IElementType type) {
    myType = type;
  }

  public PsiElementBase(IElementType type, String text) {
    myType = type;
    myText = text;
  }

  public IElementType getElementType() {
    return myType;
  }

  public void add(PsiElementBase child) {
    child.myParent = this;
    myChildren.add(child);
  }

  protected void setParent(PsiElement parent) {
    myParent = parent;
  }

  @Override
  public PsiElement getParent() {
    return myParent;
  }

  @Override
  public PsiElement getFirstChild() {
    return myChildren.isEmpty() ? null : myChildren.get(0);
  }

  @Override
  public PsiElement getLastChild() {
    return myChildren.isEmpty() ? null : myChildren.get(myChildren.size() - 1);
  }

  @Override
  public PsiElement getNextSibling() {
    return sibling(1);
  }

  @Override
  public PsiElement getPrevSibling() {
    return sibling(-1);
  }

  private PsiElement sibling(int step) {
    if (!(myParent instanceof PsiElementBase parent)) return null;
    int i = parent.myChildren.indexOf(this) + step;
    return i >= 0 && i < parent.myChildren.size() ? parent.myChildren.get(i) : null;
  }

  @Override
  public PsiElement[] getChildren() {
    return myChildren.toArray(PsiElement[]::new);
  }

  @Override
  public String getText() {
    if (myText != null) return myText;
    StringBuilder text = new StringBuilder();
    for (PsiElement child : myChildren) text.append(child.getText());
    return text.toString();
  }

  @Override
  public TextRange getTextRange() {
    int start = myParent == null ? 0 : myParent.getTextRange().getStartOffset();
    for (PsiElement e = getPrevSibling(); e != null; e = e.getPrevSibling()) start += e.getTextLength();
    return new TextRange(start, start + getTextLength());
  }

  @Override
  public int getTextLength() {
    return getText().length();
  }

  /**
   * Gives the element itself, unlike the IDE, where getNode gives the element's ASTNode.
   */
  public PsiElement getNode() {
    return this;
  }

  @Override
  public PsiFile getContainingFile() {
    PsiElement e = this;
    while (e != null && !(e instanceof PsiFile)) e = e.getParent();
    return (PsiFile)e;
  }

  @Override
  public Language getLanguage() {
    return getContainingFile().getLanguage();
  }

  @Override
  public PsiElement getNavigationElement() {
    return this;
  }
}
