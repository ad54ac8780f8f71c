/*
 * Shows study-related items and, when a row is tapped, opens a different screen depending on the
 * item's attachment type. setData replaces the list and redraws every row, and a null list shows
 * no rows. Each holder builds its rounded, app-coloured background once when it is created.
 * bindData fills in the title, description, avatar and an optional coloured status badge,
 * resetting the parts a recycled holder might carry over. The click handler reads the item at the
 * holder's current position and opens screens with the Activity given to the constructor.
 */
package au.com.dorromex.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.activities.StudyInvitationActivity;
import au.com.dorromex.activities.SurveyActivity;
import au.com.dorromex.activities.WebViewActivity;
import au.com.dorromex.activities.WeeklyActivity;
import au.com.dorromex.model.StudyItemModel;
import au.com.dorromex.stograte.UserInfoManager;
import au.com.dorromex.widgets.RMSPrimaryLightTextView;
import au.com.dorromex.widgets.RMSPrimaryTextView;

import java.util.List;

public class NotificationStudyAdapter extends RecyclerView.Adapter<NotificationStudyAdapter.ViewHolder> {
    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private List<StudyItemModel> mData;
    /**
     * The Activity used to launch the screens opened on tap.
     */
    private Activity mContext;

    public NotificationStudyAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list appear only after
     * another notify call.
     */
    public void setData(List<StudyItemModel> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public NotificationStudyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_study_layout
                , parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationStudyAdapter.ViewHolder holder, int position) {
        holder.bindData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Same lookup as onBindViewHolder; the click handler uses it to find the tapped item.
     */
    private StudyItemModel getItem(int pos) {
        return mData.get(pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RMSPrimaryTextView mTitle;
        private RMSPrimaryLightTextView mDescription;
        private ImageView mAvatar;
        private RelativeLayout mNotificationStudyBackground;
        private RMSPrimaryTextView mItemStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (RMSPrimaryTextView) itemView.findViewById(R.id.mNotificationStudyTitle);
            // Colours are parsed from the app settings once per holder, and a malformed colour
            // string makes parseColor throw here.
            mTitle.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01()));
            mDescription = (RMSPrimaryLightTextView) itemView.findViewById(R.id.mNotificationStudyDesc);
            mAvatar = (ImageView) itemView.findViewById(R.id.mNotificationStudyAvatar);
            mNotificationStudyBackground = (RelativeLayout) itemView.findViewById(R.id.mNotificationStudyBackground);
            mItemStatus = (RMSPrimaryTextView) itemView.findViewById(R.id.mItemStatus);

            int colorBgColor = Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getBgColor01());
            int strokeWidth = itemView.getResources().getDimensionPixelOffset(R.dimen._1sdp);
            int roundRadius = itemView.getResources().getDimensionPixelOffset(R.dimen._5sdp);

            // The fill colour comes from the settings, with a 1sdp stroke in the background_item
            // colour and 5sdp rounded corners.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(colorBgColor);
            gd.setStroke(strokeWidth, ContextCompat.getColor(itemView.getContext(), R.color.background_item));
            gd.setCornerRadius(roundRadius);
            // On API 16 and later the new drawable replaces the background. On older versions the
            // layout's existing background is only tinted with the settings colour, so the stroke
            // and corners are not applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mNotificationStudyBackground.setBackground(gd);
            } else {
                mNotificationStudyBackground.getBackground().setColorFilter(
                        colorBgColor,
                        PorterDuff.Mode.SRC_ATOP);
            }
        }

        void bindData(StudyItemModel model) {
            // The listener is set again on each bind. It looks the item up by position at click
            // time instead of keeping the bound model.
            itemView.setOnClickListener(this);
            mTitle.setText(model.getName());
            mDescription.setText(model.getDescription());
            // The tag holds the attachment last loaded into this ImageView; a missing tag counts
            // as an empty string.
            String tag = mAvatar.getTag() != null ? mAvatar.getTag().toString() : "";
            // When the attachment is empty the old image and tag are cleared, so a recycled
            // holder does not show the previous avatar.
            if (!TextUtils.isEmpty(model.getAttachment()) && !model.getAttachment().equalsIgnoreCase(tag)) {
                // The load runs only when the attachment differs from the tag, ignoring case, so
                // rebinding the same item keeps the current image without reloading it.
                IBImageLoader.safeGlideImageLoad(mAvatar.getContext(), model.getAttachment(), mAvatar);
                mAvatar.setTag(model.getAttachment());
            } else if (TextUtils.isEmpty(model.getAttachment())) {
                mAvatar.setImageDrawable(null);
                mAvatar.setTag(null);
            }
            // A null or empty label hides the badge entirely, and its colour is then ignored.
            if (model.statusLabel != null && !model.statusLabel.isEmpty()) {
                mItemStatus.setVisibility(View.VISIBLE);
                mItemStatus.setText(model.statusLabel);
                // A status colour that is set but malformed makes parseColor throw. When no colour
                // is given the filter left from an earlier bind is cleared.
                if (model.statusColor != null && !model.statusColor.isEmpty()) {
                    int color = Color.parseColor(model.statusColor);
                    PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                    mItemStatus.getBackground().setColorFilter(porterDuffColorFilter);
                } else {
                    mItemStatus.getBackground().clearColorFilter();
                }
                // Badge text is always white, whatever the background colour.
                mItemStatus.setTextColor(Color.WHITE);

            } else {
                mItemStatus.setVisibility(android.view.View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // A position of NO_POSITION, for example during a removal, is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            StudyItemModel item = getItem(getAdapterPosition());

            Log.d(getClass().getName(), "Attachment type: " + item.attachmentType);

            // A null attachmentType throws NullPointerException in this string switch, and any
            // type not listed does nothing.
            switch (item.attachmentType) {
                case "study":
                    SurveyActivity.open(mContext, item);
                    break;
                case "study_invitation":
                    StudyInvitationActivity.open(mContext, item);
                    break;
                case "survey":
                    WebViewActivity.openBrowser(mContext, item.getName(), item.surveyLink);
                    break;
                case "sub_study_invitation":
                    // The item's id is replaced by its studyId before the invitation screen opens,
                    // and the change stays on the model held in the list.
                    item.setId(item.studyId);
                    StudyInvitationActivity.open(mContext, item);
                    break;
                case "resource":
                    WebViewActivity.openBrowser(mContext, item.getName(), item.resourceLink);
                    break;
                case "diary":
                    // Diary items pass only their id to the weekly screen.
                    WeeklyActivity.open(mContext, item.getId());
                    break;
            }
        }
    }
}
