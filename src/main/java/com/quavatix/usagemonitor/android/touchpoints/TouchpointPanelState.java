package com.quavatix.usagemonitor.android.touchpoints;

import android.text.TextUtils;

import com.quavatix.usagemonitor.android.settings.SurveySettings;
import com.quavatix.usagemonitor.android.survey.SurveyDefinition;
import com.quavatix.usagemonitor.android.survey.SurveyManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * Where the device is in its touchpoints panel, from the SurveySettings panel dates
 * (touchpointsStartDate, touchpointsEndDate as "yyyy/MM/dd").
 */
public class TouchpointPanelState {

    private static final TouchpointPanelState INSTANCE = new TouchpointPanelState();

    private TouchpointPanelState() {
    }

    public static TouchpointPanelState getInstance() {
        return INSTANCE;
    }

    /**
     * The panel is complete once its end date has passed.
     */
    public boolean isComplete() {
        Calendar endDate = readDate("touchpointsEndDate");
        // With no end date set the panel is never complete.
        return endDate != null && TouchpointsDateUtils.daysBetween(endDate, Calendar.getInstance(Locale.US)) > 0;
    }

    /**
     * The sleep part of the day is complete when no late-in-day touchpoint is still open.
     */
    public boolean isSleepComplete() {
        return !SurveyManager.getInstance().hasActiveOfType(SurveyDefinition.SurveyType.TOUCHPOINTS_LATE_IN_DAY);
    }

    /**
     * Day 1 is the panel's start date; 0 when no start date is set.
     */
    public int getPanelDay(Calendar date) {
        Calendar startDate = readDate("touchpointsStartDate");
        if (startDate == null) {
            return 0;
        }
        // The start date itself gives day 1.
        return TouchpointsDateUtils.daysBetween(startDate, date) + 1;
    }

    private Calendar readDate(String key) {
        String value = SurveySettings.instance.getString(key);
        // An empty or missing setting counts as no date.
        return TextUtils.isEmpty(value) ? null : TouchpointsDateUtils.parseDate(value);
    }
}
