/*
 * Posts the survey client key and the device's current complete date as a JSON body. It returns
 * the generic response unchanged, so the caller interprets the status and body.
 */
package com.quavatix.usagemonitor.android.network

import com.quavatix.usagemonitor.android.utils.DateFormatter
import org.json.JSONObject
import java.net.HttpURLConnection
import java.util.Date

internal class SurveyKeyRequest(url: String, private val clientKey: String) : AbstractPostRequest<GenericNetworkResponse>(url) {

    override fun configureConnection(conn: HttpURLConnection) {
        val toSend = JSONObject()

        toSend.put("surveyClientKey", clientKey)

        // The date is taken each time configureConnection runs, not when the request object is
        // constructed.
        toSend.put("deviceDateComplete", DateFormatter.formatComplete(Date()))

        val strToSend = toSend.toString()
        setContentType(conn, "application/json; utf-8")
        writeBody(conn, strToSend)
    }

    override fun processResponse(genericResponse: GenericNetworkResponse): GenericNetworkResponse {
        return genericResponse
    }
}
