// Stand-in for the host IDE: its message bundle, read from messages/DatabaseBundle.properties.
package com.intellij.database;

import java.util.ResourceBundle;

public final class DatabaseBundle {
  public static String message(String key) {
    return ResourceBundle.getBundle("messages.DatabaseBundle").getString(key);
  }
}
