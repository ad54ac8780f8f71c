package com.quavatix.usagemonitor.android.dgp

import android.text.TextUtils
import android.util.Base64

import com.quavatix.usagemonitor.android.settings.InternalSettings
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.utils.CryptoUtils
import com.quavatix.usagemonitor.android.utils.ErrorLogger
import com.quavatix.usagemonitor.android.utils.JsonFilter
import com.quavatix.usagemonitor.android.utils.TimeUtils
import com.quavatix.usagemonitor.android.utils.VirtualClock
import com.quavatix.usagemonitor.android.utils.VirtualDate

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * Collects the data for a single DGP.
 */
class DgpRecord {

    /**
     * Gets the filename allocated to this DGP.
     *
     */
    val fileName: String
    private val dgp: JSONObject

    /**
     * The global data in JSON format.
     *
     */
    private var global: JSONObject
    private var diagnostic: JSONObject

    /**
     * The file name is fixed at construction, before any data is added.
     */
    constructor() {
        dgp = JSONObject()
        global = JSONObject()
        diagnostic = JSONObject()
        fileName = FileStorage.createFileName()
    }

    /**
     * Gets the DGP collection in JSON format
     *
     */
    private fun toJsonObject(): JSONObject {

        // Builds the JSON for this DGP
        val json = JSONObject()

        try {

            // Reading the errors also clears them, so only the first call to toJsonString after an
            // error includes it.
            val errors = ErrorLogger.getAndClearErrors()
            json.put("errors", errors)

            json.put("dgp", dgp)

            json.put("global", global)

            json.put("diagnostic", diagnostic)

        } catch (e: JSONException) {
            ErrorLogger.reportError("Error collecting DGP data", e)
        }

        return json
    }

    /**
     * Adds the start and end times to the DGP data.
     *
     * @param startTime   The start time of the DGP
     * @param endTime     The end time of the DGP
     */
    fun appendStartAndEnd(startTime: VirtualDate, startReason: String, endTime: VirtualDate, endReason: String) {

        try {

            startTime.appendToJson(dgp, "startTime")
            dgp.put("startReason", startReason)

            endTime.appendToJson(dgp, "endTime")
            dgp.put("endReason", endReason)

            // Summary period covered by the DGP - starts at the last DGP's virtual time if there is one,
            // otherwise at this DGP's start time

            val endTimeMs = endTime.virtualTime.time
            // Both ends of the summary period pass through TimeUtils.toBucket, so they are bucket
            // boundaries rather than raw milliseconds.
            val endSummaryPeriodMs = TimeUtils.toBucket(endTimeMs)

            val startSummaryPeriodMs: Long

            // A stored value of zero or less counts as no previous DGP, so the period starts at
            // this DGP's own start time.
            val previousEndMs = InternalSettings.getLong("lastDgpCreatedVirtualTime")

            startSummaryPeriodMs = TimeUtils.toBucket(
                if (previousEndMs > 0L) {
                    previousEndMs
                } else {
                    startTime.virtualTime.time
                }
            )

            // Don't record a summary start time later than the summary end time
            val clampedStartSummaryPeriodMs = if (startSummaryPeriodMs > endSummaryPeriodMs) {
                endSummaryPeriodMs
            } else {
                startSummaryPeriodMs
            }

            // Start and end are stamped with separate EventCounters values.
            val summaryPeriodStart = VirtualClock.createQueriedEventTimestampFromVirtualTime(Date(clampedStartSummaryPeriodMs), VirtualClock.EventCounters.DGP_SUMMARY_START)
            val summaryPeriodEnd = VirtualClock.createQueriedEventTimestampFromVirtualTime(Date(endSummaryPeriodMs), VirtualClock.EventCounters.DGP_SUMMARY_END)

            summaryPeriodStart.appendToJson(dgp, "summaryStartTime")
            summaryPeriodEnd.appendToJson(dgp, "summaryEndTime")

            val meteringMode = PassiveSettings.getString("bundle_slug")

            dgp.put("meteringMode", meteringMode)

        } catch (e: JSONException) {
            ErrorLogger.reportError("Error collecting DGP start and end details", e)
        }

    }

    /**
     * Builds and filters the global data fields for this DGP
     */
    fun updateGlobal() {
        val revision = PassiveSettings.getInteger("revision")
        val clientId = PassiveSettings.getString("clientId")
        // Global data is rebuilt from current settings on each call. It is filtered with the
        // "enableGlobal" spec and then replaces the previous value.
        val globalData = GlobalDataCollector.buildGlobalData(revision, clientId, fileName)
        val filterSpec = PassiveSettings.getDgpFilterSpec("enableGlobal")
        JsonFilter.filter(globalData, filterSpec)
        global = globalData
    }

    /**
     * Gets the DGP collection in JSON string format
     *
     * @return the data as a JSON string, or null if it could not be built
     */
    fun toJsonString(): String? {

        var jsonString: String? = null

        try {
            val json = toJsonObject()
            // Output is indented four spaces per level. The result is null only if the JSON cannot
            // be turned into a string.
            jsonString = json.toString(4)
        } catch (e: JSONException) {
            ErrorLogger.reportError("Error collecting DGP data", e)
        }

        return jsonString
    }

    /**
     * symmetricKey is added only when a customer public key is set and splits into two parts. On
     * any failure the field is left out, but publicKeyFileName is still added if set.
     */
    fun addEncryptionFields(fieldEncryptionKey: ByteArray) {

        val customerPublicKey: String? = PassiveSettings.getString("customerPublicKey")
        val publicKeyFileName = PassiveSettings.getString("customerPublicKeyFileName")

        // Encrypt the field encryption key with the customer public key
        if (!customerPublicKey.isNullOrEmpty()) {
            try {
                val publicKeyParts = CryptoUtils.splitPublicKey(customerPublicKey)

                if (publicKeyParts != null) {
                    val encryptedFieldEncryptionKey = CryptoUtils.encryptWithKey(fieldEncryptionKey, publicKeyParts.first, publicKeyParts.second)
                    val symmetricKey = Base64.encodeToString(encryptedFieldEncryptionKey, Base64.NO_WRAP)
                    dgp.put("symmetricKey", symmetricKey)
                }
            } catch (e: Exception) {
                ErrorLogger.reportError("Invalid customer public key", e)
            }
        }

        try {
            if (!TextUtils.isEmpty(publicKeyFileName)) {
                dgp.put("publicKeyFileName", publicKeyFileName)
            }
        } catch (e: JSONException) {
            ErrorLogger.reportError("Error adding DGP encryption fields", e)
        }
    }

    /**
     * Put the result of a monitor into the DGP so that it gets written in the output.
     *
     * @param monitorId an identifier for the monitor that this was requested from
     * @param jsonObject the JSON data to add to the DGP
     */
    fun addMonitorData(monitorId: String, jsonObject: Any) {
        try {
            // Monitor data shares the dgp object with the start, end, summary and encryption
            // fields, so a monitorId equal to one of those keys replaces that value.
            dgp.put(monitorId, jsonObject)
        } catch (e: JSONException) {
            ErrorLogger.reportError("Error collecting DGP data for monitor $monitorId", e)
        }
    }

    /**
     * Diagnostics are collected anew on each call and filtered with the "enableDiagnostic" spec,
     * replacing the previous value.
     */
    fun updateDiagnostic() {
        val diagnosticData = DiagnosticCollector.collectDiagnostics()
        val filterSpec = PassiveSettings.getDgpFilterSpec("enableDiagnostic")
        JsonFilter.filter(diagnosticData, filterSpec)
        diagnostic = diagnosticData
    }
}
