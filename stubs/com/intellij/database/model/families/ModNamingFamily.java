// Stand-in for the host IDE: a family whose elements are made on demand, in the order they are made.
package com.intellij.database.model.families;

import com.intellij.database.model.DasObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

public class ModNamingFamily<E extends DasObject> implements NamingFamily<E> {
  private final List<E> myElements = new ArrayList<>();
  private final Function<String, E> myFactory;

  public ModNamingFamily(Function<String, E> factory) {
    myFactory = factory;
  }

  public E createOrGet(String name) {
    for (E element : myElements) {
      if (element.getName().equals(name)) return element;
    }
    E element = myFactory.apply(name);
    myElements.add(element);
    return element;
  }

  @Override
  public Iterator<E> iterator() {
    return myElements.iterator();
  }
}
