// Stand-in for the host IDE: settings by key, taken from the system properties.
package com.intellij.openapi.util.registry;

public final class Registry {
  public static boolean is(String key, boolean defaultValue) {
    return Boolean.parseBoolean(System.getProperty(key, String.valueOf(defaultValue)));
  }
}
