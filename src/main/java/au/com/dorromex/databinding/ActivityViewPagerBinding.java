/*
 * Base binding type for activity_view_pager, exposing the background image, tab strip, pager and
 * header. The static inflate and bind methods are the entry points, and each one routes to
 * ViewDataBinding with this layout's id. The overloads without a component fetch DataBindingUtil's
 * default component and pass it to the deprecated Object overloads.
 */
package au.com.dorromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import au.com.dorromex.R;
import au.com.dorromex.customview.SlidingTabLayout;

/**
 * Binding base for layout activity_view_pager (a tab strip over a pager); it has no variables,
 * only view references filled once by the subclass.
 */
public abstract class ActivityViewPagerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mBaseBackgroundView;

    /**
     * Nothing in this binding links the tab strip to mBaseViewPager; that takes a setViewPager
     * call on it.
     */
    @NonNull
    public final SlidingTabLayout mBaseSlidingTabLayout;

    @NonNull
    public final ViewPager mBaseViewPager;

    @NonNull
    public final LinearLayout mHeaderView;

    /**
     * _localFieldCount is the number of observed fields; the subclass passes 0.
     */
    protected ActivityViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView mBaseBackgroundView, SlidingTabLayout mBaseSlidingTabLayout, ViewPager mBaseViewPager,
        LinearLayout mHeaderView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mBaseBackgroundView = mBaseBackgroundView;
        this.mBaseSlidingTabLayout = mBaseSlidingTabLayout;
        this.mBaseViewPager = mBaseViewPager;
        this.mHeaderView = mHeaderView;
    }

    @NonNull
    public static ActivityViewPagerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static ActivityViewPagerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns the binding created for it, attached to root only when
        // attachToRoot is true.
        return ViewDataBinding.<ActivityViewPagerBinding>inflateInternal(inflater, R.layout.activity_view_pager, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ActivityViewPagerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // There is no parent, so the result is detached and no parent layout params are applied.
        return ViewDataBinding.<ActivityViewPagerBinding>inflateInternal(inflater, R.layout.activity_view_pager, null, false, component);
    }

    /**
     * Binds a view that is already inflated instead of inflating a new one.
     */
    public static ActivityViewPagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static ActivityViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed must be the root of activity_view_pager.
        return (ActivityViewPagerBinding)bind(component, view, R.layout.activity_view_pager);
    }
}
