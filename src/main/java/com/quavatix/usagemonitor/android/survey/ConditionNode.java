/*
 * Parses a condition entry of a survey definition from JSON into a node that holds its child
 * nodes. Each child is built through SurveyNode.createFromJson, so nested conditions go through
 * the same path recursively.
 */
package com.quavatix.usagemonitor.android.survey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionNode extends SurveyNode {
    private final SurveyNode[] nodes;

    protected ConditionNode(String expression, SurveyNode[] nodes) {
        super(NodeType.CONDITION);
        this.nodes = nodes;
    }

    /**
     * Throws JSONException when "expression" or "nodes" is missing or unreadable. An empty "nodes"
     * array gives a node with a zero-length child array.
     */
    public static ConditionNode fromJson(SurveyDefinition surveyDefinition, JSONObject json) throws JSONException {
        String expression = json.getString("expression");

        JSONArray jsonNodes = json.getJSONArray("nodes");
        SurveyNode[] subSurveyNodes = new SurveyNode[jsonNodes.length()];

        for (int i = 0; i < jsonNodes.length(); i++) {
            JSONObject jsonNode = jsonNodes.getJSONObject(i);
            subSurveyNodes[i] = SurveyNode.createFromJson(surveyDefinition, jsonNode);
        }

        return new ConditionNode(expression, subSurveyNodes);
    }

    public SurveyNode[] getNodes() {
        return nodes;
    }
}
