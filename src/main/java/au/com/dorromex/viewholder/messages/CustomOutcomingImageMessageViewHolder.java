/*
 * Binds an outgoing image or video bubble the same way as the incoming one. The play icon is shown
 * for videos, and then the message status may hide it, toggle the spinner and swap the time label
 * for a status word.
 */
package au.com.dorromex.viewholder.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import au.selnedor.com.messages.MessageHolders;
import au.selnedor.com.messages.StickerModel;
import au.com.dorromex.enums.EMessageType;
import au.com.dorromex.model.MessageModel;

import java.util.List;

public class CustomOutcomingImageMessageViewHolder
        extends MessageHolders.OutcomingImageMessageViewHolder<MessageModel> {

    public CustomOutcomingImageMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(MessageModel message, List<StickerModel> stickers, String clickedItemId, Context context) {
        super.onBind(message, stickers, clickedItemId, context);
        // Writes the label back with the text the base bind just put in it, before any status word
        // replaces it.
        time.setText(time.getText());

        /**
         * SHOW PLAY ICON FOR VIDEO
         */
        if (message.getMessageType() == EMessageType.VIDEO) {
            videoPlay.setVisibility(View.VISIBLE);
        } else {
            videoPlay.setVisibility(View.GONE);
        }

        String status = "";
        // Example: a failed video hides both the spinner and the play icon and shows "Failed". A
        // video in any status not listed falls to default, which hides the spinner and keeps the
        // play icon.
        switch (message.getStatus()) {
            case FAILED:
                status = "Failed";
                progressBar.setVisibility(View.GONE);
                videoPlay.setVisibility(View.GONE);
                break;

            case SENDING:
                status = "Sending";
                progressBar.setVisibility(View.VISIBLE);
                break;

            case LOADING:
                status = "Loading";
                progressBar.setVisibility(View.VISIBLE);
                videoPlay.setVisibility(View.GONE);
                break;

            default:
                progressBar.setVisibility(View.GONE);
                if (message.getMessageType() == EMessageType.VIDEO) {
                    videoPlay.setVisibility(View.VISIBLE);
                }
                break;
        }

        if (!TextUtils.isEmpty(status)) time.setText(status);
    }
}
