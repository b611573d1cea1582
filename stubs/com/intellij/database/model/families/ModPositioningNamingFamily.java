// Stand-in for the host IDE: a family whose elements keep their positions.
package com.intellij.database.model.families;

import com.intellij.database.model.DasObject;

import java.util.function.Function;

public class ModPositioningNamingFamily<E extends DasObject> extends ModNamingFamily<E> {
  public ModPositioningNamingFamily(Function<String, E> factory) {
    super(factory);
  }
}
