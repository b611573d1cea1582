// Stand-in for the host IDE: the built-in types and functions a dialect's functions.txt defines.
package com.intellij.sql.dialects.functions;

import com.intellij.codeInsight.completion.PrefixMatcher;
import com.intellij.database.model.DataType;
import com.intellij.database.model.properties.DataTypeFactory;
import com.intellij.sql.dialects.BuiltinFunction;
import com.intellij.sql.dialects.BuiltinFunction.Parameter;
import com.intellij.sql.dialects.SqlDialectImplUtilCore;
import com.intellij.sql.dialects.SqlLanguageDialectEx;
import com.intellij.sql.dialects.base.SqlLanguageDialectBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * functions.txt holds "type NAME DATA_TYPE" lines, and "function NAME [key=value]..." lines each followed by indented
 * prototypes, "RETURN(PARAMS)": RETURN a type name or $param, PARAMS of "name TYPE", "name TYPE..." (repeated), "," and
 * "[...]" (optional).
 */
public final class SqlFunctionsUtil {
  public static final BuiltinFunction.Type ANY = newType("ANY", DataTypeFactory.of("any"));
  private static final Pattern TOKEN = Pattern.compile("\\.\\.\\.|[\\[\\],()]|[^\\s\\[\\],()]+");

  public static BuiltinFunction.Type newType(String name, DataType dataType) {
    return new SimpleType(name, dataType);
  }

  private record SimpleType(String getName, DataType getDataType) implements BuiltinFunction.Type {
  }

  public static void addSimpleType(Map<String, BuiltinFunction.Type> map, BuiltinFunction.Type type) {
    map.put(type.getName(), type);
  }

  public static void addSimpleType(Map<String, BuiltinFunction.Type> map, String name, String dataType, SqlLanguageDialectBase dialect) {
    addSimpleType(map, newType(name, DataTypeFactory.of(dataType)));
  }

  public static void addFileTypes(Map<String, BuiltinFunction.Type> map, SqlLanguageDialectBase dialect) {
    addSimpleType(map, ANY);
    for (String line : SqlDialectImplUtilCore.readLines(dialect, "functions.txt")) {
      String[] words = line.trim().split("\\s+", 3);
      if (words[0].equals("type")) addSimpleType(map, words[1], words[2], dialect);
    }
  }

  public static SqlLanguageDialectEx.BuiltinFunctions loadFunctionDefinition(SqlLanguageDialectBase dialect) {
    Map<String, BuiltinFunction.Type> types = dialect.getBuiltInTypes();
    Map<String, BuiltinFunction> functions = new LinkedHashMap<>();
    String name = null;
    Map<String, String> attrs = null;
    List<BuiltinFunction.Prototype> protos = new ArrayList<>();
    for (String line : SqlDialectImplUtilCore.readLines(dialect, "functions.txt")) {
      String[] words = line.trim().split("\\s+");
      if (!Character.isWhitespace(line.charAt(0)) && !words[0].equals("function")) continue;
      if (words[0].equals("function")) {
        if (name != null) functions.put(name, new BuiltinFunction(name, null, attrs, protos, dialect.getDbms()));
        name = words[1];
        attrs = new LinkedHashMap<>();
        for (int i = 2; i < words.length; i++) attrs.put(words[i].substring(0, words[i].indexOf('=')), words[i].substring(words[i].indexOf('=') + 1));
        protos = new ArrayList<>();
        continue;
      }
      List<String> tokens = new ArrayList<>();
      for (Matcher m = TOKEN.matcher(line); m.find(); ) tokens.add(m.group());
      String ret = tokens.get(0);
      int id = protos.size();
      BuiltinFunction.Type returnType = ret.startsWith("$") ? new BuiltinFunction.ParamType(ret.substring(1)) : type(types, ret);
      protos.add(new BuiltinFunction.Prototype(null, returnType, id, null, params(tokens.subList(2, tokens.size() - 1), id, types), Set.of()));
    }
    if (name != null) functions.put(name, new BuiltinFunction(name, null, attrs, protos, dialect.getDbms()));
    return new Functions(functions);
  }

  private static BuiltinFunction.Type type(Map<String, BuiltinFunction.Type> types, String name) {
    BuiltinFunction.Type type = types.get(name);
    return type != null ? type : newType(name, DataTypeFactory.of(name));
  }

  private static Parameter[] params(List<String> tokens, int id, Map<String, BuiltinFunction.Type> types) {
    List<Parameter> result = new ArrayList<>();
    for (int i = 0; i < tokens.size(); i++) {
      String token = tokens.get(i);
      if (token.equals(",")) {
        result.add(new BuiltinFunction.SyntaxParameter(id, ","));
      }
      else if (token.equals("[")) {
        int depth = 1, end = i + 1;
        for (; depth > 0; end++) depth += tokens.get(end).equals("[") ? 1 : tokens.get(end).equals("]") ? -1 : 0;
        result.add(new BuiltinFunction.ParameterBlock(id, BuiltinFunction.ParameterBlockType.OPTIONAL_SEQUENCE,
                                                      params(tokens.subList(i + 1, end - 1), id, types), false));
        i = end - 1;
      }
      else {
        boolean many = i + 2 < tokens.size() && tokens.get(i + 2).equals("...");
        result.add(new BuiltinFunction.SimpleParameter(id, token, type(types, tokens.get(i + 1)), many));
        i += many ? 2 : 1;
      }
    }
    return result.toArray(Parameter[]::new);
  }

  private record Functions(Map<String, BuiltinFunction> functions) implements SqlLanguageDialectEx.BuiltinFunctions {
    @Override
    public BuiltinFunction get(String name) {
      return functions.get(name);
    }

    @Override
    public boolean contains(String name) {
      return functions.containsKey(name);
    }

    @Override
    public Iterable<BuiltinFunction> byMatcher(PrefixMatcher matcher) {
      return functions.values().stream().filter(f -> matcher.prefixMatches(f.getName())).toList();
    }

    @Override
    public Collection<BuiltinFunction> forTokens() {
      return functions.values().stream().filter(f -> "true".equals(f.getDialectAttribute("token"))).toList();
    }

    /** The stand-in's dialects have no type methods. */
    @Override
    public SqlLanguageDialectEx.BuiltinFunctions typeMethods(String typeName, boolean isInstance) {
      return null;
    }
  }
}
