/*
 * Maps the question-type and presentation-type strings in a survey definition to enum values.
 * Matching is exact and case-sensitive. An unknown string is logged and turned into a
 * JSONException, which fails the enclosing parse, and a null string throws NullPointerException
 * from equals.
 */
package com.quavatix.usagemonitor.android.survey;

import com.quavatix.usagemonitor.android.utils.RMLog;

import org.json.JSONException;

public class SurveyQuestionTypes {

    /**
     * Each of the eight presentation types has one accepted string, mostly the enum name in lower
     * case; "openText", however, maps to TEXT. E.g. "grid" gives GRID, while "GRID" throws.
     */
    public static PresentationType parsePresentationType(final String presentationType) throws JSONException {
        PresentationType result;
        if (presentationType.equals("list")) {
            result = PresentationType.LIST;
        }
        else if (presentationType.equals("grid")) {
            result = PresentationType.GRID;
        }
        else if (presentationType.equals("yes_no")) {
            result = PresentationType.YES_NO;
        }
        else if (presentationType.equals("scale")) {
            result = PresentationType.SCALE;
        }
        else if (presentationType.equals("date")) {
            result = PresentationType.DATE;
        }
        else if (presentationType.equals("end")) {
            result = PresentationType.END;
        }
        else if (presentationType.equals("openText")) {
            result = PresentationType.TEXT;
        }
        else if (presentationType.equals("time")) {
            result = PresentationType.TIME;
        }
        else {
            RMLog.logE("SurveyQuestion createFromJson - Illegal presentation type " + presentationType);
            throw new JSONException("SurveyQuestion illegal presentation type");
        }
        return result;
    }

    /**
     * Each of the seven question types has one accepted string; here "text" maps to TEXT, unlike
     * presentation types, where the string is "openText".
     */
    public static QuestionType parseQuestionType(final String questionType) throws JSONException {
        QuestionType result;
        if (questionType.equals("single")) {
            result = QuestionType.SINGLE;
        }
        else if (questionType.equals("multi")) {
            result = QuestionType.MULTI;
        }
        else if (questionType.equals("info")) {
            result = QuestionType.INFO;
        }
        else if (questionType.equals("numeric")) {
            result = QuestionType.NUMERIC;
        }
        else if (questionType.equals("date")) {
            result = QuestionType.DATE;
        }
        else if (questionType.equals("text")) {
            result = QuestionType.TEXT;
        }
        else if (questionType.equals("time")) {
            result = QuestionType.TIME;
        }
        else {
            RMLog.logE("SurveyQuestion createFromJson - Illegal question type " + questionType);
            throw new JSONException("SurveyQuestion illegal question type");
        }
        return result;
    }

    /**
     * The two enums share the names DATE, TEXT and TIME but are separate types, parsed from
     * separate JSON keys.
     */
    public enum QuestionType {SINGLE, MULTI, INFO, NUMERIC, DATE, TEXT, TIME}
    public enum PresentationType {LIST, GRID, YES_NO, SCALE, DATE, END, TEXT, TIME}
}
