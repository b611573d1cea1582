// Stand-in for the host IDE: the options of script generation that every Dbms knows.
package com.intellij.database.script.generator;

public final class ScriptingOptionStatic {
  public static final ScriptingOption<Boolean> CREATE_IF_NOT_EXISTS = new ScriptingOption<>("CREATE_IF_NOT_EXISTS");
  public static final ScriptingOption<Boolean> CREATE_OR_REPLACE = new ScriptingOption<>("CREATE_OR_REPLACE");
}
