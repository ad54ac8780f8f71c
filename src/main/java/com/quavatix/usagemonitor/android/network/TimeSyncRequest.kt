package com.quavatix.usagemonitor.android.network

import com.quavatix.usagemonitor.android.utils.VirtualDate

/**
 * Asks the server for its time, sending the device's current virtual and device times (epoch ms).
 */
class TimeSyncRequest(url: String, deviceTime: VirtualDate) :
    AbstractGetRequest<TimeSyncResponse>(url, mapOf(
        "virtualTime" to deviceTime.virtualTime.time.toString(),
        "deviceTime" to deviceTime.deviceTime.time.toString())) {

    /**
     * The response is always wrapped; isValid tells whether its server time can be used.
     */
    override fun processResponse(genericResponse: GenericNetworkResponse): TimeSyncResponse {
        return TimeSyncResponse(genericResponse)
    }
}
