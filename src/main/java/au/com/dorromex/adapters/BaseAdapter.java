package au.com.dorromex.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; subclasses create and bind the rows through
 * onCreateItemViewHolder and onBindItemViewHolder.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    private List<T> mItems = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Replaces the items (a null list empties the adapter) and refreshes the rows.
     */
    public void setItems(List<T> items) {
        // Keeps the caller's list, not a copy; later changes to that list show only after a notify
        // call.
        mItems = items != null ? items : new ArrayList<T>();
        // Rebinds every row with no item animations; there is no finer-grained diff.
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * Returns null for a position outside the list.
     */
    public T getItem(int position) {
        // Guards against RecyclerView.NO_POSITION (-1) and stale positions after the list has
        // shrunk.
        if (position < 0 || position >= mItems.size())
            return null;
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position);
}
