/*
 * Wraps the site URL returned under "site_url"; it has no setter, so only deserialization fills
 * it.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SystemSettingModel {

    @SerializedName("site_url")
    @Expose
    private String siteUrl;

    public SystemSettingModel() {
    }

    public String getSiteUrl() {
        return siteUrl;
    }
}
