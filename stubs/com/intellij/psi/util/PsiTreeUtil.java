// Stand-in for the host IDE: walks of the tree.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class PsiTreeUtil {
  /**
   * The walk goes on past a PsiFile here; IntelliJ's getParentOfType stops at the containing file.
   */
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> type, boolean strict) {
    for (PsiElement e = element == null || !strict ? element : element.getParent(); e != null; e = e.getParent()) {
      if (type.isInstance(e)) return type.cast(e);
    }
    return null;
  }

  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> type) {
    if (element == null) return null;
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (type.isInstance(child)) return type.cast(child);
    }
    return null;
  }

  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> type) {
    if (element == null) return null;
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (type.isInstance(child)) return type.cast(child);
      T found = findChildOfType(child, type);
      if (found != null) return found;
    }
    return null;
  }

  public static <T extends PsiElement> T getNextSiblingOfType(PsiElement element, Class<T> type) {
    for (PsiElement e = element == null ? null : element.getNextSibling(); e != null; e = e.getNextSibling()) {
      if (type.isInstance(e)) return type.cast(e);
    }
    return null;
  }

  public static <T extends PsiElement> T getPrevSiblingOfType(PsiElement element, Class<T> type) {
    for (PsiElement e = element == null ? null : element.getPrevSibling(); e != null; e = e.getPrevSibling()) {
      if (type.isInstance(e)) return type.cast(e);
    }
    return null;
  }

  public static PsiElement[] collectElements(PsiElement element, Predicate<PsiElement> filter) {
    List<PsiElement> found = new ArrayList<>();
    collect(element, filter, found);
    return found.toArray(PsiElement[]::new);
  }

  private static void collect(PsiElement element, Predicate<PsiElement> filter, List<PsiElement> found) {
    if (filter.test(element)) found.add(element);
    for (PsiElement child : element.getChildren()) collect(child, filter, found);
  }

  public static PsiElement findFirstParent(PsiElement element, boolean strict, Predicate<PsiElement> condition) {
    for (PsiElement e = strict ? element.getParent() : element; e != null; e = e.getParent()) {
      if (condition.test(e)) return e;
    }
    return null;
  }
}
