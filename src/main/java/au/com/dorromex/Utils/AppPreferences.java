/*
 * Wraps one private SharedPreferences file, named by Constant.SHARED_PREFERENCES_NAME, behind
 * typed put/get pairs, plus JSON storage of any object through Gson. Callers share a lazily
 * created static instance. Every write uses apply(), so the value is visible to later reads at
 * once but reaches disk asynchronously.
 */
package au.com.dorromex.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.dorromex.app.MainApplication;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public class AppPreferences {

    private SharedPreferences prefs;
    /**
     * Set by the first getInstance call of either overload; later calls return it and ignore any
     * context they pass.
     */
    private static AppPreferences instance = null;

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * Needs MainApplication's instance to exist already, and opens the file through its
     * application context.
     */
    public AppPreferences() {
        Context context = MainApplication.getInstance().getApplicationContext();
        prefs = context.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void putBooleanValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putStringValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void put(String key, Object object) {
        prefs.edit().putString(key, new Gson().toJson(object)).apply();
    }

    /**
     * A missing key reads as "", which Gson parses to null, and a parse error is printed and also
     * yields null. Primitives.wrap lets a primitive class cast its boxed result, so int.class with
     * stored "5" returns Integer 5.
     */
    public <T> T get(String key, Class<T> classOfT) {
        T t = null;
        try {
            t = new Gson().fromJson(prefs.getString(key, ""), classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Primitives.wrap(classOfT).cast(t);
    }

    /**
     * Takes a full Type such as a TypeToken's, so generic types like lists keep their element
     * type; unlike the Class overload, malformed JSON is not caught and throws to the caller.
     */
    public <T> T get(String key, Type type) {
        return new Gson().fromJson(prefs.getString(key, ""), type);
    }

    public void putIntValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putLongValue(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putFloatValue(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public float getFloatValue(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public void removeValue(String key) {
        prefs.edit().remove(key).apply();
    }


    /**
     * Clears every key in this preferences file, not only those written through one feature.
     */
    public void removeAll(){
        prefs.edit().clear().apply();
    }
}
