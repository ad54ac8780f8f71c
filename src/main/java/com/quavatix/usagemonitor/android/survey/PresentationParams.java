/*
 * Reads display settings for a question or option from JSON. It accepts either an object wrapping
 * them under "presentationParams" or the settings object itself. Each key is optional and falls
 * back to zero, false or null, but a present key whose value cannot be read as the needed type
 * throws JSONException. Nested "conditions" entries are parsed recursively by the same
 * constructor.
 */
package com.quavatix.usagemonitor.android.survey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresentationParams {
    private ArrayList<PresentationParams> conditions = new ArrayList<>();

    public PresentationParams(JSONObject json) throws JSONException {
        // When the wrapper key exists the parameter is reassigned, so every later lookup reads the
        // inner object and any settings keys at the outer level are ignored.
        if (json.has("presentationParams")) {
            json = json.getJSONObject("presentationParams");
        }

        int minuteInterval = 0;
        if (json.has("minuteInterval")) {
            minuteInterval = json.getInt("minuteInterval");
        }

        int minValue = 0;
        if (json.has("minValue")) {
            minValue = json.getInt("minValue");
        }

        int maxValue = 0;
        if (json.has("maxValue")) {
            maxValue = json.getInt("maxValue");
        }

        // Label and instruction objects go through SurveyTemplate.fromJson, so a malformed
        // translation object fails the whole parse.
        SurveyTemplate minLabel = null;
        if (json.has("minLabel")) {
            JSONObject jsonMinLabel = json.getJSONObject("minLabel");
            minLabel = SurveyTemplate.fromJson(jsonMinLabel);
        }

        SurveyTemplate maxLabel = null;
        if (json.has("maxLabel")) {
            JSONObject jsonMaxLabel = json.getJSONObject("maxLabel");
            maxLabel = SurveyTemplate.fromJson(jsonMaxLabel);
        }

        SurveyTemplate midLabel = null;
        if (json.has("midLabel")) {
            JSONObject jsonMidLabel = json.getJSONObject("midLabel");
            midLabel = SurveyTemplate.fromJson(jsonMidLabel);
        }

        int maxFieldLength = 0;
        if (json.has("maxFieldLength")) {
            maxFieldLength = json.getInt("maxFieldLength");
        }

        SurveyTemplate textInstruction = null;
        if (json.has("textInstruction")) {
            JSONObject jsonTextInstruction = json.getJSONObject("textInstruction");
            textInstruction = SurveyTemplate.fromJson(jsonTextInstruction);
        }

        boolean multiLine = false;
        if (json.has("multiLine")) {
            multiLine = json.getBoolean("multiLine");
        }

        boolean disabled = false;
        if (json.has("disabled")) {
            disabled = json.getBoolean("disabled");
        }

        String fontColor = null;
        if (json.has("fontColor")) {
            fontColor = json.getString("fontColor");
        }

        String expression = null;
        if (json.has("expression")) {
            expression = json.getString("expression");
        }

        // Each condition object is checked for its own "presentationParams" wrapper before its
        // keys are read, so both shapes are accepted at every nesting level.
        if (json.has("conditions")) {
            JSONArray jsonConditions = json.getJSONArray("conditions");

            for (int i = 0; i < jsonConditions.length(); i++) {
                JSONObject jsonObject = jsonConditions.getJSONObject(i);
                conditions.add(new PresentationParams(jsonObject));
            }
        }
    }
}
