package com.quavatix.usagemonitor.android.dgp

import com.quavatix.usagemonitor.android.files.InternalFileStore

/**
 * Finished DGP files waiting for upload, one file per id in the surveyDgps directory.
 */
object DgpStore : InternalFileStore() {

    fun store(data: ByteArray, fileId: String) {
        saveFile(SURVEY_DGP_STORE_DIRECTORY, fileId, data)
    }

    /**
     * Deletes every stored DGP, including ones not yet uploaded.
     */
    fun reset() {
        deleteAllFiles(SURVEY_DGP_STORE_DIRECTORY)
    }
}
