package com.quavatix.usagemonitor.android.settings

import com.quavatix.usagemonitor.android.environment.SdkCore
import org.json.JSONException
import org.json.JSONObject

/**
 * The passive-meter settings, downloaded from the SDK server with the client key (RemoteSettings).
 */
object PassiveSettings : RemoteSettings<SettingsKeysListener>(PERSISTENT_SETTINGS_STORE_NAME) {
    init {
        // Only absent keys get defaults; values already stored are kept.
        createDefaults(false)
    }

    /**
     * Registered once a client key has been stored.
     */
    val isRegistered: Boolean
        get() = !getString("clientId").isNullOrEmpty()

    override fun postSettingsChangedEvent(keysAffected: Set<String>) {
        getObservers().forEach { it.onKeysChanged(keysAffected) }
    }

    override fun getUrlForSettingsRequest(): String? {
        return getString("urlGetSettings")
    }

    override fun getSettingsRevision(): Int {
        return getInteger("revision")
    }

    override fun createDefaults(clear: Boolean) {
        val editor = SettingsEditor(getPersistentStore())
        if (clear)
            editor.clear()
        val baseUrl = "https://" + SdkCore.getAnalyzeHost()
        editor.putStringIfAbsent("urlRegistration", "$baseUrl/api/client/register")
        editor.putStringIfAbsent("urlGetSettings", "$baseUrl/api/client/settings")
        editor.putStringIfAbsent("timeSyncUrl", "$baseUrl/api/client/timesync")
        editor.putIntIfAbsent("revision", 0)
        editor.putBooleanIfAbsent("surveysEnabled", false)
        // Numeric keys read without a check; a missing one would read as -1.
        editor.putIntIfAbsent("browserLauncherInterval", 24 * 60 * 60) // seconds
        editor.putLongIfAbsent("jitterThreshold", 1000L) // milliseconds
        editor.putIntIfAbsent("displayBrightnessValueThreshold", 10)
        editor.putIntIfAbsent("displayBrightnessPollInterval", 60) // seconds
        editor.putIntIfAbsent("cpuPollInterval", 60) // seconds
        editor.commit()
    }

    /**
     * The DGP filter for one section ("enableGlobal", "enableDiagnostic"): the setting of that name
     * holds a JSON object of field name to true/false. Null when the setting is absent or invalid.
     */
    fun getDgpFilterSpec(section: String): JSONObject? {
        val spec = getString(section)
        // An empty setting counts as absent.
        if (spec.isNullOrEmpty()) return null
        return try {
            JSONObject(spec)
        } catch (e: JSONException) {
            null
        }
    }
}
