package au.selnedor.com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats message dates with the patterns of Template.
 */
public class DateFormatter {

    /**
     * Patterns follow SimpleDateFormat. HH is the 24-hour clock, so 2:05 pm shows as 14:05.
     */
    public enum Template {
        TIME("HH:mm"),
        DATE_TIME("d MMM yyyy, HH:mm");

        private final String template;

        Template(String template) {
            this.template = template;
        }

        public String get() {
            return template;
        }
    }

    /**
     * An empty string for a null date.
     */
    public static String format(Date date, Template template) {
        if (date == null)
            return "";
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. Month names
        // follow the default locale.
        return new SimpleDateFormat(template.get(), Locale.getDefault()).format(date);
    }
}
