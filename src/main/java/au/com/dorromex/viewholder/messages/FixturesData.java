/*
 * Static pools of sample names, avatar URLs, image URLs and message texts. The helpers pick one
 * entry at random from a shared Random or make a fresh UUID string for an id.
 */
package au.com.dorromex.viewholder.messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Sample data for building test messages: user names, avatars, images and texts.
 */
abstract class FixturesData {

    /**
     * One Random is shared by all helpers, so picks vary between calls but cannot be replayed from
     * a seed.
     */
    static final Random rnd = new Random();

    static final List<String> names = new ArrayList<>(Arrays.asList(
            "Alex Smith", "Sam Brown", "Jo Taylor"));

    static final List<String> avatars = new ArrayList<>(Arrays.asList(
            "http://example.com/avatar1.png",
            "http://example.com/avatar2.png"));

    static final List<String> images = new ArrayList<>(Arrays.asList(
            "http://example.com/image1.jpg",
            "http://example.com/image2.jpg",
            "http://example.com/image3.jpg"));

    static final List<String> messages = new ArrayList<>(Arrays.asList(
            "Hello!",
            "How are you today?",
            "I have finished the diary entry.",
            "Thanks, see you tomorrow."));

    static String getRandomId() {
        return UUID.randomUUID().toString();
    }

    static String getRandomImage() {
        // nextInt(size) yields 0 to size-1, so with three images any index from 0 to 2 can come
        // back; an emptied list makes nextInt throw.
        return images.get(rnd.nextInt(images.size()));
    }

    static String getRandomMessage() {
        return messages.get(rnd.nextInt(messages.size()));
    }
}
