package com.quavatix.usagemonitor.android.files

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.File

/**
 * The app-strings files of AppStringsStore, addressed by path: one file per locale, plus the
 * over-the-air (OTA) file.
 */
object AppStringFiles {

    fun getLocaleStringsPath(locale: String): String {
        // The locale picks only the file name; every file sits in the app-strings directory.
        return AppStringsStore.getFilePath(InternalFileStore.APP_STRINGS_DIRECTORY, AppStringsStore.fileNameForLanguage(locale))
    }

    fun getOtaStringsPath(): String {
        return AppStringsStore.getFilePath(InternalFileStore.APP_STRINGS_DIRECTORY, AppStringsStore.defaultFileName())
    }

    fun fileExists(path: String): Boolean {
        return File(path).exists()
    }

    /**
     * Throws JSONException on unparseable text and ClassCastException when the top-level value is
     * not an object.
     */
    @Throws(JSONException::class, ClassCastException::class)
    fun readJsonObject(path: String): JSONObject {
        // readText takes the whole file as UTF-8 and throws FileNotFoundException when the file is
        // missing.
        return JSONTokener(File(path).readText()).nextValue() as JSONObject
    }

    fun writeFile(path: String, data: ByteArray) {
        File(path).writeBytes(data)
    }

    fun deleteFile(path: String) {
        // A missing file is not an error here: delete() just returns false.
        File(path).delete()
    }
}
