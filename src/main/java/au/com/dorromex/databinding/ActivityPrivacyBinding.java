/*
 * Holds references to the six views of the privacy screen's activity_privacy layout: accept and
 * decline buttons, a bottom bar, a background image, a ViewPager and a header. The static inflate
 * and bind methods create the binding from that layout or from a view already inflated from it,
 * passing DataBindingUtil's default component when none is given. It declares no bindable
 * variable, so all content is set through the view fields.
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
import au.com.dorromex.widgets.RMSSecondButton;

/**
 * Abstract; the concrete class does the view lookup and the binding pass.
 */
public abstract class ActivityPrivacyBinding extends ViewDataBinding {
    @NonNull
    public final RMSSecondButton btnAccept;

    @NonNull
    public final RMSSecondButton btnDecline;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final ImageView mBaseBackgroundView;

    @NonNull
    public final ViewPager mBaseViewPager;

    @NonNull
    public final LinearLayout mHeaderView;

    /**
     * Receives the views already found in the inflated layout; the base constructor takes the
     * binding component, the root and the observed-field count.
     */
    protected ActivityPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RMSSecondButton btnAccept, RMSSecondButton btnDecline, LinearLayout layoutBottom,
        ImageView mBaseBackgroundView, ViewPager mBaseViewPager, LinearLayout mHeaderView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAccept = btnAccept;
        this.btnDecline = btnDecline;
        this.layoutBottom = layoutBottom;
        this.mBaseBackgroundView = mBaseBackgroundView;
        this.mBaseViewPager = mBaseViewPager;
        this.mHeaderView = mHeaderView;
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_privacy and attaches it to root only when attachToRoot is true.
        return ViewDataBinding.<ActivityPrivacyBinding>inflateInternal(inflater, R.layout.activity_privacy, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, no attaching, and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null root with attach false leaves the returned view without a parent.
        return ViewDataBinding.<ActivityPrivacyBinding>inflateInternal(inflater, R.layout.activity_privacy, null, false, component);
    }

    public static ActivityPrivacyBinding bind(@NonNull View view) {
        // Wraps a view already inflated from activity_privacy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static ActivityPrivacyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from activity_privacy.
        return (ActivityPrivacyBinding)bind(component, view, R.layout.activity_privacy);
    }
}
