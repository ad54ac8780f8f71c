/*
 * Keeps a single rules.json file in the accessibility rules directory, with save, read, existence
 * check and delete each passing that directory and name to InternalFileStore.
 */
package com.quavatix.usagemonitor.android.files

object AccessibilityRulesStore : InternalFileStore() {
    private const val RULES_FILE = "rules.json"

    fun saveRules(data: ByteArray) {
        this.saveFile(ACCESSIBILITY_RULES_DIRECTORY, RULES_FILE, data)
    }

    /**
     * Null when the file is missing, unreadable or empty.
     */
    fun readRules(): String? {
        return this.readStringFile(ACCESSIBILITY_RULES_DIRECTORY, RULES_FILE)
    }

    fun rulesExist(): Boolean {
        return this.fileExists(ACCESSIBILITY_RULES_DIRECTORY, RULES_FILE)
    }

    fun deleteRules() {
        this.deleteFile(ACCESSIBILITY_RULES_DIRECTORY, RULES_FILE)
    }

}
