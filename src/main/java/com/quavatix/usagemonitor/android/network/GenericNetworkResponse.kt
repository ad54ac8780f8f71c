package com.quavatix.usagemonitor.android.network

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection

/**
 * The status and body of one HTTP exchange. A request that never got a response has status -1 and
 * no body.
 */
class GenericNetworkResponse(val httpStatusCode: Int, val rawResponse: ByteArray?) {

    val successful: Boolean
        get() = httpStatusCode in 200..299

    fun getResponseAsString(): String? {
        return rawResponse?.let { String(it, Charsets.UTF_8) }
    }

    @Throws(JSONException::class, ClassCastException::class)
    fun getResponseAsJSONObject(): JSONObject? {
        // No body gives null, not an exception.
        val text = getResponseAsString() ?: return null
        return JSONTokener(text).nextValue() as JSONObject
    }

    internal companion object {
        private const val TIMEOUT_MS = 30000

        /**
         * Sends the request the connection is set up for and reads the status and the body (the
         * error body for a failure status).
         */
        fun exchange(conn: HttpURLConnection, configure: (HttpURLConnection) -> Unit): GenericNetworkResponse {
            return try {
                conn.connectTimeout = TIMEOUT_MS
                conn.readTimeout = TIMEOUT_MS
                configure(conn)
                val status = conn.responseCode
                // A status of 400 or more makes inputStream throw, so the error stream is read
                // instead; it can be null, which leaves the body null.
                val stream = if (status >= 400) conn.errorStream else conn.inputStream
                val body = stream?.use { input ->
                    val out = ByteArrayOutputStream()
                    input.copyTo(out)
                    out.toByteArray()
                }
                GenericNetworkResponse(status, body)
            } catch (e: IOException) {
                // Only IOException is caught here; the finally disconnects in every case.
                GenericNetworkResponse(-1, null)
            } finally {
                conn.disconnect()
            }
        }
    }
}
