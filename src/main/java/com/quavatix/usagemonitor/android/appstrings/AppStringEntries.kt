/*
 * Wraps the AppString pairs from one JSON object in a holder whose private constructor leaves
 * parse as the only way to build it; JSONException passes through.
 */
package com.quavatix.usagemonitor.android.appstrings

import org.json.JSONException
import org.json.JSONObject

class AppStringEntries private constructor(val entries: Array<AppString>) {

    companion object Factory {
        @Throws(JSONException::class)
        fun parse(jsonObject: JSONObject): AppStringEntries {
            val entries = AppString.parseAll(jsonObject)
            return AppStringEntries(entries)
        }
    }
}
