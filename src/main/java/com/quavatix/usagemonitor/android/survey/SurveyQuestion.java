/*
 * Builds a question from JSON by parsing its question type and presentation type strings through
 * SurveyQuestionTypes and reading its presentation parameters.
 */
package com.quavatix.usagemonitor.android.survey;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyQuestion {

    private SurveyQuestion(SurveyQuestionTypes.QuestionType questionType,
                           SurveyQuestionTypes.PresentationType presentationType,
                           PresentationParams presentationParams) {
    }

    /**
     * Throws JSONException when "questionType" or "presentationType" is missing. Presentation keys
     * are read from the question object itself or from its "presentationParams" wrapper.
     */
    public static SurveyQuestion fromJson(JSONObject json) throws JSONException {
        SurveyQuestionTypes.QuestionType questionType = SurveyQuestionTypes.parseQuestionType(json.getString("questionType"));
        SurveyQuestionTypes.PresentationType presentationType = SurveyQuestionTypes.parsePresentationType(json.getString("presentationType"));
        PresentationParams presentationParams = new PresentationParams(json);

        return new SurveyQuestion(questionType,
                presentationType,
                presentationParams);
    }

}
