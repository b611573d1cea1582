// Stand-in for the host IDE: the extensions that META-INF/plugin.xml registers, each created once.
package com.intellij.openapi.extensions;

import com.intellij.database.Dbms;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ExtensionPoints {
  private static final Map<String, List<Object>> ourExtensions = new HashMap<>();

  @SuppressWarnings("unchecked")
  public static synchronized <T> List<T> get(String name) {
    return (List<T>)ourExtensions.computeIfAbsent(name, ExtensionPoints::create);
  }

  /** An extension with a dbms attribute is created for that Dbms, one without a public constructor is its INSTANCE, any other is made with no arguments. */
  private static List<Object> create(String name) {
    try (InputStream in = ExtensionPoints.class.getResourceAsStream("/META-INF/plugin.xml")) {
      NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName(name);
      List<Object> result = new ArrayList<>();
      for (int i = 0; i < nodes.getLength(); i++) {
        Element element = (Element)nodes.item(i);
        Class<?> type = Class.forName(element.getAttribute("implementation"));
        String dbms = element.getAttribute("dbms");
        if (!dbms.isEmpty()) result.add(type.getConstructor(Dbms.class).newInstance(Dbms.valueOf(dbms)));
        else if (type.getConstructors().length > 0) result.add(type.getConstructor().newInstance());
        else result.add(type.getField("INSTANCE").get(null));
      }
      return result;
    }
    catch (Exception e) {
      throw new IllegalStateException("cannot create the extensions " + name, e);
    }
  }
}
