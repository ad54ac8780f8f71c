/*
 * Holds one survey answer, made of an optional id, text, integer and display index plus a
 * wake-time flag, and converts it from and to JSON. Only keys present in the input are set, and
 * serialising writes back only non-null fields, so a round trip keeps absent keys absent. The text
 * also serves as a time string for questions whose presentation type is TIME.
 */
package com.quavatix.usagemonitor.android.survey;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyAnswerValue {
    private final boolean isWakeTime;
    private String id;
    private String valueText;
    private Integer valueInt;
    private Integer displayIndex;

    private SurveyAnswerValue(boolean isWakeTime) {
        this.isWakeTime = isWakeTime;
    }

    public static SurveyAnswerValue fromJson(JSONObject json) throws JSONException {
        boolean isWakeTime = false;
        if (json.has("isWakeTime")) {
            isWakeTime = json.getBoolean("isWakeTime");
        }

        SurveyAnswerValue value = new SurveyAnswerValue(isWakeTime);

        if (json.has("id")) {
            value.id = json.getString("id");
        }

        if (json.has("valueText")) {
            value.valueText = json.getString("valueText");
        }

        if (json.has("valueInt")) {
            value.valueInt = json.getInt("valueInt");
        }

        if (json.has("displayIndex")) {
            value.displayIndex = json.getInt("displayIndex");
        }

        return value;
    }

    /**
     * The flag is written only when true, so an input holding "isWakeTime": false comes back
     * without that key.
     */
    JSONObject toJson(boolean truncateUserInputs) throws JSONException {
        JSONObject json = new JSONObject();

        if (id != null) {
            json.put("id", id);
        }

        if (valueText != null) {
            json.put("valueText", valueText);
        }

        if (valueInt != null) {
            json.put("valueInt", (int) valueInt);
        }

        if (isWakeTime) {
            json.put("isWakeTime", true);
        }

        if (displayIndex != null) {
            json.put("displayIndex", (int) displayIndex);
        }

        return json;
    }

    /**
     * Returns null for any other presentation type, when there is no text, or when the text does
     * not parse as HH:mm:ss.
     */
    public Calendar getCalendar(SurveyQuestionTypes.PresentationType presentationType) {
        Calendar calendar = null;

        if (presentationType == SurveyQuestionTypes.PresentationType.TIME && valueText != null) {
            calendar = SurveyDateUtils.parseTime(valueText);
        }

        return calendar;
    }
}
