/*
 * Builds a GET request for client configuration. The constructor turns the client key and current
 * revision into a string parameter map for the superclass, and each response is wrapped in a
 * ClientConfigResponse.
 */
package com.quavatix.usagemonitor.android.network

class ClientConfigRequest : AbstractGetRequest<ClientConfigResponse> {

    constructor(baseUrl: String, clientKey: String, currentRevision: Int) : super(baseUrl, buildParams(clientKey, currentRevision)) {}

    override fun processResponse(genericResponse: GenericNetworkResponse): ClientConfigResponse {
        return ClientConfigResponse(genericResponse)
    }

    companion object ConfigParams {
        fun buildParams(clientKey: String, currentRevision: Int): Map<String, String> {
            val params = HashMap<String, String>()

            params.put("clientKey", clientKey)
            // The revision is sent as its decimal text, e.g. 7 becomes "7".
            params.put("currentRevision", "" + currentRevision)

            return params
        }
    }
}
