/*
 * Reads device, SIM and app facts for the SDK. Apart from instance, the properties are getters
 * with no stored value, so each access reflects the device's current state. Missing values come
 * back as empty strings or null, and appVersion and getMacAddress catch lookup failures instead of
 * throwing.
 */
package com.quavatix.usagemonitor.android.environment

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.quavatix.usagemonitor.android.dgp.DgpStore
import com.quavatix.usagemonitor.android.init.ContextProvider
import java.io.File
import java.net.NetworkInterface

/**
 * Facts about the device and this app that the SDK reports.
 */
object DeviceEnvironment {
    /**
     * Lets Java callers write DeviceEnvironment.instance for the object.
     */
    @JvmField
    val instance = this

    // Device id scheme: 1 = Settings.Secure.ANDROID_ID.
    private const val DEVICE_ID_VERSION = 1

    val dgpStore: DgpStore
        get() = DgpStore

    val platformName: String
        get() = "Android"

    val osRelease: String
        get() = Build.VERSION.RELEASE ?: ""

    val manufacturer: String?
        get() = Build.MANUFACTURER

    val model: String?
        get() = Build.MODEL

    val displayBuild: String?
        get() = Build.DISPLAY

    val packageName: String
        get() = ContextProvider.applicationContext.packageName

    /**
     * An unknown package or a null versionName both give an empty string.
     */
    val appVersion: String
        get() = try {
            val context = ContextProvider.applicationContext
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }

    val deviceId: String
        get() = Settings.Secure.getString(ContextProvider.applicationContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    val deviceIdVersion: Int
        get() = DEVICE_ID_VERSION

    /**
     * A null service makes isRoaming false, carrierName null and simMccMnc two nulls.
     */
    private val telephonyManager: TelephonyManager?
        get() = ContextProvider.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    val isRoaming: Boolean
        get() = telephonyManager?.isNetworkRoaming ?: false

    val carrierName: String?
        get() = telephonyManager?.networkOperatorName

    /**
     * The SIM's mobile country code (index 0) and network code (index 1); null parts when unknown.
     */
    val simMccMnc: Array<String?>
        get() {
            val operator = telephonyManager?.simOperator
            // The first three digits are the country code and the rest the network code. For
            // example, "310260" gives ["310", "260"], while three digits or fewer give nulls.
            return if (operator != null && operator.length > 3)
                arrayOf(operator.substring(0, 3), operator.substring(3))
            else
                arrayOf(null, null)
        }

    /**
     * True when any one of these four paths exists.
     */
    val isRooted: Boolean
        get() = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk").any { File(it).exists() }

    /**
     * The Wi-Fi interface's hardware address, or null when it has none that can be read.
     */
    fun getMacAddress(): String? {
        return try {
            // No wlan0 interface, or no readable address, returns null straight from inside the
            // try.
            val address = NetworkInterface.getByName("wlan0")?.hardwareAddress ?: return null
            // Each byte becomes two upper-case hex digits, so 0x0A and 0xFF give "0A:FF".
            address.joinToString(":") { String.format("%02X", it) }
        } catch (e: Exception) {
            null
        }
    }
}
