package au.com.dorromex.model.response;

import au.com.dorromex.model.ConversationModel;

import java.io.Serializable;
import java.util.List;

/**
 * Conversation list from the socket's "directory" event. It has no annotations, so "action" and
 * "data" must match the JSON keys.
 */
public class ConversationResponse implements Serializable {

    private String action;
    private List<ConversationModel> data;

    public ConversationResponse() {
    }

    public String getAction() {
        return action;
    }

    public List<ConversationModel> getData() {
        return data;
    }
}
