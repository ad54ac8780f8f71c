/*
 * Gson result of a code check: validity, message, participant, study info and code type.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckCodeModel implements Serializable {

    public String code;
    public Boolean valid;
    public String message;
    public UserModel participant;

    @SerializedName("study_info")
    public StudyItemModel studyInfo;

    /**
     * A primitive int, so a missing code_type reads as 0.
     */
    @SerializedName("code_type")
    public int codeType;


}
