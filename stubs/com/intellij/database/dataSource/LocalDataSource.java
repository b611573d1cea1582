// Stand-in for the host IDE: a data source with its additional properties.
package com.intellij.database.dataSource;

import com.intellij.database.Dbms;

import java.util.HashMap;
import java.util.Map;

public final class LocalDataSource {
  private final Dbms myDbms;
  private final Map<String, String> myProperties = new HashMap<>();

  public LocalDataSource(Dbms dbms) {
    myDbms = dbms;
  }

  public Dbms getDbms() {
    return myDbms;
  }

  public String getAdditionalProperty(String key) {
    return myProperties.get(key);
  }

  public void setAdditionalProperty(String key, String value) {
    if (value == null) myProperties.remove(key);
    else myProperties.put(key, value);
  }
}
