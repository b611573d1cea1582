// Stand-in for the host IDE: a built-in function of a dialect, with its prototypes.
package com.intellij.sql.dialects;

import com.intellij.database.Dbms;
import com.intellij.database.model.DataType;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public record BuiltinFunction(String getName, String getAliasedFunction, Map<String, String> getDialectAttrs, List<Prototype> prototypes,
                              Dbms getDbms) {
  public String getDialectAttribute(String name) {
    return getDialectAttrs.get(name);
  }

  public Prototype[] getPrototypes() {
    return prototypes.toArray(Prototype[]::new);
  }

  public enum Location { TABLE_ENGINE_SPEC, DATABASE_ENGINE_SPEC, CODEC_SPEC, INDEX_TYPE_SPEC, DICTIONARY_SOURCE_SPEC, DICTIONARY_LAYOUT_SPEC }

  public interface Type {
    String getName();

    DataType getDataType();
  }

  public record ParamType(String parameterName) implements Type {
    @Override
    public String getName() {
      return "type of " + parameterName;
    }

    @Override
    public DataType getDataType() {
      return null;
    }
  }

  public enum ParameterBlockType { OPTIONAL_SEQUENCE, CHOICE }

  public abstract static class Parameter {
    private final int myPrototypeId;
    private final boolean myMany;

    protected Parameter(int prototypeId, boolean many) {
      myPrototypeId = prototypeId;
      myMany = many;
    }

    public int getPrototypeId() {
      return myPrototypeId;
    }

    public boolean isMany() {
      return myMany;
    }

    public abstract Parameter copyWithPrototype(int prototypeId);

    protected String many() {
      return myMany ? "..." : "";
    }
  }

  public static class SimpleParameter extends Parameter {
    private final String myName;
    private final Type myType;

    public SimpleParameter(int prototypeId, String name, Type type, boolean many) {
      super(prototypeId, many);
      myName = name;
      myType = type;
    }

    public String getName() {
      return myName;
    }

    @Override
    public Parameter copyWithPrototype(int prototypeId) {
      return new SimpleParameter(prototypeId, myName, myType, isMany());
    }

    @Override
    public String toString() {
      return myName + " " + myType.getName() + many();
    }
  }

  public static class SyntaxParameter extends Parameter {
    private final String myText;

    public SyntaxParameter(int prototypeId, String text) {
      super(prototypeId, false);
      myText = text;
    }

    @Override
    public Parameter copyWithPrototype(int prototypeId) {
      return new SyntaxParameter(prototypeId, myText);
    }

    @Override
    public String toString() {
      return myText;
    }
  }

  public static class ParameterBlock extends Parameter {
    private final ParameterBlockType myBlockType;
    private final Parameter[] myParams;

    public ParameterBlock(int prototypeId, ParameterBlockType blockType, Parameter[] params, boolean many) {
      super(prototypeId, many);
      myBlockType = blockType;
      myParams = params;
    }

    public ParameterBlockType getBlockType() {
      return myBlockType;
    }

    public Parameter[] getParams() {
      return myParams;
    }

    @Override
    public Parameter copyWithPrototype(int prototypeId) {
      return new ParameterBlock(prototypeId, myBlockType, myParams, isMany());
    }

    @Override
    public String toString() {
      return myBlockType == ParameterBlockType.CHOICE
             ? Stream.of(myParams).map(Object::toString).collect(Collectors.joining(" | ", "{", "}")) + many()
             : "[" + render(myParams) + "]" + many();
    }
  }

  static String render(Parameter[] params) {
    return Stream.of(params).map(Object::toString).collect(Collectors.joining(" ")).replace(" ,", ",");
  }

  public record Prototype(BuiltinFunction getFunction, Type getReturnType, int getPrototypeId, ParameterBlock getHeadBlock, Parameter[] getParams,
                          Set<String> getAttributes) {
    @Override
    public String toString() {
      return "#" + getPrototypeId + " (" + render(getParams) + ") -> " + getReturnType.getName();
    }
  }
}
