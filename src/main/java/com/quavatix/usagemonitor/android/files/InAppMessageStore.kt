/*
 * Reads messages.json from the in-app message directory and parses it into a JSONArray.
 */
package com.quavatix.usagemonitor.android.files

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONTokener

object InAppMessageStore : InternalFileStore() {
    private const val MSGS_FILE_NAME = "messages.json"

    @Throws(JSONException::class, ClassCastException::class)
    fun loadMessages(): JSONArray {
        var messages = JSONArray()

        // readFile is called through AppStringsStore but is given this store's directory, so the
        // directory argument alone decides which file is read.
        val fileBytes: ByteArray? =
            AppStringsStore.readFile(IN_APP_MSG_STORE_DIRECTORY, MSGS_FILE_NAME)
        // A missing or empty file yields an empty array; a top-level object instead of an array
        // throws ClassCastException.
        if (fileBytes != null && fileBytes.isNotEmpty()) {
            val messagesJson = String(fileBytes)
            messages = JSONTokener(messagesJson).nextValue() as JSONArray
        }
        return messages
    }
}
