/*
 * Gson model of a notification. The id, title, message, date and read flag come from the server;
 * the expanded flag is kept locally for the list.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A notice-board notification; is_read is 1 once read.
 */
public class NotificationModel implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("date")
    private String date;

    @SerializedName("is_read")
    public int isRead;

    /**
     * Expanded state in the list; not sent by the server.
     */
    private boolean expanded;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
