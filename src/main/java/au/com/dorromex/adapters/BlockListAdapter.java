/*
 * Shows a survey's diary statuses as one list of up to three sections, each opened by a header
 * row: upcoming for locked statuses, today for all other statuses and completed for past statuses.
 * setSurveyModel rebuilds the flat list through getStatus, which puts null at each header position
 * and records those positions in three index fields that getItemViewType compares against. Header
 * types get a ViewHeaderHolder with a title fixed at creation. Item types get a ViewHolderCurrent,
 * whose look depends on the shared mIsCurrent flag.
 */
package au.com.dorromex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.databinding.ItemBlockListHeaderLayoutBinding;
import au.com.dorromex.databinding.ItemBlockListStatusLayoutCurrentBinding;
import au.com.dorromex.enums.EDiaryStatusType;
import au.com.dorromex.model.DiaryStatusModel;
import au.com.dorromex.model.SurveyModel;
import au.com.dorromex.stograte.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BlockListAdapter extends BaseAdapter<DiaryStatusModel, RecyclerView.ViewHolder> {

    /**
     * Positions of the upcoming, today and completed header rows, set only by getStatus, with -1
     * marking an absent section. getItemViewType needs them in rising order, which getStatus gives
     * by appending the sections in that order.
     */
    private int mNextDataIndex, mCurrentDataIndex, mPastDataIndex;
    /**
     * When false, bind gives every item row the disabled background and the light name colour;
     * only the two-argument setSurveyModel changes it, so the one-argument form keeps the last
     * value.
     */
    private boolean mIsCurrent = false;
    private SurveyModel mSurveyModel;

    /**
     * All three item types produce a ViewHolderCurrent; they only mark which section a row belongs
     * to.
     */
    private final int CURRENT_TYPE = 1;
    private final int NEXT_TYPE = 2;
    private final int PAST_TYPE = 0;

    private final int CURRENT_HEADER_TYPE = 3;
    private final int NEXT_HEADER_TYPE = 4;
    private final int PAST_HEADER_TYPE = 5;


    public BlockListAdapter(Context context) {
        super(context);
    }

    public BlockListAdapter(Context context, SurveyModel surveyModel) {
        super(context);
        setSurveyModel(surveyModel);
    }

    /**
     * Rebuilds the whole list at once; surveyModel must not be null, because getStatus reads it
     * straight away.
     */
    public void setSurveyModel(SurveyModel surveyModel) {
        mSurveyModel = surveyModel;
        setItems(getStatus());
    }

    /**
     * Stores the flag before rebuilding, so rows bound from the new list use the new appearance.
     */
    public void setSurveyModel(SurveyModel surveyModel, boolean mIsCurrent) {
        mSurveyModel = surveyModel;
        this.mIsCurrent = mIsCurrent;
        setItems(getStatus());
    }

    /**
     * Example: statuses A (locked), B and C with past status D give [null, A, null, B, C, null,
     * D], with header indices 0, 2 and 5. Locked and other statuses each keep their original
     * order.
     */
    private List<DiaryStatusModel> getStatus() {
        List<DiaryStatusModel> statusModels = new ArrayList<>();
        // Header for upcoming items
        statusModels.add(null);
        mNextDataIndex = 0;
        mCurrentDataIndex = mPastDataIndex = -1;

        // Locked statuses are upcoming, the rest are current
        if (mSurveyModel.getStatuses() != null) {
            List<DiaryStatusModel> lockStatusModels = new ArrayList<>();
            List<DiaryStatusModel> other = new ArrayList<>();
            for (DiaryStatusModel diaryStatusModel : mSurveyModel.getStatuses()) {
                if (diaryStatusModel.getStatus() == EDiaryStatusType.LOCK) {
                    lockStatusModels.add(diaryStatusModel);
                } else {
                    other.add(diaryStatusModel);
                }
            }
            statusModels.addAll(lockStatusModels);
            mCurrentDataIndex = statusModels.size();
            statusModels.add(null);
            statusModels.addAll(other);
        }

        if (mSurveyModel.getPastStatuses() != null) {
            // When there are no past statuses this index stays -1 and no row is a past header.
            mPastDataIndex = statusModels.size();
            statusModels.add(null);
            statusModels.addAll(mSurveyModel.getPastStatuses());
        }


        return statusModels;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public DiaryStatusModel getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The title is fixed here because onBindItemViewHolder does nothing for headers; only the
        // upcoming title comes from the survey model.
        if (viewType == CURRENT_HEADER_TYPE || viewType == NEXT_HEADER_TYPE || viewType == PAST_HEADER_TYPE) {
            String headerTitle = mSurveyModel.getUpcomingText();
            if (viewType == CURRENT_HEADER_TYPE)
                headerTitle = "Today";
            else if (viewType == PAST_HEADER_TYPE)
                headerTitle = "Completed";
            ItemBlockListHeaderLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_block_list_header_layout, parent, false);
            return new ViewHeaderHolder(binding, headerTitle);
        }
        ItemBlockListStatusLayoutCurrentBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_block_list_status_layout_current, parent, false);
        return new ViewHolderCurrent(binding);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header positions hold null and get their title at creation, so only item rows are bound.
        if (holder instanceof ViewHolderCurrent)
            ((ViewHolderCurrent) holder).bind();
    }

    @Override
    public int getItemViewType(int position) {
        // Header checks come first because a header position can also pass a range test below.
        // With the getStatus example, position 1 is below 2 so it is NEXT_TYPE, 3 and 4 are below
        // 5 so they are CURRENT_TYPE, and 6 falls through to PAST_TYPE.
        if (position == mNextDataIndex)
            return NEXT_HEADER_TYPE;
        else if (position == mCurrentDataIndex)
            return CURRENT_HEADER_TYPE;
        else if (position == mPastDataIndex)
            return PAST_HEADER_TYPE;
        else if (position < mCurrentDataIndex)
            return NEXT_TYPE;
        else if (position < mPastDataIndex)
            return CURRENT_TYPE;

        return PAST_TYPE;
    }


    public class ViewHolderCurrent extends RecyclerView.ViewHolder {

        private ItemBlockListStatusLayoutCurrentBinding mBinding;

        ViewHolderCurrent(ItemBlockListStatusLayoutCurrentBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.mDiaryStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));

        }

        public void bind() {
            // Looks the item up by the holder's current adapter position rather than by the
            // position given to onBindItemViewHolder.
            final DiaryStatusModel diaryStatusModel = getItem(getAdapterPosition());
            if (diaryStatusModel == null)
                return;
            mBinding.setData(diaryStatusModel);
            mBinding.mDiaryStatusName.setText(diaryStatusModel.getLabel());
            // A diary that is not current replaces this colour below with the light variant.
            mBinding.mDiaryStatusName.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01()));
            // Runs the pending binding now, before the explicit text and colour calls below, so
            // that a later binding pass does not undo them.
            mBinding.executePendingBindings();
            mBinding.mDiaryStatus.setTextColor(Color.WHITE);
            // Disabled appearance
            if (!mIsCurrent) {
                mBinding.mItemDiaryRootView.setBackgroundResource(R.drawable.survey_item_background_disable);
                mBinding.mDiaryStatusName.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01Light()));
            }

            // An empty label keeps the status text the binding set above; an empty colour drops
            // the background an earlier bind of a recycled holder left.
            if (diaryStatusModel.statusLabel != null && !diaryStatusModel.statusLabel.isEmpty())
                mBinding.mDiaryStatus.setText(diaryStatusModel.statusLabel);

            // The red border is painted in the status colour, so the drawn colour is the status
            // colour itself.
            if (diaryStatusModel.statusColor != null && !diaryStatusModel.statusColor.isEmpty()) {
                mBinding.mDiaryStatus.setBackgroundResource(R.drawable.draw_border_red);
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                // SRC_IN keeps the border drawable's shape and alpha but paints it in this colour.
                int color = Color.parseColor(diaryStatusModel.statusColor);
                Drawable drawable = mBinding.mDiaryStatus.getBackground();
                PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                drawable.setColorFilter(filter);
            } else {
                mBinding.mDiaryStatus.setBackground(null);
            }

        }
    }

    public class ViewHeaderHolder extends RecyclerView.ViewHolder {

        private ItemBlockListHeaderLayoutBinding mBinding;

        /**
         * RecyclerView reuses holders only within one view type, so a header keeps the title it
         * was given here.
         */
        ViewHeaderHolder(ItemBlockListHeaderLayoutBinding binding, String title) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.statusGroupTitle.setText(title);
        }
    }
}
