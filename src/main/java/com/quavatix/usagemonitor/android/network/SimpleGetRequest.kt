package com.quavatix.usagemonitor.android.network

/**
 * A GET whose response is returned as it came.
 */
class SimpleGetRequest @JvmOverloads constructor(url: String, params: Map<String, String>? = null) :
    AbstractGetRequest<GenericNetworkResponse>(url, params) {

    /**
     * Failures stay as status -1; nothing is thrown or parsed.
     */
    override fun processResponse(genericResponse: GenericNetworkResponse): GenericNetworkResponse {
        return genericResponse
    }
}
