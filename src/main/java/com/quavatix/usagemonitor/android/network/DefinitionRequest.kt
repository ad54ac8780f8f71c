package com.quavatix.usagemonitor.android.network

/**
 * Downloads one survey definition (JSON) by its id.
 */
class DefinitionRequest(url: String, definitionId: String) :
    AbstractGetRequest<GenericNetworkResponse>(url, mapOf("surveyId" to definitionId)) {

    /**
     * Returned as it came; the caller checks the status and parses the JSON.
     */
    override fun processResponse(genericResponse: GenericNetworkResponse): GenericNetworkResponse {
        return genericResponse
    }
}
