/*
 * Describes the login screen's view bindings: it holds final references to the eight views of the
 * activity_new_login layout and one bindable ResourceModel whose strings fill their text. The
 * static inflate and bind methods build an instance either from that layout or from a view already
 * inflated from it. Each one passes through ViewDataBinding with a binding component, and the
 * overloads that take no component pass DataBindingUtil's default. A concrete subclass supplies
 * setResourceNewLogin and the work of pushing the model's strings into the views.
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
import au.com.dorromex.widgets.RMSEditView;
import au.com.dorromex.widgets.RMSFlatButton;
import au.com.dorromex.widgets.RMSPrimaryTextView;
import au.com.dorromex.widgets.RMSSecondButton;

/**
 * Abstract, so the concrete class can own dirty tracking and view updates; callers hold this type
 * and reach the views through its public fields.
 */
public abstract class ActivityNewLoginBinding extends ViewDataBinding {
    @NonNull
    public final RMSFlatButton btnForgotPassword;

    @NonNull
    public final RMSSecondButton btnSubmit;

    @NonNull
    public final RMSEditView edtPassword;

    @NonNull
    public final RMSPrimaryTextView lblMessage;

    @NonNull
    public final RMSPrimaryTextView lblTitle;

    @NonNull
    public final ImageView mForgotBackgroundView;

    @NonNull
    public final LinearLayout mHeaderView;

    @NonNull
    public final LinearLayout mHeaderViewContent;

    /**
     * Model the subclass reads each time it rewrites view text; it stays null until
     * setResourceNewLogin runs, and it is protected so the subclass can store into it.
     */
    @Bindable
    protected ResourceModel mResourceNewLogin;

    /**
     * Receives each view already located in the inflated layout; _localFieldCount is handed to
     * ViewDataBinding as the number of observed fields, and the subclass passes zero.
     */
    protected ActivityNewLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RMSFlatButton btnForgotPassword, RMSSecondButton btnSubmit, RMSEditView edtPassword,
        RMSPrimaryTextView lblMessage, RMSPrimaryTextView lblTitle, ImageView mForgotBackgroundView,
        LinearLayout mHeaderView, LinearLayout mHeaderViewContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnForgotPassword = btnForgotPassword;
        this.btnSubmit = btnSubmit;
        this.edtPassword = edtPassword;
        this.lblMessage = lblMessage;
        this.lblTitle = lblTitle;
        this.mForgotBackgroundView = mForgotBackgroundView;
        this.mHeaderView = mHeaderView;
        this.mHeaderViewContent = mHeaderViewContent;
    }

    /**
     * Implementations store the model and schedule a rebind so the views pick up its strings.
     */
    public abstract void setResourceNewLogin(@Nullable ResourceModel resourceNewLogin);

    @Nullable
    public ResourceModel getResourceNewLogin() {
        // Returns whatever model was last set, or null if none has been.
        return mResourceNewLogin;
    }

    @NonNull
    public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_new_login under root and attaches it only when attachToRoot
        // is true.
        return ViewDataBinding.<ActivityNewLoginBinding>inflateInternal(inflater, R.layout.activity_new_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null root with attach false means the returned root view has no parent.
        return ViewDataBinding.<ActivityNewLoginBinding>inflateInternal(inflater, R.layout.activity_new_login, null, false, component);
    }

    public static ActivityNewLoginBinding bind(@NonNull View view) {
        // Binds a view already inflated from activity_new_login instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static ActivityNewLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the base class pick the matching binding class, and the cast assumes
        // the view came from activity_new_login.
        return (ActivityNewLoginBinding)bind(component, view, R.layout.activity_new_login);
    }
}
