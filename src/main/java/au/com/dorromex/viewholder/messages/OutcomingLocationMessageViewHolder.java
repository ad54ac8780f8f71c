/*
 * Binds an outgoing location message. The constructor finds the thumbnail view and, if it is a
 * RoundedImageView, sets all four corners to the bubble corner radius; each bind then loads the
 * attachment thumbnail into it.
 */
package au.com.dorromex.viewholder.messages;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import au.selnedor.com.messages.MessageHolders;
import au.selnedor.com.messages.StickerModel;
import au.selnedor.com.utils.RoundedImageView;
import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.model.MessageModel;

import java.util.List;

public class OutcomingLocationMessageViewHolder
        extends MessageHolders.OutcomingTextMessageViewHolder<MessageModel> {

    ImageView mThumbnail;

    public OutcomingLocationMessageViewHolder(View itemView) {
        super(itemView);

        mThumbnail = itemView.findViewById(R.id.messageThumb);

        if (mThumbnail != null && mThumbnail instanceof RoundedImageView) {
            ((RoundedImageView) mThumbnail).setCorners(
                    R.dimen.message_bubble_corners_radius,
                    R.dimen.message_bubble_corners_radius,
                    R.dimen.message_bubble_corners_radius,
                    R.dimen.message_bubble_corners_radius);
        }
    }

    @Override
    public void onBind(MessageModel message, List<StickerModel> stickers, String clickedItemId, Context context) {
        super.onBind(message, stickers, clickedItemId, context);

        // Without a thumbnail URL, no load is started and the view is left as it is.
        if (message.getAttachmentThumbUrl() != null) {
            // The loader gets the item view's context, the thumbnail URL, the no-image drawable
            // and the target view.
            IBImageLoader.safeGlideImageLoad(
                    itemView.getContext(),
                    message.getAttachmentThumbUrl(),
                    R.drawable.vector_no_image, mThumbnail);
        }
    }
}
