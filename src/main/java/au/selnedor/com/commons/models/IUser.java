package au.selnedor.com.commons.models;

/*
 * The default model of user.
 */
public interface IUser {

    /**
     * A message reaches its user through IMessage.getUser(); this id identifies that user.
     */
    String getId();

    String getName();

    String getAvatar();
}
