/*
 * Holds a stream action, key and pre-signed URL behind read-only getters. Since there are no
 * setters, only deserialization or reflection fills them.
 */
package au.com.dorromex.model;

import java.io.Serializable;

public class StreamModel implements Serializable
{
    private String action;
    private String key;
    private String pre_signed_url;
    private String conversationId;


    public String getAction()
    {
        return action;
    }

    public String getPreSignedUrl()
    {
        return pre_signed_url;
    }

    public String getKey()
    {
        return key;
    }

}
