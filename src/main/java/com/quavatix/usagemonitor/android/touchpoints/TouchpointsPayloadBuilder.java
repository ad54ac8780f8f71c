/*
 * Builds the JSON body for a touchpoint survey upload. It has a "global" block built from the
 * survey revision, client id and survey date, and a "dgp" block holding the survey settings and a
 * start time. Both are stamped from the same VirtualDate.
 */
package com.quavatix.usagemonitor.android.touchpoints;

import com.quavatix.usagemonitor.android.dgp.GlobalDataCollector;
import com.quavatix.usagemonitor.android.settings.BaseSettings;
import com.quavatix.usagemonitor.android.settings.SurveySettings;
import com.quavatix.usagemonitor.android.utils.VirtualDate;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class TouchpointsPayloadBuilder {

    /**
     * Builds a JSONObject containing the Touchpoints settings
     *
     * @throws JSONException
     */
    public static JSONObject buildSurveyPayload(VirtualDate viDate, Calendar wakeAlarmTime, Calendar lateInDayAlarmTime,
                                                String surveyDate) throws JSONException {

        JSONObject dgpPayloadJson = new JSONObject();


        JSONObject surveySettings = new JSONObject();

        // Use the virtual date for modifiedTime.

        viDate.appendToJson(surveySettings, "modifiedTime");
        // Alarm times that are null are left out of the settings rather than written as null, and
        // are stored in HH:mm:ss form.
        if (wakeAlarmTime != null) {
            surveySettings.put("wakeAlarmTime", TouchpointsDateUtils.formatTimeForStorage(wakeAlarmTime));
        }
        if (lateInDayAlarmTime != null) {
            surveySettings.put("lateInDayAlarmTime", TouchpointsDateUtils.formatTimeForStorage(lateInDayAlarmTime));
        }

        BaseSettings surveySettingsObj = SurveySettings.instance;
        // The revision and client id come from the shared survey settings at build time, so the
        // payload reflects their current values.
        dgpPayloadJson.put("global", GlobalDataCollector.INSTANCE.buildGlobalData(surveySettingsObj.getInteger("revision"),
                surveySettingsObj.getString("surveyClientId"), surveyDate));

        JSONObject dgpSlot = new JSONObject();
        dgpSlot.put("surveySettings", surveySettings);
        // The virtual date that was written as modifiedTime is also added to the slot under
        // "startTime".
        viDate.appendToJson(dgpSlot, "startTime");

        dgpPayloadJson.put("dgp", dgpSlot);

        return dgpPayloadJson;
    }
}
