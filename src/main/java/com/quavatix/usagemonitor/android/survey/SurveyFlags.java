/*
 * Reads the optional "id", "update" and "sort" flag keys, throwing JSONException when a present
 * key is unreadable as its type; nothing is stored.
 */
package com.quavatix.usagemonitor.android.survey;

import org.json.JSONException;
import org.json.JSONObject;

class SurveyFlags {

    SurveyFlags(JSONObject json) throws JSONException {

        if (json.has("id")) {
            json.getString("id");
        }
        if (json.has("update")) {
            json.getBoolean("update");
        }
        if (json.has("sort")) {
            json.getBoolean("sort");
        }
    }
}
