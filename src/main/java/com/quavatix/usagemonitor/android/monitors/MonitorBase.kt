package com.quavatix.usagemonitor.android.monitors

import com.quavatix.usagemonitor.android.utils.VirtualDate
import org.json.JSONObject

/**
 * A monitor collects one kind of data (under its id) for the DGP.
 */
abstract class MonitorBase {
    /**
     * The key the monitor's data is stored under in the DGP record.
     */
    abstract val id: String

    protected abstract fun onStart(dgpStartDate: VirtualDate)

    protected abstract fun onStop()

    protected abstract fun onReset(dgpEndDate: VirtualDate)

    protected abstract fun onGetDgpData(dgpStartDate: VirtualDate, dgpEndDate: VirtualDate, fieldEncryptionKey: ByteArray): JSONObject

    // Called by LocalService, which runs the monitors.
    fun start(dgpStartDate: VirtualDate) = onStart(dgpStartDate)

    fun stop() = onStop()

    fun reset(dgpEndDate: VirtualDate) = onReset(dgpEndDate)

    /**
     * Called when a DGP closes, before reset; the key is the one the record's encryption fields
     * carry.
     */
    fun getDgpData(dgpStartDate: VirtualDate, dgpEndDate: VirtualDate, fieldEncryptionKey: ByteArray) = onGetDgpData(dgpStartDate, dgpEndDate, fieldEncryptionKey)
}
