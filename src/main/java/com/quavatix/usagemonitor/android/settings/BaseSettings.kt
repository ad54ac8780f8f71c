/*
 * Keeps one named persistent key-value store and an observer list, and gives subclasses typed
 * reads, an editor and a reset path. Subclasses supply createDefaults and
 * postSettingsChangedEvent, and resetToDefaults calls them in that order. All observer-list access
 * is synchronized on the settings object.
 */
package com.quavatix.usagemonitor.android.settings

import com.quavatix.usagemonitor.android.init.ContextProvider
import java.util.TreeMap

abstract class BaseSettings<ObserverType>(storeName: String) {
    private val observers = ArrayList<ObserverType>()
    /**
     * Fetched once at construction, so ContextProvider must already hold the application context
     * when a subclass object is first touched.
     */
    private val store: PersistentStore = PersistentStore.getInstance(ContextProvider.getApplicationContext(), storeName)

    @Synchronized
    fun addObserver(observer: ObserverType) {
        observers.add(observer)
    }

    @Synchronized
    fun removeObserver(observer: ObserverType) {
        observers.remove(observer)
    }

    @Synchronized
    protected fun getObservers(): ArrayList<ObserverType> {
        // Returns a copy, so callers can notify observers without holding the lock, and an
        // observer may remove itself mid-loop safely.
        return ArrayList(observers)
    }

    internal abstract fun createDefaults(clear: Boolean)

    internal abstract fun postSettingsChangedEvent(keysAffected: Set<String>)

    fun resetToDefaults() {
        // Keys are taken before createDefaults(true) runs, so the event names the keys that
        // existed before the reset.
        val keysAffected = store.getKeys()
        createDefaults(true)
        postSettingsChangedEvent(keysAffected)
    }

    fun getPersistentStore(): PersistentStore {
        return store
    }

    /**
     * Each read builds a new UMSettingsEditor over this object and its store.
     */
    val editor: UMSettingsEditor
        get() = UMSettingsEditor(this, store)

    fun getKeySet(): Set<String> {
        return store.getKeys()
    }

    fun getSortedSettings(): TreeMap<String, String?> {
        val keys = store.getKeys()

        val out = TreeMap<String, String?>()
        for (key in keys) {
            out[key] = getString(key)
        }
        return out
    }


    fun exists(key: String): Boolean {
        return store.contains(key)
    }

    fun getBoolean(key: String): Boolean {
        return store.getBoolean(key)
    }
    fun getString(key: String): String? {
        return store.getString(key)
    }

    fun getInteger(key: String): Int {
        return store.getInt(key)
    }

    fun getLong(key: String): Long {
        return store.getLong(key)
    }

    companion object {
        /**
         * Stops at the first shared element, and returns false when either set is empty.
         */
        fun containsAny(set1: Set<String>, set2: Set<String>): Boolean {
            for (item in set1) {
                if (set2.contains(item))
                    return true
            }
            return false
        }

        const val USER_SETTINGS_STORE_NAME = "UserSettings"
        const val SURVEY_SETTINGS_STORE_NAME = "SurveySettings"
        const val INTERNAL_SETTINGS_STORE_NAME = "InternalSettings"
        const val TIME_CORRECTION_SETTINGS_STORE_NAME = "TimeCorrectionSettings"
        const val PERSISTENT_SETTINGS_STORE_NAME = "UMSettings"
        const val DIAGNOSTIC_SETTINGS_STORE_NAME = "DiagnosticSettings"
    }
}
