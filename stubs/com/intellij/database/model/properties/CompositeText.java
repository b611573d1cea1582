// Stand-in for the host IDE: the source text of a model element.
package com.intellij.database.model.properties;

public interface CompositeText {
  String getText();

  enum Kind { DECOMPILED_TEXT }
}
