package com.quavatix.usagemonitor.android.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date texts the SDK sends and logs. A new formatter per call, as SimpleDateFormat is not
 * thread-safe.
 */
object DateFormatter {

    /**
     * ISO 8601 local time with milliseconds and offset, e.g. "2024-03-01T12:30:00.000+1100".
     */
    @JvmStatic
    fun format(date: Date): String {
        // Z writes the offset without a colon (+1100); formatComplete uses XXX for +11:00.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(date)
    }

    /**
     * ISO 8601 complete representation, e.g. "2024-03-01T12:30:00+11:00".
     */
    @JvmStatic
    fun formatComplete(date: Date): String {
        // XXX writes "Z" instead of "+00:00" for a zero offset.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(date)
    }

    /**
     * Local date and time, e.g. "2024/03/01 12:30:00".
     */
    @JvmStatic
    fun formatDateTime(date: Date): String {
        return SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(date)
    }
}
