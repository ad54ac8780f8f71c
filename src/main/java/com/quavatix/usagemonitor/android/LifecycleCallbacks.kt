package com.quavatix.usagemonitor.android

import android.content.Context
import com.quavatix.usagemonitor.android.inappmessages.InAppMessage

/**
 * Implemented by the app (the "app provider", set as SdkCore.appProvider) to hear about SDK events.
 */
interface LifecycleCallbacks {
    fun onCreate(context: Context)
    fun onPause(context: Context)
    fun onSync(context: Context)
    fun onRestart(context: Context)
    /**
     * The only callback that carries more than a context: an InAppMessage.
     */
    fun onStartWithConfig(context: Context, message: InAppMessage)
    fun onConfigChanged(context: Context)
    fun onStop(context: Context)
}
