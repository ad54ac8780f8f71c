/*
 * Holds a survey together with its list of status entries, which Gson maps from the JSON keys
 * "survey" and "statuses"; implementing Serializable lets the pair be passed around whole.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyDataDetailModel implements Serializable {
    /**
     * Stays null when the JSON has no "statuses" key, so callers must check it before iterating.
     */
    @SerializedName("statuses")
    @Expose
    private ArrayList<SurveyStatusModel> statuses;
    @SerializedName("survey")
    @Expose
    private SurveyModel survey;

    public SurveyDataDetailModel() {
    }

    public SurveyModel getSurvey() {
        return survey;
    }

    public void setSurvey(SurveyModel survey) {
        this.survey = survey;
    }

    public ArrayList<SurveyStatusModel> getStatuses() {
        return statuses;
    }

    public void setStatuses(ArrayList<SurveyStatusModel> statuses) {
        this.statuses = statuses;
    }
}
