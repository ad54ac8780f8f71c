package com.quavatix.usagemonitor.android.settings

object InternalSettings: BaseSettings<SettingsChangeListener>("InternalSettings") {

    init {
        // This passes false so that values already stored survive. Only keys that are missing get
        // their defaults.
        createDefaults(false)
    }

    internal override fun createDefaults(clearFirst: Boolean) {
        SettingsEditor(getPersistentStore()).apply {
            // Clearing first resets every stored key, including ones that have no default below.
            if(clearFirst) clear()
            // keys for SDK state (activation, privacy mode)
            putBooleanIfAbsent(InternalKeys.INTERNAL_SDK_ACTIVATED, false)
            // A value of 0 means no privacy-mode end time is set.
            putLongIfAbsent(InternalKeys.INTERNAL_LONG_PRIVACY_MODE_END_TIME, 0)
            putLongIfAbsent(InternalKeys.INTERNAL_LONG_LAST_SET_PRIVACY_MODE_DURATION, 0)

            // keys for VPN tunnel permission handling
            putIntIfAbsent(InternalKeys.INTERNAL_INT_VPN_PERMISSION_REJECTED_COUNT, 0)

            // keys for DGP creation and upload
            putLongIfAbsent(InternalKeys.INTERNAL_LONG_LAST_DGP_CREATED_VIRTUAL_TIME, 0)
            putLongIfAbsent(InternalKeys.INTERNAL_LONG_LAST_DGP_UPLOAD_VIRTUAL_TIME, 0)

            // download settings
            putLongIfAbsent(InternalKeys.INTERNAL_LONG_LAST_SETTINGS_DOWNLOAD_VIRTUAL_TIME, 0)

            // commit writes synchronously, so the defaults are in place before the object finishes
            // initialising.
            commit()
        }
    }

    internal override fun postSettingsChangedEvent(keysAffected: Set<String>) {
        // The listener is called on every registered observer in turn, with the same set of
        // changed keys.
        for(o in getObservers()) o.onSettingsChanged(keysAffected)
    }


    object InternalKeys {
        // key for boolean that indicates if the SDK has been activated
        const val INTERNAL_SDK_ACTIVATED = "sdkActivated"
        // key for long that represents the end time of privacy mode when it is currently active
        const val INTERNAL_LONG_PRIVACY_MODE_END_TIME = "privacyModeEndTime"
        // key for long that represents the duration privacy mode was last set for
        const val INTERNAL_LONG_LAST_SET_PRIVACY_MODE_DURATION = "lastSetPrivacyModeDuration"
        // key for integer number of times VPN permission is rejected
        const val INTERNAL_INT_VPN_PERMISSION_REJECTED_COUNT = "vpnPermissionRejectedCount"
        // key for the timestamp when the most recent dgp was created
        const val INTERNAL_LONG_LAST_DGP_CREATED_VIRTUAL_TIME = "lastDgpCreatedVirtualTime"
        // key for long that represents the last time a DGP was uploaded
        const val INTERNAL_LONG_LAST_DGP_UPLOAD_VIRTUAL_TIME = "lastDgpUploadVirtualTime"
        // key for long that represents the last time settings were downloaded
        const val INTERNAL_LONG_LAST_SETTINGS_DOWNLOAD_VIRTUAL_TIME = "lastSettingsDownloadVirtualTime"
        // key for boolean that indicates if an app update is available
        const val INTERNAL_BOOL_APP_UPDATE_AVAILABLE = "appUpdateAvailable"
        /**
         * These keys get no default, so reads must handle them being absent.
         */
        const val INTERNAL_STR_LAST_ACCESSIBILITY_RULES_URL_LOADED = "lastAccessibilityRulesUrlLoaded"
        const val INTERNAL_STR_LAST_APP_STRINGS_URL_LOADED = "lastAppStringsUrlLoaded"
        const val INTERNAL_STR_LAST_KEYWORD_SEARCH_INPUT_URL_LOADED = "lastKeywordSearchInputUrlLoaded"
        const val INTERNAL_STR_LAST_LOADED_ACR3_DATABASE_DF_URL = "lastLoadedAcr3DatabaseDfUrl"
        const val INTERNAL_STR_LAST_LOADED_ACR3_DATABASE_OP_URL = "lastLoadedAcr3DatabaseOpUrl"
        const val INTERNAL_STR_LAST_LOADED_ACR3_DATABASE_IV_URL = "lastLoadedAcr3DatabaseIvUrl"
        const val INTERNAL_BOOL_GUEST_MODE_ACTIVE = "guestModeActive"
        const val INTERNAL_BOOL_VPN_PERMISSION_REQUIRED = "vpnPermissionRequired"
        const val INTERNAL_STR_ADVERTISER_ID = "advertiserId"
        const val INTERNAL_STR_FIREBASE_TOKEN = "firebaseToken"
        const val INTERNAL_STR_IPV4_ADDRESS_EXTERNAL = "ipV4AddressExternal"
        const val INTERNAL_STR_IPV6_ADDRESS_EXTERNAL = "ipV6AddressExternal"

    }
}
