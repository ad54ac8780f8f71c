/*
 * Adds a string-object layer on InternalFileStore: each object is stored as a UTF-8 file named
 * after its id, and reading returns every file in a directory decoded as a string.
 */
package com.quavatix.usagemonitor.android.files

internal open class KeyedFileStore : InternalFileStore() {

    /**
     * Only '/' is replaced, so id "a/b" is saved as file "a_b" and cannot name a subdirectory;
     * saveObject and deleteObject both apply it so they reach the same file.
     */
    private fun sanitizeFileName(unsanitizedFileName: String): String {
        return unsanitizedFileName.replace('/', '_')
    }

    protected fun saveObject(directory: String, uniqueId: String, serialisedObject: String) {
        val sanitizedId = sanitizeFileName(uniqueId)
        val bytes = serialisedObject.toByteArray(Charsets.UTF_8)
        this.saveFile(directory, sanitizedId, bytes)
    }

    protected fun readAllObjects(directory: String): List<String> {
        val objects = this.readAllFiles(directory)
        return objects.map { String(it) }
    }

    protected fun deleteAllObjects(directory: String) {
        this.deleteAllFiles(directory)
    }

    protected fun deleteObject(directory: String, uniqueId: String) {
        this.deleteFile(directory, sanitizeFileName(uniqueId))
    }
}
