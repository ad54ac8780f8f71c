/*
 * Gson-mapped response of an email check, holding confirmation, validity and existing-membership
 * flags, an optional participant and a message.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckEmailModel implements Serializable {

    /**
     * These Boolean wrappers stay null when the key is absent, and unboxing such a missing flag
     * throws NullPointerException.
     */
    @SerializedName("confirmed")
    @Expose
    private Boolean confirmed;
    @SerializedName("valid")
    @Expose
    private Boolean valid;
    /**
     * Mapped from already_member; the getter keeps the underscore name, getAlready_member.
     */
    @SerializedName("already_member")
    @Expose
    private Boolean already_member;

    /**
     * Participant details as a UserModel, null when the response omits them.
     */
    @SerializedName("participant")
    @Expose
    private UserModel participant;

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public Boolean getAlready_member() {
        return already_member;
    }

    public void setAlready_member(Boolean already_member) {
        this.already_member = already_member;
    }

    public UserModel getParticipant() {
        return participant;
    }

    public void setParticipant(UserModel participant) {
        this.participant = participant;
    }
}
