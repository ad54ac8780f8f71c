/*
 * Polls the system brightness settings on a timer and keeps a JSON log of brightness mode and
 * level changes, which it reports together with the screen size and density. onStart turns the
 * poll interval setting into milliseconds, clears the state and schedules BrightnessPollTask on
 * its own Timer thread. Each poll compares the current values with the last logged entry and
 * appends a new entry only when the change matters. onGetDgpData adds the log to the display
 * metrics. onReset starts a fresh log while polling runs, and onStop cancels the timer.
 */
package com.quavatix.usagemonitor.android.monitors.display

import android.content.Context
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.monitors.MonitorBase
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.utils.ErrorLogger
import com.quavatix.usagemonitor.android.utils.RMLog
import com.quavatix.usagemonitor.android.utils.VirtualClock
import com.quavatix.usagemonitor.android.utils.VirtualDate
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DisplayMonitor : MonitorBase() {
    private val monitorId = "display"

    override val id: String
        get() = monitorId

    /**
     * These hold the values of the last logged entry, not the last poll; null and -1 mean nothing
     * has been logged yet.
     */
    private var lastMode: String? = null
    private var lastBrightness: Int = -1

    private var brightnessLog = JSONArray()

    private var pollTimer: Timer? = null

    private inner class BrightnessPollTask : TimerTask() {
        override fun run() {
            // Locks the same instance that the @Synchronized methods lock, so a poll never appends
            // to brightnessLog while it is being reported, reset or replaced.
            synchronized(this@DisplayMonitor) {
                try {
                    val cr = ContextProvider.applicationContext.contentResolver
                    val mode = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE)
                    // Any other mode value maps to "", which counts as a distinct mode for change
                    // detection but never logs a level.
                    val modeStr = when (mode) {
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL -> "manual"
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC -> "auto"
                        else -> ""
                    }
                    val brightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS)
                    val threshold = PassiveSettings.getInteger("displayBrightnessValueThreshold")

                    // Measured against the last logged level, so small drifts add up: with
                    // threshold 10 and logged 100, polls of 104, 108 and 111 log only 111 (diff
                    // 11).
                    val diff = abs(brightness - lastBrightness)
                    // A nonzero change that lands on 0 or 255 is logged even below the threshold,
                    // e.g. threshold 10, last 250, now 255 (diff 5).
                    val changedButOnLimit = diff > 0 && (brightness == 0 || brightness == 255)
                    val exceedsThreshold = diff >= threshold
                    val firstRun = lastBrightness == -1
                    // True when nothing has been logged since start or reset, or when the mode
                    // differs, so the first poll of each period always logs an entry.
                    val modeChanged = !((lastMode != null) && (lastMode == modeStr))

                    // The level counts only in manual mode; in auto mode only a mode change is
                    // logged.
                    if (modeChanged || (modeStr == "manual" && (exceedsThreshold || changedButOnLimit || firstRun))) {
                        val entry = JSONObject()
                        entry.put("mode", modeStr)
                        lastMode = modeStr

                        if (modeStr == "manual") {
                            entry.put("level", brightness)
                            // Only manual entries update lastBrightness, so after a spell in auto
                            // mode the next manual level is compared with the level logged before
                            // it.
                            lastBrightness = brightness
                        }

                        val ts =
                            VirtualClock.createRealtimeTimestamp(VirtualClock.EventCounters.SCREEN_BRIGHTNESS)
                        ts.appendToJson(entry, "time")
                        brightnessLog.put(entry)
                    }
                } catch (e: JSONException) {
                    RMLog.logE("Display Monitor exception " + e.message)
                } catch (e: Settings.SettingNotFoundException) {
                    RMLog.logE("Display Monitor exception " + e.message)
                }
            }
        }
    }

    @Synchronized
    public override fun onGetDgpData(
        dgpStartDate: VirtualDate,
        dgpEndDate: VirtualDate,
        fieldEncryptionKey: ByteArray
    ): JSONObject {
        val metrics = DisplayMetrics()
        val results = JSONObject()
        val data = JSONObject()
        try {
            val windowManager =
                ContextProvider.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (windowManager != null) {

                windowManager.defaultDisplay.getMetrics(metrics)

                data.put("height", metrics.heightPixels)
                data.put("width", metrics.widthPixels)
                data.put("dpi", metrics.densityDpi)
            }

            data.put("brightness", brightnessLog)
            results.put("screen", data)

        } catch (e: JSONException) {
            RMLog.logE(e.toString())
        } catch (e: Exception) {
            // Whatever was added before the failure is still returned; if it fails before the
            // "screen" put, the result is empty.
            ErrorLogger.reportError("Exception in DisplayMonitor.getScreenMetrics()", e)
        }
        return results
    }

    @Synchronized
    protected override fun onReset(dgpEndDate: VirtualDate) {
        // Acts only while polling. lastBrightness is kept, so thresholds carry across periods, but
        // the cleared lastMode makes the first poll of the new period log again.
        if (pollTimer != null) {
            lastMode = null
            brightnessLog = JSONArray()
        }
    }

    @Synchronized
    protected override fun onStart(dgpStartDate: VirtualDate) {
        val pollTime =
            PassiveSettings.getInteger("displayBrightnessPollInterval") * 1000 // convert to milliseconds
        if (pollTime > 0) {
            lastBrightness = -1 // -1 is used as a flag if async poll has run before.
            lastMode = null
            brightnessLog = JSONArray()

            pollTimer = Timer("DisplayMonitor: brightness poll")
            // The first poll runs at once (delay 0), then each run follows pollTime ms after the
            // previous one.
            pollTimer!!.schedule(BrightnessPollTask(), 0, pollTime.toLong())
        }
    }

    @Synchronized
    protected override fun onStop() {
        if (pollTimer != null) {
            // Future polls stop and the log is discarded, so a report after stopping carries an
            // empty brightness array.
            pollTimer!!.cancel()
        }
        pollTimer = null
        brightnessLog = JSONArray()
    }
}
