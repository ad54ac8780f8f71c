/*
 * Reads and writes whole files inside the app's private directories, each named by a companion
 * constant and resolved with Context.getDir on the application context from ContextProvider. Every
 * method resolves the directory afresh, so no state is held between calls and no setup order is
 * needed. Subclass objects choose a directory and filename and call saveFile, readFile,
 * readStringFile, readAllFiles and the delete methods. IOExceptions are logged through RMLog and
 * turned into null, an empty result or a no-op instead of reaching the caller.
 */
package com.quavatix.usagemonitor.android.files

import android.content.Context
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.utils.RMLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

open class InternalFileStore {

    /**
     * Replaces any existing file of that name, since FileOutputStream opens without append; a
     * failure is only logged, so the caller cannot tell whether the bytes were written.
     */
    fun saveFile(directory: String, filename: String, data: ByteArray) {
        val context = ContextProvider.getApplicationContext()
        val dir: File = context.getDir(directory, Context.MODE_PRIVATE)
        val file = File(dir, filename)
        var out: BufferedOutputStream? = null
        try {
            out = BufferedOutputStream(FileOutputStream(file))
            out.write(data)
            out.flush()

        } catch (e: IOException) {
            RMLog.logE("InternalFileStore saveFile exception ${e.message}")
        } finally {
            try {
                // Closed in finally so the stream is released even when write or flush throws.
                out?.close()
            } catch (e: IOException) {
                RMLog.logE("InternalFileStore saveFile exception ${e.message}")
            }
        }

    }

    internal fun readFile(directory: String, filename: String): ByteArray? {
        val context = ContextProvider.getApplicationContext()
        val dir: File = context.getDir(directory, Context.MODE_PRIVATE)
        val file = File(dir, filename)
        return readFileBytes(file)
    }

    /**
     * Returns null both for a missing or unreadable file and for a zero-length one; bytes are
     * decoded as UTF-8.
     */
    internal fun readStringFile(directory: String, filename: String): String? {
        val fileBytes:ByteArray? =  this.readFile(directory, filename)
        if (fileBytes != null && fileBytes.isNotEmpty()) {
            return String(fileBytes)
        }
        return null
    }

    /**
     * Returns one byte array per readable entry, in the order listFiles gives, which is not
     * guaranteed; an entry that cannot be opened, such as a subdirectory, is skipped.
     */
    internal fun readAllFiles(directory: String): List<ByteArray> {
        val context = ContextProvider.getApplicationContext()
        val dir: File = context.getDir(directory, Context.MODE_PRIVATE)

        val fileList = dir.listFiles()

        // listFiles returns null when the path is not a readable directory; that case gives an
        // empty list.
        if (fileList == null) {
            return ArrayList<ByteArray>()
        }

        val files: MutableList<ByteArray> = ArrayList<ByteArray>(fileList.count())

        for (file in fileList) {
            val filebytes: ByteArray? = readFileBytes(file)
            if (filebytes != null) {
                files.add(filebytes)
            }
        }

        return files
    }

    /**
     * The result of delete is ignored, so deleting a missing file does nothing.
     */
    internal fun deleteFile(directory:String, filename:String) {
        val context = ContextProvider.getApplicationContext()
        val dir = context.getDir(directory, Context.MODE_PRIVATE)
        (File(dir,  filename)).delete()
    }

    /**
     * Calling this creates the directory if it does not exist yet, as getDir does.
     */
    fun getFolderPath(directory: String): String {
        val context = ContextProvider.getApplicationContext()
        return context.getDir(directory, Context.MODE_PRIVATE).path
    }

    fun getFilePath(directory: String, filename: String): String {
        val context = ContextProvider.getApplicationContext()
        val dir: File = context.getDir(directory, Context.MODE_PRIVATE)
        val file = File(dir, filename)
        return file.path
    }

    fun fileExists(directory: String, filename: String): Boolean {
        val context = ContextProvider.getApplicationContext()
        val dir: File = context.getDir(directory, Context.MODE_PRIVATE)
        val file = File(dir, filename)
        return file.exists()
    }

    /**
     * Deletes only direct children; a non-empty subdirectory stays because File.delete fails on
     * it.
     */
    fun deleteAllFiles(directory:String) {
        val context = ContextProvider.getApplicationContext()
        val dir = context.getDir(directory, Context.MODE_PRIVATE)
        val fileList = dir.listFiles()
        fileList?.forEach {
            it.delete()
        }
    }

    /**
     * Returns null when the file cannot be opened, for example when it does not exist, or when
     * closing fails; the buffer is sized from file.length().
     */
    private fun readFileBytes(file: File): ByteArray? {
        var fin: BufferedInputStream? = null
        var bytes: ByteArray? = null

        try {
            fin = BufferedInputStream(FileInputStream(file))

            // get the file length
            val length = file.length().toInt()

            // read the file bytes
            val b = ByteArray(length)
            fin.read(b)
            bytes = b
        } catch (e: IOException) {
            RMLog.logE("InternalFileStore exception ${e.message}")
        } finally {
            try {
                fin?.close()
            } catch (e: IOException) {
                RMLog.logE("InternalFileStore exception ${e.message}")
                bytes = null
            }
        }
        return bytes
    }

    /**
     * Directory names passed to getDir; each store keeps its files apart by using its own name.
     */
    companion object {
        const val IN_APP_MSG_STORE_DIRECTORY = "inAppMessages"
        const val ACCESSIBILITY_RULES_DIRECTORY = "accessibilityRules"
        const val SURVEY_IMAGE_STORE_DIRECTORY = "surveyImages"
        const val APP_STRINGS_DIRECTORY = "appStrings"
        const val SURVEY_DEFINITION_STORE_DIRECTORY = "surveyDefs"
        const val SURVEY_INSTANCE_STORE_DIRECTORY = "surveyInstances"
        const val SURVEY_HISTOGRAM_STORE_DIRECTORY = "surveyHistograms"
        const val SURVEY_DGP_STORE_DIRECTORY = "surveyDgps"
        const val LIGHT_MONITOR_DIRECTORY = "lightMonitor"
        const val HTML_FILE_STORE_DIRECTORY = "htmlFiles"
        const val ACR_CLOUD_FINGERPRINT_DIRECTORY = "acrCloudFingerprints"
    }
}
