/*
 * Declares the my-profile binding type, which holds final references to 22 layout views and two
 * bindable variables: a ResourceModel for labels and hints, and a UserModel for profile values.
 * Subclasses implement the two setters and the library's binding pass. The static inflate and bind
 * methods hand the layout id activity_my_profile to ViewDataBinding, and it returns the concrete
 * binding for that layout. The constructor only stores the views it is given and passes the
 * component, root and local field count upward.
 */
package au.com.dorromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.R;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.model.UserModel;
import au.com.dorromex.widgets.RMSButtonArrow;
import au.com.dorromex.widgets.RMSEditView;
import au.com.dorromex.widgets.RMSFlatButton;
import au.com.dorromex.widgets.RMSNormalTextView;
import au.com.dorromex.widgets.RMSPrimaryLightTextView;
import au.com.dorromex.widgets.RMSPrimaryTextView;
import au.com.dorromex.widgets.RMSSecondButton;

/**
 * Instances come only from the static inflate and bind methods or a subclass. The constructor is
 * protected and the class is abstract.
 */
abstract public class ActivityMyProfileBinding extends ViewDataBinding {

    @NonNull
    public final Button btnEnableAccessibility;
    @NonNull
    public final RMSSecondButton btnPause;
    @NonNull
    public final RMSFlatButton btnSignOut;
    @NonNull
    public final RMSSecondButton btnUpdate;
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
    public final RMSEditView editName;
    @NonNull
    public final RMSEditView editPass;
    @NonNull
    public final RMSEditView editPassConfirm;
    @NonNull
    public final RMSEditView editSurName;
    @NonNull
    public final LinearLayout mHeaderView;
    @NonNull
    public final LinearLayout mHeaderViewContent;
    @NonNull
    public final ImageView mMyProfileBackgroundView;
    @NonNull
    public final RelativeLayout mRealityBackground;
    @NonNull
    public final RMSPrimaryLightTextView mRealityDesc;
    @NonNull
    public final ImageView mRealityIcon;
    @NonNull
    public final Switch mRealitySwitch;
    @NonNull
    public final RMSPrimaryTextView mRealityTitle;
    @NonNull
    public final RMSNormalTextView textViewPause;
    /**
     * This field is written by the subclass setter and read by its binding pass. The getter
     * returns it unchanged, including null.
     */
    @Bindable
    protected ResourceModel mResourceMyProfile;
    /**
     * The profile values shown in the edit fields come from this model. It stays null until
     * setProfileInfo is called.
     */
    @Bindable
    protected UserModel mProfileInfo;

    /**
     * The parameter order must match the casts a subclass performs on its bindings array, because
     * each argument is stored by position into the field of the same name.
     */
    protected ActivityMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnEnableAccessibility
        , RMSSecondButton btnPause
        , RMSFlatButton btnSignOut
        , RMSSecondButton btnUpdate
        , RMSEditView editCode
        , RMSButtonArrow editCountry
        , RMSEditView editEmail
        , RMSButtonArrow editLanguage
        , RMSEditView editMobile
        , RMSEditView editName
        , RMSEditView editPass
        , RMSEditView editPassConfirm
        , RMSEditView editSurName
        , LinearLayout mHeaderView
        , LinearLayout mHeaderViewContent
        , ImageView mMyProfileBackgroundView
        , RelativeLayout mRealityBackground
        , RMSPrimaryLightTextView mRealityDesc
        , ImageView mRealityIcon
        , Switch mRealitySwitch
        , RMSPrimaryTextView mRealityTitle
        , RMSNormalTextView textViewPause
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEnableAccessibility = btnEnableAccessibility;
        this.btnPause = btnPause;
        this.btnSignOut = btnSignOut;
        this.btnUpdate = btnUpdate;
        this.editCode = editCode;
        this.editCountry = editCountry;
        this.editEmail = editEmail;
        this.editLanguage = editLanguage;
        this.editMobile = editMobile;
        this.editName = editName;
        this.editPass = editPass;
        this.editPassConfirm = editPassConfirm;
        this.editSurName = editSurName;
        this.mHeaderView = mHeaderView;
        this.mHeaderViewContent = mHeaderViewContent;
        this.mMyProfileBackgroundView = mMyProfileBackgroundView;
        this.mRealityBackground = mRealityBackground;
        this.mRealityDesc = mRealityDesc;
        this.mRealityIcon = mRealityIcon;
        this.mRealitySwitch = mRealitySwitch;
        this.mRealityTitle = mRealityTitle;
        this.textViewPause = textViewPause;
    }

    /**
     * An implementation must store the model and schedule a rebind. This class only declares the
     * contract.
     */
    public abstract void setResourceMyProfile(@Nullable ResourceModel ResourceMyProfile);

    @Nullable
    public ResourceModel getResourceMyProfile() {
        return mResourceMyProfile;
    }

    public abstract void setProfileInfo(@Nullable UserModel ProfileInfo);

    @Nullable
    public UserModel getProfileInfo() {
        return mProfileInfo;
    }

    /**
     * Uses the process-wide default binding component. attachToRoot follows LayoutInflater
     * semantics: when it is true, the inflated tree is added to root.
     */
    @NonNull
    public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Forwards to inflateInternal with this layout id, which inflates activity_my_profile and
     * returns the binding created for it.
     */
    @NonNull
    @Deprecated
    public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityMyProfileBinding>inflateInternal(inflater, R.layout.activity_my_profile, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the root view receives no layout params from a
     * parent.
     */
    @NonNull
    public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityMyProfileBinding>inflateInternal(inflater, R.layout.activity_my_profile, null, false, component);
    }
    /**
     * Binds a view tree that was already inflated from activity_my_profile, using the default
     * component.
     */
    public static ActivityMyProfileBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMyProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the view came from this layout. bind looks up the binding
        // registered for R.layout.activity_my_profile.
        return (ActivityMyProfileBinding)bind(component, view, R.layout.activity_my_profile);
    }

}
