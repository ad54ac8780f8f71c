/*
 * Builds a question node of a survey definition from its JSON. createQuestionFromJson parses the
 * question and presentation types, title, optional instruction, answer options, presentation
 * parameters and optional histogram parameters. As side effects it records a wake-time question id
 * on the definition and draws the next sequence number from it. The node type passed up to
 * SurveyNode is always QUESTION.
 */
package com.quavatix.usagemonitor.android.survey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionNode extends SurveyNode {

    private ArrayList<SurveyOption> answers;

    protected QuestionNode(SurveyQuestionTypes.QuestionType questionType, SurveyQuestionTypes.PresentationType presentationType, PresentationParams presentationParams, SurveyFlags histogramParams, String id, String definitionId, SurveyTemplate title, SurveyTemplate instruction, boolean isWakeTime, int sequenceNumber, ArrayList<SurveyOption> answers) {
        super(NodeType.QUESTION);
        this.answers = answers;
    }

    public static QuestionNode createQuestionFromJson(SurveyDefinition definition, JSONObject json) throws JSONException {
        // "questionType", "id" and "title" are required and throw JSONException when missing, as
        // does an unknown type string; "presentationType" and "instruction" are optional and
        // become null.
        final SurveyQuestionTypes.QuestionType questionType = SurveyQuestionTypes.parseQuestionType(json.getString("questionType"));
        final SurveyQuestionTypes.PresentationType presentationType = json.has("presentationType") ? SurveyQuestionTypes.parsePresentationType(json.getString("presentationType")) : null;
        final String id = json.getString("id");
        final SurveyTemplate title = SurveyTemplate.fromJson(json.getJSONObject("title"));
        final SurveyTemplate instruction  = json.has("instruction")? SurveyTemplate.fromJson(json.getJSONObject("instruction")) : null;

        boolean isWakeTime = false;
        // The wake-time question's id is kept by the definition.
        if (json.has("isWakeTime")) {
            isWakeTime = json.getBoolean("isWakeTime");
            // Only a true flag updates the definition; a flag that is present but false leaves it
            // untouched.
            if (isWakeTime) {
                definition.setWakeTimeQuestionId(id);
            }
        }
        final ArrayList<SurveyOption> answers = new ArrayList<>();
        // Without an "answers" key the node gets an empty list, never null.
        if (json.has("answers")) {
            final JSONArray answersJson = json.getJSONArray("answers");
            for (int i = 0; i < answersJson.length(); i++) {
                final SurveyOption answer = SurveyOption.fromJson(answersJson.getJSONObject(i));
                answers.add(answer);
            }
        }

        final PresentationParams presentationParams = new PresentationParams(json);

        SurveyFlags flags = null;
        if (json.has("histogramParams")) {
            final JSONObject flagsJson =json.getJSONObject("histogramParams");
            flags = new SurveyFlags(flagsJson);
        }
        // The sequence number is drawn only after every field above has parsed, so an earlier
        // JSONException leaves the definition's sequence untouched, although the wake-time id
        // above may already have been set.
        final int sequenceNumber = definition.nextSequence();

        return new QuestionNode(questionType, presentationType, presentationParams, flags, id, definition.getId(), title, instruction, isWakeTime, sequenceNumber, answers);
    }

    public ArrayList<SurveyOption> getAnswers() {
        return answers;
    }
}
