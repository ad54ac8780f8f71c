/*
 * Saves raw bytes as named files in the HTML directory, reads them back as text, and can clear the
 * whole directory.
 */
package com.quavatix.usagemonitor.android.files

object HtmlFileStore : InternalFileStore() {

    fun saveHtmlFile(filename: String, buffer: ByteArray) {
        this.saveFile(HTML_FILE_STORE_DIRECTORY, filename, buffer)
    }

    fun readHtmlFile(filename: String): String? {
        return this.readStringFile(HTML_FILE_STORE_DIRECTORY, filename)
    }

    fun deleteAllHtmlFiles() {
        this.deleteAllFiles(HTML_FILE_STORE_DIRECTORY)
    }
}
