/*
 * Reads and caches device facts in AppPreferences as strings: device name, SDK level, screen
 * density bucket, a stable device id and a device token, plus live lookups of the OS name and the
 * user's country. Values are written by save or the single setters and read back later, and the
 * stored getters return an empty string until something has been saved. getUuid computes its id
 * once and afterwards returns only the stored value.
 */
package au.com.dorromex.stograte;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import au.com.dorromex.Utils.AppPreferences;
import au.com.dorromex.app.MainApplication;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.UUID;

@SuppressLint("HardwareIds")
public class DeviceInfo {

    /**
     * Stores all three facts in one call; a dpi factor outside the known buckets leaves the
     * density entry as it was.
     */
    public static void save(String deviceName, int androidOS, float dpi) {
        DeviceInfo.saveDeviceName(deviceName);
        DeviceInfo.saveAndroidOS(androidOS);
        DeviceInfo.saveDeviceScreenDPI(dpi);
    }

    public static void saveDeviceName(String deviceName) {
        AppPreferences.getInstance().putStringValue("SHARED_DEVICE_NAME", deviceName);
    }

    public static String getDeviceName() {
        return AppPreferences.getInstance().getStringValue("SHARED_DEVICE_NAME", "");
    }

    public static void saveAndroidOS(int androidOs) {
        AppPreferences.getInstance().putStringValue("SHARED_DEVICE_ANDROID_OS", String.valueOf(androidOs));
    }

    public static String getAndroidOS() {
        return AppPreferences.getInstance().getStringValue("SHARED_DEVICE_ANDROID_OS", "");
    }

    public static String getDeviceOSName() {
        StringBuilder androidOs = new StringBuilder();
        androidOs.append("android : ").append(Build.VERSION.RELEASE);

        // Scans every public VERSION_CODES constant by reflection and appends the name of each one
        // whose value equals the running SDK_INT; if two constants share that value, both names
        // are appended.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // The constants are static, so the object argument is ignored; a field that is not
                // an int throws, keeps -1 and so never matches SDK_INT.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                androidOs.append(" : ").append(fieldName).append(" : ");
                androidOs.append("sdk=").append(fieldValue);
            }
        }

        return androidOs.toString();
    }

    /**
     * Maps the display density factor to its resource bucket by exact float equality, e.g. 1.5f
     * gives "hdpi"; any other factor, such as 2.625f, writes nothing and the bucket stored
     * earlier, if any, stays.
     */
    public static void saveDeviceScreenDPI(float dpi) {
        if (dpi == .75f) {
            AppPreferences.getInstance().putStringValue("SHARED_DEVICE_SCREEN_DPI", "ldpi");
        } else if (dpi == 1.0f) {
            AppPreferences.getInstance().putStringValue("SHARED_DEVICE_SCREEN_DPI", "mdpi");
        } else if (dpi == 1.5f) {
            AppPreferences.getInstance().putStringValue("SHARED_DEVICE_SCREEN_DPI", "hdpi");
        } else if (dpi == 2.0f) {
            AppPreferences.getInstance().putStringValue("SHARED_DEVICE_SCREEN_DPI", "xhdpi");
        } else if (dpi == 3.0f) {
            AppPreferences.getInstance().putStringValue("SHARED_DEVICE_SCREEN_DPI", "xxhdpi");
        } else if (dpi == 4.0f) {
            AppPreferences.getInstance().putStringValue("SHARED_DEVICE_SCREEN_DPI", "xxxhdpi");
        }
    }

    public static String getDeviceScreenDPI() {
        return AppPreferences.getInstance().getStringValue("SHARED_DEVICE_SCREEN_DPI", "");
    }

    @SuppressLint("MissingPermission")
    public static String getUuid() {
        String uniqueId;
        // Once an id is stored it is returned as is, so the id stays the same across launches
        // until preferences are cleared.
        uniqueId = AppPreferences.getInstance().getStringValue("SHARED_DEVICE_ID", "");
        if (uniqueId.equals("")) {
            String androidId = Settings.Secure.getString(
                    MainApplication.getInstance().getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Falls back to the telephony device id only when ANDROID_ID is empty; a missing
            // permission raises SecurityException, which is caught and leaves the id empty.
            if (TextUtils.isEmpty(androidId)) {
                try {
                    TelephonyManager tm = (TelephonyManager) MainApplication.getInstance().getApplicationContext()
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    androidId = tm.getDeviceId();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (!TextUtils.isEmpty(androidId)) {
                    // nameUUIDFromBytes hashes the bytes into a name-based UUID, so the same
                    // ANDROID_ID always yields the same id string.
                    UUID uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                    uniqueId = uuid.toString();
                } else if (uniqueId.equals("")) {
                    uniqueId = UUID.randomUUID().toString();
                }
            } catch (UnsupportedEncodingException e) {
                if (uniqueId.equals("")) {
                    uniqueId = UUID.randomUUID().toString();
                }
            }

            AppPreferences.getInstance().putStringValue("SHARED_DEVICE_ID", uniqueId);
        }
        return uniqueId;
    }

    /**
     * Get user country based on: SIM or network
     */
    public static String getUserCountry(Context context) {
        // Prefers the SIM's two-letter ISO code, lower-cased, so "AU" becomes "au"; the network
        // code is tried only on phones that are not CDMA.
        String result = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                result = simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    result = networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        // Stays null when neither code has exactly two letters or when any lookup throws.
        return result;
    }

    public static String getDeviceToken() {
        return "";
    }

    public static void saveDeviceToken(String token) {
        AppPreferences.getInstance().putStringValue("device-token", token);
    }
}
