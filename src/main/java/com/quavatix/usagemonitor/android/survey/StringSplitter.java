/*
 * Splits at each character 28, matched literally; String.split drops trailing empty fields.
 */
package com.quavatix.usagemonitor.android.survey;

import java.util.regex.Pattern;

public class StringSplitter {
    private static final String FIELD_SEPARATOR = String.valueOf((char)28);
    public static String[] split(String s) {
        return s.split(Pattern.quote(FIELD_SEPARATOR));
    }
}
