/*
 * Lists countries with a name, a check mark that shows only for checked entries, and a divider
 * under every row but the last. Rows read their data from BaseAdapter through getItem, and each
 * holder applies colours from the app settings once, when it is created.
 */
package au.com.dorromex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.model.CountryModel;
import au.com.dorromex.stograte.UserInfoManager;
import au.com.dorromex.widgets.RMSPrimaryTextView;

@SuppressWarnings("unchecked")
public class ChooseCountryAdapter extends BaseAdapter<CountryModel, ChooseCountryAdapter.ViewHolder> {

    public ChooseCountryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position) {
        CountryModel countryModel = getItem(position);
        // A null item skips the name and the check mark, so a recycled holder keeps what its
        // previous row showed; the divider is still set, and it is hidden only when the position
        // equals getItemCount() - 1.
        if (countryModel != null) {
            holder.mName.setText(countryModel.getName());
            if (countryModel.isChecked())
                holder.mImageChecked.setVisibility(View.VISIBLE);
            else
                holder.mImageChecked.setVisibility(View.GONE);

        }
        // hide last item divider
        if (position == getItemCount() - 1)
            holder.mDivider.setVisibility(View.GONE);
        else
            holder.mDivider.setVisibility(View.VISIBLE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RMSPrimaryTextView mName;
        ImageView mImageChecked;
        View mDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.mItemLanguageName);
            mImageChecked = itemView.findViewById(R.id.mItemLanguageChecked);
            mDivider = itemView.findViewById(R.id.mItemLanguageDivider);

            // Colours are read from UserInfoManager's app settings once per holder, so a later
            // settings change reaches only holders created after it. Color.parseColor throws
            // IllegalArgumentException if a setting holds a string it cannot parse.
            mDivider.setBackgroundColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getInputBorder01()));
            // SRC_IN paints the check image's drawable entirely in the second primary colour while
            // keeping its shape.
            mImageChecked.getDrawable().setColorFilter(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor02()), PorterDuff.Mode.SRC_IN);
            mName.setTextColor(Color.parseColor(UserInfoManager.INSTANCE.getAppSettings().getPrimaryColor01()));
        }
    }
}
