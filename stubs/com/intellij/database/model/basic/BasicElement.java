// Stand-in for the host IDE: a model element as the script generator sees it.
package com.intellij.database.model.basic;

import com.intellij.database.model.DasObject;

public interface BasicElement extends DasObject {
  BasicElement getParent();

  String getComment();
}
