/*
 * Holds survey text in one or more translations and picks the one that fits the device locale. It
 * then fills caret-delimited placeholders with times, dates and sleep figures from a survey
 * instance. getText selects the translation and, when given an instance, runs
 * replaceAllPlaceholders, which applies each replacer in a fixed order. Practice instances use the
 * current moment or fixed 12:00 and 12:30 times, while real instances use their start, scheduled
 * and created dates. Output follows the device's date and time format settings.
 */
package com.quavatix.usagemonitor.android.survey;

import android.content.Context;
import android.text.format.DateFormat;

import com.quavatix.usagemonitor.android.appstrings.AppString;
import com.quavatix.usagemonitor.android.init.ContextProvider;
import com.quavatix.usagemonitor.android.settings.SurveySettings;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyTemplate {
    private final AppString[] translations;

    private SurveyTemplate(AppString[] translations) {
        this.translations = translations;
    }

    /**
     * With no translations, getText returns an empty string and getTexts an empty array.
     */
    static SurveyTemplate empty() {
        return new SurveyTemplate(new AppString[0]);
    }

    private String replaceSleepHours(String text, SurveyInstance instance) {
        // Whole hours only, truncated: 479 minutes of sleep gives "7".
        String hours = "" + (sleepDurationMinutes(instance) / 60);
        return replacePlaceholder(text, "^tpHoursSleep()^", hours);
    }

    private String replaceLoopText(String text, SurveyInstance instance) {
        //
        // Loop through the whole string until there are no instances of ^loopText... in the string
        //
        while (text.contains("^loopText('")) {
            // 11 is the length of "^loopText('", so startIndex is the key's first character. In "a
            // ^loopText('k')^ b" the key is "k", and the whole 15-character placeholder is
            // replaced. A placeholder without a closing "')^" makes substring throw
            // StringIndexOutOfBoundsException.
            int startIndex = text.indexOf("^loopText('") + 11;
            int endIndex = text.indexOf("')^", startIndex);
            String replaceKey = text.substring(startIndex, endIndex);

            // A missing loop text inserts the marker so the placeholder is still consumed and the
            // loop can end. Because the whole string is rescanned, loop text that itself contains
            // a loopText placeholder is expanded in turn.
            String recursiveParametricText = instance.getLoopText(replaceKey);
            if (recursiveParametricText == null) {
                recursiveParametricText = "NO_LOOP_TEXT";
            }
            // Cuts from the opening caret (startIndex - 11) to just past "')^" (endIndex + 3).
            text = text.substring(0, startIndex - 11) + recursiveParametricText + text.substring(endIndex + 3);
        }

        return text;
    }

    private String replaceAllPlaceholders(String text, SurveyInstance instance) {
        // Loop text goes first, so placeholders inside inserted loop text are also filled by the
        // later replacers.
        text = replaceLoopText(text, instance);
        text = replaceStartTime(text, instance);
        text = replaceEndTime(text, instance);
        text = replaceSleepTime(text, instance);
        text = replaceWakeTime(text, instance);
        text = replaceSleepDate(text, instance);
        text = replaceWakeDate(text, instance);
        text = replaceSleepHours(text, instance);
        text = replaceOver12HourSleep(text, instance);
        return text;
    }

    private String replaceSleepDate(String text, SurveyInstance instance) {
        Calendar date;
        // Practice instances use the current moment. Otherwise the survey start date is used, and
        // the NO_SLEEP_DATE marker appears when it is null.
        if (instance.isPractice()) {
            date = Calendar.getInstance();
        } else {
            date = instance.getSurveyStartDate();
        }
        String dateText = date == null ? "NO_SLEEP_DATE" : formatDateTime(date, true, false);
        return replacePlaceholder(text, "^tpSleepDate()^", dateText);
    }

    private String replaceSleepTime(String text, SurveyInstance instance) {
        Calendar time;
        if (instance.isPractice()) {
            time = Calendar.getInstance();
        } else {
            time = instance.getSurveyStartDate();
        }
        String timeText = time == null ? "NO_SLEEP_TIME" : formatDateTime(time, false, true);
        return replacePlaceholder(text, "^tpSleepTime()^", timeText);
    }

    /**
     * For real instances this reads the same survey start date as the sleep placeholders, so start
     * time and sleep time show the same clock time.
     */
    private String replaceStartTime(String text, SurveyInstance instance) {
        String timeText;
        if (instance.isPractice()) {
            Calendar time = Calendar.getInstance();
            // The practice notification starts at 12 and ends at 12:30
            time.set(Calendar.HOUR_OF_DAY, 12);
            time.set(Calendar.MINUTE, 0);
            timeText = formatDateTime(time, false, true);
        } else {
            Calendar time = instance.getSurveyStartDate();
            timeText = time == null ? "NO_START_TIME" : formatDateTime(time, false, true);
        }

        return replacePlaceholder(text, "^tpHalfHourSurveyStartTime()^", timeText);
    }

    private String replaceWakeDate(String text, SurveyInstance instance) {
        // Wake date and time both come from the instance's scheduled time.
        Calendar date = instance.getScheduledTime();
        String dateText = date == null ? "NO_WAKE_DATE" : formatDateTime(date, true, false);
        return replacePlaceholder(text, "^tpWakeDate()^", dateText);
    }

    private String replaceWakeTime(String text, SurveyInstance instance) {
        Calendar time = instance.getScheduledTime();
        String timeText = time == null ? "NO_WAKE_TIME" : formatDateTime(time, false, true);
        return replacePlaceholder(text, "^tpWakeTime()^", timeText);
    }

    private String replaceOver12HourSleep(String text, SurveyInstance instance) {
        // Computed once before the loop. Sleep must exceed 720 minutes: at 721 minutes
        // "^tpOnlyShowIfSleepTimeOver12Hours('Long night')^" becomes "Long night", and at exactly
        // 720 it is removed entirely.
        boolean isOver12 = (sleepDurationMinutes(instance) > (12 * 60));
        String searchString = "^tpOnlyShowIfSleepTimeOver12Hours('";
        //
        // Loop through the whole string until there are no instances of ^tpOnly... in the string
        //
        while (text.contains(searchString)) {
            int startIndex = text.indexOf(searchString) + searchString.length();
            int endIndex = text.indexOf("')^", startIndex);
            String key = text.substring(startIndex, endIndex);

            String replacementText;
            if (isOver12) {
                replacementText = key;
            } else {
                replacementText = "";
            }

            // Drops the whole placeholder, from its opening caret to just past "')^", keeping only
            // the quoted text when it should be shown.
            text = text.substring(0, startIndex - searchString.length()) + replacementText + text.substring(endIndex + 3);
        }

        return text;
    }

    /**
     * For real instances the end time comes from the created date, not the scheduled time used for
     * wake placeholders.
     */
    private String replaceEndTime(String text, SurveyInstance instance) {
        String timeText;
        if (instance.isPractice()) {
            Calendar time = Calendar.getInstance();
            // The practice notification starts at 12 and ends at 12:30
            time.set(Calendar.HOUR_OF_DAY, 12);
            time.set(Calendar.MINUTE, 30);
            timeText = formatDateTime(time, false, true);
        } else {
            Calendar createdDate = instance.getCreatedDate();
            timeText = createdDate == null ? "NO_END_TIME" : formatDateTime(createdDate, false, true);
        }

        return replacePlaceholder(text, "^tpHalfHourSurveyEndTime()^", timeText);
    }

    /**
     * Returns the raw value of each translation in stored order without placeholder replacement;
     * SurveyOption uses these as image URLs.
     */
    String[] getTexts() {
        String[] texts = new String[translations.length];
        for (int i = 0; i < translations.length; i++) {
            texts[i] = translations[i].getValue();
        }

        return texts;
    }

    public static SurveyTemplate fromJson(JSONObject json) throws JSONException {
        return new SurveyTemplate(AppString.Parser.parseAll(json));
    }

    /**
     * Zero translations give "" and a single translation is used whatever the locale. With
     * several, selection follows the device locale, and placeholders are filled only when an
     * instance is given.
     */
    public String getText(SurveyInstance instance) {
        if (translations.length == 0) {
            return "";
        } else if (translations.length == 1) {
            if (instance == null) {
                return translations[0].getValue();
            } else {
                return replaceAllPlaceholders(translations[0].getValue(), instance);
            }
        } else {
            String defaultLocale = SurveySettings.instance.getString("defaultSurveyLocale");

            String country = Locale.getDefault().getCountry();
            String language = Locale.getDefault().getLanguage();
            // Built as language-country, e.g. "en-US". With no country it becomes "en-", so in
            // practice only the prefix rule below can match.
            String locale = language + "-" + country;

            String languageMatch = "";
            String defaultLocaleMatch = "";

            for (AppString trans : translations) {
                String transKey = trans.getKey();

                // An exact match wins and stops the search at once.
                if (transKey.equals(locale)) {
                    languageMatch = trans.getValue();
                    break;
                } else if (transKey.startsWith(language)) {
                    languageMatch = trans.getValue();
                } else if (transKey.equals(defaultLocale)) {
                    defaultLocaleMatch = trans.getValue();
                }
            }

            if (languageMatch.length() == 0 && defaultLocaleMatch.length() == 0) {
                // Returned literally, without placeholder replacement.
                return "Translation missing.";
            } else {
                // A language match always beats the default-locale match.
                if (languageMatch.length() != 0) {
                    defaultLocaleMatch = languageMatch;
                }

                if (instance == null) {
                    return defaultLocaleMatch;
                } else {
                    return replaceAllPlaceholders(defaultLocaleMatch, instance);
                }
            }
        }
    }

    /**
     * The date and time are joined by one space when both are requested. Both flags false give an
     * empty string.
     */
    private String formatDateTime(Calendar time, boolean showDate, boolean showTime) {
        Context context = ContextProvider.Companion.getApplicationContext();
        String timeText = "";

        if (showDate) {
            timeText += DateFormat.getDateFormat(context).format(time.getTime());

            if (showTime) {
                timeText += " ";
            }
        }

        if (showTime) {
            timeText += DateFormat.getTimeFormat(context).format(time.getTime());
        }

        return timeText;
    }

    /**
     * Counts minutes from the start (now for practice) to the scheduled time, truncated. For
     * example, 23:00 to 06:45 the next day gives 465. A missing time or a negative span gives 0.
     */
    private int sleepDurationMinutes(SurveyInstance instance) {
        Calendar startTime;

        if (instance.isPractice()) {
            startTime = Calendar.getInstance();
        } else {
            startTime = instance.getSurveyStartDate();
        }

        Calendar endTime = instance.getScheduledTime();
        int durationMinutes = 0;

        if (startTime != null && endTime != null) {
            long start = startTime.getTimeInMillis();
            long end = endTime.getTimeInMillis();
            long durationMilliseconds = end - start;
            durationMinutes = (int) (durationMilliseconds / 1000 / 60);
        }

        return Math.max(0, durationMinutes);
    }

    /**
     * Replaces every occurrence by rescanning from the start each time. The replacement must not
     * contain the placeholder, or the loop never ends.
     */
    private String replacePlaceholder(String text, String placeholder, String replacement) {
        //
        // Loop through the whole string until there are no instances of the placeholder
        //
        while (text.contains(placeholder)) {
            int position = text.indexOf(placeholder);
            text = text.substring(0, position) + replacement + text.substring(position + placeholder.length());
        }

        return text;
    }
}
