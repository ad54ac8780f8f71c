package au.com.dorromex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import au.com.dorromex.R;

/**
 * Inflates getLayoutResource() (by default a pull-to-refresh list) and hands the root view to
 * initView.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view. The container still
        // supplies the layout params.
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Layout with mBaseSwipeRefreshLayout around mBaseRecyclerView.
     */
    protected int getLayoutResource() {
        // An override must keep the ids mBaseSwipeRefreshLayout and mBaseRecyclerView, because
        // ConversationFragment looks them up.
        return R.layout.fragment_base_list;
    }

    protected abstract void initView(View rootView);
}
