/*
 * Carries the per-survey diary settings nested under "settings" in the survey JSON: the diary
 * type, entry counts, labels, block layout and per-day limits. All values are plain fields filled
 * by Gson, and only the diary type is converted, into an EDairyType, when it is read.
 */
package au.com.dorromex.model;

import au.com.dorromex.enums.EDairyType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveySettingModel implements Serializable {

    @Expose
    @SerializedName("diary_type")
    private String diary_type;
    /**
     * The entry counts are strings here, whereas SurveyStatusModel holds the same keys as ints;
     * callers that need arithmetic must parse them and handle null or non-numeric text.
     */
    @Expose
    @SerializedName("completed_entries")
    private String completed_entries;
    @Expose
    @SerializedName("totals_entries")
    private String totals_entries;
    @Expose
    @SerializedName("block_label")
    private String block_label;
    @Expose
    @SerializedName("diary_entry_label")
    private String diary_entry_label;
    /**
     * The int settings default to 0 when absent, so a survey without block settings reports zero
     * blocks and zero days per block, and any division by these values must guard against zero.
     */
    @Expose
    @SerializedName("amount_blocks")
    private int amount_blocks;
    @Expose
    @SerializedName("days_per_block")
    private int days_per_block;
    @Expose
    @SerializedName("minimum_require_complete")
    private int minimum_require_complete;
    @Expose
    @SerializedName("max_per_day")
    private int max_per_day;
    /**
     * Kept as the raw string from the server, with no colour or URL parsing here.
     */
    @Expose
    @SerializedName("background")
    private String background;

    public SurveySettingModel() {
    }

    public String getCompleted_entries() {
        return completed_entries;
    }

    public void setCompleted_entries(String completed_entries) {
        this.completed_entries = completed_entries;
    }

    public String getTotals_entries() {
        return totals_entries;
    }

    public void setTotals_entries(String totals_entries) {
        this.totals_entries = totals_entries;
    }

    /**
     * Parses the stored string on each call, while setDiary_type stores the raw string, so this
     * pair is asymmetric like the status accessors in SurveyModel.
     */
    public EDairyType getDiary_type() {
        return EDairyType.toEnum(diary_type);
    }

    public void setDiary_type(String diary_type) {
        this.diary_type = diary_type;
    }

    public String getBlock_label() {
        return block_label;
    }

    public void setBlock_label(String block_label) {
        this.block_label = block_label;
    }

    public String getDiary_entry_label() {
        return diary_entry_label;
    }

    public void setDiary_entry_label(String diary_entry_label) {
        this.diary_entry_label = diary_entry_label;
    }

    public int getAmount_blocks() {
        return amount_blocks;
    }

    public void setAmount_blocks(int amount_blocks) {
        this.amount_blocks = amount_blocks;
    }

    public int getDays_per_block() {
        return days_per_block;
    }

    public void setDays_per_block(int days_per_block) {
        this.days_per_block = days_per_block;
    }

    public int getMinimum_require_complete() {
        return minimum_require_complete;
    }

    public void setMinimum_require_complete(int minimum_require_complete) {
        this.minimum_require_complete = minimum_require_complete;
    }

    public int getMax_per_day() {
        return max_per_day;
    }

    public void setMax_per_day(int max_per_day) {
        this.max_per_day = max_per_day;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
