/*
 * Wraps a generic network response as a flat map of configuration values and a success flag. The
 * init block parses the body once, and isSuccess is true only when the HTTP status is 200 and that
 * parse produced a non-null map, even an empty one.
 */
package com.quavatix.usagemonitor.android.network

import org.json.JSONException

class ClientConfigResponse(genericResponse: GenericNetworkResponse) {
    val values: Map<String, String>?
    val isSuccess: Boolean
        get() = field

    init {

        val parsedValues = parseValues(genericResponse)

        values = parsedValues
        isSuccess = (genericResponse.httpStatusCode == 200 && parsedValues != null)

    }

    private fun parseValues(response: GenericNetworkResponse): Map<String, String>? {
        try {
            val responseAsJSON = response.getResponseAsJSONObject()
            if (responseAsJSON != null) {
                val keySet = responseAsJSON.keys()
                val returnMap = HashMap<String, String>()
                while (keySet.hasNext()) {
                    val nextKey = keySet.next()
                    // Only string, Int, Float, Double and Boolean values are kept, as text. Nested
                    // objects, arrays, JSON null and Long values are skipped, so {"a":1,"b":[2]}
                    // yields {a="1"}.
                    when (responseAsJSON.get(nextKey)) {
                        is String -> returnMap.put(nextKey, responseAsJSON.get(nextKey) as String)
                        is Int -> returnMap.put(nextKey, "" + (responseAsJSON.get(nextKey) as Int))
                        is Float -> returnMap.put(nextKey, "" + (responseAsJSON.get(nextKey) as Float))
                        is Double -> returnMap.put(nextKey, "" + (responseAsJSON.get(nextKey) as Double))
                        is Boolean -> returnMap.put(nextKey, "" + (responseAsJSON.get(nextKey) as Boolean))
                    }

                }

                return returnMap
            }

        } catch (je: JSONException) {
        } catch (ce: kotlin.ClassCastException) {
            return null
        }

        // A missing JSON body or a JSONException also ends here, leaving values null and isSuccess
        // false.
        return null

    }
}
