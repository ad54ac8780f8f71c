/*
 * Singleton survey settings that can be refreshed remotely. On first use it adds missing defaults
 * without overwriting stored values. It gets its request URL from PassiveSettings and its revision
 * from its own store, and it passes changed keys to a copy of its observer list. Endpoint URLs
 * come from a server domain: applyServerUrls only fills missing entries while defaults are
 * created, and updateUrls overwrites them all for a given domain.
 */
package com.quavatix.usagemonitor.android.settings

import android.text.TextUtils
import com.quavatix.usagemonitor.android.environment.SdkCore

object SurveySettings : RemoteSettings<SurveySettingsObserver>(SURVEY_SETTINGS_STORE_NAME) {
    init {
        // With false, stored values stay and only missing keys are added.
        createDefaults(false)
    }
    // Java callers reach the object as SurveySettings.instance
    @JvmField val instance = this
    override fun postSettingsChangedEvent(keysAffected: Set<String>) {
        getObservers().forEach { it.onSettingsChanged(keysAffected) }
    }

    /**
     * This comes from PassiveSettings, not this store, and a null result makes the update task
     * skip the request.
     */
    override fun getUrlForSettingsRequest(): String? {
        return PassiveSettings.getString("urlGetSettings")
    }

    override fun getSettingsRevision(): Int {
        return getInteger("revision")
    }

    override fun createDefaults(clear: Boolean) {
        val editor = SettingsEditor(getPersistentStore())
        // The domain is read before any clear, so a reset can put the previous domain back; null
        // is stored as an empty string.
        val baseServerDomainUrl = getString("serverDomainUrl")
        if (clear)
            editor.clear()
        editor.putStringIfAbsent("serverDomainUrl", baseServerDomainUrl ?: "")
        applyServerUrls(editor)
        editor.putIntIfAbsent("revision", 0)
        editor.putBooleanIfAbsent("enableRemoteDiaryRestart", false)
        editor.putBooleanIfAbsent("touchpointsLoanDevice", false)
        editor.putBooleanIfAbsent("statusShowPendingSurveyDate", false)
        editor.putBooleanIfAbsent("surveyDisableSearch", false)
        editor.putBooleanIfAbsent("surveyScrollIndicator", false)
        editor.putBooleanIfAbsent("touchpointsHalfHourExpire", true)
        editor.putBooleanIfAbsent("touchpointsLIDExpire", true)
        editor.putBooleanIfAbsent("touchpointsOnlyShowOldestHalfHourSurvey", false)
        // 15 * 60 gives 900, which is fifteen minutes.
        editor.putIntIfAbsent("touchpointsHalfHourMaxAge", (15 * 60))// max age in seconds
        editor.putIntIfAbsent("touchpointsLIDMaxAge", (15 * 60))// max age in seconds
        editor.putIntIfAbsent("touchpointsSleepMode", 1)
        editor.putStringIfAbsent("defaultSurveyLocale", "en") //default to English if not set by the server
        editor.commit()
    }

    private fun applyServerUrls(editor: SettingsEditor) {
        var domainUrl = getString("serverDomainUrl")
        // isEmpty treats both null and "" as missing, so the SDK's analyze host is used; if that
        // is also null, no URLs are written.
        if (TextUtils.isEmpty(domainUrl))
            domainUrl = SdkCore.getAnalyzeHost()
        if (domainUrl != null) {
            val baseUrl = "https://$domainUrl"
            editor.putStringIfAbsent("urlGetSurveyDefinition", "$baseUrl/api/client/survey/Default.ashx")
            editor.putStringIfAbsent("urlGetSurveyImage", "$baseUrl/static/survey/touchpoints/usa/images/")
            editor.putStringIfAbsent("serverDomainUrl", domainUrl)
            editor.putStringIfAbsent("remoteDiaryRestartUrl", "$baseUrl/api/SurveyDiary/v1/Restart/")
            // Only an exact match with the one dev domain picks the dev completion URL, and every
            // other domain gets the other URL.
            editor.putStringIfAbsent(
                "touchpointsPanelCompleteUrl",
                if (domainUrl == "dev.survey-panel.example") "https://api-dev.panel-dev.example/v1/survey-complete" else "https://api.panel-service.example/v1/survey-complete"
            )
        }
    }

    /**
     * Uses putString, so existing URL values are replaced; the revision is left as it is and no
     * observers are notified here.
     */
    fun updateUrls(mainServerDomain: String) {
        val baseUrl = "https://$mainServerDomain"
        val editor = SettingsEditor(getPersistentStore())
        editor.putString("urlGetSurveyDefinition", "$baseUrl/api/client/survey/Default.ashx")
        editor.putString("urlGetSurveyImage", "$baseUrl/static/survey/touchpoints/usa/images/")
        editor.putString("serverDomainUrl", mainServerDomain)
        editor.putString("remoteDiaryRestartUrl", "$baseUrl/api/SurveyDiary/v1/Restart")
        editor.putString(
            "touchpointsPanelCompleteUrl",
            if (mainServerDomain == "dev.survey-panel.example") "https://api-dev.panel-dev.example/v1/survey-complete" else "https://api.panel-service.example/v1/survey-complete"
        )
        editor.commit()
    }
}
