/*
 * Shows an outgoing document as a text bubble. After the base bind, an attachment URL turns the
 * text into the file's name in the time label's colour, and a FAILED or SENDING status replaces
 * the time with that word.
 */
package au.com.dorromex.viewholder.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import au.selnedor.com.messages.MessageHolders;
import au.selnedor.com.messages.StickerModel;
import au.com.dorromex.Utils.DocumentUtil;
import au.com.dorromex.model.MessageModel;

import java.util.List;

public class OutcomingDocumentMessageViewHolder
        extends MessageHolders.OutcomingTextMessageViewHolder<MessageModel> {

    public OutcomingDocumentMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(MessageModel message, List<StickerModel> stickers, String clickedItemId, Context context) {
        super.onBind(message, stickers, clickedItemId, context);

        // Without an attachment URL, the text keeps what the base bind set.
        if (message.getAttachmentUrl() != null) {
            text.setText(DocumentUtil.getFileName(message.getAttachmentUrl()));
            text.setTextColor(time.getCurrentTextColor());
        }

        /**
         * CHANGE TEXT VIEW FOR TEXT STATUS
         */
        String status = "";
        switch (message.getStatus()) {
            case FAILED:
                status = "Failed";
                break;

            case SENDING:
                status = "Sending";
                break;

            default:
                break;
        }

        // Any other status leaves the time shown by the base bind.
        if (!TextUtils.isEmpty(status)) time.setText(status);
    }
}
