// Stand-in for the host IDE: an object that a dialect always knows, such as a virtual column.
package com.intellij.sql.dialects;

import com.intellij.database.Dbms;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.DasTypedObject;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.symbols.DasSymbol;
import com.intellij.database.types.DasType;

public class ReservedEntity implements DasSymbol, DasObject {
  private final String myName;
  private final ObjectKind myKind;

  public ReservedEntity(Dbms dbms, String name, ObjectKind kind) {
    myName = name;
    myKind = kind;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public ObjectKind getKind() {
    return myKind;
  }

  @Override
  public DasObject getDasObject() {
    return this;
  }

  @Override
  public DasObject getDasParent() {
    return null;
  }

  public static class Typed extends ReservedEntity implements DasTypedObject {
    public final DasType type;

    public Typed(Dbms dbms, String name, ObjectKind kind, DasType type) {
      super(dbms, name, kind);
      this.type = type;
    }

    @Override
    public DasType getDasType() {
      return type;
    }
  }
}
