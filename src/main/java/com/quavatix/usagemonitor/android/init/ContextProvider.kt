package com.quavatix.usagemonitor.android.init

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.survey.SurveyManager
import com.quavatix.usagemonitor.android.utils.VirtualClock

/**
 * Created by the system before the application starts (declared in the manifest), so the SDK has
 * the application context without a call from the app. It serves no data.
 */
class ContextProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // The provider's own context stands in when applicationContext is null.
        appContext = context!!.applicationContext ?: context!!
        // The SDK starts here: the virtual clock takes its boot time.
        VirtualClock.onAppStart()
        // The survey part runs while the SDK is activated (activateSDK starts it otherwise).
        if (UMSDK.isSDKActivated()) SurveyManager.getInstance().initialise()
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        /**
         * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
         */
        private lateinit var appContext: Context

        val applicationContext: Context
            get() = appContext

        /**
         * The property getter already has the JVM name getApplicationContext, so this function
         * takes another name to avoid a clash.
         */
        @JvmName("applicationContextFunction")
        fun getApplicationContext(): Context = appContext
    }
}
