/*
 * Keeps a named set of string-keyed values in memory and mirrors them to a JSON file in the app's
 * files directory. getInstance caches one store per lower-cased name and loads its file before
 * returning it. Edits go through applyModifications, which changes the map under the lock and
 * hands a copy to a one-thread executor. That executor writes a temp file and renames it over the
 * main file. Reads come only from the in-memory map, so values loaded from disk come back as
 * strings, which the typed getters parse.
 */
package com.quavatix.usagemonitor.android.settings

import android.content.Context
import com.quavatix.usagemonitor.android.utils.ErrorLogger
import com.quavatix.usagemonitor.android.utils.RMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.json.JSONTokener
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.SoftReference
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class PersistentStore private constructor(context: Context, name: String) {
    /**
     * The store's file; the temp file used while writing is this path plus "_tmp".
     */
    private val file : File = File(context.filesDir, name)
    /**
     * Current values, read and changed only while holding lock.
     */
    private val values = HashMap<String, Any>()
    private val lock = ReentrantLock()
    /**
     * At most one thread and an unbounded FIFO queue, so queued writes run one at a time in commit
     * order. With core size 0, the idle thread ends after 10 seconds.
     */
    private val executor = ThreadPoolExecutor(0  /* core pool size  */,
            1 /* max pool size */,
            10 /* keep alive */,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>())

    /**
     * Each task writes a full snapshot, so the last queued write decides the file contents.
     */
    private fun writeToDiskAsync(map: Map<String, Any>) {
        // Must be a single thread executor to ensure only one file write
        // is performed at a time.
        executor.execute {
            var bytes : ByteArray?
            try {
                bytes = mapToByteArray(map)
            } catch (e: Exception) {
                bytes = null
                ErrorLogger.reportError("PersistentStoreImpl.writeToDiskAsync - exception in mapToByteArray", e)
            }
            if (bytes == null) {
                return@execute
            }
            // Empty output is only reported; the length check before renaming keeps an empty temp
            // file from replacing the store.
            if (bytes.isEmpty()) {
                ErrorLogger.reportError("PersistentStoreImpl.writeToDiskAsync - zero length file")
            }
            var stream: BufferedOutputStream? = null
            var tempFile: File? = null
            var writeSucceeded = true
            try {
                tempFile = File(file.absolutePath + "_tmp")
                val fos = FileOutputStream(tempFile)
                stream = BufferedOutputStream(fos)
                stream.write(bytes)
                stream.flush()
                // Syncs the descriptor so the temp file's bytes reach storage before the rename
                // makes it the store.
                fos.fd.sync()
            } catch (e: IOException) {
                e.printStackTrace()
                ErrorLogger.reportError("PersistentStoreImpl.writeToDiskAsync - exception", e)
                writeSucceeded = false
            } finally {
                try {
                    stream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    ErrorLogger.reportError("PersistentStoreImpl.writeToDiskAsync - exception", e)
                    writeSucceeded = false
                }
            }
            // The main file is replaced only after a complete, non-empty write; if writing fails,
            // the previous file stays as it was.
            if (tempFile != null && writeSucceeded && tempFile.length() > 0L) {
                if (!tempFile.renameTo(file)) {
                    ErrorLogger.reportError("PersistentStoreImpl.writeToDiskAsync - failed to overwrite previous store with new temp store")
                    // If the rename cannot overwrite, the old file is deleted and the rename is
                    // tried once more.
                    if (file.delete()) {
                        if (!tempFile.renameTo(file)) {
                            ErrorLogger.reportError("PersistentStoreImpl.writeToDiskAsync - failed to overwrite previous store with new temp store after deleting previous store.")
                        }
                    }
                }
            }
        }
    }

    @Synchronized
    fun applyModifications(modifications: Map<String, Any?>, clearFirst: Boolean) {
        lock.lock()
        if (clearFirst) {
            values.clear()
        }
        for ((k,v) in modifications) {
            if (v == null) {
                values.remove(k)
            } else {
                values[k] = v
            }
        }
        // Copying under the lock gives the writer a snapshot that later changes cannot alter.
        val changesToWrite = HashMap<String, Any>(values)
        lock.unlock()
        writeToDiskAsync(changesToWrite)
    }

    fun getKeys(): Set<String> {
        lock.lock()
        // Returns a copy so callers can hold it without the lock.
        val keys = HashSet<String>(values.keys)
        lock.unlock()
        return keys
    }

    fun getString(key: String): String? {
        lock.lock()
        val result = values[key] as String?
        lock.unlock()
        return result
    }

    fun getLong(key: String): Long {
        val valueStr = getString(key)
        // -1 stands for both a missing key and a value that does not parse as a Long.
        var valueNumber = -1L
        if (valueStr != null) {
            try {
                valueNumber = valueStr.toLong()
            } catch (e1: NumberFormatException) {
                RMLog.logE("PersistentStore.getLong: ${e1.message}")
            }
        }
        return valueNumber
    }

    fun getInt(key: String): Int {
        val valueStr = getString(key)
        // -1 stands for both a missing key and a value that does not parse as an Int.
        var valueNumber = -1
        if (valueStr != null) {
            try {
                valueNumber = valueStr.toInt()
            } catch (e1: NumberFormatException) {
                RMLog.logE("PersistentStore.getInteger: ${e1.message}")
            }
        }
        return valueNumber
    }

    fun getBoolean(key: String): Boolean {
        val value = getString(key) ?: return false
        // Trims whitespace and control characters and compares case-insensitively, so " TRUE\n"
        // gives true while "1" or a missing key gives false.
        return value.trim { it <= ' ' }.lowercase(Locale.getDefault()) == "true"
    }

    operator fun contains(key: String): Boolean {
        lock.lock()
        val retval = values.containsKey(key)
        lock.unlock()
        return retval
    }

    /**
     * Called from getInstance for each new instance, merging whatever parses into values; a
     * missing, unreadable or malformed file leaves the store empty.
     */
    private fun readFromDisk() {
        lock.lock()
        try {
            var valuesFromDisk: HashMap<String, Any>? = null
            // if the file is zero length, try the tmp file
            var useFile = file
            // A zero-length main file falls back to the temp copy, which may hold a write whose
            // rename did not complete.
            if (useFile.exists() && useFile.length() == 0L) {
                ErrorLogger.reportError("PersistentStoreImpl.readFromDisk - zero length file")
                useFile = File(file.absolutePath + "_tmp")
                if (useFile.exists() && useFile.length() == 0L) {
                    ErrorLogger.reportError("PersistentStoreImpl.readFromDisk - zero length temp file")
                }
            }
            if (useFile.exists() && useFile.canRead() && useFile.length() > 0L) {
                var stream: BufferedInputStream? = null
                try {
                    stream = BufferedInputStream(FileInputStream(useFile))
                    // Sizes one buffer from the file length to read the whole file in a single
                    // call.
                    val intSize = useFile.length().toInt()
                    val buffer = ByteArray(intSize)
                    stream.read(buffer)
                    valuesFromDisk = byteArrayToMap(buffer)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErrorLogger.reportError("PersistentStoreImpl.readFromDisk - exception", e)
                } finally {
                    try {
                        stream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        ErrorLogger.reportError("PersistentStoreImpl.readFromDisk - exception", e)
                    }
                }
            }
            valuesFromDisk?.let { values.putAll(it) }
        } finally {
            lock.unlock()
        }
    }

    private fun mapToByteArray(map: Map<String, Any?>) : ByteArray {
        val js = JSONObject()
        for (key in map.keys) {
            val value = map[key]
            // Every key is written with a "str_" prefix, which byteArrayToMap strips again.
            js.put("str_$key", value)
        }
        val str = js.toString()
        return str.toByteArray(Charset.defaultCharset())
    }

    private fun byteArrayToMap(bytes: ByteArray) : HashMap<String, Any> {
        val str = String(bytes, charset = Charset.defaultCharset())
        val js = JSONObject(JSONTokener(str))
        val keysArray = js.keys()
        val theHashMap = HashMap<String, Any>()
        while (keysArray.hasNext()) {
            val key = keysArray.next()
            // Drops the four characters of the "str_" prefix, so "str_theme" becomes "theme".
            val realKey = key.substring(4)
            // Values are read back with getString, so everything loaded from disk is held as a
            // String.
            val value = js.getString(key)
            theHashMap[realKey] = value
        }
        return theHashMap
    }

    companion object {

        /**
         * Soft references let an unused store be collected under memory pressure; the next
         * getInstance then builds and reloads a fresh one.
         */
        private val instanceCache = HashMap<String, SoftReference<PersistentStore>>()

        @Synchronized
        fun getInstance(context: Context, name: String): PersistentStore {
            // Names are lower-cased, so "Foo" and "foo" share one instance and one file.
            val storeName = name.lowercase(Locale.getDefault())
            var updatedInstance: PersistentStore? = null
            val instance = instanceCache[storeName]?.get()
            if (instance == null) {
                updatedInstance = PersistentStore(context, storeName)
                instanceCache[storeName] = SoftReference(updatedInstance)
                // getInstance is synchronized and runBlocking waits on join, so the monitor is
                // held through the load. A concurrent caller for the same name waits, then gets
                // the cached, loaded instance.
                runBlocking {
                    // Load synchronously so the new store is complete before it is returned.
                    CoroutineScope(Dispatchers.IO).launch {
                        updatedInstance?.readFromDisk()
                    }.join()
                }
            }
            return instance ?: updatedInstance!!
        }

    }

}
