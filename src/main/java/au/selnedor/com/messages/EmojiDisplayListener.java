/*
 * Callback to render one emoji, given its hex code, image resource and text range.
 */
package au.selnedor.com.messages;

import android.content.Context;
import android.text.Spannable;

public interface EmojiDisplayListener {
    void onEmojiDisplay(Context context, Spannable spannable, String emojiHex, int imageResId, int textStart, int textEnd);
}
