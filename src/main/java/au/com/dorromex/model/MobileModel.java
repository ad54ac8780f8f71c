/*
 * Holds one app configuration record decoded by Gson, covering its client, settings, stickers and
 * API endpoint. getBaseUrl and getApiVersion both split apiUrl on the literal "/api/" and each
 * return one side of the split.
 */
package au.com.dorromex.model;

import au.selnedor.com.messages.StickerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MobileModel implements Serializable
{
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("unique_id")
    private String uniqueId;

    @Expose
    @SerializedName("client_id")
    private String clientId;

    @Expose
    @SerializedName("client")
    private ClientModel client;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("api_url")
    private String apiUrl;

    @Expose
    @SerializedName("settings")
    private AppSettings settings;

    @Expose
    @SerializedName("stickers")
    private List<StickerModel> stickers;

    @Expose
    @SerializedName("stickers_url")
    private String stickers_url;

    public String getId()
    {
        return id;
    }

    public String getBaseUrl()
    {
        String baseUrl = apiUrl.split("/api/")[0];
        if (!baseUrl.startsWith("http"))
        {
            baseUrl = "https://" + baseUrl;
        }
        return baseUrl;
    }

    /**
     * For H/api/v2 it returns api/v2. Index 1 exists only when "/api/" is followed by text, and a
     * second "/api/" would end the segment early.
     */
    public String getApiVersion()
    {
        return "api/" + apiUrl.split("/api/")[1];
    }

    public String getUniqueId()
    {
        return uniqueId;
    }

    public String getClientId()
    {
        return clientId;
    }

    public ClientModel getClient()
    {
        return client;
    }

    public String getType()
    {
        return type;
    }

    public String getStatus()
    {
        return status;
    }

    public String getName()
    {
        return name;
    }

    public AppSettings getSettings()
    {
        return settings;
    }

    public List<StickerModel> getStickers()
    {
        return stickers;
    }

    public String getStickers_url()
    {
        return stickers_url;
    }
}
