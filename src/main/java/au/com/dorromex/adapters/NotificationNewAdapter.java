/*
 * Lists notifications, with an adapter-wide bExpand switch that decides whether rows show the
 * unread flag or the clear button. Each bind lifts any line cap on the message. The next layout
 * pass then caps the message at the number of lines that fit its measured height. A tap on the
 * clear button or the whole row flips the model's expanded flag. It then reports the position and
 * the new state to the listener passed to the constructor.
 */
package au.com.dorromex.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.databinding.ItemNotificationLayoutBinding;
import au.com.dorromex.helper.DeviceDimensionsHelper;
import au.com.dorromex.model.NotificationModel;

public class NotificationNewAdapter
    extends BaseAdapter<NotificationModel, NotificationNewAdapter.ViewHolder> {
	/**
	 * Public and read on each bind, so after a caller changes it the rows must be rebound before
	 * the change shows.
	 */
	public boolean bExpand = false;
	/**
	 * Called on every toggle without a null check, so the constructor must be given a listener.
	 */
	private NotificationIntercafe addOnReadMoreListener;

	public NotificationNewAdapter(Context context, NotificationIntercafe addOnReadMoreListener) {
		super(context);
		this.addOnReadMoreListener = addOnReadMoreListener;
	}

	@Override public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		ItemNotificationLayoutBinding binding =
				ItemNotificationLayoutBinding.inflate(LayoutInflater.from(getContext()), parent,
						false);
		return new ViewHolder(binding);
	}

	@Override public void onBindItemViewHolder(ViewHolder holder, int position) {
		NotificationModel model = getItem(position);
		// A null item is skipped, so the holder keeps its previous content.
		if (model != null) {
			holder.bind(model);
		}
	}

	public interface NotificationIntercafe {
		void onReadMore(int pos, boolean isExpanded);

		void onNotificationDetail(NotificationModel notificationModel);
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private ItemNotificationLayoutBinding mBinding;

		public ViewHolder(ItemNotificationLayoutBinding binding) {
			super(binding.getRoot());
			this.mBinding = binding;

			mBinding.mItemNotificationClear.setOnClickListener(this);
			mBinding.mItemNotificationRootView.setOnClickListener(this);
		}

		public void bind(final NotificationModel item) {
			mBinding.setNotification(item);
			mBinding.executePendingBindings();
			// The cap from an earlier bind is lifted, so the next layout measures this message whole
			mBinding.mItemNotificationMessage.setMaxLines(Integer.MAX_VALUE);

			// Once laid out, cap the message to the lines that fit its measured height
			mBinding.mItemNotificationMessage.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override public void onGlobalLayout() {
							// On API 16 and later the listener removes itself, so the cap is
							// worked out once per bind.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								mBinding.mItemNotificationMessage.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);
							}

							// The binding set this text before the layout, so the height measured
							// below is the height of this message as laid out.
							mBinding.mItemNotificationMessage.setText(item.getMessage());

							// Example: a measured height of 100 px with 20 px lines gives 100 / 20
							// + 1 = 6 lines. Integer division drops any partial line before the
							// extra line is added.
							int maxLines = (mBinding.mItemNotificationMessage.getHeight()
									/ mBinding.mItemNotificationMessage.getLineHeight()) + 1;
							mBinding.mItemNotificationMessage.setMaxLines(maxLines);
						}
					});

			// Both branches give the row the screen width minus 16 dp on each side; only the
			// visibility of the flag and the clear button differs.
			if (bExpand) {
				mBinding.mItemNotificationFlat.setVisibility(View.GONE);
				mBinding.mItemNotificationClear.setVisibility(View.VISIBLE);
				mBinding.mItemNotificationRootView.getLayoutParams().width =
						itemView.getResources().getDisplayMetrics().widthPixels
								- DeviceDimensionsHelper.convertDpToPixel(16, getContext()) * 2;
			} else {

				mBinding.mItemNotificationFlat.setVisibility(View.VISIBLE);
				mBinding.mItemNotificationClear.setVisibility(View.GONE);
				mBinding.mItemNotificationRootView.getLayoutParams().width =
						itemView.getResources().getDisplayMetrics().widthPixels
								- DeviceDimensionsHelper.convertDpToPixel(16, getContext()) * 2;
			}
		}

		@Override public void onClick(View v) {
			if (v == mBinding.mItemNotificationClear || v == mBinding.mItemNotificationRootView) {
				NotificationModel item = getItem(getAdapterPosition());
				// The model is flipped before the callback, so the listener receives the new
				// state.
				item.setExpanded(!item.isExpanded());
				addOnReadMoreListener.onReadMore(getAdapterPosition(), item.isExpanded());
			}

		}
	}
}
