package com.quavatix.usagemonitor.android.monitors.person

/**
 * A member of the device's family (UserSettings).
 */
class PersonAccount(val accountId: String, val name: String, val avatarId: Int, val collectsData: Boolean, private val currentlyActive: Boolean) {
    /**
     * The state is fixed when the account is built.
     */
    fun isCurrentlyActive(): Boolean {
        return currentlyActive
    }
}
