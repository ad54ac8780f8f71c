/*
 * Converts between Calendar values and the fixed US-locale text forms used for stored touchpoint
 * settings, formats dates and time ranges for display, and does calendar arithmetic on half-hour
 * slots and on whole-day or whole-minute gaps. The formatters are created inside each call, so the
 * methods share no state. The three parse methods log and return null on malformed input instead
 * of throwing.
 */
package com.quavatix.usagemonitor.android.touchpoints;

import com.quavatix.usagemonitor.android.init.ContextProvider;
import com.quavatix.usagemonitor.android.utils.RMLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TouchpointsDateUtils {

    public static String formatDateTimeForStorage(Calendar calendar) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        return sdf.format(calendar.getTime());
    }

    public static String formatDate(Calendar date) {

        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
        return df.format(date.getTime());
    }

    public static String formatDateLocale(Calendar date) {

        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
        return df.format(date.getTime());
    }

    public static String formatTimeForStorage(Calendar calendar) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        return sdf.format(calendar.getTime());
    }

    public static String formatTimeRange(Calendar slotStart, Calendar slotEnd) {

        // The time format follows the device's 12 or 24 hour preference, which is why the
        // application context is needed.
        java.text.DateFormat df = android.text.format.DateFormat.getTimeFormat(ContextProvider.Companion.getApplicationContext());

        return df.format(slotStart.getTime()) + "-" + df.format(slotEnd.getTime());
    }

    public static Calendar getHalfHourSlotEnd(Calendar date) {

        // Works on a clone so the caller's Calendar is not changed.
        Calendar storeAt = (Calendar)date.clone();

        if(storeAt.get(Calendar.MINUTE) < 30) {
            storeAt.set(Calendar.MINUTE, 0);
        }
        else {
            storeAt.set(Calendar.MINUTE, 30);
        }

        storeAt.set(Calendar.SECOND, 0);
        storeAt.set(Calendar.MILLISECOND, 0);

        // Rounds down to the slot start, then adds 30 minutes: 10:47:12 becomes 10:30:00, giving
        // an end of 11:00:00, and 10:12 becomes 10:00, giving 10:30.
        Calendar slotEnd = Calendar.getInstance(Locale.US);
        slotEnd.setTime(storeAt.getTime());
        slotEnd.add(Calendar.MINUTE, 30);

        return slotEnd;
    }

    public static Calendar parseDateTime(String dateStr) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

        Calendar date = Calendar.getInstance(Locale.US);
        try {
            date.setTime(sdf.parse(dateStr));
        }
        catch(ParseException e) {
            RMLog.logE("TouchpointsDateUtils parseDateAndTime exception " + e.getMessage());
            date = null;
        }

        return date;
    }

    public static Calendar parseTime(String todStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);

        // Only the time fields come from the string, so the date part is the parser's default;
        // readTodayAtTime moves it onto today.
        Calendar timeOfDay = Calendar.getInstance(Locale.US);
        try {
            timeOfDay.setTime(sdf.parse(todStr));
        }
        catch(ParseException e) {
            RMLog.logE("TouchpointsDateUtils parseTime exception " + e.getMessage());
            timeOfDay = null;
        }

        return timeOfDay;
    }

    public static Calendar parseDate(String dateStr) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

        Calendar date = Calendar.getInstance(Locale.US);
        try {
            date.setTime(sdf.parse(dateStr));
        }
        catch(ParseException e) {
            RMLog.logE("TouchpointsDateUtils parseDate exception " + e.getMessage());
            date = null;
        }

        return date;
    }

    public static int daysBetween(Calendar startDate, Calendar endDate) {

        long endTime = endDate.getTimeInMillis();

        long startTime = startDate.getTimeInMillis();

        long difference = endTime - startTime;

        // Adding the DST offset change lets a 23 hour spring-forward day still count as one: raw
        // 23h plus 1h of new offset gives 24h, which is 1 day.
        difference += endDate.get(Calendar.DST_OFFSET) - startDate.get(Calendar.DST_OFFSET);

        // Integer division truncates toward zero, so inexact negative gaps are lowered by one to
        // floor them: a gap of -1 ms gives -1, not 0.
        if(difference < 0L) {
            if(difference % (24 * 60 * 60 * 1000) == 0) { // Remainder is zero
                return (int)(difference / (24 * 60 * 60 * 1000));
            }
            else {
                return (int)(difference / (24 * 60 * 60 * 1000)) - 1;
            }
        }
        else {
            return (int)(difference / (24 * 60 * 60 * 1000));
        }
    }

    public static int minutesBetween(Calendar startDate, Calendar endDate) {

        long endTime = endDate.getTimeInMillis();

        long startTime = startDate.getTimeInMillis();

        long difference = endTime - startTime;

        // Floors like daysBetween but with no DST correction: -90 seconds gives -1 minute from the
        // division and then -2.
        if(difference < 0L) {
            if(difference % (60 * 1000) == 0) { // Remainder is zero
                return (int)(difference / (60 * 1000));
            }
            else {
                return (int)(difference / (60 * 1000)) - 1;
            }
        }
        else {
            return (int)(difference / (60 * 1000));
        }
    }

}
