/*
 * Holds a translation response; with no annotations, Gson matches JSON keys to the field names
 * status, language and data.
 */
package au.com.dorromex.model;

public class TranslationModel {

    String status;

    LanguageModel language;

    ResourceModel data;

    public TranslationModel(){}

    public String getStatus() {
        return status;
    }

    public LanguageModel getLanguage() {
        return language;
    }

    public ResourceModel getData() {
        return data;
    }
}
