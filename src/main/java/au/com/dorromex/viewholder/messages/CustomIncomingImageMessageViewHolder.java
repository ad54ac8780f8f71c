/*
 * Binds an incoming image or video bubble: after the base bind, it shows the play icon only for
 * videos, and then the delivery status may override that choice. FAILED, SENDING and LOADING also
 * replace the time label with a status word, while any other status keeps the time that the base
 * bind set.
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

public class CustomIncomingImageMessageViewHolder
        extends MessageHolders.IncomingImageMessageViewHolder<MessageModel> {

    public CustomIncomingImageMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(MessageModel message, List<StickerModel> stickers, String clickedItemId, Context context) {
        super.onBind(message, stickers, clickedItemId, context);

        /**
         * SHOW PLAY ICON FOR VIDEO
         */
        if (message.getMessageType() == EMessageType.VIDEO) {
            videoPlay.setVisibility(View.VISIBLE);
        } else {
            videoPlay.setVisibility(View.GONE);
        }

        /**
         * SHOW PROGRESSBAR AND CHANGE TEXT VIEW FOR TEXT STATUS
         */
        String status = "";
        // Status is applied last, so it can hide a video's play icon. A video in LOADING shows the
        // spinner and no play icon, while a video in SENDING keeps the icon as it was set above.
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

        // An empty status means the default case ran, so the time text stays.
        if (!TextUtils.isEmpty(status)) time.setText(status);
    }
}
