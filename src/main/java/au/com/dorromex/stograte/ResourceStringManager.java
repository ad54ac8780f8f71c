/*
 * Singleton that keeps the downloaded translation as a TranslationModel in AppPreferences;
 * getResource returns its data, or a new empty ResourceModel when nothing is stored, so callers
 * get an object even before any translation exists.
 */
package au.com.dorromex.stograte;

import au.com.dorromex.Utils.AppPreferences;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.model.TranslationModel;

public enum ResourceStringManager {
    INSTANCE;

    public void storeResource(TranslationModel translation) {
        AppPreferences.getInstance().put("SHARED_TRANSLATION", translation);
    }

    public void clear() {
        AppPreferences.getInstance().removeValue("SHARED_TRANSLATION");
    }

    public TranslationModel getTranslation() {
        return AppPreferences.getInstance().get("SHARED_TRANSLATION", TranslationModel.class);
    }

    public ResourceModel getResource() {
        if (getTranslation() != null) {
            return getTranslation().getData();
        }
        return new ResourceModel();
    }
}
