// Stand-in for the host IDE: the dependency that changes with any tree change.
package com.intellij.psi.util;

public interface PsiModificationTracker {
  Object MODIFICATION_COUNT = new Object();
}
