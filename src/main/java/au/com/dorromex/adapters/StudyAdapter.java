package au.com.dorromex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.Utils.SizeUtils;
import au.com.dorromex.databinding.ItemStudyLayoutBinding;
import au.com.dorromex.enums.ESurveyStatusType;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.model.StudyItemModel;
import au.com.dorromex.stograte.ResourceStringManager;

public class StudyAdapter extends BaseAdapter<StudyItemModel, StudyAdapter.ViewHolder> {

    /**
     * Kept from the constructor so bind can read dimension resources.
     */
    private Context mContext;

    public StudyAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemStudyLayoutBinding binding = ItemStudyLayoutBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position) {
        StudyItemModel item = getItem(position);
        // A null item is skipped, and the holder keeps whatever it showed before.
        if (item != null) {
            holder.bind(item);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemStudyLayoutBinding mBinding;

        public ViewHolder(ItemStudyLayoutBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bind(StudyItemModel item) {
            mBinding.setStudy(item);

            // The root view's tag serves as a cache key. When it equals the attachment URL,
            // ignoring case, the image load is skipped. With no tag, any non-empty attachment is
            // loaded.
            String cacheImage = "";
            if (mBinding.mItemStudyRootView.getTag() != null) {
                cacheImage = mBinding.mItemStudyRootView.getTag().toString();
            }

            if (!TextUtils.isEmpty(item.getAttachment()) && !item.getAttachment().equalsIgnoreCase(cacheImage)) {
                IBImageLoader.safeGlideImageLoad(getContext(), item.getAttachment(), mBinding.mItemStudyPhoto);
            }

            // Applies the study just set on the binding right away, before the status view is
            // styled by hand below.
            mBinding.executePendingBindings();

            mBinding.mItemStatus.setVisibility(View.VISIBLE);
            mBinding.mItemStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            ResourceModel resource = ResourceStringManager.INSTANCE.getResource();
            if (item.getStatus().equalsIgnoreCase(ESurveyStatusType.TODO.toString())) {
                mBinding.mItemStatus.setText(resource.main_studyStatus_todo);
                mBinding.mItemStatus.setBackgroundResource(R.drawable.draw_border_red);
            } else {
                mBinding.mItemStatus.setText(resource.main_studyStatus_new);
                mBinding.mItemStatus.setBackgroundResource(R.drawable.draw_border_green);
            }

            mBinding.mItemStatus.setSelected(true);

            // Both dimensions are converted to whole pixels and passed on with the screen width in
            // pixels.
            int imageLogoSize = mContext.getResources().getDimensionPixelOffset(R.dimen._8sdp);
            int paddingSize = mContext.getResources().getDimensionPixelOffset(R.dimen._2sdp);
            DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();

            // The row size depends on its current adapter position and the total item count, so
            // rows at different positions can get different sizes.
            SizeUtils.calculateItemSizeOfList(mBinding.mItemStudyRootView, getAdapterPosition(), getItemCount(), imageLogoSize, paddingSize, 1.5f, false, displayMetrics.widthPixels);

            if (item.statusLabel != null && !item.statusLabel.isEmpty())
            {
                mBinding.mItemStatus.setText(item.statusLabel);
            }

            if (item.statusColor != null && !item.statusColor.isEmpty())
            {
                // The red border is reset before tinting; SRC_IN paints that drawable in the
                // parsed color. An unparsable color string throws from Color.parseColor.
                mBinding.mItemStatus.setBackgroundResource(R.drawable.draw_border_red);
                int color = Color.parseColor(item.statusColor);
                PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                mBinding.mItemStatus.getBackground().setColorFilter(porterDuffColorFilter);
            }
        }
    }
}
