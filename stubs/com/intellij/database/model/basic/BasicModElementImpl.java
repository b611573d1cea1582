// Stand-in for the host IDE: the common part of a model element: name, parent, child families and properties by id.
package com.intellij.database.model.basic;

import com.intellij.database.model.DasObject;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.families.ModPositioningNamingFamily;
import com.intellij.database.model.meta.BasicMetaPropertyId;
import com.intellij.database.model.properties.CompositeText;
import com.intellij.database.types.DasType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class BasicModElementImpl implements BasicModElement {
  private final BasicModElement myParent;
  private final ObjectKind myKind;
  private String myName;
  private final Map<ObjectKind, ModPositioningNamingFamily<?>> myFamilies = new LinkedHashMap<>();
  private final Map<BasicMetaPropertyId<?>, Object> myProperties = new LinkedHashMap<>();

  protected BasicModElementImpl(BasicModElement parent, ObjectKind kind, String name) {
    myParent = parent;
    myKind = kind;
    myName = name;
  }

  protected <E extends BasicModElement> ModPositioningNamingFamily<E> family(ObjectKind kind, Function<String, E> factory) {
    ModPositioningNamingFamily<E> family = new ModPositioningNamingFamily<>(factory);
    myFamilies.put(kind, family);
    return family;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public void setName(String name) {
    myName = name;
  }

  @Override
  public ObjectKind getKind() {
    return myKind;
  }

  @Override
  public BasicModElement getParent() {
    return myParent;
  }

  @Override
  public DasObject getDasParent() {
    return myParent;
  }

  @Override
  public Iterable<? extends DasObject> getDasChildren(ObjectKind kind) {
    return myFamilies.containsKey(kind) ? myFamilies.get(kind) : List.of();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getProperty(BasicMetaPropertyId<T> id) {
    return (T)myProperties.get(id);
  }

  @Override
  public <T> void setProperty(BasicMetaPropertyId<T> id, T value) {
    if (value == null) myProperties.remove(id);
    else myProperties.put(id, value);
  }

  @Override
  public String toString() {
    StringBuilder out = new StringBuilder(myKind + " " + myName);
    myProperties.forEach((id, value) -> out.append(", ").append(id).append(" = ").append(
      value instanceof DasType type ? type.getSpecification()
      : value instanceof CompositeText text ? quote(text.getText())
      : value instanceof String string ? quote(string) : value));
    return out.toString();
  }

  private static String quote(String text) {
    return '"' + text.replace("\n", "\\n") + '"';
  }
}
