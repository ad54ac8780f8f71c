/*
 * Records one shown question within a survey run: its id, optional display start and end times,
 * the answers given, and the id of the question shown before it. createFromJson rebuilds an
 * instance from the stored form that toJson writes when isDGP is false, so the two must keep the
 * same keys ("id", "startDisplayTime", "endDisplayTime", "answers", "prevQuestionId"). toJson with
 * isDGP true writes a separate export form that splits the id into a base id and loop instances
 * and leaves out prevQuestionId.
 */
package com.quavatix.usagemonitor.android.survey;

import com.quavatix.usagemonitor.android.utils.RMLog;
import com.quavatix.usagemonitor.android.utils.VirtualDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionInstance {

    private final String questionId;
    private VirtualDate startTime;
    private VirtualDate endTime;
    /**
     * The list reference is final and answers are added to it in place; getAnswers returns this
     * same list, so edits made by callers change the instance.
     */
    private final List<SurveyAnswerValue> answers;
    /**
     * Set only by createFromJson when the key is present; toJson writes it only in the non-DGP
     * form.
     */
    private String prevQuestionId;

    public QuestionInstance(String id) {
        questionId = id;
        answers = new ArrayList<>();
    }

    public static QuestionInstance createFromJson(JSONObject json) throws JSONException {
        // "id" is required, since getString throws JSONException when it is absent, and so is
        // "answers" below through getJSONArray; both display times and prevQuestionId are optional
        // and stay null when missing.
        QuestionInstance questionInstance = new QuestionInstance(json.getString("id"));
        if (json.has("startDisplayTime")) {
            questionInstance.startTime = VirtualDate.Companion.fromJson(json.getJSONObject("startDisplayTime"));
        }
        if (json.has("endDisplayTime")) {
            questionInstance.endTime = VirtualDate.Companion.fromJson(json.getJSONObject("endDisplayTime"));
        }
        final JSONArray answersJSONArray = json.getJSONArray("answers");
        for (int i = 0; i < answersJSONArray.length(); i++) {
            // A null answer aborts the whole parse with a JSONException instead of leaving a gap,
            // so callers get either a complete instance or none.
            final SurveyAnswerValue answer = SurveyAnswerValue.fromJson(answersJSONArray.getJSONObject(i));
            if (answer == null) {
                RMLog.logE("SurveyQuestionInstance createFromJson - failed to create SurveyAnswerInstance");
                throw new JSONException("SurveyQuestionInstance createFromJson - failed to create SurveyAnswerInstance");
            }
            questionInstance.answers.add(answer);
        }
        if (json.has("prevQuestionId")) {
            questionInstance.prevQuestionId = json.getString("prevQuestionId");
        }
        return questionInstance;
    }

    public VirtualDate getStartTime() {
        return startTime;
    }

    public VirtualDate getEndTime() {
        return endTime;
    }

    public String getQuestionId() {
        return questionId;
    }

    public boolean hasEndTime() {
        return endTime != null;
    }

    protected JSONObject toJson(final boolean isDGP) throws JSONException{
        JSONObject result = new JSONObject();
        if (isDGP) {
            // In the DGP form the stored id is split into a base id and loop-instance parts; e.g.
            // if the splitter yields ["q1", "2", "5"], "id" becomes "q1" and "loopInstances"
            // becomes ["2", "5"]. A one-element split writes no loopInstances key.
            final String[] arr = StringSplitter.split(questionId);
            result.put("id", arr[0]);
            if (arr.length > 1) {
                JSONArray loopInstances = new JSONArray();
                for (int i = 1; i < arr.length; i++) {
                    loopInstances.put(arr[i]);
                }
                result.put("loopInstances", loopInstances);
            }
        }
        else {
            result.put("id", questionId);
        }

        if (startTime != null) {
            // The DGP form lets the date write itself into result under the key through
            // appendToJson, while the stored form nests the date's serialised object, which is
            // what createFromJson reads back with VirtualDate.fromJson.
            if (isDGP) {
                startTime.appendToJson(result, "startDisplayTime");
            }
            else {
                result.put("startDisplayTime", startTime.serialiseToJson());
            }
        }

        if (endTime != null) {
            if (isDGP) {
                endTime.appendToJson(result, "endDisplayTime");
            }
            else {
                result.put("endDisplayTime", endTime.serialiseToJson());
            }
        }

        JSONArray answersJSONObjects = new JSONArray();
        for (final SurveyAnswerValue answerInstance : answers) {
            // Each answer gets the same form flag, so a single export is either entirely DGP or
            // entirely stored form.
            JSONObject answerJson = answerInstance.toJson(isDGP);
            answersJSONObjects.put(answerJson);
        }
        result.put("answers", answersJSONObjects);
        // prevQuestionId is kept out of the DGP form; it is written only in the stored form and
        // only when it is set.
        if (!isDGP && (prevQuestionId != null)) {
            result.put("prevQuestionId", prevQuestionId);
        }
        return result;
    }

    public List<SurveyAnswerValue> getAnswers() {
        return answers;
    }
}
