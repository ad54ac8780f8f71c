package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the study feed: a study, an invitation, a survey, a resource or a diary. The
 * attachment type tells which; the links and the study id apply to some types only.
 */
public class StudyItemModel implements Serializable {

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
    @SerializedName("attachment")
    private String attachment;

    @Expose
    @SerializedName("status")
    private String status;

    @SerializedName("status_label")
    public String statusLabel;

    @SerializedName("status_color")
    public String statusColor;

    /**
     * One of study, study_invitation, survey, sub_study_invitation, resource, diary.
     */
    @SerializedName("attachment_type")
    public String attachmentType;

    /**
     * surveyLink, resourceLink and studyId stay null for attachment types that do not carry them.
     */
    @SerializedName("survey_link")
    public String surveyLink;

    @SerializedName("resource_link")
    public String resourceLink;

    @SerializedName("study_id")
    public String studyId;

    public String getId() {
        return id;
    }

    /**
     * id is the only field with a setter, so it can be changed after parsing.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getStatus() {
        return status;
    }
}
