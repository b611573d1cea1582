// Stand-in for the host IDE: the base of plan builders, which nests the nodes they open and close.
package com.intellij.database.dialects.base.plan;

import com.intellij.database.plan.PlanModel;
import com.intellij.database.plan.PlanRetrievalException;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumSet;
import java.util.List;

public abstract class AbstractPlanModelBuilder<D extends RawPlanData, S> {
  private final Deque<List<PlanModel.GenericNode>> myOpen = new ArrayDeque<>();
  private PlanModel.GenericNode myRoot;
  protected D myData;
  protected boolean myActual;

  /** The stand-in's models show no optional features. */
  protected AbstractPlanModelBuilder(EnumSet<PlanModel.Feature> features) {
  }

  public abstract D createData();

  public PlanModel buildModel(D data) {
    myData = data;
    myOpen.clear();
    parseData();
    return new PlanModel(myRoot);
  }

  protected abstract void parseData();

  /** The nodes closed from here on become children of the node that closes this one. */
  protected void openNode(PlanModel.GenericNode node) {
    myOpen.push(new ArrayList<>());
  }

  protected void closeNode(PlanModel.GenericNode node) {
    node.children.addAll(myOpen.pop());
    if (myOpen.isEmpty()) myRoot = node;
    else myOpen.peek().add(node);
  }

  protected PlanModel.GenericNode createNode(S state, PlanModel.NodeType type, String operation) {
    PlanModel.GenericNode node = new PlanModel.GenericNode(type, operation);
    put(node, "description", parseRawDescription(state));
    if (type == PlanModel.NodeType.ACCESS) {
      put(node, "relation", parseAccessRelation(state));
      put(node, "index", parseAccessIndex(state));
    }
    put(node, "cost", parseTotalCost(state));
    put(node, "startup cost", parseStartupCost(state));
    put(node, "rows", parsePlanNumRows(state));
    if (myActual) {
      put(node, "actual rows", parseActualNumRows(state));
      put(node, "actual time", parseActualTotalTime(state));
      put(node, "actual startup time", parseActualStartupTime(state));
    }
    if (parseSubqueryCorrelated(state)) put(node, "correlated", true);
    if (parseSubqueryScalar(state)) put(node, "scalar", true);
    return node;
  }

  private static void put(PlanModel.GenericNode node, String key, Object value) {
    if (value != null) node.properties.put(key, value);
  }

  protected void unsupportedFormat() {
    unsupportedFormat("Database returned plan in unsupported format");
  }

  protected void unsupportedFormat(String message) {
    throw new PlanRetrievalException(message);
  }

  protected abstract String parseRawDescription(S object);

  protected abstract String parseAccessRelation(S object);

  protected abstract String parseAccessIndex(S object);

  protected abstract Double parseTotalCost(S object);

  protected abstract Double parseStartupCost(S object);

  protected abstract BigDecimal parsePlanNumRows(S object);

  protected BigDecimal parseActualNumRows(S state) {
    return null;
  }

  protected Double parseActualTotalTime(S state) {
    return null;
  }

  protected Double parseActualStartupTime(S state) {
    return null;
  }

  protected abstract boolean parseSubqueryCorrelated(S object);

  protected abstract boolean parseSubqueryScalar(S object);

  protected abstract void parseSubPlans(S object);

  protected abstract void parseStatement(S root);

  protected abstract void parsePlan(S state);
}
