/*
 * Builds the JSON body for a profile request through chained with-methods, each of which sets one
 * field and returns the same instance. Fields that are never set remain null, and Gson leaves them
 * out of the output unless it is configured to serialize nulls, so a caller can send only the
 * fields it sets.
 */
package au.com.dorromex.model.requestBody;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileBody {

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("sur_name")
    private String surName;

    @Expose
    @SerializedName("role")
    private String role;

    @Expose
    @SerializedName("language_id")
    private String languageId;

    @Expose
    @SerializedName("country_id")
    private String countryId;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    /**
     * The JSON key is "reference_code", although the field and its setter use the name code.
     */
    @Expose
    @SerializedName("reference_code")
    private String code;

    public ProfileBody() {
    }

    public ProfileBody withEmail(String email){
        this.email = email;
        return this;
    }

    public ProfileBody withName(String name){
        this.name = name;
        return this;
    }

    public ProfileBody withSurName(String surName){
        this.surName = surName;
        return this;
    }

    /**
     * The argument named roleId is written unchanged to the "role" key.
     */
    public ProfileBody withRole(String roleId){
        this.role = roleId;
        return this;
    }

    public ProfileBody withLanguageId(String languageId){
        this.languageId = languageId;
        return this;
    }

    public ProfileBody withCountryId(String countryId){
        this.countryId = countryId;
        return this;
    }

    public ProfileBody withMobile(String mobile){
        this.mobile = mobile;
        return this;
    }

    public ProfileBody withCode(String code){
        this.code = code;
        return this;
    }
}
