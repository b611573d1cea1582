// Stand-in for the host IDE: an object defined by an element of a parsed file.
package com.intellij.database.model;

import com.intellij.psi.PsiElement;

public interface PsiObject extends DasObject, PsiElement {
}
