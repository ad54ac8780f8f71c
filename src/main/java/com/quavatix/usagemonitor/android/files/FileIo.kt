/*
 * Saves, reads and clears text files in the light monitor directory, encoding each saved string as
 * UTF-8.
 */
package com.quavatix.usagemonitor.android.files

object FileIo : InternalFileStore() {
    fun saveLightMonitorFile(filename: String, data: String) {
        val fileBytes = data.toByteArray(Charsets.UTF_8)
        this.saveFile(LIGHT_MONITOR_DIRECTORY, filename, fileBytes)
    }

    /**
     * Null for a missing, unreadable or empty file.
     */
    fun readLightMonitorFile(filename: String): String? {
        return this.readStringFile(LIGHT_MONITOR_DIRECTORY, filename)
    }

    fun deleteAllLightMonitorFiles() {
        this.deleteAllFiles(LIGHT_MONITOR_DIRECTORY)
    }

}
