/*
 * Binds each conversation to a row with a logo, a title, a coloured type tag and an unread badge.
 * onBindItemViewHolder passes only non-null items to ViewHolder.onBind. onBind resets the logo,
 * tag and badge when their data is missing, so recycled rows show nothing stale. Images load
 * through IBImageLoader, and tag labels come from the resource model held by
 * ResourceStringManager.
 */
package au.com.dorromex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.databinding.ItemConversationLayoutBinding;
import au.com.dorromex.model.ConversationModel;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.stograte.ResourceStringManager;

@SuppressWarnings("unchecked")
public class ConversationAdapter extends BaseAdapter<ConversationModel, ConversationAdapter.ViewHolder> {


    public ConversationAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemConversationLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_conversation_layout, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position) {
        ConversationModel conversationModel = getItem(position);
        // A null item is not bound, so that row keeps whatever the holder showed for its previous
        // conversation.
        if (conversationModel != null)
            holder.onBind(conversationModel);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemConversationLayoutBinding mBinding;

        public ViewHolder(ItemConversationLayoutBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }


        public void onBind(final ConversationModel item) {

            if (!TextUtils.isEmpty(item.getLogo_url()))
                IBImageLoader.safeGlideImageLoad(getContext(), item.getLogo_url(), mBinding.mItemConversationLogo);

            mBinding.mItemConversationTitle.setText(item.getTitle());

            // A non-null getLogoUrl loads that image into the same view as above; a null one
            // clears the bitmap so a recycled row does not show an earlier logo.
            if (item.getLogoUrl() != null)
                IBImageLoader.safeGlideImageLoad(getContext(), item.getLogoUrl(), mBinding.mItemConversationLogo);
            else
                mBinding.mItemConversationLogo.setImageBitmap(null);


            // A null or unknown type clears the tag's text and background, so a recycled holder
            // does not keep them from its last bind.
            String conversation_type = item.getConversationType();
            mBinding.mItemConversationType.setTextColor(Color.WHITE);

            // Fetched on every bind, so the tag labels follow whichever resource model is current.
            ResourceModel resourceModel = ResourceStringManager.INSTANCE.getResource();

            // Comparing from the constant side sends a null type to the else branch instead of
            // throwing. Each known type gets its own label and rounded background: yellow for
            // topic, green for general chat and blue for focus group.
            if (ConversationType.TOPIC.equals(conversation_type)) {
                mBinding.mItemConversationType.setText(resourceModel.chatType_topic);
                mBinding.mItemConversationType.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_yellow));
            } else if (ConversationType.GENERAL_CHAT.equals(conversation_type)) {
                mBinding.mItemConversationType.setText(resourceModel.chatType_general);
                mBinding.mItemConversationType.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_green));
            } else if (ConversationType.FOCUS_GROUP.equals(conversation_type)) {
                mBinding.mItemConversationType.setText(resourceModel.chatType_focusGroup);
                mBinding.mItemConversationType.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_blue));
            } else {
                mBinding.mItemConversationType.setText("");
                mBinding.mItemConversationType.setBackground(null);
            }

            // unread badge
            if (item.getLastReadDate() != null) {
                mBinding.imgUnread.setVisibility(View.VISIBLE);
                mBinding.imgUnread.setText(item.unreadMessageNumber);
                mBinding.imgUnread.setTextColor(Color.WHITE);
            } else {
                mBinding.imgUnread.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Values of the conversation type that get their own tag; any other value gets an empty tag
     * with no background.
     */
    static class ConversationType {
        public static String TOPIC = "topic";
        public static String GENERAL_CHAT = "general_chat";
        public static String FOCUS_GROUP = "focus_group";
    }


}
