/*
 * Read-only message contract whose getters supply id, text, author, creation time and delivery
 * status.
 */
package au.selnedor.com.commons.models;

import au.selnedor.com.commons.EMessageStatus;

import java.util.Date;

/*
 * The default model of message.
 */
public interface IMessage {

    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
    EMessageStatus getMessageStatus();
}
