/*
 * Records completed phone calls as JSON entries, split into incoming and outgoing lists, by
 * following the telephony call-state stream. The listener turns RINGING, OFFHOOK and IDLE
 * transitions into a stack of in-progress calls. On IDLE it writes one record for each call that
 * connected, then empties the stack. onStart clears both lists and registers the listener, and
 * onStop unregisters it. Listener callbacks take the CallMonitor lock, the same lock the
 * @Synchronized methods hold, so a record is never appended while onGetDgpData or onReset is
 * running.
 */
package com.quavatix.usagemonitor.android.monitors.calls

import android.Manifest
import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.monitors.MonitorBase
import com.quavatix.usagemonitor.android.utils.ErrorLogger
import com.quavatix.usagemonitor.android.utils.RMLog
import com.quavatix.usagemonitor.android.utils.VirtualClock
import com.quavatix.usagemonitor.android.utils.VirtualDate
import com.quavatix.usagemonitor.android.utils.PermissionChecker
import java.util.Stack
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CallMonitor : MonitorBase() {
    override val id = "calls"

    private var outgoingCalls = JSONArray()
    private var incomingCalls = JSONArray()

    /**
     * Per-call bookkeeping: connectTime stays null until OFFHOOK, which is how IDLE tells a missed
     * incoming call from an answered one.
     */
    private class CallState {
        var connectTime: VirtualDate? = null
        var outgoing: Boolean = false

        fun setEndTime(time: VirtualDate) {
            // the end time is not kept
        }
    }

    // Keep a "stack" of the current active calls.
    private val activeCalls = Stack<CallState>()

    /**
     * Holds the previous state seen by the listener and starts at -1, so the first RINGING always
     * counts as a new call.
     */
    private var lastCallState = -1

    private val phoneListener = object : PhoneStateListener() {

        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            synchronized(this@CallMonitor) {
                try {
                    RMLog.logV("CallMonitor onCallStateChanged $state")
                    // Traces: RINGING, OFFHOOK, IDLE pushes an incoming call, stamps its connect
                    // time, then writes one incoming record. OFFHOOK straight from IDLE creates an
                    // outgoing call. RINGING then IDLE leaves connectTime null, so the missed call
                    // writes nothing.
                    when (state) {
                        TelephonyManager.CALL_STATE_IDLE -> {
                            // Close out any active calls
                            for (call in activeCalls) {
                                // timestamp type depends on the call direction
                                val eventId = if (call.outgoing) {
                                    VirtualClock.EventCounters.CALLS_CALLOUT_END
                                } else {
                                    VirtualClock.EventCounters.CALLS_CALLIN_END
                                }
                                val startTime = call.connectTime
                                // Every stacked call is closed at this one IDLE event. With call
                                // waiting, an outgoing call and a later answered incoming call
                                // both end here and are written in the order they were pushed.
                                val endTime = VirtualClock.createRealtimeTimestamp(eventId)
                                call.setEndTime(endTime)
                                // only write records for calls that connected
                                if (startTime != null) writeCallRecord(
                                    call.outgoing,
                                    startTime,
                                    endTime
                                )
                            }
                            // Emptying the stack makes the next OFFHOOK with nothing ringing count
                            // again as a fresh outgoing call.
                            activeCalls.clear()
                        }
                        TelephonyManager.CALL_STATE_RINGING -> {
                            // a repeated RINGING state doesn't start a new call
                            if (lastCallState != TelephonyManager.CALL_STATE_RINGING) {
                                // new incoming call
                                val call = CallState()
                                call.outgoing = false
                                activeCalls.push(call)
                            }
                        }
                        TelephonyManager.CALL_STATE_OFFHOOK -> {
                            if (activeCalls.isEmpty()) {
                                // no call was ringing, so assume it's an outgoing call
                                val call = CallState()
                                call.outgoing = true
                                call.connectTime = VirtualClock.createRealtimeTimestamp(VirtualClock.EventCounters.CALLS_CALLOUT_DIAL)
                                activeCalls.push(call)
                            } else {
                                // A non-empty stack means a call rang first, so OFFHOOK marks the
                                // most recently pushed call as answered. A repeated OFFHOOK
                                // overwrites that connect time.
                                val call = activeCalls.peek()
                                call.connectTime = VirtualClock.createRealtimeTimestamp(VirtualClock.EventCounters.CALLS_CALLIN_INCOMING)
                            }
                        }
                    }
                    // Stored only after handling, so the RINGING check compares against the state
                    // before this event. If an exception is thrown first, the old value is kept.
                    lastCallState = state
                } catch (e: Exception) {
                    // The exception is reported and swallowed here, so it does not propagate out
                    // of the telephony callback.
                    ErrorLogger.reportError("Exception in CallMonitor.PhoneStateListener.onCallStateChanged()", e)
                }
            }
        }
    }

    /**
     * Places the current incoming and outgoing lists under "callin" and "callout". On
     * JSONException the error is logged and the object is returned as built so far.
     */
    @Synchronized
    override fun onGetDgpData(dgpStartDate: VirtualDate, dgpEndDate: VirtualDate, fieldEncryptionKey: ByteArray): JSONObject {
        val data = JSONObject()
        try {
            data.put("callin", incomingCalls)
            data.put("callout", outgoingCalls)
        } catch (e: JSONException) {
            RMLog.logE(e.toString())
        }
        return data
    }

    @Synchronized
    public override fun onReset(dgpEndDate: VirtualDate) {
        // Only the finished-call lists are replaced and activeCalls is left alone, so a call that
        // spans a reset is written to the new lists when it ends.
        outgoingCalls = JSONArray()
        incomingCalls = JSONArray()
    }

    @Synchronized
    public override fun onStart(dgpStartDate: VirtualDate) {
        outgoingCalls = JSONArray()
        incomingCalls = JSONArray()

        val context = ContextProvider.getApplicationContext()
        // If the service lookup returns null or READ_PHONE_STATE is not granted, no listener is
        // registered and both lists stay empty until the next start.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            telephonyManager?.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    @Synchronized
    public override fun onStop() {
        val context = ContextProvider.getApplicationContext()
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        telephonyManager?.listen(phoneListener, PhoneStateListener.LISTEN_NONE)

        // Calls still in progress are discarded here, so no record is ever written for them.
        activeCalls.clear()
    }

    //MARK: - Utils
    private fun writeCallRecord(isOutgoing: Boolean, startTime: VirtualDate, endTime: VirtualDate){
        // Runs only from the listener while it holds the CallMonitor lock. Each record holds
        // "endtime" plus "dialtime" for outgoing or "incomingtime" for incoming calls, and goes to
        // the matching list.
        RMLog.logV(String.format("CallMonitor logging %s new call. connectDate: %s, endDate : %s",
                if(isOutgoing) "outgoing" else "incoming", startTime.deviceTime, endTime.deviceTime))
        val call = JSONObject()
        endTime.appendToJson(call, "endtime")
        if(isOutgoing){
            startTime.appendToJson(call, "dialtime")
            outgoingCalls.put(call)
        }else {
            startTime.appendToJson(call, "incomingtime")
            incomingCalls.put(call)
        }
    }
}
