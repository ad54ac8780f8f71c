package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * country_code is public and read directly, unlike id and name, which have getters.
 */
public class CountryModel implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Mobile prefix of the country, e.g. "+61".
     */
    @Expose
    @SerializedName("country_code")
    public String country_code;

    /**
     * Selection state in the picker list; not sent by the server.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked is never sent by the server, so every parsed instance starts unchecked.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
