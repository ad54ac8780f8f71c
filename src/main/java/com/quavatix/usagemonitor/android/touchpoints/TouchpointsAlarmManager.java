package com.quavatix.usagemonitor.android.touchpoints;

import android.text.TextUtils;

import com.quavatix.usagemonitor.android.scheduler.TaskScheduler;
import com.quavatix.usagemonitor.android.settings.SurveySettings;
import com.quavatix.usagemonitor.android.survey.SurveyDefinition;
import com.quavatix.usagemonitor.android.survey.SurveyManager;
import com.quavatix.usagemonitor.android.utils.DateFormatter;
import com.quavatix.usagemonitor.android.utils.RMLog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TouchpointsAlarmManager {

    public static void refreshTouchpointsStatus() {

        SurveyManager.getInstance().refreshSurveys();
    }

    // Refreshes the surveys and notifies if a half hour touchpoint is active
    public static void notifyIfHalfHourTouchpointDue() {

        SurveyManager.getInstance().refreshSurveys();

        List<SurveyDefinition.SurveyType> instanceTypes = Arrays.asList(SurveyDefinition.SurveyType.TOUCHPOINTS_HALF_HOUR);

        if(SurveyManager.getInstance().hasActiveInstance(instanceTypes)) {
            TouchpointNotifier.notifyHalfHourDue();
        }
    }

    // Shows the wake up reminder if due, then schedules the next one
    public static void showWakeUpReminder() {

        // In sleep mode 1 the wake up reminder is shown only once sleep is complete; the next
        // alarm is scheduled either way.
        if ((SurveySettings.instance.getInteger("touchpointsSleepMode") != 1)
                || TouchpointPanelState.getInstance().isSleepComplete()) {
            TouchpointNotifier.notifyWakeUp();
        }

        scheduleWakeUpAlarm();
    }

    // Shows the late in day reminder if enabled, then schedules the next one
    public static void showLateInDayReminder() {

        // After the panel is complete neither the reminder nor the next late in day alarm is set.
        if (!TouchpointPanelState.getInstance().isComplete()) {

            boolean showLateInDayReminder = SurveySettings.instance.getBoolean("touchpointsShowUKLateReminder");
            if (showLateInDayReminder) {
                TouchpointNotifier.notifyLateInDay();
            }

            scheduleLateInDayAlarm();
        }
    }

    /**
     * Arms the touchpoint alarms while touchpoints are enabled: the wake up (4), late in day (6) and
     * two hour (7) alarms unless already set, and the daily status refresh (5) at the next midnight.
     */
    public static void scheduleAlarms() {
        if (SurveySettings.instance.getBoolean("touchpointsEnabled")) {
            if (!isWakeUpAlarmActive()) {
                scheduleWakeUpAlarm();
            }
            if (!isLateInDayAlarmActive()) {
                scheduleLateInDayAlarm();
            }
            if (!isTwoHourAlarmActive()) {
                scheduleTwoHourReminder(Calendar.getInstance(Locale.US));
            }
            Calendar midnight = Calendar.getInstance(Locale.US);
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            midnight.add(Calendar.DAY_OF_YEAR, 1);
            scheduleDailyAlarm(midnight);
        }
    }

    // Schedules the daily alarm (id 5) for the given date
    static void scheduleDailyAlarm(Calendar nextDate) {
        setOrCancelAlarm(5, nextDate);
    }

    static boolean isWakeUpAlarmActive() {
        return TaskScheduler.INSTANCE.isTaskScheduled(4);
    }

    static boolean isLateInDayAlarmActive() {
        return TaskScheduler.INSTANCE.isTaskScheduled(6);
    }

    static boolean isTwoHourAlarmActive() {
        return TaskScheduler.INSTANCE.isTaskScheduled(7);
    }

    static void scheduleWakeUpAlarm() {
        if(hasTimeSetting("touchpointsWakeUpReminderTime")) {
            Calendar alarmDate = readTimeSetting("touchpointsWakeUpReminderTime");
            setOrCancelAlarm(4, alarmDate);
        }
    }

    static void scheduleLateInDayAlarm() {
        if(hasTimeSetting("touchpointsLateInDayReminderTime")) {
            Calendar alarmDate = readTimeSetting("touchpointsLateInDayReminderTime");
            setOrCancelAlarm(6, alarmDate);
        }
    }

    /**
     * Schedules alarm 7 two hours after the upload, except overnight: from one hour before the
     * late in day time until two hours before the wake up time.
     */
    static void scheduleTwoHourReminder(Calendar uploadDate) {

        boolean skip = false;

        // the 2 hour reminder can only be skipped when a wake up reminder time has been set
        if(hasTimeSetting("touchpointsWakeUpReminderTime")) {

            Calendar now = Calendar.getInstance(Locale.US);

            // don't schedule the 2 hour alarm between 1 hour before the late in day reminder time and
            // 2 hours before the wake up reminder time.

            Calendar otherAlarmTime = readTodayAtTime("touchpointsWakeUpReminderTime");
            otherAlarmTime.add(Calendar.HOUR_OF_DAY, -2);

            // Subtracting two hours from an early wake up time, e.g. 01:00 gives 23:00, lands on
            // the previous day; moving it forward keeps the window end on today.
            if(now.get(Calendar.DAY_OF_YEAR) != otherAlarmTime.get(Calendar.DAY_OF_YEAR)) {
                otherAlarmTime.add(Calendar.DAY_OF_YEAR, 1);
            }

            if(hasTimeSetting("touchpointsLateInDayReminderTime")) {

                // new late in day alarm, today, 1 hour earlier - make sure it is after or equal to the wake up reminder.
                Calendar lateInDayAlarm1HrEarly = readTodayAtTime("touchpointsLateInDayReminderTime");
                lateInDayAlarm1HrEarly.add(Calendar.HOUR_OF_DAY, -1);

                // The late in day boundary must not fall before the morning boundary, otherwise
                // today's evening window would start in the morning.
                if(lateInDayAlarm1HrEarly.before(otherAlarmTime)) {
                    lateInDayAlarm1HrEarly.add(Calendar.DAY_OF_YEAR, 1);
                }

                // old late in day alarm, yesterday, 1 hour earlier - this is the "late at night" time.
                Calendar lateInDayAlarm1HrEarlyLastNight = readTodayAtTime("touchpointsLateInDayReminderTime");
                lateInDayAlarm1HrEarlyLastNight.add(Calendar.HOUR_OF_DAY, -1);

                // This boundary is the start of the overnight window, so it must come before the
                // morning boundary; e.g. wake 07:00 and late 22:00 give a window from 21:00
                // yesterday to 05:00 today.
                if(lateInDayAlarm1HrEarlyLastNight.after(otherAlarmTime)) {
                    lateInDayAlarm1HrEarlyLastNight.add(Calendar.DAY_OF_YEAR, -1);
                }

                if(now.after(lateInDayAlarm1HrEarlyLastNight) && now.before(otherAlarmTime)) {
                    RMLog.logV("TouchpointsAlarmManager - skipping 2 hr reminder alarm, as it's too early in the morning");
                    skip = true;
                }
                else if(now.after(lateInDayAlarm1HrEarly)) {
                    RMLog.logV("TouchpointsAlarmManager - skipping 2 hr reminder alarm, as it's too late at night");
                    skip = true;
                }
            }
        }

        if(!skip) {
            Calendar reminderDate = Calendar.getInstance(Locale.US);
            reminderDate.setTime(uploadDate.getTime());
            reminderDate.add(Calendar.HOUR_OF_DAY, 2);

            setOrCancelAlarm(7, reminderDate);

            RMLog.logV("TouchpointsAlarmManager - set 2 hr reminder alarm for " + DateFormatter.formatDateTime(reminderDate.getTime()));
        }
    }

    private static boolean hasTimeSetting(String key) {
        return !TextUtils.isEmpty(SurveySettings.instance.getString(key));
    }

    /**
     * Returns the next occurrence of the configured time: today if still ahead, else tomorrow, and
     * never before the touchpoints start date when one is set.
     */
    private static Calendar readTimeSetting(String key) {

        Calendar alarmTime = readTodayAtTime(key);

        if(alarmTime.before(Calendar.getInstance(Locale.US))) {
            alarmTime.add(Calendar.DAY_OF_YEAR, 1);
        }

        // move the alarm onto the start date if it would otherwise fall before it.
        String startDateStr = SurveySettings.instance.getString("touchpointsStartDate");
        if(!TextUtils.isEmpty(startDateStr)) {
            Calendar startDate = TouchpointsDateUtils.parseDate(startDateStr);

            // Only the date fields are copied from the start date, so the configured time of day
            // is kept; a start date that fails to parse is ignored.
            if ((startDate != null) && alarmTime.before(startDate)) {
                alarmTime.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH));
                alarmTime.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
                alarmTime.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
            }
        }

        return alarmTime;
    }

    private static void setOrCancelAlarm(int alarmId, Calendar alarmDate) {

        // Once the panel is complete every touchpoint alarm goes through here and is cancelled
        // instead of rescheduled.
        if(TouchpointPanelState.getInstance().isComplete()) {
            TaskScheduler.INSTANCE.cancelTask(alarmId);
            RMLog.logV("TouchpointsAlarmManager - cancelled alarm " + alarmId + " (panel complete)");
        }
        else {
            // The delay is relative to now, so a date already in the past gives a negative delay;
            // the task scheduler decides how that is handled.
            long delayMs = alarmDate.getTimeInMillis() - System.currentTimeMillis();
            TaskScheduler.INSTANCE.scheduleTask(alarmId, delayMs, false);
            RMLog.logV("TouchpointsAlarmManager - set alarm " + alarmId + " for " + DateFormatter.formatDateTime(alarmDate.getTime()));
        }
    }

    /**
     * Takes the stored HH:mm:ss time and puts it on today's date; parseTime returns null on a bad
     * string, so callers should check hasTimeSetting first.
     */
    private static Calendar readTodayAtTime(String key) {
        Calendar alarmTime = TouchpointsDateUtils.parseTime(SurveySettings.instance.getString(key));

        Calendar now = Calendar.getInstance(Locale.US);
        alarmTime.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        alarmTime.set(Calendar.MONTH, now.get(Calendar.MONTH));
        alarmTime.set(Calendar.YEAR, now.get(Calendar.YEAR));

        return alarmTime;
    }
}
