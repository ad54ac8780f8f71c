/*
 * Lists notifications, hiding the unread flag for read ones and letting a tap toggle a
 * notification's expanded state. On each bind, web links in the message become clickable. The
 * row's spacing, position and the item count are passed to SizeUtils for sizing. A tap on the
 * clear button or the item area flips the model's expanded flag. It then reports the position and
 * the new state to an optional OnReadMore listener.
 */
package au.com.dorromex.adapters;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.Utils.SizeUtils;
import au.com.dorromex.databinding.ItemNotificationLayoutBinding;
import au.com.dorromex.model.NotificationModel;

public class NotificationAdapter
    extends BaseAdapter<NotificationModel, NotificationAdapter.ViewHolder> {

	/**
	 * Optional: when it is null, taps still toggle the model but nothing is notified.
	 */
	private OnReadMore mListener;
	private Context mContext;

	public void setListener(OnReadMore mListener) {
		this.mListener = mListener;
	}

	public NotificationAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		ItemNotificationLayoutBinding binding =
				ItemNotificationLayoutBinding.inflate(LayoutInflater.from(getContext()), parent,
						false);
		return new ViewHolder(binding);
	}

	@Override public void onBindItemViewHolder(ViewHolder holder, int position) {
		// A null item is skipped, so the holder keeps whatever it showed from its last bind.
		NotificationModel model = getItem(position);
		if (model != null) {
			holder.bind(model);
		}
	}

	public interface OnReadMore {
		public void onReadMore(int pos, boolean isExpanded);
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private ItemNotificationLayoutBinding mBinding;

		public ViewHolder(ItemNotificationLayoutBinding binding) {
			super(binding.getRoot());
			this.mBinding = binding;

			mBinding.mItemNotificationClear.setOnClickListener(this);
			mBinding.mItemClick.setOnClickListener(this);
		}

		public void bind(final NotificationModel notificationModel) {
			// Only isRead == 1 counts as read; any other value shows the unread flag.
			if (notificationModel.isRead == 1) {
				mBinding.mItemNotificationFlat.setVisibility(View.GONE);
			} else {
				mBinding.mItemNotificationFlat.setVisibility(View.VISIBLE);
			}
			mBinding.setNotification(notificationModel);

			mBinding.executePendingBindings();

			// The link mask is set before the text, so web URLs in this message become links.
			mBinding.mItemNotificationMessage.setAutoLinkMask(Linkify.WEB_URLS);
			mBinding.mItemNotificationMessage.setText(notificationModel.getMessage());
			mBinding.mItemNotificationTop.setBackground(null);

			// Both spacings are pixel offsets of the 8sdp and 2sdp dimensions, resolved from the
			// context given to the constructor.
			int spaceInches = mContext.getResources().getDimensionPixelOffset(R.dimen._8sdp);
			int bottomSpaceInches = mContext.getResources().getDimensionPixelOffset(R.dimen._2sdp);
			float conditionScreen = 1.05f;
			SizeUtils.calculateItemSizeOfList(mBinding.mItemNotificationRootView,
					getAdapterPosition(), getItemCount(), spaceInches, bottomSpaceInches,
					conditionScreen, false,
					itemView.getResources().getDisplayMetrics().widthPixels);
		}

		@Override public void onClick(android.view.View v) {
			if (v == mBinding.mItemNotificationClear || v == mBinding.mItemClick) {
				NotificationModel notificationModel = getItem(getAdapterPosition());
				// The model is flipped before the listener runs, so the listener receives the new
				// state.
				notificationModel.setExpanded(!notificationModel.isExpanded());
				if (mListener != null) {
					mListener.onReadMore(getAdapterPosition(), notificationModel.isExpanded());
				}
			}
		}
	}
}
