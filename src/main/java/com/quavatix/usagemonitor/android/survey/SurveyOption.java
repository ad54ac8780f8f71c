/*
 * Parses one answer option from JSON and provides the image URLs to show for it. The label,
 * follow-up question and presentation parameters go through their own parsers, so a malformed
 * nested object fails the whole option with JSONException. Only the plain and localised image are
 * kept on the instance.
 */
package com.quavatix.usagemonitor.android.survey;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyOption {
    private String image;
    private SurveyTemplate localisedImage;

    private SurveyOption(String id) {
    }

    public static SurveyOption fromJson(JSONObject json) throws JSONException {
        String id = json.getString("id");
        SurveyOption option = new SurveyOption(id);

        if (json.has("label")) {
            JSONObject jsonLabel = json.getJSONObject("label");
            SurveyTemplate.fromJson(jsonLabel);
        }

        if (json.has("image")) {
            option.image = json.getString("image");
        }

        if (json.has("localisedImage")) {
            JSONObject jsonLocalisedImage = json.getJSONObject("localisedImage");
            option.localisedImage = SurveyTemplate.fromJson(jsonLocalisedImage);
        }

        if (json.has("exclusive")) {
            json.getBoolean("exclusive");
        }

        if (json.has("followUpQuestion")) {
            JSONObject jsonFollowUpQuestion = json.getJSONObject("followUpQuestion");
            SurveyQuestion.fromJson(jsonFollowUpQuestion);
        }

        if (json.has("randomise")) {
            json.getBoolean("randomise");
        }

        if (json.has("randomisationGroup")) {
            json.getString("randomisationGroup");
        }

        // The option object itself is passed, so presentation keys may sit directly on the option
        // or under a "presentationParams" key.
        new PresentationParams(json);

        return option;
    }

    /**
     * A localised image takes priority over a plain one, giving one URL per translation. With
     * neither, an empty array is returned rather than null.
     */
    String[] getImageUrls() {
        if (localisedImage != null) {
            return localisedImage.getTexts();
        } else if (image != null) {
            return new String[]{image};
        }

        return new String[]{};
    }
}
