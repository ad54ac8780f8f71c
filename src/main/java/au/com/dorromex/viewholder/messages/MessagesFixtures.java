/*
 * Builds sample chat messages from random data: image, voice and text messages, each from one of
 * two fixed users, and a list of messages spread across ten past days.
 */
package au.com.dorromex.viewholder.messages;

import au.com.dorromex.model.MessageModel;
import au.com.dorromex.model.UserModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class MessagesFixtures extends FixturesData {
    /**
     * Throws, so no instance can be made, even by reflection.
     */
    private MessagesFixtures() {
        throw new AssertionError();
    }

    public static MessageModel getImageMessage() {
        MessageModel message = new MessageModel(getRandomId(), getUser(), null);
        message.setImage(new MessageModel.Image(getRandomImage(), ""));
        return message;
    }

    public static MessageModel getVoiceMessage() {
        MessageModel message = new MessageModel(getRandomId(), getUser(), null);
        // The voice length ranges from 30 to 229, since it is nextInt(200) plus 30.
        message.setVoice(new MessageModel.Voice("http://example.com", rnd.nextInt(200) + 30));
        return message;
    }

    public static MessageModel getTextMessage() {
        return getTextMessage(getRandomMessage());
    }

    public static MessageModel getTextMessage(String text) {
        return new MessageModel(getRandomId(), getUser(), text);
    }

    public static ArrayList<MessageModel> getMessages(Date startDate) {
        ArrayList<MessageModel> messages = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Each of the ten days gets 1 to 5 messages. On even days the messages at j = 0 and j
            // = 3 are images, and the rest are text.
            int countPerDay = rnd.nextInt(5) + 1;

            for (int j = 0; j < countPerDay; j++) {
                MessageModel message;

                message = ((i % 2 == 0) && (j % 3 == 0)) ?
                        getImageMessage() :
                        getTextMessage();

                Calendar cal = Calendar.getInstance();
                if (startDate != null) {
                    cal.setTime(startDate);
                }
                // Day i goes back i*i + 1 days from the start; for example, i = 0 is 1 day back
                // and i = 3 is 10 days back.
                cal.add(Calendar.DATE, -(i * i + 1));

                // createdAt is stored in seconds, so milliseconds are divided by 1000; a null
                // start date counts from now.
                message.setCreatedAt(cal.getTimeInMillis() / 1000);
                messages.add(message);
            }
        }

        return messages;
    }

    private static UserModel getUser() {
        // Picks one of the two users at random, with id "113" taking the first name and avatar and
        // id "1" taking the second.
        boolean even = rnd.nextBoolean();
        return new UserModel(even ? "113" : "1",
                even ? names.get(0) : names.get(1),
                even ? avatars.get(0) : avatars.get(1));
    }

}
