/*
 * Gson model of a participant that also serves as an IUser through getId, getName and getAvatar.
 * Profile fields (email, names, mobile, reference code, country, language) are read from the JSON.
 * The session fields have setters so they can be filled in after parsing. RestClient's header
 * interceptor reads the stored user and, when the access token is non-empty, sends it with the
 * client id, uid, expiry and token type on each request.
 */
package au.com.dorromex.model;

import au.selnedor.com.commons.models.IUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A participant. The session credentials (access token, client, expiry, uid, token type) come
 * from the sign-in response headers and are stored with the user.
 */
public class UserModel implements IUser, Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("sur_name")
    private String sur_name;

    @Expose
    @SerializedName("avatar")
    private String avatar;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    /**
     * The JSON key reference_code is read into the field named code, which getCode returns.
     */
    @Expose
    @SerializedName("reference_code")
    private String code;

    @Expose
    @SerializedName("country")
    private CountryModel country;

    @Expose
    @SerializedName("language")
    private LanguageModel language;

    /**
     * RestClient sends the session headers only when the stored user's token is non-empty; a null
     * or empty token sends none of them.
     */
    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("client_id")
    private String clientId;

    /**
     * When a token is present, RestClient sends expiry as its decimal string, so an unset expiry
     * still goes out as "0".
     */
    @Expose
    @SerializedName("expiry")
    private long expiry;

    @Expose
    @SerializedName("uid")
    private String uid;

    @Expose
    @SerializedName("token_type")
    private String tokenType;

    public UserModel() {
    }

    /**
     * Builds a user with only the three values returned by the IUser overrides; every other field
     * stays null, or 0 for expiry.
     */
    public UserModel(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getSur_name() {
        return sur_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCode() {
        return code;
    }

    public CountryModel getCountry() {
        return country;
    }

    public LanguageModel getLanguage() {
        return language;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
