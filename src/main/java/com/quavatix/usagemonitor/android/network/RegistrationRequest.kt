/*
 * Either constructor fixes the parameter map once through build, and configureConnection later
 * sets the form content type and writes that map as the body. build reads device details from
 * DeviceEnvironment and drops blank ones, then appends the credentials or provId, the device id,
 * client type, time and package name. processResponse hands the reply to RegistrationResponse.
 */
package com.quavatix.usagemonitor.android.network

import com.quavatix.usagemonitor.android.environment.DeviceEnvironment
import com.quavatix.usagemonitor.android.utils.DateFormatter
import com.quavatix.usagemonitor.android.utils.RMLog
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.util.Date

/**
 * POST request that registers this device, either by email and password or by provId; the params
 * go URL-encoded in the body, so the password never appears in a URL. The response is parsed into
 * a RegistrationResponse.
 */
class RegistrationRequest : AbstractPostRequest<RegistrationResponse> {
    /**
     * Built at construction, so clientTime records when this object was created, not when it is
     * sent.
     */
    private val params: Map<String, String>

    /**
     * Credential path: provId is passed as null, so no provId key is sent.
     */
    constructor(baseUrl: String, emailAddress: String?, password: String?, clientIdentifierValue: String?, clientType: ClientType) : super(baseUrl) { params = build(null, emailAddress, password, clientIdentifierValue, clientType) }

    /**
     * provId path: email and password are null, so neither key is sent.
     */
    constructor(baseUrl: String, provId: String?, clientIdentifierValue: String?, clientType: ClientType) : super(baseUrl) { params = build(provId, null, null, clientIdentifierValue, clientType) }

    override fun configureConnection(conn: HttpURLConnection) {
        setContentType(conn, "application/x-www-form-urlencoded; charset=utf-8")
        // Each key and value is encoded separately and then joined with = and &, so a value such
        // as a+b is sent as a%2Bb and a space as +.
        writeBody(conn, params.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") })
    }

    override fun processResponse(genericResponse: GenericNetworkResponse): RegistrationResponse {
        return RegistrationResponse(genericResponse)
    }

    companion object RegistrationParams {

        /**
         * Builds the body parameters. Device values with blank text are dropped, but the
         * credential, id and time fields added afterwards are sent as given.
         */
        private fun build(provId: String?, emailAddress: String?, password: String?, clientIdentifierValue: String?, clientType: ClientType): Map<String, String> {
            val params = HashMap<String, String>()

            // Device Specifics

            val manufacturer = DeviceEnvironment.manufacturer
            val model = DeviceEnvironment.model

            params.put("osName", DeviceEnvironment.platformName)
            params.put("osVersion", DeviceEnvironment.osRelease)
            if (manufacturer != null) params.put("deviceManufacturer", manufacturer)
            if (model != null) params.put("deviceModel", model)
            params.put("roaming", DeviceEnvironment.isRoaming.toString())
            params.put("appVersion", DeviceEnvironment.appVersion)
            // Added only when not null; a blank value is removed later by the clean-up loop.
            clientIdentifierValue?.let {params.put("clientIdentifierValue", clientIdentifierValue)}
            DeviceEnvironment.carrierName?.let { params.put("carrierName", it) }

            val mccmnc = DeviceEnvironment.simMccMnc

            var mcc = -1
            var mnc = -1
            try {
                // The parse only validates the text. A null element leaves -1, and a
                // NumberFormatException on mcc skips the mnc line, leaving mnc at -1 too.
                mcc = mccmnc[0]?.toInt() ?: -1
                mnc = mccmnc[1]?.toInt() ?: -1
            } catch (e: NumberFormatException) { RMLog.logE("RegistrationRequest: Invalid mcc/mnc") }
            // Both codes must parse to positive numbers. The raw strings are sent rather than the
            // ints, so "001" stays "001".
            if (mcc > 0 && mnc > 0) {
                params.put("mcc", "" + (mccmnc[0]))
                params.put("mnc", "" + (mccmnc[1]))
            }

            // Clean up...
            val cleanParams = HashMap<String, String>(params)
            // Loops over the original map while removing from the copy, so removals do not disturb
            // the iteration.
            for ((key, value) in params) {
                // Trimming with it <= ' ' strips spaces and control characters, so a value made
                // only of these counts as blank and is dropped.
                if (value.trim { it <= ' ' } == "") cleanParams.remove(key)
            }

            // Params not need to filtered / checked
            provId?.let { cleanParams += Pair("provId", provId) }
            emailAddress?.let { cleanParams += Pair("emailAddress", emailAddress) }
            password?.let { cleanParams += Pair("password", password) }
            cleanParams += Pair("deviceId", DeviceEnvironment.deviceId)
            cleanParams += Pair("deviceIdVersion", "" + DeviceEnvironment.deviceIdVersion)
            // Any type other than SURVEY is sent as passivemeter.
            cleanParams += Pair("clientType", if (clientType == ClientType.SURVEY) "survey" else "passivemeter")
            cleanParams += Pair("clientTime", DateFormatter.format(Date()))
            cleanParams += Pair("brandId", DeviceEnvironment.packageName)

            return cleanParams
        }
    }

    enum class ClientType {
        PASSIVEMETER, SURVEY
    }
}
