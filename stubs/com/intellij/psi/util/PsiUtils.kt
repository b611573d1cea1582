// Stand-in for the host IDE: Kotlin helpers over tree elements.
package com.intellij.psi.util

import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

val PsiElement?.elementType: IElementType?
  get() = PsiUtilCore.getElementType(this)

fun PsiElement.firstLeaf(): PsiElement = firstChild?.firstLeaf() ?: this
