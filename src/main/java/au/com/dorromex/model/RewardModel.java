/*
 * Gson model of the reward endpoint's response: a status string, a list of ledger entries and a
 * meta block with totals per status. Each entry carries its value, status, time, transaction text
 * and the study it belongs to as a StudyItemModel. ApiService.getReward returns this type directly
 * rather than wrapped in DataResult, so this class reads the top-level status and data keys
 * itself.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The reward ledger (points or vouchers) with its totals per status in meta.
 */
public class RewardModel implements Serializable {

    /**
     * This is the status of the whole response, not of an entry, and nothing in this class
     * interprets it.
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("data")
    private List<RewardPointModel> data;

    @Expose
    @SerializedName("meta")
    private RewardMetaModel meta;

    public String getStatus() {
        return status;
    }

    public List<RewardPointModel> getData() {
        return data;
    }

    public RewardMetaModel getMeta() {
        return meta;
    }

    /**
     * One ledger entry.
     */
    public static class RewardPointModel implements Serializable {

        @Expose
        @SerializedName("id")
        private String id;

        /**
         * The value is a plain int, so a missing key reads as 0.
         */
        @Expose
        @SerializedName("value")
        private int value;

        /**
         * approved, pedding, rejected or paid.
         */
        @Expose
        @SerializedName("status")
        private String status;

        @Expose
        @SerializedName("time")
        private String time;

        @Expose
        @SerializedName("transaction")
        private String transaction;

        /**
         * The nested study is parsed with the feed model and stays null when the entry has no
         * study key.
         */
        @Expose
        @SerializedName("study")
        private StudyItemModel study;

        public String getId() {
            return id;
        }

        public int getValue() {
            return value;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getTransaction() {
            return transaction;
        }

        public StudyItemModel getStudy() {
            return study;
        }
    }

    /**
     * Totals per status.
     */
    public static class RewardMetaModel implements Serializable {

        /**
         * Each total is an int read from meta under its status key; meta itself is null when the
         * response has no meta key.
         */
        @Expose
        @SerializedName("pending")
        private int pending;

        @Expose
        @SerializedName("approved")
        private int approved;

        @Expose
        @SerializedName("rejected")
        private int rejected;

        @Expose
        @SerializedName("paid")
        private int paid;

        public int getPending() {
            return pending;
        }

        public int getApproved() {
            return approved;
        }

        public int getRejected() {
            return rejected;
        }

        public int getPaid() {
            return paid;
        }
    }
}
