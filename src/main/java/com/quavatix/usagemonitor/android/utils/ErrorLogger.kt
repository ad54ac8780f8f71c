/*
 * Collects error entries as JSON objects in an in-memory array guarded by the object's monitor
 * until a caller drains them with getAndClearErrors. reportError stores at most ten real entries,
 * then one extra entry noting the limit, and drops later reports until the array is cleared. Each
 * entry has a message, an optional stack trace and a timestamp. The timestamp comes from
 * VirtualClock when the SDK is activated and the clock is initialised, and is a formatted device
 * date otherwise.
 */
package com.quavatix.usagemonitor.android.utils

import com.quavatix.usagemonitor.android.UMSDK

import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ErrorLogger {

    private var errors = JSONArray()

    fun getAndClearErrors(): JSONArray {
        val returnObj = JSONArray()
        // Copying and replacing the array under the same lock means no entry added by another
        // thread is lost between the copy and the reset.
        synchronized(this) {
            for (i in 0 until errors.length()) {
                try {
                    returnObj.put(errors.get(i))
                } catch (ex: JSONException) {
                    continue
                }
            }
            errors = JSONArray()
        }
        return returnObj
    }

    @JvmOverloads
    fun reportError(message: String, ex: Throwable? = null) {
        // Worked cases: count 9 records the error (count becomes 10), count 10 records only the
        // limit notice (becomes 11), and count 11 or more records nothing.
        val errorCount = synchronized(this) { errors.length() }
        if (errorCount < 10) {
            // Only record up to ten errors
            recordError(message, ex)
        } else if (errorCount == 10) {
            // When we hit 10, add a message to the logs to say we've exceeded the max errors
            // per DGP.
            val msg = "Maximum error count exceeded. No more errors will be reported in this DGP."
            recordError(msg, null)
        }
    }

    private fun recordError(s: String, ex: Throwable?) {
        try {
            val errorBundle = JSONObject()
            if (ex != null)
                errorBundle.put("stacktrace", buildStackTrace(ex))
            // Using the realtime timestamp also advances the global and ERROR_EVENT counters and
            // rewrites clockDrift as a side effect.
            if (UMSDK.isSDKActivated() && VirtualClock.initialised) {
                val vt = VirtualClock.createRealtimeTimestamp(VirtualClock.EventCounters.ERROR_EVENT)
                vt.appendToJson(errorBundle, "time")
            } else
                errorBundle.put("time", DateFormatter.format(Date()))
            errorBundle.put("message", s)
            // Only the append is locked; building the bundle happens outside the lock.
            synchronized(this) {
                errors.put(errorBundle)
            }
            if (ex != null)
                RMLog.logE("$s ${ex.message}")
            else
                RMLog.logE(s)
        } catch (ex: JSONException) {
            // Errors while building the entry are ignored
        }
    }

    /**
     * The first element is "ClassName: message", followed by one "class.method (file:line)" string
     * per frame.
     */
    private fun buildStackTrace(ex: Throwable): JSONArray {
        val stackTrace = ex.stackTrace
        val jsonTrace = JSONArray()
        jsonTrace.put(ex.javaClass.name + ": " + ex.message)
        for (item in stackTrace) {
            jsonTrace.put(
                item.className + "." + item.methodName +
                        " (" + item.fileName + ":" + item.lineNumber + ")"
            )
        }
        return jsonTrace
    }
}
