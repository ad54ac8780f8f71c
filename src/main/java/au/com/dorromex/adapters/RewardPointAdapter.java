/*
 * Shows a list of reward-point entries, one row per RewardModel.RewardPointModel.
 * onCreateItemViewHolder inflates item_reward_point_layout into a ViewHolder that looks up its
 * five text views once. onBindItemViewHolder hands the item at each position to bind. bind fills
 * in the points, status, time, transaction id and study name, and colors the status text by its
 * value.
 */
package au.com.dorromex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.model.RewardModel;
import au.com.dorromex.widgets.RMSNormalTextView;
import au.com.dorromex.widgets.RMSPrimaryLightTextView;
import au.com.dorromex.widgets.RMSPrimaryTextView;

public class RewardPointAdapter extends BaseAdapter<RewardModel.RewardPointModel, RecyclerView.ViewHolder> {

    public RewardPointAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_reward_point_layout, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type parameter is the general RecyclerView.ViewHolder, so this check guards
        // the cast; a holder of any other class is left unbound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(getItem(position));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RMSPrimaryTextView tvRewardPoint;
        private RMSNormalTextView tvRewardStatus;
        private RMSPrimaryLightTextView tvRewardTime;
        private RMSPrimaryTextView tvRewardTitle;
        private RMSPrimaryLightTextView tvRewardTransactionId;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRewardPoint = itemView.findViewById(R.id.tvRewardPoint_rewardPoint);
            tvRewardStatus = itemView.findViewById(R.id.tvRewardPoint_status);
            tvRewardTime = itemView.findViewById(R.id.tvRewardPoint_time);
            tvRewardTitle = itemView.findViewById(R.id.tvRewardPoint_rewardTitle);
            tvRewardTransactionId = itemView.findViewById(R.id.tvRewardPoint_transactionId);
        }

        public void bind(RewardModel.RewardPointModel item) {
            // getQuantityString uses the value twice: once to pick the plural form and once as the
            // format argument. So a value of 1 and a value of 5 can get different wording around
            // the number.
            tvRewardPoint.setText(itemView.getContext().getResources().getQuantityString(R.plurals.reward_point, item.getValue(), item.getValue()));
            tvRewardStatus.setText(item.getStatus());

            // The status is lowercased first, so "Approved" and "APPROVED" both match. With no
            // default branch, a status outside these four cases leaves the text color as it was.
            switch (item.getStatus().toLowerCase()) {
                case "approved":
                    // getContext() belongs to the enclosing adapter, which this inner class can
                    // reach.
                    tvRewardStatus.setTextColor(getContext().getResources().getColor(R.color.reward_approved_color));
                    break;
                case "pedding":
                    tvRewardStatus.setTextColor(getContext().getResources().getColor(R.color.reward_pedding_color));
                    break;
                case "rejected":
                    tvRewardStatus.setTextColor(getContext().getResources().getColor(R.color.reward_rejected_color));
                    break;
                case "paid":
                    tvRewardStatus.setTextColor(getContext().getResources().getColor(R.color.reward_paidout_color));
                    break;
            }

            tvRewardTime.setText(item.getTime());
            // transaction_id is a format string, and the transaction value is filled into its
            // placeholder.
            tvRewardTransactionId.setText(itemView.getContext().getResources().getString(R.string.transaction_id, item.getTransaction()));
            tvRewardTitle.setText(item
                    .getStudy()
                    .getName());
        }
    }
}
