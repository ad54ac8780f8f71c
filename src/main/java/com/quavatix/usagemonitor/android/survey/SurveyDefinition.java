/*
 * Parses a survey definition from JSON and holds its type, id, title and subtitle templates,
 * optional expiry date and tree of survey nodes. createFromJson checks required features and reads
 * the header fields, then builds the definition. It then builds each top-level node with that
 * definition and attaches the array; any parse failure gives null instead of an exception.
 * getImageIds later walks the finished tree to gather the images of question answers. The
 * wake-time question id and the sequence counter are mutable state shared with code that receives
 * the definition.
 */
package com.quavatix.usagemonitor.android.survey;

import com.quavatix.usagemonitor.android.utils.RMLog;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SurveyDefinition {

    /**
     * Empty, so isSupportedFeature always returns false and createFromJson rejects any definition
     * that lists even one required feature.
     */
    private static final String[] SUPPORTED_FEATURES = {
            // None
    };

    private final SurveyType surveyType;
    private final String surveyId;
    private final SurveyTemplate title;
    private final SurveyTemplate subtitle;
    private final Calendar expiryDate;
    /**
     * Null until createFromJson calls setNodes after every top-level node has parsed; getImageIds
     * needs it set.
     */
    private SurveyNode[] nodes;
    /**
     * Stays null unless setWakeTimeQuestionId is called, and SurveyInstance.getScheduledTime then
     * returns null.
     */
    private String wakeTimeQuestionId;
    private int sequenceCounter = 0;

    public enum SurveyType {
        REGISTRATION,
        ONE_TIME_SURVEY,
        TOUCHPOINTS_HALF_HOUR,
        TOUCHPOINTS_LATE_IN_DAY
    }

    private SurveyDefinition(SurveyType surveyType, String id, SurveyTemplate title, SurveyTemplate subtitle, Calendar expiryDate) {
        this.surveyType = surveyType;
        this.surveyId = id;
        this.title = title;
        this.subtitle = subtitle;
        this.expiryDate = expiryDate;
        this.nodes = null;
    }

    private void setNodes(SurveyNode[] nodes) {
        this.nodes = nodes;
    }

    /**
     * Returns 0, 1, 2 and so on, counted per definition, so the values depend purely on call
     * order.
     */
    protected int nextSequence() {
        return sequenceCounter++;
    }

    public Calendar getExpiryDate() { return expiryDate; }

    public String getId() {
        return surveyId;
    }

    public SurveyTemplate getSubtitle() {
        return subtitle;
    }

    public SurveyTemplate getTitle() {
        return title;
    }

    public SurveyType getType() {
        return surveyType;
    }

    public String getWakeTimeQuestionId() {
        return wakeTimeQuestionId;
    }

    private static boolean isSupportedFeature(String feature) {
        for (int i = 0; i < SUPPORTED_FEATURES.length; i++) {
            if (feature.equals(SUPPORTED_FEATURES[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches four strings exactly and case-sensitively; anything else is logged and thrown, which
     * createFromJson turns into a null result.
     */
    private static SurveyType parseSurveyType(String id) throws JSONException {
        if (id.equals("registration")) {
            return SurveyType.REGISTRATION;
        } else if (id.equals("oneTimeSurvey")) {
            return SurveyType.ONE_TIME_SURVEY;
        } else if (id.equals("touchpointsHalfHour")) {
            return SurveyType.TOUCHPOINTS_HALF_HOUR;
        } else if (id.equals("touchpointsLateInDay")) {
            return SurveyType.TOUCHPOINTS_LATE_IN_DAY;
        }
        RMLog.logE("SurveyDefinition createFromJson - Illegal survey type " + id);
        throw new JSONException("SurveyDefinition illegal survey type");
    }

    /**
     * The set holds the image ids of every answer option, gathered from questions nested at any
     * depth inside condition and loop nodes. Duplicates collapse into one entry.
     */
    public Set<String> getImageIds() {
        HashSet<String> result = new HashSet<String>();
        collectImageIds(result, nodes);
        return result;
    }

    public void setWakeTimeQuestionId(String id) {
        wakeTimeQuestionId = id;
    }

    /**
     * Walks the tree depth-first. Question nodes add every image entry of every answer, condition
     * and loop nodes recurse into their children, and other node types add nothing. All levels
     * share one result set, so duplicates collapse.
     */
    private void collectImageIds(Set<String> result, SurveyNode[] nodes) {
        for (int i = 0; i < nodes.length; i++) {
            SurveyNode node = nodes[i];
            if (node.getNodeType() == SurveyNode.NodeType.QUESTION) {
                QuestionNode qn = (QuestionNode)node;
                SurveyOption[] answers = qn.getAnswers().toArray(new SurveyOption[0]);
                for (int j = 0; j < answers.length; j++) {
                    String[] imageUrls = answers[j].getImageUrls();
                    for (int k = 0; k < imageUrls.length; k++) {
                        result.add(imageUrls[k]);
                    }
                }
            } else if (node.getNodeType() == SurveyNode.NodeType.CONDITION) {
                ConditionNode cn = (ConditionNode)node;
                collectImageIds(result, cn.getNodes());
            } else if (node.getNodeType() == SurveyNode.NodeType.LOOP) {
                LoopNode lp = (LoopNode)node;
                collectImageIds(result, lp.getNodes());
            }
        }
    }

    /**
     * Returns null rather than throwing in several cases: a required feature is unsupported, the
     * text is malformed or not an object, type, id, title or nodes is missing, or the type is
     * unknown.
     */
    public static SurveyDefinition createFromJson(String json) {
        try {
            JSONObject obj = (JSONObject)new JSONTokener(json).nextValue();
            if (obj.has("requiredFeatures")) {
                JSONArray features = obj.getJSONArray("requiredFeatures");
                for (int i = 0; i < features.length(); i++) {
                    String feature = features.getString(i);
                    if (!isSupportedFeature(feature)) {
                        RMLog.logV("SurveyDefinition createFromJson - unsupported feature " + feature);
                        return null;
                    }
                }
            }
            SurveyType type = parseSurveyType(obj.getString("type"));
            String id = obj.getString("id");
            SurveyTemplate title = SurveyTemplate.fromJson(obj.getJSONObject("title"));
            // A missing subtitle becomes an empty template, so SurveyInstance can call getText on
            // it without a null check; a missing expiryDate stays null.
            SurveyTemplate subtitle = null;
            if (obj.has("subtitle")) {
                subtitle = SurveyTemplate.fromJson(obj.getJSONObject("subtitle"));
            } else {
                subtitle = SurveyTemplate.empty();
            }
            Calendar expiryDate = null;
            if (obj.has("expiryDate")) {
                expiryDate = SurveyDateUtils.parseDateTime(obj.getString("expiryDate"));
            }
            // The definition exists before its nodes so each node factory can receive it. Nodes
            // are attached only once all of them parse, so on failure no definition is returned.
            SurveyDefinition sd = new SurveyDefinition(
                    type,
                    id,
                    title,
                    subtitle,
                    expiryDate);

            JSONArray nodesJson = obj.getJSONArray("nodes");
            SurveyNode[] nodes = new SurveyNode[nodesJson.length()];
            for (int i = 0; i < nodesJson.length(); i++) {
                nodes[i] = SurveyNode.createFromJson(sd, nodesJson.getJSONObject(i));
            }
            RMLog.logV("SurveyDefinition createFromJson - success");
            sd.setNodes(nodes);
            return sd;
        } catch (JSONException | ClassCastException e) {
            RMLog.logE("SurveyDefinition createFromJson - exception " + e.getMessage());
            return null;
        }
    }

}
