/*
 * Gathers a snapshot of storage space and RAM into one JSON object whenever a report is requested;
 * nothing runs between reports. onGetDgpData appends one internal and one external partition entry
 * to drives, stores drives under "drive", then parses /proc/meminfo into "ram" and returns
 * results. onStart and onReset replace results and drives with new empty objects, so each period
 * begins empty. StatFs, parse and JSON failures are logged and leave the affected keys out rather
 * than stopping the report.
 */
package com.quavatix.usagemonitor.android.monitors.memory

import android.os.Environment
import android.os.StatFs
import com.quavatix.usagemonitor.android.monitors.MonitorBase
import com.quavatix.usagemonitor.android.utils.RMLog
import com.quavatix.usagemonitor.android.utils.VirtualDate
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MemoryMonitor : MonitorBase() {
    private val monitorId = "memory"

    override val id: String
        get() = monitorId

    /**
     * Filled during onGetDgpData and replaced by onStart and onReset; drives is the array stored
     * under its "drive" key.
     */
    private var results = JSONObject()
    private var drives = JSONArray()

    private fun recordFreeSpace(dir: File, json: JSONObject) {
        try {
            val stat = StatFs(dir.absolutePath)
            // Blocks available to the app times block size: 1,000 blocks of 4,096 bytes give
            // 4,096,000.
            val bytesAvailable =
                stat.availableBlocksLong * stat.blockSizeLong
            json.put("freeSpace", bytesAvailable)
        } catch (e: Exception) {
            RMLog.logE(e.toString())
        }
    }

    private fun recordTotalSpace(dir: File, json: JSONObject) {
        try {
            val stat = StatFs(dir.absolutePath)
            // Counts every block of the filesystem, so the value is at least freeSpace for the
            // same directory.
            val totalBytes = stat.blockCountLong * stat.blockSizeLong
            json.put("totalSpace", totalBytes)
        } catch (e: Exception) {
            RMLog.logE(e.toString())
        }
    }

    private fun collectDriveStats() {
        collectInternalStorage()
        collectExternalStorage()

        try {
            // Each call stores the same drives array under "drive" again, replacing the earlier
            // value.
            results.put("drive", drives)
        } catch (e: JSONException) {
            RMLog.logE(e.toString())
        }
    }

    private fun collectRamStats() {
        // Collect RAM info from /proc/meminfo
        val parsed = JSONObject()
        try {
            val reader = BufferedReader(FileReader("/proc/meminfo"))
            var line: String?
            var value: String
            var tokenized: Array<String>
            while ((reader.readLine().also { line = it }) != null) {
                // "MemTotal:   3882212 kB" splits into a key and a value; lines that do not split
                // into exactly two parts are skipped.
                tokenized = line!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (tokenized.size != 2) continue

                val key = tokenized[0].trim { it <= ' ' }
                value = tokenized[1].trim { it <= ' ' }.replace(" kB", "")

                try {
                    // Converts kB to bytes: 3882212 × 1024 = 3975385088. A value that is not a
                    // number is logged and the line skipped.
                    val num = value.toLong() * 1024
                    // Only these four keys are kept; all other meminfo lines are parsed and
                    // dropped.
                    when (key) {
                        "MemTotal" -> {
                            parsed.put("total", num)
                        }
                        "MemFree" -> {
                            parsed.put("free", num)
                        }
                        "Active" -> {
                            parsed.put("active", num)
                        }
                        "Inactive" -> {
                            parsed.put("inactive", num)
                        }
                    }
                } catch (e: NumberFormatException) {
                    RMLog.logE(e.toString())
                } catch (e: JSONException) {
                    RMLog.logE(e.toString())
                }
            }
            reader.close()
        } catch (e: IOException) {
            RMLog.logE(e.toString())
        }
        try {
            // "ram" is written even when the file could not be read, then as an empty object.
            results.put("ram", parsed)
        } catch (e: JSONException) {
            RMLog.logE(e.toString())
        }
    }

    private fun collectInternalStorage() {
        // Get internal storage free and total space
        val partition = JSONObject()
        try {
            // The type is written first, so a partition whose StatFs calls fail still records its
            // type.
            partition.put("type", "internal")

            recordFreeSpace(Environment.getDataDirectory(), partition)
            recordTotalSpace(Environment.getDataDirectory(), partition)

            drives.put(partition)
        } catch (e: JSONException) {
            RMLog.logE(e.toString())
        }
    }

    private fun collectExternalStorage() {
        // Get external storage free and total space
        val partition = JSONObject()
        try {
            partition.put("type", "external")

            recordFreeSpace(Environment.getExternalStorageDirectory(), partition)
            recordTotalSpace(Environment.getExternalStorageDirectory(), partition)

            drives.put(partition)
        } catch (e: JSONException) {
            RMLog.logE(e.toString())
        }
    }

    @Synchronized
    public override fun onGetDgpData(
        dgpStartDate: VirtualDate,
        dgpEndDate: VirtualDate,
        fieldEncryptionKey: ByteArray
    ): JSONObject {
        // Each call appends two more partitions to drives, so repeated calls without onReset
        // between them list each drive again.
        collectDriveStats()
        collectRamStats()
        // Returns the live results object, which later calls in the same period keep writing to.
        return this.results
    }

    @Synchronized
    protected override fun onReset(dgpEndDate: VirtualDate) {
        // Clear the reports for next period
        this.results = JSONObject()
        // New objects replace the old ones, so a result returned earlier is not changed by later
        // reports.
        this.drives = JSONArray()
    }

    @Synchronized
    protected override fun onStart(dgpStartDate: VirtualDate) {
        this.results = JSONObject()
        this.drives = JSONArray()
    }

    /**
     * Nothing runs between reports, so there is nothing to stop.
     */
    @Synchronized
    protected override fun onStop() {}
}
