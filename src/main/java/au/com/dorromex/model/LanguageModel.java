/*
 * Gson model of a language with id, code and name, plus a local checked flag used by picker lists.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LanguageModel implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * RestClient sends this code as the header named by Constant.HEADER_ACCEPT_LANGUAGE whenever a
     * stored language exists.
     */
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Selection state in the picker list; not sent by the server.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
