/*
 * Binds an incoming location message. The constructor looks up the thumbnail view once and rounds
 * all four of its corners with the bubble corner radius, and each bind loads the message's
 * thumbnail image into that view.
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

public class IncomingLocationMessageViewHolder
        extends MessageHolders.IncomingTextMessageViewHolder<MessageModel> {

    ImageView mThumbnail;

    public IncomingLocationMessageViewHolder(View itemView) {
        super(itemView);

        mThumbnail = itemView.findViewById(R.id.messageThumb);

        // The corner setup runs only when the layout's thumbnail is a RoundedImageView; any other
        // image view is left unchanged.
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
        time.setText(time.getText());

        // The load is guarded by the attachment URL, while the image that is loaded comes from the
        // attachment thumbnail URL; R.drawable.vector_no_image is passed along with the target
        // view.
        if (message.getAttachmentUrl() != null) {
            IBImageLoader.safeGlideImageLoad(
                    itemView.getContext(),
                    message.getAttachmentThumbUrl(),
                    R.drawable.vector_no_image, mThumbnail);
        }
    }
}
