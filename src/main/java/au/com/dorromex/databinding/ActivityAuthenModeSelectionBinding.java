/*
 * Holds typed references to the views of the activity_authen_mode_selection layout, plus the
 * ResourceModel whose strings label them; the logic that copies those strings onto the views lives
 * in a concrete subclass. Callers get an instance from the static inflate or bind methods, which
 * resolve the layout id and cast the result to this type. The seven view fields are fixed when the
 * object is built. The model field changes on each setResourceLogin call and is read back through
 * getResourceLogin.
 */
package au.com.dorromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.R;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.widgets.RMSPrimaryButton;
import au.com.dorromex.widgets.RMSSecondButton;

@SuppressWarnings("unchecked")
public abstract class ActivityAuthenModeSelectionBinding extends ViewDataBinding {

    /**
     * The three buttons get their text from the model in the subclass; the image and layout fields
     * below get no model text.
     */
    @NonNull
    public final RMSPrimaryButton btnInvited;

    @NonNull
    public final RMSPrimaryButton btnJoin;

    @NonNull
    public final RMSSecondButton btnLogin;

    @NonNull
    public final ImageView mAppLogo;

    @NonNull
    public final ImageView mBackgroundView;

    @NonNull
    public final LinearLayout mHeaderView;

    @NonNull
    public final LinearLayout mHeaderViewContent;

    /**
     * Null until setResourceLogin is first called; the subclass writes it before asking for a
     * rebind, so the next binding pass reads the new model.
     */
    @Bindable
    protected ResourceModel mResourceLogin;

    /**
     * Stores the views the subclass pulled out of the inflated hierarchy; _localFieldCount passes
     * to the base class unchanged.
     */
    protected ActivityAuthenModeSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 RMSPrimaryButton btnInvited, RMSPrimaryButton btnJoin, RMSSecondButton btnLogin, ImageView mAppLogo,
                                                 ImageView mBackgroundView, LinearLayout mHeaderView, LinearLayout mHeaderViewContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnInvited = btnInvited;
        this.btnJoin = btnJoin;
        this.btnLogin = btnLogin;
        this.mAppLogo = mAppLogo;
        this.mBackgroundView = mBackgroundView;
        this.mHeaderView = mHeaderView;
        this.mHeaderViewContent = mHeaderViewContent;
    }

    /**
     * The subclass also marks the model dirty and schedules a rebind; passing null clears every
     * bound label on the next pass.
     */
    public abstract void setResourceLogin(@Nullable ResourceModel ResourceLogin);

    @Nullable
    public ResourceModel getResourceLogin() {
        return mResourceLogin;
    }

    @NonNull
    public static ActivityAuthenModeSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAuthenModeSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is needed because inflateInternal returns a binding typed only by the layout id
        // passed in.
        return (ActivityAuthenModeSelectionBinding)ViewDataBinding.<ActivityAuthenModeSelectionBinding>inflateInternal(inflater, R.layout.activity_authen_mode_selection, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAuthenModeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, the same as a null root with attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAuthenModeSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityAuthenModeSelectionBinding)ViewDataBinding.<ActivityAuthenModeSelectionBinding>inflateInternal(inflater, R.layout.activity_authen_mode_selection, null, false, component);
    }
    public static ActivityAuthenModeSelectionBinding bind(@NonNull View view) {
        // Wraps a view of this layout that is already inflated instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAuthenModeSelectionBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAuthenModeSelectionBinding)bind(component, view, R.layout.activity_authen_mode_selection);
    }
}
