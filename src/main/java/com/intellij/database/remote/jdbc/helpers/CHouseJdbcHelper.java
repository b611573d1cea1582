package com.intellij.database.remote.jdbc.helpers;

/**
 * Connection properties of ClickHouse data sources, under the keys they are handed to connect by.
 */
public final class CHouseJdbcHelper {
  public static final Property AUTO_SESSION = new Property("clickhouse.auto.session.id");

  public static final class Property {
    private final String myKey;

    /**
     * The constructor is private, so the only properties are the constants declared in this class.
     */
    private Property(String key) {
      myKey = key;
    }

    public String getKey() {
      return myKey;
    }
  }
}
