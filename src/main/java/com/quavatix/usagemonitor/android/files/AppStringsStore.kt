/*
 * Stores string tables as files in the app strings directory and parses a file back into a
 * JSONObject. Callers get a name from defaultFileName or fileNameForLanguage and pass it to the
 * save, read, exists and delete methods.
 */
package com.quavatix.usagemonitor.android.files

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.util.Locale

internal object AppStringsStore : InternalFileStore() {
    fun defaultFileName(): String {
        return "strings.json"
    }

    /**
     * For example "EN" becomes "pr_strings-en.json"; lowercasing follows the device's default
     * locale.
     */
    fun fileNameForLanguage(languageCode: String): String {
        return String.format("pr_strings-%s.json", languageCode.lowercase(Locale.getDefault()))
    }

    fun saveAppStrings(filename: String, data: ByteArray) {
        this.saveFile(APP_STRINGS_DIRECTORY, filename, data)
    }

    @Throws(JSONException::class, ClassCastException::class)
    fun readAppStrings(filename: String): JSONObject {
        var strings = JSONObject()

        val fileBytes: ByteArray? = this.readFile(APP_STRINGS_DIRECTORY, filename)

        // A missing, unreadable or empty file leaves the empty object, so callers get {} instead
        // of an exception; a top-level value that is not an object throws ClassCastException on
        // the cast.
        if (fileBytes != null && fileBytes.isNotEmpty()) {
            val stringsJson = String(fileBytes)
            strings = JSONTokener(stringsJson).nextValue() as JSONObject
        }

        return strings
    }

    fun deleteAppStrings(filename: String) {
        this.deleteFile(APP_STRINGS_DIRECTORY, filename)
    }

    fun appStringsExist(filename: String): Boolean {
        return this.fileExists(APP_STRINGS_DIRECTORY, filename)
    }
}
