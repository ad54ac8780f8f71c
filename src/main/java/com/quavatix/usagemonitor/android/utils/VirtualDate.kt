/*
 * Carries one moment as a corrected virtual time and a raw device time, plus its counters. The
 * four-argument constructor leaves uptime and the global counter at -1; the six-argument one sets
 * all of them. appendToJson writes human-readable dates for event payloads. serialiseToJson and
 * fromJson round-trip epoch milliseconds with every field present, including -1 values.
 */
package com.quavatix.usagemonitor.android.utils

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * A timestamp holding the corrected virtual time and the raw device time,
 * together with the event counters recorded when it was taken.
 */
class VirtualDate(
    val virtualTime: Date,
    val deviceTime: Date,
    val eventCounter: Long,
    val cloned: Boolean
) {

    // -1 means the value was not set
    var deviceUptime: Long = -1
        /**
         * The private setters mean only the secondary constructor can assign these values after
         * construction.
         */
        private set
    var globalEventCounter: Long = -1
        private set

    constructor(virtualTime: Date, deviceTime: Date, deviceUptime: Long, eventCounter: Long, globalEventCounter: Long, cloned : Boolean) :
            this(virtualTime = virtualTime, deviceTime = deviceTime, eventCounter = eventCounter, cloned = cloned) {
        this.deviceUptime = deviceUptime
        this.globalEventCounter = globalEventCounter
    }

    /**
     * Example: with the field name "time", it writes "time" as the formatted device time and
     * "timeBundle" with vt/dt/ec/cloned, plus up and gec only when they are not -1. A JSON error
     * is logged and swallowed, so the object may hold "time" without the bundle.
     */
    fun appendToJson(jsonObj: JSONObject, timeFieldName: String) {
        try {
            val vTime = DateFormatter.format(this.virtualTime)
            val dTime = DateFormatter.format(this.deviceTime)

            jsonObj.put(timeFieldName, dTime)

            val tsInnerObj = JSONObject()
            tsInnerObj.put("vt", vTime)
            tsInnerObj.put("dt", dTime)
            if (this.deviceUptime != -1L)
                tsInnerObj.put("up", this.deviceUptime)
            tsInnerObj.put("ec", this.eventCounter)
            if(this.globalEventCounter != -1L)
                tsInnerObj.put("gec", this.globalEventCounter)
            tsInnerObj.put("cloned", this.cloned)

            jsonObj.put(timeFieldName + "Bundle", tsInnerObj)
        } catch (ex: JSONException) {
            RMLog.logE(ex.toString())
        }
    }

    /**
     * Unlike appendToJson, this always writes up and gec, even when they are -1, and it propagates
     * JSON errors to the caller.
     */
    @Throws(JSONException::class)
    fun serialiseToJson() : JSONObject {
        val virtualDate = JSONObject()
        virtualDate.put("vt", virtualTime.time)
        virtualDate.put("dt", deviceTime.time)
        virtualDate.put("up", deviceUptime)
        virtualDate.put("ec", eventCounter)
        virtualDate.put("gec", globalEventCounter)
        virtualDate.put("cloned", this.cloned)
        return virtualDate
    }

    companion object {
        @Throws(JSONException::class)
        fun fromJson(jsonObject : JSONObject) : VirtualDate {
            val vt = jsonObject.getLong("vt")
            val dt = jsonObject.getLong("dt")
            val up = jsonObject.getLong("up")
            val ec = jsonObject.getLong("ec")
            val gec = jsonObject.getLong("gec")
            val cloned = jsonObject.getBoolean("cloned")
            return VirtualDate(Date(vt), Date(dt), up, ec, gec, cloned)
        }
    }
}
