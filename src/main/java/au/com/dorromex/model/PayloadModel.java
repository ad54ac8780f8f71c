/*
 * Push notification payload decoded by Gson. getMessage resolves the text as message, then body,
 * then an empty string, and getTitle compares its title against that resolved text.
 */
package au.com.dorromex.model;

import android.text.TextUtils;

import au.com.dorromex.enums.EPushType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayloadModel implements Serializable
{
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("title")
    private String title;

    public String getMessage()
    {
        if (!TextUtils.isEmpty(message))
        {
            return message;
        }
        else if (!TextUtils.isEmpty(body))
        {
            return body;
        }
        return "";
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Replaces a null title, or one equal to the resolved text, with a fixed app name and stores
     * it. As a result, the title is never a repeat of the body.
     */
    public String getTitle()
    {
        if (title == null || title.equals(getMessage()))
        {
            title = "CaringHub";
        }

        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Parses the raw type string through EPushType.toEnum on each call.
     */
    public EPushType getType()
    {
        return EPushType.toEnum(type);
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }
}
