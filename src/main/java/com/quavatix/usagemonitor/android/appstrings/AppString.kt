/*
 * Turns a flat JSON object into an array of key–value AppString pairs, one per key, in
 * key-iterator order; a JSONException from getString reaches the caller.
 */
package com.quavatix.usagemonitor.android.appstrings

import org.json.JSONException
import org.json.JSONObject

class AppString private constructor(val key: String, val value: String) {
    companion object Parser {
        @Throws(JSONException::class)
        fun parseAll(jsonObject: JSONObject): Array<AppString> {
            val results = ArrayList<AppString>()
            val keys: Iterator<String> = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.getString(key)
                val string = AppString(key, value)
                results.add(string)
            }
            return results.toTypedArray()
        }
    }
}
