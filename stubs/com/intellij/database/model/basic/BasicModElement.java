// Stand-in for the host IDE: an element of a model that can be changed, with its properties by id.
package com.intellij.database.model.basic;

import com.intellij.database.model.families.NamingFamily;
import com.intellij.database.model.meta.BasicMetaPropertyId;

public interface BasicModElement extends BasicElement {
  BasicMetaPropertyId<String> COMMENT = new BasicMetaPropertyId<>("Comment");

  @Override
  BasicModElement getParent();

  @SuppressWarnings("unchecked")
  default NamingFamily<? extends BasicModElement> getParentFamily() {
    return getParent() == null ? null : (NamingFamily<? extends BasicModElement>)getParent().getDasChildren(getKind());
  }

  void setName(String name);

  @Override
  default String getComment() {
    return getProperty(COMMENT);
  }

  default void setComment(String comment) {
    setProperty(COMMENT, comment);
  }

  <T> T getProperty(BasicMetaPropertyId<T> id);

  <T> void setProperty(BasicMetaPropertyId<T> id, T value);
}
