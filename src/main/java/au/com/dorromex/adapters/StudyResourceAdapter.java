/*
 * Lists study resources. Each row shows a title, a description and a thumbnail loaded with Glide,
 * and tapping a row opens the resource file URL with its title through
 * WebViewActivity.openBrowser.
 */
package au.com.dorromex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.activities.WebViewActivity;
import au.com.dorromex.model.StudyResourceModel;

import com.bumptech.glide.Glide;

public class StudyResourceAdapter extends BaseAdapter<StudyResourceModel, StudyResourceAdapter.ViewHolder> {

    public StudyResourceAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_resource_layout, parent, false));
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position) {
        StudyResourceModel item = getItem(position);
        // A null item is skipped, so the row keeps its earlier content.
        if (item != null) {
            holder.bind(item);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvResourceLogo;
        private TextView mTvResourceDescription;
        private TextView mTvResourceName;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvResourceName = itemView.findViewById(R.id.mItemResourceName);
            mTvResourceDescription = itemView.findViewById(R.id.mItemResourceDescription);
            mIvResourceLogo = itemView.findViewById(R.id.mItemResourceLogo);
        }

        private void bind(StudyResourceModel item) {
            mTvResourceName.setText(item.getTitle());
            mTvResourceDescription.setText(item.getDescription());
            // Glide clears any earlier request on the same ImageView target, so a recycled row
            // stops loading the thumbnail of the item it showed before.
            Glide.with(getContext()).load(item.getThumbnailUrl()).into(mIvResourceLogo);

            // The listener is replaced on every bind and captures this item, so a recycled row
            // opens the resource it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.openBrowser(getContext(), item.getTitle(), item.getResourceFileUrl());
                }
            });
        }
    }
}
