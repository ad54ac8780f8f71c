/*
 * Reads a strings JSON document into a map from section key to AppStringEntries.
 * validateJsonHeader accepts only platform "android" with schemaVersion 1 or 2. parseJson reads
 * "strings" as an array of single-key objects in version 1, or as one keyed object in version 2.
 */
package com.quavatix.usagemonitor.android.appstrings

import android.text.TextUtils
import com.quavatix.usagemonitor.android.utils.RMLog
import org.json.JSONException
import org.json.JSONObject

object AppStringJsonParser {
    fun parseJson(json: JSONObject): HashMap<String,AppStringEntries> {
        var results = HashMap<String,AppStringEntries>()
        try {
            val header = json.getJSONObject("header")
            val schemaVersion = header.getInt("schemaVersion")
            if (schemaVersion == 1) {
                val stringArray = json.getJSONArray("strings")
                // An empty array runs no iterations and yields an empty map.
                for (i in 0..stringArray.length() - 1) {
                    val jsonEntry = stringArray.getJSONObject(i)
                    // Only the first key of each array entry is read; any further keys in that
                    // entry are ignored.
                    val key: String = jsonEntry.keys().next()
                    val jsonEntries = jsonEntry.getJSONObject(key)
                    results[key] = AppStringEntries.parse(jsonEntries)
                }
            } else if (schemaVersion == 2) {
                val stringArray = json.getJSONObject("strings")
                val iterator = stringArray.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val jsonEntries = stringArray.getJSONObject(key)
                    results[key] = AppStringEntries.parse(jsonEntries)
                }
            }
        } catch (ex: JSONException) {
            RMLog.logE("AppStringJsonParser.parseJson; exception " + ex.message)
            // A single bad entry discards everything parsed so far, so callers get all sections or
            // none.
            results = HashMap<String,AppStringEntries>()
        }
        return results
    }

    fun validateJsonHeader(json: JSONObject): Boolean {
        try {
            val header = json.getJSONObject("header")
            val platform = header.getString("platform")
            val schemaVersion = header.getInt("schemaVersion")
            // For example, platform "android" with schemaVersion 3 gives false, and so does
            // schemaVersion 0.
            return TextUtils.equals(platform, "android") && schemaVersion > 0 && schemaVersion <= 2
        } catch (ex: JSONException) {
            RMLog.logE("AppStringJsonParser.validateJsonHeader; exception " + ex.message)
            return false
        }
    }
}
