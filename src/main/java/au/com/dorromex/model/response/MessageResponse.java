/*
 * Pairs an action string with a list of MessageModel entries; it has no setters, so both values
 * come only from deserialization.
 */
package au.com.dorromex.model.response;

import au.com.dorromex.model.MessageModel;

import java.io.Serializable;
import java.util.List;

public class MessageResponse implements Serializable {

    private String action;
    private List<MessageModel> data;


    public MessageResponse() {
    }

    public String getAction() {
        return action;
    }

    public List<MessageModel> getData() {
        return data;
    }
}
