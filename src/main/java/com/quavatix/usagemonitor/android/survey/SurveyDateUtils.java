/*
 * Parses survey date-time and time-of-day strings into Calendar objects using fixed US-locale
 * patterns, logging and returning null when parsing fails.
 */
package com.quavatix.usagemonitor.android.survey;

import com.quavatix.usagemonitor.android.utils.RMLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SurveyDateUtils {
    public static Calendar parseDateTime(String dateTime) {
        String format = "yyyy/MM/dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        Calendar calendar = Calendar.getInstance(Locale.US);

        try {
            calendar.setTime(dateFormat.parse(dateTime));
        } catch (ParseException e) {
            calendar = null;
            RMLog.logE("SurveyDateUtils parseDateAndTime exception " + e.getMessage());
        }

        return calendar;
    }

    /**
     * Only hours, minutes and seconds are parsed, so the date fields take SimpleDateFormat's
     * default epoch date. For example, "07:30:00" becomes 07:30 on January 1, 1970 in the default
     * time zone.
     */
    public static Calendar parseTime(String time) {
        String format = "HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        Calendar calendar = Calendar.getInstance(Locale.US);

        try {
            calendar.setTime(dateFormat.parse(time));
        } catch (ParseException e) {
            calendar = null;
            RMLog.logE("SurveyDateUtils parseTime exception " + e.getMessage());
        }

        return calendar;
    }
}
