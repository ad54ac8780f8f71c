/*
 * Shows surveys and diaries as rows and reports taps on a row's refresh icon to the OnRefreshItem
 * listener given at construction. onBindItemViewHolder first resets values that recycled rows may
 * carry and sets a localized type label. It then fills in the name, description, photo, an
 * optional status label and color, a points badge, and a refresh icon shown only for diary items.
 * The ViewHolder finds its views once, colors its divider from the app settings and makes three
 * texts white.
 */
package au.com.dorromex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.enums.ESurveyType;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.model.SurveyModel;
import au.com.dorromex.stograte.ResourceStringManager;
import au.com.dorromex.stograte.UserInfoManager;
import au.com.dorromex.widgets.RMSPrimaryTextView;

public class SurveyAdapter extends BaseAdapter<SurveyModel, SurveyAdapter.ViewHolder>
{

    /**
     * Called with the adapter position of the row whose refresh icon was tapped.
     */
    public interface OnRefreshItem
    {
        void onRefreshItem(int position);
    }

    /**
     * May stay null; onItemClick checks it before calling.
     */
    private OnRefreshItem onRefreshItemListener = null;

    public SurveyAdapter(Context context, OnRefreshItem listener)
    {
        super(context);
        onRefreshItemListener = listener;
    }

    @Override
    public int getItemCount()
    {
        return super.getItemCount();
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_survey_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position)
    {
        // The item may be null. The resets below still run, and the row then shows the survey type
        // label with the refresh icon hidden.
        final SurveyModel item = getItem(position);
        // White colors, empty location and an untinted empty status are reset on every bind
        // because rows are recycled.
        holder.mItemStatus.setTextColor(Color.WHITE);
        holder.mItemStatus.setText("");
        // Removes a tint that an earlier statusColor may have left on this view's background.
        holder.mItemStatus.getBackground().clearColorFilter();
        holder.mItemType.setTextColor(Color.WHITE);

        holder.mitemLocation.setTextColor(Color.WHITE);
        holder.mitemLocation.setText("");

        // Localized strings come from the shared ResourceStringManager instance.
        ResourceModel resource = ResourceStringManager.INSTANCE.getResource();

        // Picks a localized type label.
        if (item != null && item.getSurvey_type() == ESurveyType.DIARY) {
            holder.mItemType.setText(resource.studyType_Diary);
        } else {
            // A null item and every type other than DIARY land here.
            holder.mItemType.setText(resource.studyType_survey);
        }


        // Hidden by default, so a null item never shows it; a non-null item decides at the end of
        // the block below.
        holder.mItemIconRefresh.setVisibility(View.GONE);

        if (item != null) {
            holder.mName.setText(item.getName());
            holder.mItemDescription.setText(item.getDescription());
            // The photo is requested on every bind, with no check for an image already shown.
            IBImageLoader.safeGlideImageLoad(getContext(), item.getAttachment(), holder.mItemSurveyPhoto);

            if (item.statusLabel != null && !item.statusLabel.isEmpty())
            {
                holder.mItemStatus.setText(item.statusLabel);
                holder.mItemStatus.setTextColor(Color.WHITE);
            }

            // The red border is reset so the tint starts from the same drawable; SRC_IN paints it
            // in the color. An invalid color string throws from Color.parseColor.
            if (item.statusColor != null && !item.statusColor.isEmpty())
            {
                holder.mItemStatus.setBackgroundResource(R.drawable.draw_border_red);
                int color = Color.parseColor(item.statusColor);
                PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                holder.mItemStatus.getBackground().setColorFilter(porterDuffColorFilter);
            }

            // The badge shows only for positive points: 25 becomes "25pts", while 0 or a negative
            // value hides the whole point layout.
            if (item.getPoints() > 0) {
                holder.lnPoint.setVisibility(View.VISIBLE);
                holder.mitemPointText.setText(String.valueOf(item.getPoints()) + "pts");
            } else {
                holder.lnPoint.setVisibility(View.GONE);
            }

            holder.mItemIconRefresh.setVisibility(item.getSurvey_type() == ESurveyType.DIARY ? View.VISIBLE : View.GONE);
        }

        // The position is read when the icon is tapped rather than at bind time, so it follows
        // moves made since binding. It is RecyclerView.NO_POSITION (-1) if the holder is no longer
        // tied to a position.
        holder.mItemIconRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onItemClick(item, holder.getAdapterPosition());
            }
        });

    }

    /**
     * Forwards the position to the listener when one was given; otherwise the tap does nothing.
     */
    private void onItemClick(SurveyModel item, int position) {
        if (this.onRefreshItemListener != null) {
            this.onRefreshItemListener.onRefreshItem(position);
        }

    }

    /**
     * The fields are package-private so onBindItemViewHolder can read them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RMSPrimaryTextView mName;
        RMSPrimaryTextView mItemType;
        RMSPrimaryTextView mItemDescription;
        ImageView mItemSurveyPhoto;
        RMSPrimaryTextView mItemStatus;
        RelativeLayout mItemLogo;


        View mItemIconRefresh;
        View mDivider;
        LinearLayout lnPoint;
        ImageView itemPointStar;
        RMSPrimaryTextView mitemPointText;
        RMSPrimaryTextView mitemLocation;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.mItemName);
            mItemType = itemView.findViewById(R.id.surveyType);
            mItemDescription = itemView.findViewById(R.id.mItemDescription);
            mItemSurveyPhoto = itemView.findViewById(R.id.mItemSurveyPhoto);
            mItemStatus = itemView.findViewById(R.id.mItemStatus);
            mItemLogo = itemView.findViewById(R.id.mItemLogo);
            mItemIconRefresh = itemView.findViewById(R.id.mItemRefresh);
            lnPoint = itemView.findViewById(R.id.lnPoint);
            itemPointStar = itemView.findViewById(R.id.itemPointStar);
            mitemPointText = itemView.findViewById(R.id.itemPointText);
            mitemLocation = itemView.findViewById(R.id.surveyLocation);
            mDivider = itemView.findViewById(R.id.mItemLanguageDivider);
            // The color is read once per holder from the app settings' input border string.
            // Color.parseColor throws if that string cannot be parsed.
            mDivider.setBackgroundColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getInputBorder01()));

            // These three colors are set only here and are never reset in binding, so they stay
            // white across reuse.
            mitemPointText.setTextColor(Color.WHITE);
            mItemDescription.setTextColor(Color.WHITE);
            mName.setTextColor(Color.WHITE);

        }

    }

}
