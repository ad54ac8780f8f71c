/*
 * Enum singleton that stores HTTP ETag values and cached country and language lists in
 * AppPreferences. ETags are keyed "Etag" plus the given key, so "/api/v1/countries" becomes
 * "Etag/api/v1/countries". The lists are stored under their endpoint paths.
 */
package au.com.dorromex.common;

import au.com.dorromex.Utils.AppPreferences;
import au.com.dorromex.model.CountryModel;
import au.com.dorromex.model.LanguageModel;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public enum ETagInfo {

    INSTANCE;

    public void saveKey(String key, String eTag) {
        AppPreferences.getInstance().putStringValue("Etag" + key ,eTag);
    }

    /**
     * Passes an empty string as the default value.
     */
    public String getETag(String key) {
        return AppPreferences.getInstance().getStringValue("Etag" + key, "");
    }

    public List<CountryModel> getCountry() {
        // The TypeToken subclass keeps the List element type for Gson, which a plain List.class
        // would lose.
        Type type = new TypeToken<List<CountryModel>>(){}.getType();
        return (List<CountryModel>) AppPreferences.getInstance().get("/api/v1/countries", type);
    }

    public void saveCountry(List<CountryModel> pCountry) {
        AppPreferences.getInstance().put("/api/v1/countries", pCountry);
    }

    public List<LanguageModel> getLanguage() {
        Type type = new TypeToken<List<LanguageModel>>(){}.getType();
        return (List<LanguageModel>) AppPreferences.getInstance().get("/api/v1/languages", type);
    }

    public void saveLanguage(List<LanguageModel> pLanguage) {
        AppPreferences.getInstance().put("/api/v1/languages", pLanguage);
    }
}
