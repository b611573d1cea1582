// Stand-in for the host IDE: an element defined by source text.
package com.intellij.database.model.basic;

import com.intellij.database.model.meta.BasicMetaPropertyId;
import com.intellij.database.model.properties.CompositeText;

public interface BasicModSourceAware extends BasicModSchemaObject {
  BasicMetaPropertyId<CompositeText> SOURCE_TEXT = new BasicMetaPropertyId<>("SourceText");

  default CompositeText getSourceText() {
    return getProperty(SOURCE_TEXT);
  }

  default void setSourceText(CompositeText text) {
    setProperty(SOURCE_TEXT, text);
  }
}
