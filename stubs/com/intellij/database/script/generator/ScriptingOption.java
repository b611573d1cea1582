// Stand-in for the host IDE: an option of script generation, known by its name.
package com.intellij.database.script.generator;

public record ScriptingOption<T>(String name) {
}
