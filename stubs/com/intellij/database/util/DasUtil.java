// Stand-in for the host IDE: walks of a database model.
package com.intellij.database.util;

import com.intellij.database.model.DasObject;
import com.intellij.database.model.ObjectKind;

public final class DasUtil {
  public static DasObject getSchemaObject(DasObject object) {
    return getParentOfKind(object, ObjectKind.SCHEMA);
  }

  public static DasObject getCatalogObject(DasObject object) {
    return getParentOfKind(object, ObjectKind.DATABASE);
  }

  private static DasObject getParentOfKind(DasObject object, ObjectKind kind) {
    while (object != null && object.getKind() != kind) object = object.getDasParent();
    return object;
  }

  public static String getName(DasObject object) {
    return object == null ? "" : object.getName();
  }
}
