package com.quavatix.usagemonitor.android

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.localservice.LocalService
import com.quavatix.usagemonitor.android.localservice.LocalServiceController
import com.quavatix.usagemonitor.android.network.RegistrationRequest
import com.quavatix.usagemonitor.android.network.RegistrationResponse
import com.quavatix.usagemonitor.android.scheduler.TaskScheduler
import com.quavatix.usagemonitor.android.settings.InternalSettings
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.survey.SurveyManager
import com.quavatix.usagemonitor.android.utils.ErrorLogger
import com.quavatix.usagemonitor.android.utils.RMLog

/**
 * The SDK facade the app calls.
 */
object UMSDK {
    private const val SDK_VERSION = "1.0.0"
    // Ids of the tasks TaskScheduler runs (see TaskScheduler.runTask).
    private val TASK_IDS = 1..7

    enum class PermissionStatus {
        PERMISSION_GRANTED, PERMISSION_REQUIRED, FEATURE_NOT_ENABLED
    }

    @JvmStatic
    fun getSdkVersion(): String {
        return SDK_VERSION
    }

    @JvmStatic
    fun isSDKActivated(): Boolean {
        return InternalSettings.getBoolean(InternalSettings.InternalKeys.INTERNAL_SDK_ACTIVATED)
    }

    @JvmStatic
    fun activateSDK() {
        val editor = InternalSettings.editor
        editor.set(InternalSettings.InternalKeys.INTERNAL_SDK_ACTIVATED, true)
        editor.commit()
        SurveyManager.getInstance().initialise()
        LocalServiceController.instance.startMonitoring(ContextProvider.applicationContext, "sdkActivated")
    }

    /**
     * The scheduled tasks are cancelled first: TaskScheduler.cancelTask does nothing once the SDK
     * is not activated. Monitoring and the survey part stop.
     */
    @JvmStatic
    fun deactivateSDK() {
        for (taskId in TASK_IDS) {
            TaskScheduler.cancelTask(taskId)
        }
        LocalServiceController.instance.stopMonitoring(ContextProvider.applicationContext)
        SurveyManager.getInstance().uninitialise()
        val editor = InternalSettings.editor
        editor.set(InternalSettings.InternalKeys.INTERNAL_SDK_ACTIVATED, false)
        editor.commit()
    }

    @JvmStatic
    fun acceptedTerms() {
        val editor = PassiveSettings.editor
        // areTermsAgreed accepts any non-empty value.
        editor.set("eulaVersionAccepted", "1")
        editor.commit()
    }

    @JvmStatic
    fun areTermsAgreed(): Boolean {
        return !PassiveSettings.getString("eulaVersionAccepted").isNullOrEmpty()
    }

    @JvmStatic
    fun isUserRegistered(): Boolean {
        return PassiveSettings.isRegistered
    }

    /**
     * Returns at once. A background thread registers this device as a passive meter for the user;
     * on success the client key is stored as PassiveSettings clientId (with the email address) and
     * the passive settings are downloaded with it.
     */
    @JvmStatic
    fun register(email: String, password: String) {
        // Network work runs off the calling thread. The caller gets no result and no callback.
        Thread({
            try {
                val url = PassiveSettings.getString("urlRegistration")
                // With no stored registration URL nothing is sent; only a log line records it.
                if (url.isNullOrEmpty()) {
                    RMLog.logE("UMSDK.register: no registration URL")
                } else {
                    val response = RegistrationRequest(url, email, password, null, RegistrationRequest.ClientType.PASSIVEMETER).run()
                    val clientKey = response.clientKey
                    RMLog.logV("UMSDK.register: ${response.result}")
                    // Only a successful result with a non-empty client key is stored. Any other
                    // result leaves the settings as they were.
                    if (response.result == RegistrationResponse.RegistrationResult.SUCCESSFUL && !clientKey.isNullOrEmpty()) {
                        val editor = PassiveSettings.editor
                        editor.set("clientId", clientKey)
                        editor.set("userEmailAddress", email)
                        editor.commit()
                        PassiveSettings.update(clientKey)
                    }
                }
            } catch (e: Exception) {
                // Every failure is reported and swallowed, so the thread ends without throwing.
                ErrorLogger.reportError("UMSDK.register failed", e)
            }
        }, "UMSDK register").start()
    }

    @JvmStatic
    fun showAccessibilityPermissionActivity(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    }

    /**
     * Granted when the system lists the SDK's accessibility service (UMAccessibilityService) as enabled.
     */
    @JvmStatic
    fun getAccessibilityPermissionStatus(): PermissionStatus {
        val context = ContextProvider.applicationContext
        val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        val service = ComponentName(context, UMAccessibilityService::class.java).flattenToString()
        // The setting is a colon-separated list of flattened component names (package/class), or
        // null when no service is enabled.
        return if (enabled != null && enabled.split(':').contains(service))
            PermissionStatus.PERMISSION_GRANTED
        else
            PermissionStatus.PERMISSION_REQUIRED
    }

    @JvmStatic
    fun getAndroidPermissionsForMonitoring(): Array<String> {
        // PermissionDiagnostics reports on exactly this list.
        return arrayOf(Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * A running monitoring service started its monitors without the permission: it closes its DGP
     * and starts again, so the call monitor listens.
     */
    @JvmStatic
    fun onAndroidPermissionGranted(context: Context) {
        RMLog.logV("UMSDK.onAndroidPermissionGranted")
        // Nothing to do when the SDK is off or no monitoring service is running.
        if (isSDKActivated() && LocalService.running != null) {
            // The shutdown comes first: the DGP is closed, then the monitors start again with the
            // permission.
            LocalServiceController.instance.notifyDeviceShutdown(context, "permissionGranted")
            LocalServiceController.instance.startMonitoring(context, "permissionGranted")
        }
    }
}
