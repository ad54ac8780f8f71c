/*
 * Builds a loop node of a survey tree from JSON and exposes its child nodes. createLoopFromJson
 * reads id, sourceQuestion and nodes, then passes each child object with the same definition to
 * SurveyNode.createFromJson, so nested nodes are built recursively.
 */
package com.quavatix.usagemonitor.android.survey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoopNode extends SurveyNode {

    private final SurveyNode[] nodes;

    protected LoopNode(String id, String sourceQuestionId, SurveyNode[] nodes) {
        super(NodeType.LOOP);
        this.nodes = nodes;
    }

    public SurveyNode[] getNodes() {
        return nodes;
    }

    /**
     * Any missing key or failing child throws JSONException.
     */
    public static LoopNode createLoopFromJson(SurveyDefinition definition, JSONObject obj) throws JSONException {
        String id = obj.getString("id");
        String sourceQuestionId = obj.getString("sourceQuestion");
        JSONArray nodesJson = obj.getJSONArray("nodes");
        SurveyNode[] nodes = new SurveyNode[nodesJson.length()];
        for (int i = 0; i < nodesJson.length(); i++) {
            nodes[i] = SurveyNode.createFromJson(definition, nodesJson.getJSONObject(i));
        }
        return new LoopNode(id, sourceQuestionId, nodes);
    }
}
