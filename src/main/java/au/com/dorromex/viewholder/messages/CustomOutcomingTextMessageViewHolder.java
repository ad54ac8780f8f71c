/*
 * Binds an outgoing text bubble by running the base holder's bind and then setting the time label
 * to the text it already holds, which leaves it as the base bind left it.
 */
package au.com.dorromex.viewholder.messages;

import android.content.Context;
import android.view.View;

import au.selnedor.com.messages.MessageHolders;
import au.selnedor.com.messages.StickerModel;
import au.com.dorromex.model.MessageModel;

import java.util.List;

public class CustomOutcomingTextMessageViewHolder
        extends MessageHolders.OutcomingTextMessageViewHolder<MessageModel> {

    public CustomOutcomingTextMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(MessageModel message, List<StickerModel> stickers, String clickedItemId, Context context) {
        super.onBind(message, stickers, clickedItemId, context);
        time.setText(time.getText());
    }
}
