/*
 * Gson-mapped diary status with a label, status code, display label and color, survey link, entry
 * counts and date.
 */
package au.com.dorromex.model;

import au.com.dorromex.enums.EDiaryStatusType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiaryStatusModel implements Serializable {
    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("status")
    private String status;

    @SerializedName("status_label")
    public String statusLabel;

    @SerializedName("status_color")
    public String statusColor;

    public String getLink() {
        return link;
    }

    @SerializedName("wsc_survey_link")
    private String link;
    @Expose
    @SerializedName("completed_entries")
    private int completedEntries;
    @Expose
    @SerializedName("totals_entries")
    private int totalsEntries;

    @Expose
    @SerializedName("date")
    private String date;

    public String getLabel() {
        return label;
    }

    /**
     * Converts the raw status string through EDiaryStatusType.toEnum on every call; the result is
     * not cached.
     */
    public EDiaryStatusType getStatus() {
        return EDiaryStatusType.toEnum(status);
    }

    public int getCompletedEntries() {
        return completedEntries;
    }

    public int getTotalsEntries() {
        return totalsEntries;
    }

    /**
     * Joins the two counts, so 3 completed of 5 gives "3/5"; absent counts default to 0, giving
     * "0/0".
     */
    public String getProgress() {
        return completedEntries + "/" + totalsEntries;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
