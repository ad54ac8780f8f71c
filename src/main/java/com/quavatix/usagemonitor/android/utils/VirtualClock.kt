/*
 * Keeps a corrected "virtual" clock by storing a virtual boot time ("bootDateTime") and an offset
 * from device wall time ("clockDrift") in TimeCorrectionSettings. Virtual time is bootDateTime
 * plus elapsedRealtime, so later changes to the wall clock do not move it. onAppStart must run
 * first: it derives bootDateTime from the stored drift and sets initialised. performTimeSync
 * replaces both values when a server time moves the boot time past a jitter threshold. The
 * timestamp factories build VirtualDate objects and advance the stored per-event
 * ("eventCounter_<id>") and global counters under a shared lock.
 */
package com.quavatix.usagemonitor.android.utils

import android.os.SystemClock

import com.quavatix.usagemonitor.android.network.TimeSyncRequest
import com.quavatix.usagemonitor.android.network.TimeSyncResponse
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.settings.TimeCorrectionSettings
import com.quavatix.usagemonitor.android.settings.UMSettingsEditor

import java.util.Date

import kotlin.math.abs

object VirtualClock {

    /**
     * Guards the read-increment-write of the stored counters and the writes of clockDrift and
     * bootDateTime.
     */
    private val lock: Any = Any()
    /**
     * Set only by onAppStart; ErrorLogger checks it before asking for a realtime timestamp.
     */
    var initialised = false

    /**
     * Each id selects its own stored counter key "eventCounter_<id>", so every event kind has an
     * independent sequence.
     */
    object EventCounters {
        const val LOCATION_FIX = 60
        const val POWER_EVENT = 70
        const val CPU_METRIC = 80
        const val ERROR_EVENT = 90
        const val WEB_URL_TIME = 20
        const val APP_SESSION_START = 32
        const val APP_SESSION_END = 33
        const val APP_SESSION_SCREEN_START = 34
        const val APP_SESSION_SCREEN_END = 35
        const val APP_SESSION_EVENT = 36
        const val APP_RUNNING_SNAPSHOT = 37
        const val APP_INSTALLED = 30
        const val APP_UNINSTALLED = 31
        const val APP_STARTED_RUNNING = 38
        const val APP_STOPPED_RUNNING = 39
        const val CALLS_CALLIN_INCOMING = 40
        const val CALLS_CALLIN_END = 41
        const val CALLS_CALLOUT_DIAL = 42
        const val CALLS_CALLOUT_END = 43
        const val NETWORK_CELLULAR_STATUS = 100
        const val NETWORK_WIFI_STATUS = 101
        const val NETWORK_TRAFFIC_STATS = 102
        const val NETWORK_SIGNAL_STRENGTH = 103
        const val NETWORK_CELL = 104
        const val USAGE_STATS_BACKGROUND = 411
        const val USAGE_STATS_FOREGROUND = 412
        const val CALENDAR_APPOINTMENT_START = 10
        const val CALENDAR_APPOINTMENT_END = 11
        const val DGP_START = 1
        const val DGP_END = 2
        const val DGP_SUMMARY_START = 3
        const val DGP_SUMMARY_END = 4
        const val APP_FORGROUND_RUNNING_SESSION_START = 110
        const val APP_FORGROUND_RUNNING_SESSION_END = 111
        //Surveys
        const val SURVEY_DGP_START = 200
        const val SURVEY_DGP_END = 201
        const val SURVEY_QUESTION_START_DISPLAY = 202
        const val SURVEY_QUESTION_END_DISPLAY = 203
        const val SURVEY_SETTINGS_MODIFIED = 204
        const val SURVEY_DAY_MODIFIED = 205
        const val ACR3_DETECTION = 221
        const val ACR4_DETECTION = 222
        //Screen related
        const val SCREEN_BRIGHTNESS = 230
        //Accessibility
        const val ACCESSIBILITY_APP_SESSION_START = 132
        const val ACCESSIBILITY_APP_SESSION_END = 133
        const val ACCESSIBILITY_APP_SESSION_EVENT = 134

        const val USER_ACCOUNT = 321
        const val USER_STATE_CHANGE = 320
        const val ACCEPTED_TERMS_TIME = 530
        const val ACCEPTED_PRIVACY_POLICY_TIME = 531
        const val ACCESSIBILITY_SESSION_START_TIME = 540
        const val ACCESSIBILITY_SESSION_END_TIME = 541
        const val MEDIA_START_TIME = 450
        const val MEDIA_END_TIME = 451
        // Video playback time
        const val VIDEO_PLAYBACK_START_TIME = 510
        const val VIDEO_PLAYBACK_END_TIME = 511
        // VPN
        const val VPN_SESSION_BEGIN = 520
        const val VPN_SESSION_START = 521
        const val VPN_SESSION_END = 522

        const val ANALYTICS_EVENT = 550
        //Passive Wi-Fi
        const val PASSIVE_WIFI = 500
        //Screen Status
        const val DEVICE_SCREEN_STATUS_START = 431
        const val DEVICE_SCREEN_STATUS_END = 432
    }

    /**
     * Example: with drift 2,000 and device time 1,000,000, the result is 1,002,000.
     */
    fun getQueriedVirtualTime(deviceTime: Long): Long {
        val clockDrift = this.getLongSetting("clockDrift")
        val queriedVirtualDate = Date(deviceTime + clockDrift)
        return queriedVirtualDate.time
    }

    private fun getLongSetting(name: String): Long {
        return TimeCorrectionSettings.instance.getLong(name)
    }

    /**
     * Reads the counters without advancing them; the per-event value is taken from the
     * WEB_URL_TIME key, and a negative stored value is reported as 0.
     */
    private fun createCurrentTimestamp(): VirtualDate {
        val deviceTime = Date()
        val deviceUpTime = SystemClock.elapsedRealtime()
        val virtualBootDateTimeMs = getLongSetting("bootDateTime")
        // This is the same as deviceTime but corrected
        val virtualTime = Date(deviceUpTime + virtualBootDateTimeMs)
        val globalEventCounter: Long
        val eventCounter: Long
        synchronized(this.lock) {
            globalEventCounter = getLongSetting("globalEventCounter")
            eventCounter = getLongSetting("eventCounter_${EventCounters.WEB_URL_TIME}").run { if (this < 0) 0L else this }
        }
        return VirtualDate(virtualTime, deviceTime, deviceUpTime, eventCounter, globalEventCounter, false)
    }

    // This call must happen inside the synchronized lock - it relies on it
    private fun nextGlobalEventCounter(): Long {
        val nextKey = "globalEventCounter"
        // Returns the value before the increment: stored 5 returns 5 and stores 6.
        val eventCounter = this.getLongSetting(nextKey)
        val settingEditor: UMSettingsEditor = TimeCorrectionSettings.instance.editor
        settingEditor.set(nextKey, eventCounter + 1)
        settingEditor.commit()
        return eventCounter
    }

    // This call must happen after synchronized lock - it relies on it
    private fun nextEventCounter(eventId: Int): Long {
        val nextKey = "eventCounter_$eventId"
        // A negative stored value is treated as 0: stored -1 returns 0 and stores 1.
        val eventCounter = getLongSetting(nextKey).run { if (this < 0) 0L else this }
        val settingEditor = TimeCorrectionSettings.instance.editor
        settingEditor.set(nextKey, eventCounter + 1)
        settingEditor.commit()
        return eventCounter
    }

    /**
     * Keeps every time and the global counter of the source and takes a fresh per-event counter;
     * once a date is marked cloned, every copy of it stays cloned.
     */
    fun cloneTimestamp(
        sourceDate: VirtualDate,
        eventId: Int,
        markAsCloned: Boolean
    ): VirtualDate {
        val clampedEventCounter = synchronized(this.lock) { nextEventCounter(eventId) }
        return VirtualDate(
            sourceDate.virtualTime,
            sourceDate.deviceTime,
            sourceDate.deviceUptime,
            clampedEventCounter,
            sourceDate.globalEventCounter,
            markAsCloned || sourceDate.cloned
            )
    }

    /**
     * The device time is known here, so virtual time is derived as eventTime plus drift. Uptime
     * and the global counter stay -1 because the short constructor is used.
     */
    fun createQueriedEventTimestamp(eventTime: Date, eventId: Int): VirtualDate {
        val clockDrift = getLongSetting("clockDrift")
        val queriedVirtualDate = Date(eventTime.time + clockDrift)
        val clampedEventCounter = synchronized(this.lock) { nextEventCounter(eventId) }
        return VirtualDate(queriedVirtualDate, eventTime, clampedEventCounter, false)
    }

    /**
     * This is the inverse of the method above: with virtual time 10,000 and drift 2,000, the
     * device time is 8,000.
     */
    fun createQueriedEventTimestampFromVirtualTime(eventVirtualTime: Date, eventId: Int): VirtualDate {
        val clockDrift = getLongSetting("clockDrift")
        val queriedDeviceDate = Date(eventVirtualTime.time + -clockDrift)
        val clampedEventCounter = synchronized(this.lock) { nextEventCounter(eventId) }
        return VirtualDate(eventVirtualTime, queriedDeviceDate, clampedEventCounter, false)
    }

    /**
     * Virtual time comes from bootDateTime plus uptime. Example: boot 500,000 and uptime 20,000
     * give vt 520,000; with a device time of 519,000 the stored drift becomes 1,000. The
     * recomputed drift feeds later queried timestamps and the next onAppStart.
     */
    fun createRealtimeTimestamp(eventId: Int): VirtualDate {
        val deviceTime = Date()
        val (deviceUpTime, stamp, vt) = run {
            val deviceUpTime = SystemClock.elapsedRealtime()
            val virtualBootDateTimeMs = getLongSetting("bootDateTime")
            var vt = Date(virtualBootDateTimeMs + deviceUpTime)
            Triple(deviceUpTime, virtualBootDateTimeMs + deviceUpTime, vt)
        }
        val globalEventCounter: Long
        val clampedEventCounter: Long
        // Both counters and the drift write share one lock, so concurrent callers in this object
        // never receive the same counter values.
        synchronized(this.lock) {
            globalEventCounter = nextGlobalEventCounter()
            clampedEventCounter = nextEventCounter(eventId)
            // Drift between the virtual time and the device time
            val newDrift = stamp - deviceTime.time
            val settingEditor = TimeCorrectionSettings.instance.editor
            settingEditor.set("clockDrift", newDrift)
            settingEditor.commit()
        }
        return VirtualDate(vt, deviceTime, deviceUpTime, clampedEventCounter, globalEventCounter, false)
    }

    /**
     * Reads the clock without touching counters or drift.
     */
    val currentVirtualTime: Long
        get() = getLongSetting("bootDateTime") + SystemClock.elapsedRealtime()

    /**
     * elapsedRealtime restarts at boot, so bootDateTime is re-derived on each start. Example: now
     * 1,000,000, drift 2,000 and uptime 300,000 give bootDateTime 702,000; at that instant virtual
     * time is 1,002,000, which equals now plus drift.
     */
    fun onAppStart() {
        // This is the device time at startup
        val now = System.currentTimeMillis()
        val uptime = SystemClock.elapsedRealtime()
        val clockDrift = getLongSetting("clockDrift")
        // The virtual boot time, expressed in epoch milliseconds
        val virtualTime = now + clockDrift - uptime
        val settingEditor = TimeCorrectionSettings.instance.editor
        settingEditor.set("bootDateTime", virtualTime)
        settingEditor.commit()
        RMLog.logV("Timenow $now")
        RMLog.logV("Boot time $virtualTime")
        this.initialised = true
    }

    /**
     * Does nothing when either URL setting is missing or the response is invalid; the request
     * carries a timestamp from createCurrentTimestamp, which advances no counters.
     */
    fun performTimeSync() {
        val base_url = PassiveSettings.getString("timeSyncUrl")
        val client_id = PassiveSettings.getString("clientId")
        if (base_url != null && client_id != null) {
            val timeSyncUrl = "$base_url/$client_id"
            val now = createCurrentTimestamp()
            val timeMessage: TimeSyncResponse = TimeSyncRequest(timeSyncUrl, now).run()

            if (!timeMessage.isValid()) {
                return
            }
            // This is the server time
            val serverTime = timeMessage.getServerTimeMs()
            // This is the deviceTime
            val deviceTime = System.currentTimeMillis()
            // Calculate boot datetime based on the current uptime and the server time
            val deviceUptime = SystemClock.elapsedRealtime()
            // Example: server time 1,000,000 and uptime 300,000 give a boot time of 700,000.
            val bootDateTime = serverTime - deviceUptime
            // Jitter threshold from settings
            val timeSyncThresholdValue = PassiveSettings.getLong("jitterThreshold")
            val currentBootDateTime = getLongSetting("bootDateTime")
            val localUpdatedClockDrift: Long
            // Continuing the example: a stored value of 702,000 gives a difference of 2,000. With
            // a threshold of 1,000, both the boot time and the drift are replaced; differences at
            // or below the threshold leave the clock untouched.
            val difference = abs(bootDateTime - currentBootDateTime)
            // If the difference between the new virtual boot time is
            // further than the thresholdValue from the old one
            if (difference > timeSyncThresholdValue) {
                localUpdatedClockDrift = serverTime - deviceTime
                synchronized(this.lock) {
                    val settingEditor = TimeCorrectionSettings.instance.editor
                    settingEditor.set("bootDateTime", bootDateTime)
                    settingEditor.set("clockDrift", localUpdatedClockDrift)
                    settingEditor.commit()
                }
            }
        }
    }
}
