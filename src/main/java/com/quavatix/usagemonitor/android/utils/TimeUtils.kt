package com.quavatix.usagemonitor.android.utils

object TimeUtils {
    // Length of a DGP summary period.
    private const val SUMMARY_PERIOD_MS = 15 * 60 * 1000L

    /**
     * The start of the summary period holding the time, e.g. 12:44:59 gives 12:30:00.
     */
    fun toBucket(timeMs: Long): Long {
        // floorMod keeps times before the epoch in the period below, e.g. -1 gives -900000.
        return timeMs - Math.floorMod(timeMs, SUMMARY_PERIOD_MS)
    }
}
