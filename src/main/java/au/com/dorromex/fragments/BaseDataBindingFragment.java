package au.com.dorromex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment whose view comes from a binding made in inflateView; initView runs once it exists.
 */
public abstract class BaseDataBindingFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflateView must create and keep the binding here, because initView gets no view and
        // reads it from the subclass.
        View rootView = inflateView(inflater, container);
        initView();
        return rootView;
    }

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();
}
