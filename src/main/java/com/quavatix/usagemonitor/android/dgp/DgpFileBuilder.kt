package com.quavatix.usagemonitor.android.dgp

/**
 * Turns a DGP's JSON text into the bytes kept in the DGP store (UTF-8).
 */
class DgpFileBuilder(private val json: String) {
    fun build(): ByteArray {
        // Always UTF-8, whatever the platform's default charset.
        return json.toByteArray(Charsets.UTF_8)
    }
}
