/*
 * Maps chat messages to row view types, then builds and binds the holders for them. getViewType
 * walks the registered content types in order, takes the first whose checker accepts the message,
 * and folds that position and the incoming or outcoming side into one int. createViewHolder splits
 * the int back apart to pick a layout and holder class, inflates the layout, builds the holder by
 * reflection and hands BaseMessageViewHolder subclasses the image loader. bind passes the item to
 * the holder's onBind, where each holder fills the views it looked up in its constructor and skips
 * those its layout lacks.
 */
package au.selnedor.com.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.selnedor.com.R;
import au.selnedor.com.commons.ImageLoader;
import au.selnedor.com.commons.ViewHolder;
import au.selnedor.com.commons.models.IMessage;
import au.selnedor.com.commons.models.MessageContentType;
import au.selnedor.com.utils.DateFormatter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Holders of the chat rows and the registry a chat adapter asks for them. Text messages use the
 * text pair (incoming, outcoming); each registered content type has its own pair and a checker
 * that tells whether a message is of that type. A message is outcoming when its user's id is the
 * sender id the adapter passes in.
 */
public class MessageHolders {

    /**
     * Tells whether a message holds content of the registered type.
     */
    public interface ContentChecker<M extends IMessage> {
        /**
         * type is the byte given at registration, so one checker can serve several types.
         */
        boolean hasContentFor(M message, byte type);
    }

    /**
     * A layout id plus the holder class that createViewHolder instantiates for it.
     */
    private static class HolderConfig {
        final Class<? extends ViewHolder> holder;
        final int layout;

        HolderConfig(Class<? extends ViewHolder> holder, int layout) {
            this.holder = holder;
            this.layout = layout;
        }
    }

    private static class ContentTypeConfig {
        final byte type;
        final HolderConfig incoming;
        final HolderConfig outcoming;
        final ContentChecker checker;

        ContentTypeConfig(byte type, HolderConfig incoming, HolderConfig outcoming, ContentChecker checker) {
            this.type = type;
            this.incoming = incoming;
            this.outcoming = outcoming;
            this.checker = checker;
        }
    }

    /**
     * These text defaults serve any message that no checker claims, and the setters below replace
     * them.
     */
    private HolderConfig mIncomingText = new HolderConfig(IncomingTextMessageViewHolder.class, R.layout.item_incoming_text_message);
    private HolderConfig mOutcomingText = new HolderConfig(OutcomingTextMessageViewHolder.class, R.layout.item_outcoming_text_message);
    /**
     * Position i in this list is index i + 1 in view types; index 0 is kept for text.
     */
    private final List<ContentTypeConfig> mContentTypes = new ArrayList<>();

    public MessageHolders setIncomingTextConfig(Class<? extends ViewHolder> holder, int layout) {
        mIncomingText = new HolderConfig(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends ViewHolder> holder, int layout) {
        mOutcomingText = new HolderConfig(holder, layout);
        return this;
    }

    /**
     * Registers a content type; types are tried in the order they were registered.
     */
    public <M extends IMessage> MessageHolders registerContentType(byte type,
                                                                   Class<? extends ViewHolder> incomingHolder, int incomingLayout,
                                                                   Class<? extends ViewHolder> outcomingHolder, int outcomingLayout,
                                                                   ContentChecker<M> checker) {
        mContentTypes.add(new ContentTypeConfig(type,
                new HolderConfig(incomingHolder, incomingLayout),
                new HolderConfig(outcomingHolder, outcomingLayout), checker));
        return this;
    }

    /**
     * View type of a message: 2 * (index of its content type, 0 for text) + 1 when outcoming.
     */
    @SuppressWarnings("unchecked")
    public int getViewType(IMessage message, String senderId) {
        // A message without a user, or a null senderId, is treated as incoming.
        boolean outcoming = message.getUser() != null && senderId != null && senderId.equals(message.getUser().getId());
        int index = 0;
        for (int i = 0; i < mContentTypes.size(); i++) {
            ContentTypeConfig config = mContentTypes.get(i);
            // The first accepting checker wins, so a type registered earlier takes precedence over
            // later ones that also match.
            if (config.checker.hasContentFor(message, config.type)) {
                index = i + 1;
                break;
            }
        }
        // Example: with image and then survey registered, an outcoming survey message has index 2
        // and gives 2 * 2 + 1 = 5; an incoming text message gives 0.
        return index * 2 + (outcoming ? 1 : 0);
    }

    /**
     * Inflates the layout of the view type and makes its holder through the holder's (View)
     * constructor.
     */
    public ViewHolder createViewHolder(ViewGroup parent, int viewType, ImageLoader imageLoader) {
        // Reverses getViewType: 5 gives index 2 and outcoming, which selects the second registered
        // type's outcoming config.
        int index = viewType / 2;
        boolean outcoming = viewType % 2 == 1;
        HolderConfig config;
        if (index == 0) {
            config = outcoming ? mOutcomingText : mIncomingText;
        } else {
            // A view type beyond the registered types makes get throw IndexOutOfBoundsException.
            ContentTypeConfig contentType = mContentTypes.get(index - 1);
            config = outcoming ? contentType.outcoming : contentType.incoming;
        }
        // The parent supplies layout params, but attaching the view is left to the caller.
        View view = LayoutInflater.from(parent.getContext()).inflate(config.layout, parent, false);
        try {
            // The holder class must declare a constructor that takes exactly a View. Without one
            // the lookup fails, and the catch below turns that into IllegalStateException.
            Constructor<? extends ViewHolder> constructor = config.holder.getDeclaredConstructor(View.class);
            // Lets non-public constructors be used as well.
            constructor.setAccessible(true);
            ViewHolder holder = constructor.newInstance(view);
            // The loader is set only after construction, so it is still null inside holder
            // constructors; holders that load images check it in onBind.
            if (holder instanceof BaseMessageViewHolder)
                ((BaseMessageViewHolder) holder).imageLoader = imageLoader;
            return holder;
        } catch (Exception e) {
            // Covers reflection failures and exceptions thrown by the holder's constructor alike.
            throw new IllegalStateException("Cannot create holder " + config.holder.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public void bind(ViewHolder holder, Object item, List<StickerModel> stickers, String clickedItemId, Context context) {
        // The holder is raw, so item reaches onBind unchecked and must be the message type that
        // holder was chosen for.
        holder.onBind(item, stickers, clickedItemId, context);
    }

    /**
     * Shows the message time in the view with id "time".
     */
    public static class BaseMessageViewHolder<M extends IMessage> extends ViewHolder<M> {
        public TextView time;
        /**
         * Set by createViewHolder; it stays null when the holder is built any other way.
         */
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
            // findViewById gives null when the layout has no time view, and onBind then leaves the
            // time out.
            time = itemView.findViewById(R.id.time);
        }

        @Override
        public void onBind(M message, List<StickerModel> stickers, String clickedItemId, Context context) {
            // Shows hours and minutes in 24-hour form, for example 14:05; a null creation date
            // shows as an empty string.
            if (time != null)
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));
        }
    }

    /**
     * Text bubble: the message text in "messageText".
     */
    public static class BaseTextMessageViewHolder<M extends IMessage> extends BaseMessageViewHolder<M> {
        public TextView text;

        public BaseTextMessageViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(M message, List<StickerModel> stickers, String clickedItemId, Context context) {
            super.onBind(message, stickers, clickedItemId, context);
            if (text != null)
                text.setText(message.getText());
        }
    }

    /**
     * Adds nothing to its base; having separate classes lets the incoming and outcoming defaults
     * be told apart or replaced one at a time.
     */
    public static class IncomingTextMessageViewHolder<M extends IMessage> extends BaseTextMessageViewHolder<M> {
        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class OutcomingTextMessageViewHolder<M extends IMessage> extends BaseTextMessageViewHolder<M> {
        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Picture bubble: the image in "image", a play mark "videoPlay" and a "progressBar".
     */
    public static class BaseImageMessageViewHolder<M extends MessageContentType.Image> extends BaseMessageViewHolder<M> {
        public ImageView image;
        public View videoPlay;
        public ProgressBar progressBar;

        public BaseImageMessageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            videoPlay = itemView.findViewById(R.id.videoPlay);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        @Override
        public void onBind(M message, List<StickerModel> stickers, String clickedItemId, Context context) {
            super.onBind(message, stickers, clickedItemId, context);
            // The picture loads only when both the view and a loader exist; otherwise the image
            // view keeps whatever it showed before.
            if (image != null && imageLoader != null)
                imageLoader.loadImage(image, message.getImageUrl());
        }
    }

    public static class IncomingImageMessageViewHolder<M extends MessageContentType.Image> extends BaseImageMessageViewHolder<M> {
        public IncomingImageMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class OutcomingImageMessageViewHolder<M extends MessageContentType.Image> extends BaseImageMessageViewHolder<M> {
        public OutcomingImageMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Survey bubble: the survey's picture in "image" and its text in "messageText".
     */
    public static class OutcomingServeyMessageViewHolder<M extends MessageContentType.Servey> extends BaseMessageViewHolder<M> {
        public ImageView image;
        public TextView text;

        public OutcomingServeyMessageViewHolder(View itemView) {
            super(itemView);
            // Uses the same view ids as the image and text holders, so a survey layout needs image
            // and messageText to show either part.
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(M message, List<StickerModel> stickers, String clickedItemId, Context context) {
            super.onBind(message, stickers, clickedItemId, context);
            if (text != null)
                text.setText(message.getText());
            if (image != null && imageLoader != null)
                imageLoader.loadImage(image, message.getImageUrl());
        }
    }
}
