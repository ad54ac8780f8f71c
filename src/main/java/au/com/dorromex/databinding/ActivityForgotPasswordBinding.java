/*
 * Gives typed access to the views of the activity_forgot_password layout and to the ResourceModel
 * whose strings label them; a concrete subclass does the binding. Instances come from the static
 * inflate or bind methods, which look up the layout id and cast the result to this type. The seven
 * view fields are final and set in the constructor. The model is swapped through setResourceForgot
 * and read through getResourceForgot.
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
import au.com.dorromex.widgets.RMSPrimaryTextView;
import au.com.dorromex.widgets.RMSSecondButton;

@SuppressWarnings("unchecked")
public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {

    /**
     * The submit button, email field and both labels are filled from the model in the subclass;
     * the background image and header layouts get no model text.
     */
    @NonNull
    public final RMSSecondButton btnSubmit;

    @NonNull
    public final RMSEditView edtEmail;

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
     * Null until setResourceForgot is first called; the subclass sets it before asking for a
     * rebind so the next pass uses it.
     */
    @Bindable
    protected ResourceModel mResourceForgot;

    /**
     * Takes the views in the order the subclass casts them from its slot array.
     */
    protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            RMSSecondButton btnSubmit, RMSEditView edtEmail, RMSPrimaryTextView lblMessage,
                                            RMSPrimaryTextView lblTitle, ImageView mForgotBackgroundView, LinearLayout mHeaderView,
                                            LinearLayout mHeaderViewContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.edtEmail = edtEmail;
        this.lblMessage = lblMessage;
        this.lblTitle = lblTitle;
        this.mForgotBackgroundView = mForgotBackgroundView;
        this.mHeaderView = mHeaderView;
        this.mHeaderViewContent = mHeaderViewContent;
    }

    /**
     * The subclass marks the model dirty and schedules a rebind; a null model empties the labels
     * and hint on the next pass.
     */
    public abstract void setResourceForgot(@Nullable ResourceModel ResourceForgot);

    @Nullable
    public ResourceModel getResourceForgot() {
        return mResourceForgot;
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component on the caller's behalf.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast narrows the generic binding that inflateInternal returns for this layout id.
        return (ActivityForgotPasswordBinding)ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates an unattached hierarchy, as if root were null and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityForgotPasswordBinding)ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, null, false, component);
    }
    public static ActivityForgotPasswordBinding bind(@NonNull View view) {
        // Binds to a view of this layout that was inflated by other means.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityForgotPasswordBinding)bind(component, view, R.layout.activity_forgot_password);
    }
}
