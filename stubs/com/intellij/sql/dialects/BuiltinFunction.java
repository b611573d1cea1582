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

  public interface Parameter {
    int getPrototypeId();

    boolean isMany();

    Parameter copyWithPrototype(int prototypeId);
  }

  public record SimpleParameter(int getPrototypeId, String getName, Type type, boolean isMany) implements Parameter {
    @Override
    public Parameter copyWithPrototype(int prototypeId) {
      return new SimpleParameter(prototypeId, getName, type, isMany);
    }

    @Override
    public String toString() {
      return getName + " " + type.getName() + (isMany ? "..." : "");
    }
  }

  public record SyntaxParameter(int getPrototypeId, String text) implements Parameter {
    @Override
    public boolean isMany() {
      return false;
    }

    @Override
    public Parameter copyWithPrototype(int prototypeId) {
      return new SyntaxParameter(prototypeId, text);
    }

    @Override
    public String toString() {
      return text;
    }
  }

  public record ParameterBlock(int getPrototypeId, ParameterBlockType getBlockType, Parameter[] getParams, boolean isMany) implements Parameter {
    @Override
    public Parameter copyWithPrototype(int prototypeId) {
      return new ParameterBlock(prototypeId, getBlockType, getParams, isMany);
    }

    @Override
    public String toString() {
      return "[" + render(getParams) + "]" + (isMany ? "..." : "");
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
