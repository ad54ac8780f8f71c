/*
 * Gson-mapped conversation record: identity, title, type, the linked study and its id, the last
 * message, unread and archive state, a parent id, a chat conversation id and a logo URL. Accessors
 * are plain field reads and writes, and two extra getters repeat existing ones under camel-case
 * names.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConversationModel implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("conversation_type")
    private String conversationType;
    /**
     * studyId and study are separate keys, and nothing here keeps them consistent.
     */
    @Expose
    @SerializedName("study_id")
    private String studyId;
    @Expose
    @SerializedName("study")
    private StudyItemModel study;
    /**
     * The MessageModel from last_message, null when the response omits it.
     */
    @Expose
    @SerializedName("last_message")
    private MessageModel last_message;
    /**
     * Bound to the JSON key new_message_date despite the field name, so getLastReadDate returns
     * that value.
     */
    @Expose
    @SerializedName("new_message_date")
    private String lastReadDate;

    /**
     * A primitive, so an absent is_archived deserializes as false.
     */
    @Expose
    @SerializedName("is_archived")
    private boolean is_archived;

    @Expose
    @SerializedName("parent_id")
    private String parent_id;

    /**
     * Held as its own key alongside id, with no link between the two enforced here.
     */
    @Expose
    @SerializedName("chat_conversation_id")
    private String chat_conversation_id;

    @SerializedName("new_message_number")
    public String unreadMessageNumber;

    @Expose
    @SerializedName("logo_url")
    private String logo_url;

    public String getLastReadDate() {
        return lastReadDate;
    }

    public void setLastReadDate(String lastReadDate) {
        this.lastReadDate = lastReadDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public StudyItemModel getStudy() {
        return study;
    }

    public void setStudy(StudyItemModel study) {
        this.study = study;
    }

    public MessageModel getLast_message() {
        return last_message;
    }

    public void setLast_message(MessageModel last_message) {
        this.last_message = last_message;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getStudyId() {
        return studyId;
    }

    public boolean isIs_archived() {
        return is_archived;
    }

    public void setIs_archived(boolean is_archived) {
        this.is_archived = is_archived;
    }

    /**
     * The parent id string, which may be null.
     */
    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getChat_conversation_id() {
        return chat_conversation_id;
    }

    public void setChat_conversation_id(String chat_conversation_id) {
        this.chat_conversation_id = chat_conversation_id;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    /**
     * Same value as getLogo_url, read from the logo_url field.
     */
    public String getLogoUrl() {
        return logo_url;
    }

    /**
     * Same value as isIs_archived; both read is_archived.
     */
    public boolean isArchived() {
        return is_archived;
    }
}
