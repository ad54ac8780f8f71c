/*
 * Copies five strings from a ResourceModel onto the three buttons and two text views of the
 * activity_authen_mode_selection layout. The constructor collects every view into a ten-slot
 * array, keeps the ones it needs and calls invalidateAll. setResourceLogin and invalidateAll each
 * set a bit in mDirtyFlags while holding the object's lock and then schedule executeBindings.
 * executeBindings swaps the flags out under the same lock and, if either bit was set, writes the
 * model's strings into the views.
 */
package au.com.dorromex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.BR;
import au.com.dorromex.R;

public class ActivityAuthenModeSelectionBindingImpl extends ActivityAuthenModeSelectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mBackgroundView, 7);
        sViewsWithIds.put(R.id.mHeaderViewContent, 8);
        sViewsWithIds.put(R.id.mAppLogo, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityAuthenModeSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 must cover the highest slot index used, which is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAuthenModeSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base constructor expects, in its parameter order; for
        // example, slot 1 is the header layout and slot 9 the logo. A layout whose view types
        // differ from these casts throws ClassCastException here. A local field count of 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSPrimaryButton) bindings[4]
            , (au.com.dorromex.widgets.RMSPrimaryButton) bindings[5]
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Resets the tag on each bound view once it has been located, including the three views
        // kept only in this class.
        this.btnInvited.setTag(null);
        this.btnJoin.setTag(null);
        this.btnLogin.setTag(null);
        this.mHeaderView.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces a first binding pass even when no model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because executeBindings tests both bits together with
                // the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.resourceLogin == variableId) {
            setResourceLogin((au.com.dorromex.model.ResourceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResourceLogin(@Nullable au.com.dorromex.model.ResourceModel ResourceLogin) {
        // The field is written before the dirty bit, so the pass that requestRebind schedules sees
        // the new model.
        this.mResourceLogin = ResourceLogin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resourceLogin);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setter called during the pass sets a
            // fresh bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resourceLoginLoginButtonNormal = null;
        au.com.dorromex.model.ResourceModel resourceLogin = mResourceLogin;
        java.lang.String resourceLoginWelcomeDescription = null;
        java.lang.String resourceLoginWelcomeTitle = null;
        java.lang.String resourceLoginWelcomeCodeInvitation = null;
        java.lang.String resourceLoginWelcomeEmailInvitation = null;

        // Example: flags are 0x1 after setResourceLogin and 0x2 after invalidateAll; both give a
        // non-zero result when masked with 0x3, so either case rebinds.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all five strings stay null, so the setText calls below clear
                // every label.
                if (resourceLogin != null) {
                    // read resourceLogin.loginLoginButtonNormal
                    resourceLoginLoginButtonNormal = resourceLogin.loginLoginButtonNormal;
                    // read resourceLogin.welcome_description
                    resourceLoginWelcomeDescription = resourceLogin.welcome_description;
                    // read resourceLogin.welcome_title
                    resourceLoginWelcomeTitle = resourceLogin.welcome_title;
                    // read resourceLogin.welcome_code_invitation
                    resourceLoginWelcomeCodeInvitation = resourceLogin.welcome_code_invitation;
                    // read resourceLogin.welcome_email_invitation
                    resourceLoginWelcomeEmailInvitation = resourceLogin.welcome_email_invitation;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnInvited, resourceLoginWelcomeEmailInvitation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnJoin, resourceLoginWelcomeCodeInvitation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnLogin, resourceLoginLoginButtonNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, resourceLoginWelcomeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, resourceLoginWelcomeDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resourceLogin
        flag 1 (0x2L): null
    flag mapping end*/
}
