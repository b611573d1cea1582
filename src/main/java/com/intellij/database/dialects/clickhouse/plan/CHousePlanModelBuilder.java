/*
 * Turns the JSON string kept in the raw plan data into a tree of generic plan nodes. parseRoot
 * requires a JSON array holding exactly one statement. parseStatement reads its "Plan" object, and
 * parsePlan recurses through each "Plans" array. Every node is opened before its sub-plans are
 * parsed and closed after them, so the nesting of open and close calls mirrors the JSON nesting.
 * Node kinds come from the "Node Type" string, descriptions come from the remaining keys, and
 * cost, row-estimate, index and subquery values are left empty.
 */
package com.intellij.database.dialects.clickhouse.plan;

import com.intellij.database.dialects.base.plan.AbstractPlanModelBuilder;
import com.intellij.database.plan.PlanModel;
import com.intellij.database.plan.PlanRetrievalException;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CHousePlanModelBuilder extends AbstractPlanModelBuilder<CHouseRawPlanData, JSONObject> {

  /**
   * A node type missing from this map, including the empty string produced when "Node Type" is
   * absent, becomes UNKNOWN in parsePlan.
   */
  private static final Map<String, PlanModel.NodeType> TYPE_MAPPING = Map.ofEntries(
    Map.entry("Expression", PlanModel.NodeType.TRANSFORM),
    Map.entry("Distinct", PlanModel.NodeType.UNIQUE),
    Map.entry("Join", PlanModel.NodeType.JOIN),
    Map.entry("Filter", PlanModel.NodeType.FILTER),
    Map.entry("BuildRuntimeFilter", PlanModel.NodeType.FILTER),
    Map.entry("Union", PlanModel.NodeType.UNION),
    Map.entry("SettingQuotaAndLimits", PlanModel.NodeType.OPERATION),
    Map.entry("ReadFromMemoryStorage", PlanModel.NodeType.ACCESS),
    Map.entry("ReadFromStorage", PlanModel.NodeType.ACCESS),
    Map.entry("ReadFromPreparedSource", PlanModel.NodeType.ACCESS),
    Map.entry("ReadFromSystemOne", PlanModel.NodeType.ACCESS)
  );

  public CHousePlanModelBuilder() {
    super(EnumSet.noneOf(PlanModel.Feature.class));
  }

  @Override
  public @NotNull CHouseRawPlanData createData() {
    return new CHouseRawPlanData();
  }

  @Override
  protected void parseData() {
    // myData is the object from createData; its json field must already be filled by one of its
    // load methods.
    parseRoot(myData.json);
  }

  private void parseRoot(@NotNull String json) throws PlanRetrievalException {
    JSONArray data;
    try {
      data = new JSONArray(json);
    }
    catch (JSONException e) {
      throw new PlanRetrievalException("Database returned invalid JSON", e);
    }

    // Exactly one element is accepted, so an output of "[]" or one holding two plans is rejected
    // before any node is opened.
    if (data.length() == 0) {
      throw new PlanRetrievalException("Database returned empty plan");
    }
    if (data.length() > 1) {
      throw new PlanRetrievalException("Database returned multiple plans");
    }

    try {
      // This outer open and close pair wraps the whole statement in a single ROOT node, and
      // parseStatement nests a SELECT node inside it.
      openNode(null);
      parseStatement(data.getJSONObject(0));
      closeNode(new PlanModel.GenericNode(PlanModel.NodeType.ROOT, null));
    }
    catch (JSONException e) {
      throw new PlanRetrievalException("Database returned plan in unknown format", e);
    }
  }

  /**
   * These keys become tree structure rather than description text.
   */
  private static final Set<String> HANDLED_KEYS = Set.of("Node Type", "Plans", "Plan");

  @Override
  protected @NotNull String parseRawDescription(@NotNull JSONObject object) {
    // Every other key is appended as a "key = value;" line in the iteration order of the object's
    // keys. For example, {"Node Type":"Filter","Description":"x"} yields "Description = x;\n".
    StringBuilder desc = new StringBuilder();
    Iterator<?> it = object.keys();
    while (it.hasNext()) {
      String key = (String)it.next();
      if (HANDLED_KEYS.contains(key)) continue;
      String str = object.optString(key, null);
      if (str != null) {
        desc.append(key).append(" = ").append(str).append(";\n");
      }
    }
    return desc.toString();
  }

  @Override
  protected @Nullable String parseAccessRelation(@NotNull JSONObject object) {
    // The relation text is taken from the "Description" field, or null if the field is absent.
    return object.optString("Description", null);
  }

  @Override
  protected @Nullable BigDecimal parseActualNumRows(@NotNull JSONObject state) {
    return super.parseActualNumRows(state);
  }

  @Override
  protected @Nullable String parseAccessIndex(@NotNull JSONObject object) {
    // No index, cost, row-estimate or subquery information is read from the JSON; these methods
    // return null or false.
    return null;
  }

  private static @Nullable JSONArray getSubPlans(@Nullable JSONObject object) {
    // A null object, or a missing or non-array "Plans" value, yields null, which means the node
    // has no children.
    return object == null ? null : object.optJSONArray("Plans");
  }

  @Override
  protected void parseSubPlans(@NotNull JSONObject object) {
    JSONArray plans = getSubPlans(object);
    if (plans != null) {
      // Sub-plans are parsed in array order, and each one builds its own subtree.
      for (int i = 0; i < plans.length(); i++) {
        JSONObject subPlan = plans.optJSONObject(i);
        // A non-object element in the array is reported as an unsupported format.
        if (subPlan == null) unsupportedFormat();

        parsePlan(subPlan);
      }
    }
  }

  @Override
  protected void parseStatement(@NotNull JSONObject root) {
    openNode(null);
    JSONObject object = root.optJSONObject("Plan");
    // A statement without a "Plan" object is reported as unsupported.
    if (object == null) unsupportedFormat("No root plan");

    // The load step always runs only EXPLAIN PLAN, even when run is true, so the flag is cleared
    // before any node is built.
    myActual = false;
    parsePlan(object);
    // The SELECT node is built from the root object, so its description lists the root's keys
    // other than "Plan".
    closeNode(createNode(root, PlanModel.NodeType.SELECT, null));
  }

  @Override
  protected @Nullable Double parseTotalCost(@NotNull JSONObject object) {
    return null;
  }

  @Override
  protected @Nullable Double parseActualTotalTime(@NotNull JSONObject state) {
    return super.parseActualTotalTime(state);
  }

  @Override
  protected @Nullable Double parseStartupCost(@NotNull JSONObject object) {
    return null;
  }

  @Override
  protected @Nullable Double parseActualStartupTime(@NotNull JSONObject state) {
    return super.parseActualStartupTime(state);
  }

  @Override
  protected @Nullable BigDecimal parsePlanNumRows(@NotNull JSONObject object) {
    return null;
  }

  @Override
  protected boolean parseSubqueryCorrelated(@NotNull JSONObject object) {
    return false;
  }

  @Override
  protected boolean parseSubqueryScalar(@NotNull JSONObject object) {
    return false;
  }

  @Override
  protected void parsePlan(@NotNull JSONObject state) {
    openNode(null);
    // Children are parsed before this node is created, so they close inside this node's open pair.
    // A leaf with no "Plans" simply opens and closes.
    parseSubPlans(state);

    String nodeType = state.optString("Node Type");
    PlanModel.NodeType type = TYPE_MAPPING.get(nodeType);
    if (type == null) type = PlanModel.NodeType.UNKNOWN;

    // The raw type string is passed along too. For example, "Join" becomes a JOIN node that also
    // keeps "Join".
    PlanModel.GenericNode node = createNode(state, type, nodeType);
    closeNode(node);
  }
}
