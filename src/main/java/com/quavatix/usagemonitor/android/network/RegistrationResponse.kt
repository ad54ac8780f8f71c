/*
 * Turns the registration reply into a RegistrationResult. Depending on that result, it also holds
 * either the client key, display name and panelist id, or a list of candidate identifier values.
 * The constructor branches on HTTP status, and only a 200 has its JSON body parsed; the body's
 * result string picks both the outcome and which further fields are read. Read result first, since
 * every other field keeps its default unless the matching branch filled it.
 */
package com.quavatix.usagemonitor.android.network

import com.quavatix.usagemonitor.android.utils.RMLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RegistrationResponse {
    var clientKey: String? = null
        private set
    var displayName: String? = null
        private set
    var panelistId: String? = null
        private set
    var clientIdentifierValues = ArrayList<String>()
        private set
    var clientIdentifierScreenTitle = ""
        private set
    /**
     * Every path through the constructor and parseResponse assigns this, so it is set once
     * construction returns.
     */
    lateinit var result: RegistrationResult
        private set

    constructor(genericResponse: GenericNetworkResponse) {
        when (genericResponse.httpStatusCode) {
            200 -> parseResponse(genericResponse)
            // Mapped straight to INVALID_CREDENTIALS without reading the body.
            400 -> {
                RMLog.logV("RegistrationResponse result INVALID_CREDENTIALS")
                result = RegistrationResult.INVALID_CREDENTIALS
            }
            // A 500 is reported as NETWORK_ERROR, unlike other unexpected statuses.
            500 -> {
                result = RegistrationResult.NETWORK_ERROR
            }
            else -> {
                RMLog.logV("RegistrationResponse result UNKNOWN_ERROR")
                result = RegistrationResult.UNKNOWN_ERROR
            }
        }
    }

    private fun parseResponse(response: GenericNetworkResponse) {
        try {
            val responseAsJSON = response.getResponseAsJSONObject()
            if (responseAsJSON != null) {
                // getString throws JSONException when result is missing, and the catch below turns
                // that into INVALID_RESPONSE.
                val regString = responseAsJSON.getString("result")
                RMLog.logV("RegistrationResponse result: $regString")
                when (regString) {
                    "Registered" -> {
                        result = RegistrationResult.SUCCESSFUL
                        parseRegistration(responseAsJSON)
                    }
                    "UnknownUser" -> result = RegistrationResult.INVALID_CREDENTIALS
                    "AmbiguousClient" -> {
                        result = RegistrationResult.AMBIGUOUS_CLIENT
                        // A JSONException here, such as a missing clientIdentifiers array, is
                        // caught below and replaces AMBIGUOUS_CLIENT with INVALID_RESPONSE.
                        parseClientIdentifiers(responseAsJSON)
                    }
                    else -> result = RegistrationResult.INVALID_RESPONSE
                }
            } else result = RegistrationResult.INVALID_RESPONSE
        } catch (cce: ClassCastException) {
            RMLog.logV("RegistrationResponse result INVALID_RESPONSE ClassCastException ${cce.message}")
            result = RegistrationResult.INVALID_RESPONSE
        } catch (je: JSONException) {
            RMLog.logV("RegistrationResponse result INVALID_RESPONSE JSONException ${je.message}")
            result = RegistrationResult.INVALID_RESPONSE
        }
    }

    private fun parseRegistration(json: JSONObject) {
        // Each field is optional; an absent key leaves it null.
        if (json.has("clientKey"))
            clientKey = json.getString("clientKey")
        if (json.has("displayName"))
            displayName = json.getString("displayName")
        if (json.has("panelistId"))
            panelistId = json.getString("panelistId")

        return
    }

    private fun parseClientIdentifiers(json: JSONObject) {

        val identifierValues = ArrayList<String>()
        val identifiers = ArrayList<ClientIdentifier>()

        val identifiersAsJSONArray: JSONArray = json.getJSONArray("clientIdentifiers")
        val arrayLength = identifiersAsJSONArray.length()

        // For [{"clientIdentifierType":"MobileNumber","clientIdentifierValue":"X"}] the value list
        // becomes ["X"].
        for (i in 0 until arrayLength) {
            val nextIdentifier = identifiersAsJSONArray.getJSONObject(i)
            val type = nextIdentifier.getString("clientIdentifierType")
            val value = nextIdentifier.getString("clientIdentifierValue")
            identifiers.add(ClientIdentifier(type, value))
            identifierValues.add(value)
        }
        // Assigned only after every entry has parsed, so a malformed entry leaves the empty
        // default list.
        clientIdentifierValues = identifierValues
        // A missing title throws JSONException after the values are already stored, and the result
        // then becomes INVALID_RESPONSE.
        clientIdentifierScreenTitle = json.getString("clientIdentifierScreenTitle") ?: ""

        return
    }

    enum class RegistrationResult {
        SUCCESSFUL, INVALID_CREDENTIALS, INVALID_RESPONSE, AMBIGUOUS_CLIENT, NETWORK_ERROR, UNKNOWN_ERROR
    }

    class ClientIdentifier(type: String, value: String) {

        enum class IdentifierType {
            MOBILE_NUMBER, NAME
        }

        init {

            // Any type text other than exactly "MobileNumber" falls to NAME.
            val interpretedType = if (type == "MobileNumber") IdentifierType.MOBILE_NUMBER else IdentifierType.NAME
        }
    }
}
