/*
 * Holds one status entry listed beside a survey: a label, a raw status string, and completed and
 * total entry counts, all filled by Gson from JSON keys.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyStatusModel implements Serializable {
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The counts are ints that default to 0 when missing, so a status with no totals reads as 0 of
     * 0, and any ratio computed from them must handle a zero total.
     */
    @SerializedName("completed_entries")
    @Expose
    private int completed_entries;
    @SerializedName("totals_entries")
    @Expose
    private int totals_entries;

    public SurveyStatusModel() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCompleted_entries() {
        return completed_entries;
    }

    public void setCompleted_entries(int completed_entries) {
        this.completed_entries = completed_entries;
    }

    public int getTotals_entries() {
        return totals_entries;
    }

    public void setTotals_entries(int totals_entries) {
        this.totals_entries = totals_entries;
    }
}
