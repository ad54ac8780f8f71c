package com.quavatix.usagemonitor.android.settings

import android.content.Intent
import android.text.TextUtils
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.monitors.person.PersonAccount
import com.quavatix.usagemonitor.android.receivers.SharedModeController
import org.json.JSONArray

object UserSettings : BaseSettings<Any>(USER_SETTINGS_STORE_NAME), SettingsKeysListener {
    init {
        createDefaults(false)
        // Registering here means later changes to userFamilyMembers rebuild the user list through
        // onKeysChanged.
        PassiveSettings.addObserver(this)
        loadUsers(PassiveSettings.getString("userFamilyMembers"))
    }

    /**
     * Users are stored by slot as "id<index>", and their fields are keyed by account id. Slots
     * with a missing id or name are skipped.
     */
    fun getUsers(active: Boolean, inactive: Boolean): ArrayList<PersonAccount> {
        val out = ArrayList<PersonAccount>()

        val numUsers = getPersistentStore().getInt("numUsers")
        for (ii in 0 until numUsers) {
            val accountId = getPersistentStore().getString("id$ii")
            if (accountId != null) {
                val name = getPersistentStore().getString("name$accountId")
                if (name != null) {
                    val avatarId = getPersistentStore().getInt("avatarId$accountId")
                    val collectsData = getPersistentStore().getBoolean("collectsData$accountId")
                    val currentlyActive = getPersistentStore().getBoolean("currentlyActive$accountId")

                    val account = PersonAccount(accountId, name, avatarId, collectsData, currentlyActive)
                    // If both active and inactive are false, the result is always empty.
                    if (account.isCurrentlyActive() && active)
                        out.add(account)
                    else if (!account.isCurrentlyActive() && inactive)
                        out.add(account)

                }
            }
        }

        return out
    }

    override fun onKeysChanged(keysAffected: Set<String>) {
        if (keysAffected.contains("userFamilyMembers"))
        {
            loadUsers(PassiveSettings.getString("userFamilyMembers"))
        }
    }

    override fun postSettingsChangedEvent(keysAffected: Set<String>) {
        // Nothing to do here as we are the settings
    }

    override fun createDefaults(clear: Boolean) {
        val editor = SettingsEditor(getPersistentStore())
        if (clear)
            editor.clear()
        editor.commit()
    }

    fun getNumUsers(): Int {
        return getPersistentStore().getInt("numUsers")
    }

    private fun loadUsers(usersJson: String?) {
        try {
            // An empty or null value is treated as an empty list, which clears all users.
            val arr: JSONArray = if (TextUtils.isEmpty(usersJson)) JSONArray() else JSONArray(usersJson)


            // get a list of any currently-active users - we will need to set the same one(s) active again
            val activeUsers = HashSet<String>()

            // Active ids must be captured before resetToDefaults wipes the store.
            val currNumUsers = getPersistentStore().getInt("numUsers")
            for (id in 0 until currNumUsers) {
                // The user Id might be null if the user doesn't exist yet!
                val userId = getPersistentStore().getString("id$id")
                if (userId != null && getPersistentStore().getBoolean("currentlyActive$userId"))
                    activeUsers.add(userId)
            }

            val edit = UMSettingsEditor(this, getPersistentStore())
            // The count is written before the loop, so if parsing fails partway, the store is
            // neither wiped nor given the edits, because the exception skips both.
            edit.set("numUsers", arr.length())
            var foundAny = false

            for (ii in 0 until arr.length()) {
                val user = arr.getJSONObject(ii)
                val accountId = user.getString("id")
                val collectsData = user.getBoolean("collectsData")
                edit.set(("id$ii" ), accountId)
                edit.set("name$accountId", user.getString("name"))
                edit.set("avatarId$accountId", user.getInt("avatarId"))
                edit.set("collectsData$accountId", collectsData)
                // An id keeps its active state across the reload only if it appears in the new
                // list again.
                edit.set("currentlyActive$accountId", activeUsers.contains(accountId))

                if(activeUsers.contains(accountId))
                    foundAny = true;
            }

            // For example, if a previously active user is removed from a two-user list, the first
            // user in the array becomes the active one.
            if (arr.length() > 0 && !foundAny) {
                // if we have one or more users, one of them needs to be active
                val firstUserId = arr.getJSONObject(0).getString("id")
                edit.set("currentlyActive$firstUserId", true)
            }

            // we're about to wipe the users object
            // add an empty default family object
            resetToDefaults()
            edit.commit()

            // Notify the current family members
            val context = ContextProvider.getApplicationContext()
            SharedModeController.onUserListUpdated(context)
            // The broadcast is sent only after the commit, so receivers see the new list.
            context.sendBroadcast(Intent("ACTION_USER_LIST_UPDATED"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
