/*
 * Exposes the views of the activity_check_email layout as typed fields, plus the ResourceModel
 * whose strings fill them; the binding pass itself is left to a concrete subclass. The static
 * inflate and bind methods resolve the layout id and return the result cast to this type. The
 * eight view fields are set once in the constructor. The model field is replaced through
 * setResourceCheckEmail and read through getResourceCheckEmail.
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
public abstract class ActivityCheckEmailBinding extends ViewDataBinding {

    /**
     * The submit button, email field and two labels get model strings in the subclass; imgLogo,
     * the background image and the two header layouts are only exposed here.
     */
    @NonNull
    public final RMSSecondButton btnSubmit;

    @NonNull
    public final RMSEditView edtEmail;

    @NonNull
    public final ImageView imgLogo;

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
     * Stays null until setResourceCheckEmail runs; the subclass assigns it before requesting a
     * rebind so the binding pass reads the current model.
     */
    @Bindable
    protected ResourceModel mResourceCheckEmail;

    /**
     * Receives the views already cast by the subclass; the parameter order must match the order
     * the subclass passes them in.
     */
    protected ActivityCheckEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        RMSSecondButton btnSubmit, RMSEditView edtEmail, ImageView imgLogo,
                                        RMSPrimaryTextView lblMessage, RMSPrimaryTextView lblTitle, ImageView mForgotBackgroundView,
                                        LinearLayout mHeaderView, LinearLayout mHeaderViewContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.edtEmail = edtEmail;
        this.imgLogo = imgLogo;
        this.lblMessage = lblMessage;
        this.lblTitle = lblTitle;
        this.mForgotBackgroundView = mForgotBackgroundView;
        this.mHeaderView = mHeaderView;
        this.mHeaderViewContent = mHeaderViewContent;
    }

    /**
     * The subclass also flags the model dirty and schedules a rebind; null leaves every bound
     * label and the hint empty after the next pass.
     */
    public abstract void setResourceCheckEmail(@Nullable ResourceModel ResourceCheckEmail);

    @Nullable
    public ResourceModel getResourceCheckEmail() {
        return mResourceCheckEmail;
    }

    @NonNull
    public static ActivityCheckEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and otherwise behaves like the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCheckEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal is typed only by the layout id, hence the cast.
        return (ActivityCheckEmailBinding)ViewDataBinding.<ActivityCheckEmailBinding>inflateInternal(inflater, R.layout.activity_check_email, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCheckEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached hierarchy, equal to passing a null root and false for attachToRoot.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCheckEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityCheckEmailBinding)ViewDataBinding.<ActivityCheckEmailBinding>inflateInternal(inflater, R.layout.activity_check_email, null, false, component);
    }
    public static ActivityCheckEmailBinding bind(@NonNull View view) {
        // Attaches a binding to a view of this layout that was inflated elsewhere.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCheckEmailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityCheckEmailBinding)bind(component, view, R.layout.activity_check_email);
    }
}
