package com.quavatix.usagemonitor.android.dgp

import java.util.UUID

/**
 * Names DGP files; the name also goes into the DGP as global.filename.
 */
object FileStorage {
    fun createFileName(): String {
        // A random UUID string of 36 characters in 8-4-4-4-12 hex groups.
        return UUID.randomUUID().toString()
    }
}
