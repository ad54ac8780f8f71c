/*
 * Reads the server time from a time-sync response.
 */
package com.quavatix.usagemonitor.android.network

/**
 * Valid when the server answered 200 with a JSON object holding "serverTime" (epoch ms).
 */
class TimeSyncResponse(genericResponse: GenericNetworkResponse) {
    private var serverTimeMs: Long = -1
    private var valid = false

    init {
        // Only status 200 counts, so for example 204 stays invalid. The server time then stays -1.
        if (genericResponse.httpStatusCode == 200) {
            try {
                val json = genericResponse.getResponseAsJSONObject()
                if (json != null && json.has("serverTime")) {
                    serverTimeMs = json.getLong("serverTime")
                    valid = true
                }
            } catch (e: Exception) {
                valid = false
            }
        }
    }

    fun isValid(): Boolean {
        return valid
    }

    fun getServerTimeMs(): Long {
        return serverTimeMs
    }
}
