/*
 * Base of a survey definition's node tree, where each node records whether it is a question, a
 * condition or a loop. createFromJson reads "nodeType" and passes the JSON and the definition to
 * the matching parser; any other value, or a missing key, throws JSONException.
 */
package com.quavatix.usagemonitor.android.survey;

import com.quavatix.usagemonitor.android.utils.RMLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SurveyNode {

    enum NodeType {QUESTION, CONDITION, LOOP}

    private final NodeType nodeType;

    SurveyNode(NodeType nodeType) {
        this.nodeType = nodeType;
    }

    public static SurveyNode createFromJson(SurveyDefinition definition, JSONObject json) throws JSONException {
        SurveyNode result = null;
        final String nodeType = json.getString("nodeType");
        if (nodeType.equals("question")) {
            result = QuestionNode.createQuestionFromJson(definition, json);
        }
        else  if (nodeType.equals("condition")) {
            result = ConditionNode.fromJson(definition, json);
        }
        else if (nodeType.equals("loop")) {
            result = LoopNode.createLoopFromJson(definition, json);
        }
        else {
            RMLog.logE("SurveyNode createFromJson - Illegal type " + nodeType);
            throw new JSONException("SurveyNode illegal question type");
        }
        return result;
    }

    NodeType getNodeType() {
        return nodeType;
    }
}
