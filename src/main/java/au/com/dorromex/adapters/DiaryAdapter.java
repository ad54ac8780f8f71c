/*
 * Shows one survey as a list whose first row is a header with the survey's logo, name, description
 * and a completion bar, followed by one row per diary status. setSurveyModel stores the survey and
 * loads its statuses as the item list. getItem shifts every position back by one, so position 0
 * belongs to the header. getItemViewType picks the header or the status layout,
 * onCreateItemViewHolder inflates the matching binding, and onBindItemViewHolder hands off to that
 * holder's own bind. Both holders read the shared mSurveyModel field, so a survey set later
 * through setSurveyModel changes what later binds show.
 */
package au.com.dorromex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.Utils.IBImageLoader;
import au.com.dorromex.activities.BaseActivity;
import au.com.dorromex.databinding.ItemDiaryDetailsHeaderLayoutBinding;
import au.com.dorromex.databinding.ItemDiaryStatusLayoutBinding;
import au.com.dorromex.model.DiaryStatusModel;
import au.com.dorromex.model.SurveyModel;
import au.com.dorromex.stograte.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class DiaryAdapter extends BaseAdapter<DiaryStatusModel, RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; only position 0 gets TYPE_HEADER, every other
     * position gets TYPE_ITEMS.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEMS = 1;
    private SurveyModel mSurveyModel;

    /**
     * The survey must not be null, because setSurveyModel and getStatus call its getters without a
     * check.
     */
    public DiaryAdapter(Context context, SurveyModel mSurveyModel) {
        super(context);
        setSurveyModel(mSurveyModel);
    }

    /**
     * Replaces the survey and reloads the item list from its statuses, using an empty list when
     * the survey has none.
     */
    public void setSurveyModel(SurveyModel surveyModel) {
        mSurveyModel = surveyModel;
        setItems(getStatus());
    }

    /**
     * Never returns null, so both the item count and the item list work for a survey without
     * statuses.
     */
    private List<DiaryStatusModel> getStatus() {
        if (mSurveyModel.getStatuses() != null)
            return mSurveyModel.getStatuses();
        return new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Any view type other than TYPE_HEADER gets the status layout.
        if (viewType == TYPE_HEADER) {
            ItemDiaryDetailsHeaderLayoutBinding binding =
                    DataBindingUtil.inflate(inflater, R.layout.item_diary_details_header_layout, parent, false);
            return new ViewHeaderHolder(binding);
        } else {
            ItemDiaryStatusLayoutBinding binding =
                    DataBindingUtil.inflate(inflater, R.layout.item_diary_status_layout, parent, false);
            return new ViewHolder(binding);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind();
        } else if (holder instanceof ViewHeaderHolder) {
            ((ViewHeaderHolder) holder).bind();
        }
    }

    @Override
    public DiaryStatusModel getItem(int position) {
        // Skips the header row: adapter position 1 reads status 0, and position 5 reads status 4.
        // Position 0 would ask for index -1, so only the status holders call this.
        return super.getItem(position - 1);
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per status, so a survey with no statuses still shows its
        // header (count 1). The statuses are read from the current survey on each call.
        return getStatus().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_ITEMS;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemDiaryStatusLayoutBinding mBinding;

        public ViewHolder(ItemDiaryStatusLayoutBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;

        }

        /**
         * Looks up its status by the holder's current adapter position, so that position must be
         * valid when bind runs.
         */
        public void bind() {
            DiaryStatusModel statusModel = getItem(getAdapterPosition());
            mBinding.setData(statusModel);

            // Both text colours are read from the app settings on every bind. This also undoes the
            // grey that the EXPIRED case gives the name of a recycled row.
            mBinding.mDiaryStatusName.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01()));
            mBinding.mDiaryStatus.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02()));

            mBinding.executePendingBindings();

            // All status widgets are hidden and the icon untinted first because holders are
            // recycled; each case then shows only what it needs.
            mBinding.mDiaryStatus.setVisibility(View.GONE);
            mBinding.mDiaryTagNew.setVisibility(View.GONE);
            mBinding.mDiaryTagIcon.setVisibility(View.GONE);
            mBinding.mDiaryTagIcon.clearColorFilter();

            // The status must not be null, since a switch on a null enum throws
            // NullPointerException. Any value without a case leaves every status widget hidden.
            switch (statusModel.getStatus()) {
                case NEW:
                    // The context must be a BaseActivity for these casts to work, because its
                    // resource model supplies the label texts. For NEW, the status text is set but
                    // stays hidden, and only the tag with the same label is shown, in white.
                    mBinding.mDiaryStatus.setText(((BaseActivity) getContext()).mResourceModel.survey_text_new);
                    mBinding.mDiaryTagNew.setText(((BaseActivity) getContext()).mResourceModel.survey_text_new);
                    mBinding.mDiaryTagNew.setVisibility(View.VISIBLE);
                    mBinding.mDiaryTagNew.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    break;
                case DRAFT:
                    mBinding.mDiaryStatus.setVisibility(View.VISIBLE);
                    mBinding.mDiaryTagIcon.setVisibility(View.VISIBLE);
                    mBinding.mDiaryTagIcon.setImageResource(R.drawable.ic_completed);
                    mBinding.mDiaryStatus.setText(((BaseActivity) getContext()).mResourceModel.survey_text_draft);
                    mBinding.mDiaryTagIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.yellow), android.graphics.PorterDuff.Mode.SRC_IN);
                    break;
                // Locked rows show only the lock icon, with no status text and no tint.
                case LOCK:
                    mBinding.mDiaryTagIcon.setVisibility(View.VISIBLE);
                    mBinding.mDiaryTagIcon.setImageResource(R.drawable.ic_lock);
                    break;
                case COMPLETE:
                    mBinding.mDiaryStatus.setVisibility(View.VISIBLE);
                    mBinding.mDiaryTagIcon.setVisibility(View.VISIBLE);
                    mBinding.mDiaryTagIcon.setImageResource(R.drawable.ic_completed);
                    mBinding.mDiaryStatus.setText(((BaseActivity) getContext()).mResourceModel.survey_text_complete);
                    mBinding.mDiaryTagIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.green), android.graphics.PorterDuff.Mode.SRC_IN);
                    break;
                // Expired rows also turn the name grey, overriding the colour set at the top of
                // bind.
                case EXPIRED:
                    mBinding.mDiaryStatus.setText(((BaseActivity) getContext()).mResourceModel.survey_text_expired);
                    mBinding.mDiaryStatus.setVisibility(View.VISIBLE);
                    mBinding.mDiaryTagIcon.setVisibility(View.VISIBLE);
                    mBinding.mDiaryTagIcon.setImageResource(R.drawable.ic_expired);
                    mBinding.mDiaryStatusName.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_light));
                    break;
            }
        }
    }

    public class ViewHeaderHolder extends RecyclerView.ViewHolder {
        private ItemDiaryDetailsHeaderLayoutBinding mBinding;

        public ViewHeaderHolder(ItemDiaryDetailsHeaderLayoutBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;

            // The line view's progress colour is set once per holder, not on every bind.
            mBinding.mDiaryDetailsLineProgressView.setColor("#4286f4");
        }

        public void bind() {
            // Progress is computed on each bind, so it follows the survey last set.
            // Split ten weight units between completed and remaining entries
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mBinding.mDiaryDetailsProgressView.getLayoutParams();
            // Example: 3 completed of 12 total gives a weight of 2.5, leaving 7.5 for the line
            // view. A total of zero gives 0, and non-numeric strings throw
            // NumberFormatException.
            float totals = Float.parseFloat(mSurveyModel.getSettings().getTotals_entries());
            layoutParam.weight = totals == 0 ? 0 : (10 * Float.parseFloat(mSurveyModel.getSettings().getCompleted_entries())) / totals;
            LinearLayout.LayoutParams layoutLineParam = (LinearLayout.LayoutParams) mBinding.mDiaryDetailsLineProgressView.getLayoutParams();
            layoutLineParam.weight = 10 - layoutParam.weight;
            mBinding.mDiaryDetailsProgressView.requestLayout();

            // An empty attachment, name or description leaves the view's current image or text in
            // place.
            if (!TextUtils.isEmpty(mSurveyModel.getAttachment()))
                IBImageLoader.safeGlideImageLoad(getContext(), mSurveyModel.getAttachment(), mBinding.mDiaryDetailsLogo);
            if (!TextUtils.isEmpty(mSurveyModel.getName()))
                mBinding.mDiaryDetailsName.setText(mSurveyModel.getName());
            if (!TextUtils.isEmpty(mSurveyModel.getDescription()))
                mBinding.mDiaryDetailsDescription.setText(mSurveyModel.getDescription());

            // The line view's background is set to green on every bind, after the weights above
            // are applied.
            mBinding.mDiaryDetailsLineProgressView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green));
        }
    }
}
