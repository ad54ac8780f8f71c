/*
 * Runs the survey check. It refreshes surveys, then registers or unregisters the survey hook
 * depending on registration and one-time survey instances against a five-day cutoff. Each call
 * ends by scheduling a task for the next local noon.
 */
package com.quavatix.usagemonitor.android.survey;

import com.quavatix.usagemonitor.android.scheduler.TaskScheduler;
import com.quavatix.usagemonitor.android.utils.DateFormatter;
import com.quavatix.usagemonitor.android.utils.RMLog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SurveyScheduler {

  public static void scheduleSurveyCheck() {
    SurveyManager surveyManager = SurveyManager.getInstance();
    surveyManager.refreshSurveys();

    Calendar expiring = Calendar.getInstance(Locale.US);
    expiring.add(Calendar.DAY_OF_YEAR, 5);

    List<SurveyDefinition.SurveyType> surveyTypeList = Arrays.asList(
        SurveyDefinition.SurveyType.REGISTRATION,
        SurveyDefinition.SurveyType.ONE_TIME_SURVEY
    );

    // Any instance returned for the two types unregisters the hook; an empty result registers it.
    if (surveyManager.getExpiredInstances(surveyTypeList, expiring).size() > 0) {
      SurveyHooks.unregisterSurveyHook();
    } else {
      SurveyHooks.registerSurveyHook();
    }

    setDailyAlarm();
  }

  static void setDailyAlarm() {
    Calendar localCalendar = Calendar.getInstance(Locale.US);
    Calendar midday = Calendar.getInstance(Locale.US);
    midday.set(Calendar.HOUR_OF_DAY, 12);
    midday.set(Calendar.MINUTE, 0);
    midday.set(Calendar.SECOND, 0);
    midday.set(Calendar.MILLISECOND, 0);

    // If noon today has already passed, the target moves to tomorrow. A call at 15:00 therefore
    // waits about 21 hours, and one at 09:00 about 3 hours.
    if (midday.before(localCalendar)) {
        midday.add(Calendar.DAY_OF_YEAR, 1);
    }

    long delayMs = midday.getTimeInMillis() - System.currentTimeMillis();

    TaskScheduler.INSTANCE.scheduleTask(3, delayMs, false);

    RMLog.logV("SurveyAlarmManager - set alarm for " + DateFormatter.format(midday.getTime()));
  }
}
