/*
 * Shows an incoming document as a text bubble. After the base bind, the text view shows the file
 * name taken from the attachment URL, coloured like the time label. While a message is FAILED or
 * SENDING, the time label shows that word instead.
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

public class IncomingDocumentMessageViewHolder
        extends MessageHolders.IncomingTextMessageViewHolder<MessageModel> {

    public IncomingDocumentMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(MessageModel message, List<StickerModel> stickers, String clickedItemId, Context context) {
        super.onBind(message, stickers, clickedItemId, context);

        // Without an attachment URL, the text keeps whatever the base bind set.
        if (message.getAttachmentUrl() != null) {
            text.setText(DocumentUtil.getFileName(message.getAttachmentUrl()));
            text.setTextColor(time.getCurrentTextColor());
        }

        String status = "";
        // Unlike the image holders, LOADING has no case here, so it keeps the time.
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

        if (!TextUtils.isEmpty(status)) time.setText(status);
    }
}
