/*
 * Binds the registration screen: final fields for the fourteen views of activity_register and a
 * bindable ResourceModel whose strings supply the button text and the field hints. The views are
 * mostly RMSEditView inputs, plus two RMSButtonArrow pickers, a register button, header layouts
 * and a background image. The static inflate and bind overloads create the binding from the layout
 * or from an already inflated view, using DataBindingUtil's default component unless one is
 * passed. The concrete subclass implements setResourceRegister and the view updates.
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
import au.com.dorromex.widgets.RMSButtonArrow;
import au.com.dorromex.widgets.RMSEditView;
import au.com.dorromex.widgets.RMSPrimaryButton;

/**
 * Abstract; callers use this type and its public fields while the subclass handles rebinding.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
    @NonNull
    public final RMSPrimaryButton btnRegister;

    @NonNull
    public final RMSEditView editCode;

    @NonNull
    public final RMSButtonArrow editCountry;

    @NonNull
    public final RMSEditView editEmail;

    @NonNull
    public final RMSButtonArrow editLanguage;

    @NonNull
    public final RMSEditView editMobile;

    @NonNull
    public final RMSEditView editMobileCode;

    @NonNull
    public final RMSEditView editName;

    @NonNull
    public final RMSEditView editPass;

    @NonNull
    public final RMSEditView editPassConfirm;

    @NonNull
    public final RMSEditView lastName;

    @NonNull
    public final LinearLayout mHeaderView;

    @NonNull
    public final LinearLayout mHeaderViewContent;

    @NonNull
    public final ImageView mRegisterBackgroundView;

    /**
     * Model the subclass reads on each rebind; it is null until setResourceRegister is called.
     */
    @Bindable
    protected ResourceModel mResourceRegister;

    /**
     * The parameter order must match the subclass's super call, which casts each argument from its
     * own slot of the bindings array. Swapping two RMSEditView parameters would still compile but
     * bind the wrong views.
     */
    protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RMSPrimaryButton btnRegister, RMSEditView editCode, RMSButtonArrow editCountry,
        RMSEditView editEmail, RMSButtonArrow editLanguage, RMSEditView editMobile,
        RMSEditView editMobileCode, RMSEditView editName, RMSEditView editPass,
        RMSEditView editPassConfirm, RMSEditView lastName, LinearLayout mHeaderView,
        LinearLayout mHeaderViewContent, ImageView mRegisterBackgroundView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRegister = btnRegister;
        this.editCode = editCode;
        this.editCountry = editCountry;
        this.editEmail = editEmail;
        this.editLanguage = editLanguage;
        this.editMobile = editMobile;
        this.editMobileCode = editMobileCode;
        this.editName = editName;
        this.editPass = editPass;
        this.editPassConfirm = editPassConfirm;
        this.lastName = lastName;
        this.mHeaderView = mHeaderView;
        this.mHeaderViewContent = mHeaderViewContent;
        this.mRegisterBackgroundView = mRegisterBackgroundView;
    }

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setResourceRegister(@Nullable ResourceModel resourceRegister);

    @Nullable
    public ResourceModel getResourceRegister() {
        // Returns the last model set, or null.
        return mResourceRegister;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @NonNull
    @Deprecated
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_register and attaches it only when attachToRoot is true.
        return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, no attaching, and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null root with attach false returns the root view unparented.
        return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
    }

    public static ActivityRegisterBinding bind(@NonNull View view) {
        // Wraps an existing view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding class to build, and the cast assumes
        // the view came from activity_register.
        return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
    }
}
