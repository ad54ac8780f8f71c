package com.quavatix.usagemonitor.android.network

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * A GET request: the params are URL-encoded into the query string. run() blocks, so it must be
 * called off the main thread.
 */
abstract class AbstractGetRequest<T>(private val baseUrl: String, private val params: Map<String, String>?) {

    abstract fun processResponse(genericResponse: GenericNetworkResponse): T

    fun run(): T {
        val url = StringBuilder(baseUrl)
        if (!params.isNullOrEmpty()) {
            // A base URL that already has a query is extended with '&', e.g. "a?x=1" plus y=2
            // gives "a?x=1&y=2".
            var separator = if (baseUrl.contains('?')) '&' else '?'
            for ((key, value) in params) {
                url.append(separator).append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"))
                separator = '&'
            }
        }
        val response = try {
            val conn = URL(url.toString()).openConnection() as HttpURLConnection
            GenericNetworkResponse.exchange(conn) { it.requestMethod = "GET" }
        } catch (e: Exception) {
            GenericNetworkResponse(-1, null)
        }
        return processResponse(response)
    }
}
