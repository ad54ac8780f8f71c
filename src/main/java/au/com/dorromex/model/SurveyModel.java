/*
 * Describes one survey as received in JSON, with Gson filling each field through its
 * @SerializedName key. Status and survey type are kept as raw strings and turned into
 * ESurveyStatusType and ESurveyType values only when read, so their getters and setters are not
 * symmetric: the setter takes the string and the getter returns the enum. The settings object and
 * the two diary status lists are nested models parsed in the same pass.
 */
package au.com.dorromex.model;

import au.com.dorromex.enums.ESurveyStatusType;
import au.com.dorromex.enums.ESurveyType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SurveyModel implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("wsc_survey_link")
    private String wsc_survey_link;
    @Expose
    @SerializedName("wsc_survey_id")
    private String wsc_survey_id;
    /**
     * The int fields stay 0 when their key is absent, since Gson leaves Java defaults in place, so
     * a missing value cannot be told apart from an explicit zero.
     */
    @Expose
    @SerializedName("budget")
    private int budget;
    /**
     * The deadline is kept as the server's text; no date parsing happens here.
     */
    @Expose
    @SerializedName("deadline")
    private String deadline;
    @Expose
    @SerializedName("points")
    private int points;
    @Expose
    @SerializedName("status")
    private String status;

    @SerializedName("status_color")
    public String statusColor;

    @SerializedName("status_label")
    public String statusLabel;

    @Expose
    @SerializedName("survey_type")
    private String survey_type;
    @Expose
    @SerializedName("attachment")
    private String attachment;
    @Expose
    @SerializedName("settings")
    private SurveySettingModel settings;
    /**
     * Current and past statuses come from separate keys, and either list is null when its key is
     * missing.
     */
    @Expose
    @SerializedName("statuses")
    private List<DiaryStatusModel> statuses;
    @Expose
    @SerializedName("past_statuses")
    private List<DiaryStatusModel> pastStatuses;
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("upcoming_text")
    private String upcoming_text;

    public List<DiaryStatusModel> getPastStatuses() {
        return pastStatuses;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getWsc_survey_link() {
        return wsc_survey_link;
    }

    public String getWsc_survey_id() {
        return wsc_survey_id;
    }

    public int getBudget() {
        return budget;
    }

    public String getDeadline() {
        return deadline;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Converts the stored string on every call, so a later setStatus is seen at once; what an
     * unknown or null string yields depends on ESurveyStatusType.toEnum.
     */
    public ESurveyStatusType getStatus() {
        return ESurveyStatusType.toEnum(status);
    }

    public ESurveyType getSurvey_type() {
        return ESurveyType.toEnum(survey_type);
    }

    public String getAttachment() {
        return attachment;
    }

    public SurveySettingModel getSettings() {
        return settings;
    }

    public List<DiaryStatusModel> getStatuses() {
        return statuses;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWsc_survey_link(String wsc_survey_link) {
        this.wsc_survey_link = wsc_survey_link;
    }

    public void setWsc_survey_id(String wsc_survey_id) {
        this.wsc_survey_id = wsc_survey_id;
    }

    public void setBudget(int budget) {
        this.budget = budget;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * Takes the raw server string, not the enum that getStatus returns.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurvey_type(String survey_type) {
        this.survey_type = survey_type;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setSettings(SurveySettingModel settings) {
        this.settings = settings;
    }

    public void setStatuses(List<DiaryStatusModel> statuses) {
        this.statuses = statuses;
    }

    public void setPastStatuses(List<DiaryStatusModel> pastStatuses) {
        this.pastStatuses = pastStatuses;
    }

    /**
     * Exposes the upcoming_text key under a camel-case accessor name.
     */
    public String getUpcomingText() {
        return upcoming_text;
    }

    public void setUpcomingText(String upcoming_text) {
        this.upcoming_text = upcoming_text;
    }
}
