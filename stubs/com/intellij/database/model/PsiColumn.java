// Stand-in for the host IDE: a column defined in SQL text.
package com.intellij.database.model;

import com.intellij.psi.PsiElement;

public interface PsiColumn extends DasColumn, PsiElement {
}
