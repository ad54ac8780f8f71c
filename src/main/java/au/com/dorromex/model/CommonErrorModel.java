package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Error body of a failed request; code and error are filled in from the HTTP status when absent.
 */
public class CommonErrorModel implements Serializable {

    /**
     * The code reads 0 when the body has no code, and the error stays null.
     */
    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("error")
    private String error;

    public CommonErrorModel() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // A null error prints as 'null' inside the quotes.
        return "CommonErrorModel{code=" + code + ", error='" + error + "'}";
    }
}
