// Stand-in for the host IDE: a query plan as a tree of nodes.
package com.intellij.database.plan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlanModel {
  public enum Feature {}

  public enum NodeType { ROOT, SELECT, TRANSFORM, UNIQUE, JOIN, FILTER, UNION, OPERATION, ACCESS, UNKNOWN }

  public static final class GenericNode {
    public final NodeType type;
    public final String operation;
    public final List<GenericNode> children = new ArrayList<>();
    /** What the builder read of the node: description, relation, costs and the like. */
    public final Map<String, Object> properties = new LinkedHashMap<>();

    public GenericNode(NodeType type, String operation) {
      this.type = type;
      this.operation = operation;
    }
  }

  public final GenericNode root;

  public PlanModel(GenericNode root) {
    this.root = root;
  }
}
