package au.com.dorromex.events;

import au.com.dorromex.model.CountryModel;
import au.com.dorromex.model.LanguageModel;

/**
 * Selection results posted on EventBus.getDefault() by the choose-country/language screens.
 */
public class EventPost {

    public static class OnCountrySelected {
        /**
         * Public and null unless the poster fills it in.
         */
        public CountryModel countryModel;
    }

    /**
     * Public and null unless the poster fills it in.
     */
    public static class OnLanguageSelected {
        public LanguageModel languageModel;
    }
}
