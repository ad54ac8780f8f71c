/*
 * Makes RecyclerView rows clickable. A single shared click listener maps the clicked row view back
 * to its ViewHolder and passes the adapter position to one OnItemClickListener. The instance is
 * stored as a tag on the RecyclerView, so later addTo calls return the same one. An attach
 * listener wires rows that appear later, and setOnItemClickListener wires the rows already on
 * screen.
 */
package au.com.dorromex.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;

/**
 * Adds row clicks to a RecyclerView: each attached row gets a click listener that reports the
 * row's adapter position.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rows keep the shared listener even after the item listener is set to null, so their
            // clicks are ignored here.
            if (mOnItemClickListener == null)
                return;
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            // A row being removed, or not yet bound by the adapter, reports NO_POSITION; such
            // clicks are dropped rather than passing -1 on.
            if (position != RecyclerView.NO_POSITION)
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Rows attached before any listener is set stay unwired until setOnItemClickListener
            // walks the current children.
            if (mOnItemClickListener != null)
                view.setOnClickListener(mOnClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The tag lets addTo find this instance again, and the constructor is private, so each
        // RecyclerView gets one attach listener.
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    /**
     * Returns the support already attached to the RecyclerView, or attaches a new one.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null)
            support = new ItemClickSupport(view);
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++)
            mRecyclerView.getChildAt(i).setOnClickListener(mOnClickListener);
        return this;
    }
}
