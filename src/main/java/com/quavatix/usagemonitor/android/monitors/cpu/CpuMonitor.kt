/*
 * Samples CPU temperature, overall CPU usage and per-core temperatures on a timer thread, and
 * keeps each timestamped sample in a JSON array until it is collected. onStart schedules
 * CpuPollTask at the configured interval, starting immediately, and onStop cancels the timer.
 * Readings come from Linux sysfs and /proc files through readSystemFile, which turns a missing or
 * unreadable file into an empty string that the readers treat as no value. onGetDgpData returns
 * the samples together with the maximum CPU frequency, a flattened /proc/cpuinfo and any core
 * labels found. The poll task and the @Synchronized methods share the CpuMonitor lock, which
 * guards the sample array, the usage baseline and the label state.
 */
package com.quavatix.usagemonitor.android.monitors.cpu

import android.util.Pair
import com.quavatix.usagemonitor.android.monitors.MonitorBase
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.utils.RMLog
import com.quavatix.usagemonitor.android.utils.VirtualClock
import com.quavatix.usagemonitor.android.utils.VirtualDate
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CpuMonitor : MonitorBase() {

    override val id: String = "cpu"

    private var cpuMetrics = JSONArray()
    /**
     * Baseline holding the previous /proc/stat idle and total times; usage is computed from the
     * change since then. With the zero starting values, the first sample covers everything since
     * boot.
     */
    private var lastIdleTime = 0L
    private var lastTotalTime = 0L

    private var pollTimer: Timer? = null

    /**
     * Filled by readCoreTemperatures, with indexes 0 to 3 matching the coretemp files temp2 to
     * temp5. Entries stay null for cores without a label file.
     */
    private var coreLabels = arrayOfNulls<String>(4) //At most we support 4 cores.
    /**
     * Set once any label is read and cleared only in onStart, so coreTemperatures keeps being
     * reported even if later reads fail.
     */
    private var coreTempsAvailable = false


    private inner class CpuPollTask(): TimerTask(){
        override fun run(){
            // Each key is added only when its reader produced a value. A sample is kept only if at
            // least one reading exists, and that check comes before "time" is added, so a
            // timestamp alone is never stored.
            synchronized(this@CpuMonitor){
                val metric = JSONObject()
                try {
                    val temperature = readCpuTemperature()
                    if(temperature != null){
                        metric.put("cpuTemperature", temperature)
                    }
                    val usage = readCpuUsage()
                    if(usage != null){
                        metric.put("cpuUsage", usage)
                    }
                    val temps = readCoreTemperatures()
                    if(temps != null){
                        metric.put("coreTemperatures", temps)
                    }
                    if(metric.length() > 0) {
                        val metricTime = VirtualClock.createRealtimeTimestamp(VirtualClock.EventCounters.CPU_METRIC)
                        metricTime.appendToJson(metric, "time")
                        cpuMetrics.put(metric)
                    }
                }catch (e: JSONException){
                    RMLog.logE("CPUMonitor exception ${e.message}")
                }
            }
        }
    }

    @Synchronized
    override fun onGetDgpData(dgpStartDate: VirtualDate, dgpEndDate: VirtualDate, fieldEncryptionKey: ByteArray): JSONObject {
        val data = JSONObject()
        try {
            // Metrics are returned as gathered since the last reset or start. Max speed and
            // procInfo are read fresh on every call, and coreLabels appears only once a label file
            // has been seen.
            data.put("cpuMetrics", cpuMetrics)

            val cpuMaxSpeed = readMaxCpuSpeed()
            if(cpuMaxSpeed != null){
                data.put("cpuMaxSpeed", cpuMaxSpeed)
            }

            data.put("procInfo", readProcInfo())

            if(coreTempsAvailable){
                // Null slots are skipped, so the labels are compacted. With labels only for cores
                // 0 and 2 this array has two entries, while coreTemperatures keeps four positions
                // with nulls.
                val coreLabelsJson = JSONArray()
                for(i in 0 until coreLabels.size){
                    val label = coreLabels[i]
                    if(label != null){
                        coreLabelsJson.put(label)
                    }
                }
                data.put("coreLabels", coreLabelsJson)
            }

        }catch (e: JSONException){
            RMLog.logE("CPUMonitor exception ${e.message}")
        }
        return data
    }

    @Synchronized
    override fun onReset(dgpEndDate: VirtualDate) {
        // Only the sample list is cleared; the usage baseline and core labels persist, so the next
        // usage value still measures from the last sample.
        cpuMetrics = JSONArray()
        return
    }

    @Synchronized
    override fun onStart(dgpStartDate: VirtualDate) {
        // A Timer cannot be scheduled again after cancel, so each start creates a new one, even
        // when the interval leaves polling off.
        pollTimer = Timer("CpuMonitor: cpu metrics poll ")
        cpuMetrics = JSONArray()
        // The setting is in seconds, so 30 becomes 30000 ms and the first poll runs with no delay.
        // Zero or a negative value leaves nothing scheduled.
        val sampleFreq = PassiveSettings.getInteger("cpuPollInterval") * 1000 // seconds to milliseconds
        if(sampleFreq > 0) {
            // Resetting the baseline and labels makes the first sample after a start measure usage
            // since boot and look for the core label files again.
            lastIdleTime = 0
            lastTotalTime = 0
            coreLabels = arrayOfNulls(4)
            coreTempsAvailable = false
            pollTimer?.schedule(CpuPollTask(), 0, sampleFreq.toLong())
        }
    }

    @Synchronized
    override fun onStop() {
        // Timer.cancel stops further polls but lets a run already in progress finish.
        pollTimer?.cancel()
    }

    private fun readCpuTemperature(): Double? {
        var temperature:Double? = null
        // Example: "42000" is above 1000 and becomes 42.0, while "45" stays 45.0. An empty or
        // non-numeric reading returns null.
        val cpuInfo = readFirstLine("/sys/class/thermal/thermal_zone0/temp")
        if(cpuInfo.isNotEmpty()){
            //values above 1000 are in thousandths of a degree
            try {
                temperature = cpuInfo.toLong().toDouble()
                if(temperature > 1000) {
                    temperature/=1000.0
                }
            }catch (e: NumberFormatException){
                RMLog.logE("CPUMonitor.getCpuTemperature exception ${e.message}")
            }
        }
        return temperature
    }

    private fun readCpuUsage(): Double? {
        var usage:Double? = null
        try {
            //only the first, overall "cpu" row of /proc/stat is read
            val trimmedStat = readFirstLine("/proc/stat").trim { it <= ' ' }
            val result = parseCpuStat(trimmedStat)
            val idleCpuTime = result.first
            val totalCpuTime = result.second

            // Example: baseline idle 800 and total 1000, new idle 850 and total 1100, give
            // idleDelta 50, totalDelta 100 and usage 50*100/100 = 50.0. The Long division
            // truncates, so one third busy reports 33.0.
            val idleDelta = idleCpuTime - lastIdleTime
            val totalDelta = totalCpuTime - lastTotalTime
            val usageNum = totalDelta - idleDelta
            // When total time did not grow, as with an empty /proc/stat read that parses to zeros,
            // null is returned and the baseline is kept.
            if (totalDelta > 0) {
                usage = (usageNum * 100 / totalDelta).toDouble()
                lastIdleTime = idleCpuTime
                lastTotalTime = totalCpuTime
                RMLog.logV("CpuMonitor.getCpuUsage - Result $usage")
                // The baseline has already been moved forward; a negative result zeros it instead,
                // so the next sample measures usage since boot.
                if(usage < 0){
                    lastIdleTime = 0
                    lastTotalTime = 0
                    usage = null
                }
            }
        }catch (e: NumberFormatException){
            RMLog.logE("CPUMonitor.getCpuUsage exception ${e.message}")
        }
        return usage
    }

    private fun readCoreTemperatures(): JSONArray? {
        val coreTemperatures = JSONArray()
        for(core in 0..3){
            try{
                // Writing null first reserves this core's index, so temperatures stay aligned with
                // core numbers even when a core has no reading.
                coreTemperatures.put(core, null)
                // Core 0 maps to temp2_label and temp2_input, up to core 3 at temp5.
                val labelPath = String.format(Locale.US, "/sys/devices/platform/coretemp.0/temp%d_label", core+2) //the files are numbered from 2
                val inputPath = String.format(Locale.US, "/sys/devices/platform/coretemp.0/temp%d_input", core+2)
                val label = readFirstLine(labelPath)
                if(label.isNotEmpty()) {
                    coreLabels[core] = label
                    coreTempsAvailable = true // Update status only when label is valid
                    val temp = readFirstLine(inputPath)
                    if(temp.isNotEmpty()){
                        try{
                            // The input is in thousandths of a degree, so "51000" becomes 51.0.
                            coreTemperatures.put(core, temp.toDouble() / 1000)
                        }catch (e: NumberFormatException){
                            RMLog.logE("CPUMonitor.getIntelMetrics exception ${e.message}")
                        }
                    }
                }
            }catch (e: JSONException){
                RMLog.logE("CPUMonitor.getIntelMetrics exception ${e.message}")
            }
        }
        if(!coreTempsAvailable){
            return null
        }
        return coreTemperatures
    }

    private fun readMaxCpuSpeed(): Long?{
        var speed:Long? = null
        val output = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
        if(output.isNotEmpty()){
            try{
                // The value is parsed as a Double and then truncated, so "2400000.5" becomes
                // 2400000.
                speed = output.toDouble().toLong()
            }catch (e: NumberFormatException){
                RMLog.logE("CPUMonitor.getMaxCpuSpeed exception ${e.message}")
            }
        }
        return speed
    }

    // Returns the idle time (4th value) and the sum of the first 7 values of a "cpu" row
    @Throws(NumberFormatException::class)
    private fun parseCpuStat(cpuStat: String): Pair<Long, Long> {
        // Example: "cpu  100 5 50 800 10 0 5 0" becomes "100 5 50 800 10 0 5 0", giving idle 800
        // and a total of 970 for the first seven values. Splitting on single spaces means a
        // doubled space yields an empty token whose toLong throws NumberFormatException. An empty
        // input gives no values and returns (0, 0).
        val stat = Regex("cpu *").replaceFirst(cpuStat, "")
        val values = Regex(" ").split(stat, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        var idleTime = 0L
        var totalTime = 0L
        var i = 0
        while (i < values.size && i < 7) {
            if (i == 3) {
                idleTime = values[i].toLong()
            }
            totalTime += values[i].toLong()
            i++
        }
        return Pair(idleTime, totalTime)
    }

    private fun readFile(filePath: String): String {
        return readSystemFile(filePath, false)
    }

    private fun readFirstLine(filePath: String): String {
        return readSystemFile(filePath, true)
    }

    private fun readProcInfo(): String{
        var procInfo = readFile("/proc/cpuinfo")
        // Newlines become ';' and tabs become spaces, so "processor\t: 0\nmodel name\t: X" becomes
        // "processor : 0;model name : X".
        procInfo = procInfo.replace("\n", ";")
        procInfo = procInfo.replace("\t", " ")
        return procInfo
    }

    /**
     * With firstLine set, the do-while body runs once; otherwise it reads until readLine returns
     * null. A missing file or an IOException yields whatever was read so far. The final trim drops
     * the trailing newline, so callers see an empty string when nothing was read.
     */
    private fun readSystemFile(filePath: String, firstLine: Boolean): String {
        val content = StringBuilder()
        val fileToParse = File(filePath)
        if (fileToParse.exists()) {
            var bufferedReader: BufferedReader? = null
            try{
                bufferedReader = BufferedReader(FileReader(fileToParse))
                do {
                    val line = bufferedReader.readLine() ?: break
                    content.append(line)
                    content.append("\n")
                }while (!firstLine)
            }catch (e: IOException){
                RMLog.logE("CPUMonitor.readSystemFile($filePath) exception ${e.message}")
            }finally {
                try{
                    bufferedReader?.close()
                }catch (e: IOException){
                    RMLog.logE("CPUMonitor.readSystemFile($filePath) exception ${e.message}")
                }
            }
        }
        return content.toString().trim { it <= ' ' }
    }
}
