/*
 * Binds an incoming text bubble by passing the message, stickers, clicked item id and context
 * straight to the base holder's bind, adding nothing of its own.
 */
package au.com.dorromex.viewholder.messages;

import android.content.Context;
import android.view.View;

import au.selnedor.com.messages.MessageHolders;
import au.selnedor.com.messages.StickerModel;
import au.com.dorromex.model.MessageModel;

import java.util.List;

public class CustomIncomingTextMessageViewHolder
        extends MessageHolders.IncomingTextMessageViewHolder<MessageModel> {

    private View onlineIndicator;

    public CustomIncomingTextMessageViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The result of this override is the same as the base bind.
     */
    @Override
    public void onBind(MessageModel message, List<StickerModel> stickers, String clickedItemId, Context context) {
        super.onBind(message, stickers, clickedItemId, context);
    }
}
