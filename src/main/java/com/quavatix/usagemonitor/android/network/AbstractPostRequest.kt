/*
 * Sends a POST through GenericNetworkResponse.exchange, after a subclass adds headers and body in
 * configureConnection, and passes the outcome to processResponse.
 */
package com.quavatix.usagemonitor.android.network

import java.net.HttpURLConnection
import java.net.URL

/**
 * A POST request; a subclass writes its headers and body in configureConnection. run() blocks.
 */
abstract class AbstractPostRequest<T>(private val url: String) {

    /**
     * The default adds nothing, so the POST goes out without a body.
     */
    open fun configureConnection(conn: HttpURLConnection) {
    }

    abstract fun processResponse(genericResponse: GenericNetworkResponse): T

    protected fun setContentType(conn: HttpURLConnection, type: String) {
        conn.setRequestProperty("Content-Type", type)
    }

    protected fun writeBody(conn: HttpURLConnection, body: String) {
        // doOutput has to be set before the output stream is requested.
        conn.doOutput = true
        conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
    }

    fun run(): T {
        val response = try {
            val conn = URL(url).openConnection() as HttpURLConnection
            // Runs after exchange sets the timeouts. The request goes out when exchange reads
            // responseCode.
            GenericNetworkResponse.exchange(conn) {
                it.requestMethod = "POST"
                configureConnection(it)
            }
        } catch (e: Exception) {
            // Failures exchange does not catch, such as a malformed URL, become status -1 instead
            // of an exception.
            GenericNetworkResponse(-1, null)
        }
        return processResponse(response)
    }
}
