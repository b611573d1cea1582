// Stand-in for the host IDE: parses Name(args) type text into a data type.
package com.intellij.database.model.properties;

import com.intellij.database.model.DataType;

import java.util.ArrayList;
import java.util.List;

public final class DataTypeFactory {
  public static DataType of(String text) {
    int open = text.indexOf('(');
    int close = text.lastIndexOf(')');
    if (open < 0 || close < open) return ofArgs(null, text.trim(), null, false);
    return ofArgs(null, text.substring(0, open).trim(), text.substring(open + 1, close).trim(), false);
  }

  public static DataType ofArgs(String schemaName, String typeName, String args, boolean isArray) {
    if (args == null) return new DataType(typeName, -1, 0, null, null);
    List<String> values = split(args);
    int size = values.size() <= 2 && values.stream().allMatch(v -> v.matches("\\d+")) ? Integer.parseInt(values.get(0)) : -1;
    int scale = size >= 0 && values.size() == 2 ? Integer.parseInt(values.get(1)) : 0;
    return new DataType(typeName, size, scale, args, values);
  }

  public static DataType ofValues(String schemaName, String packageName, String typeName, List<String> values, boolean isArray) {
    return new DataType(typeName, -1, 0, String.join(", ", values), values);
  }

  private static List<String> split(String args) {
    List<String> result = new ArrayList<>();
    int depth = 0, start = 0;
    char quote = 0;
    for (int i = 0; i < args.length(); i++) {
      char c = args.charAt(i);
      if (quote != 0) {
        if (c == '\\') i++;
        else if (c == quote) quote = 0;
      }
      else if (c == '\'' || c == '"' || c == '`') quote = c;
      else if (c == '(') depth++;
      else if (c == ')') depth--;
      else if (c == ',' && depth == 0) {
        result.add(args.substring(start, i).trim());
        start = i + 1;
      }
    }
    result.add(args.substring(start).trim());
    return result;
  }
}
