package com.quavatix.usagemonitor.android.utils

import org.json.JSONObject

object JsonFilter {

    /**
     * Removes in place every field the spec sets to false; fields the spec does not name stay. A
     * null spec keeps everything.
     */
    fun filter(json: JSONObject, spec: JSONObject?): JSONObject {
        if (spec != null) {
            val keys = spec.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // A value that is neither a boolean nor "true"/"false" counts as true, so its
                // field stays.
                if (!spec.optBoolean(key, true)) json.remove(key)
            }
        }
        return json
    }
}
