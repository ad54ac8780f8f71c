/*
 * Concrete login binding: it maps the inflated layout's views into the fields of
 * ActivityNewLoginBinding and tracks which inputs changed in a two-bit dirty mask. On a rebind it
 * copies five strings from the ResourceModel into two buttons, two labels and the password hint.
 * setResourceNewLogin or invalidateAll sets a bit and requests a rebind. executeBindings later
 * reads and clears the mask under the instance lock and rewrites the views when either bit is set.
 * Construction ends with invalidateAll, so the first binding pass writes the views even if no
 * model is ever set.
 */
package au.com.dorromex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import au.com.dorromex.BR;
import au.com.dorromex.R;

public class ActivityNewLoginBindingImpl extends ActivityNewLoginBinding {

    /**
     * This layout has no included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag, each mapped to its slot in the bindings
        // array: the background image to slot 7 and the header content to slot 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mForgotBackgroundView, 7);
        sViewsWithIds.put(R.id.mHeaderViewContent, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityNewLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root into a nine-slot array, indices 0 to 8; slot 0 is the root
        // RelativeLayout and slots 1 to 6 hold the tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityNewLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observed fields are set up. The casts pick slots by index: 5
        // forgot-password button, 4 submit, 3 password field, 2 message, 1 title, 7 background, 6
        // header, 8 header content.
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSFlatButton) bindings[5]
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[4]
            , (au.com.dorromex.widgets.RMSEditView) bindings[3]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the tags that marked these views for lookup; the two views mapped by id are not
        // in this list.
        this.btnForgotPassword.setTag(null);
        this.btnSubmit.setTag(null);
        this.edtPassword.setTag(null);
        this.lblMessage.setTag(null);
        this.lblTitle.setTag(null);
        this.mHeaderView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings pass writes all the text even while the model
        // is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask instead of OR-ing into it, which also drops a pending 0x1;
                // 0x2 alone triggers the same full rewrite, so nothing is skipped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending; the read is locked to match the
            // writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the resourceNewLogin id is accepted. A value that is not a ResourceModel fails the
        // cast with ClassCastException, and any other id returns false without touching state.
        if (BR.resourceNewLogin == variableId) {
            setResourceNewLogin((au.com.dorromex.model.ResourceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResourceNewLogin(@Nullable au.com.dorromex.model.ResourceModel ResourceNewLogin) {
        // The field is written before the flag so the scheduled pass reads the new model.
        this.mResourceNewLogin = ResourceNewLogin;
        synchronized(this) {
            // OR keeps 0x2 set if an invalidateAll is still pending.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that the model changed, then schedules the
        // rebind.
        notifyPropertyChanged(BR.resourceNewLogin);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one lock; a setter running after this point sets its
            // bit again and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resourceNewLoginLoginForgotpasswordButtonNormal = null;
        java.lang.String resourceNewLoginLoginLoginButtonNormal = null;
        java.lang.String resourceNewLoginScreenNewLoginMessage = null;
        // Read once so every view in this pass uses the same model.
        au.com.dorromex.model.ResourceModel resourceNewLogin = mResourceNewLogin;
        java.lang.String resourceNewLoginScreenNewLoginPasswordPlaceholder = null;
        java.lang.String resourceNewLoginScreenNewLoginTitle = null;

        // Mask 0x3 covers both the model bit and the invalidate bit. For example, after
        // setResourceNewLogin the mask is 0x1, 0x1 & 0x3 = 1, so the strings are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the five locals stay null, and the views below are given null
                // text and a null hint.
                if (resourceNewLogin != null) {
                    // read resourceNewLogin.loginForgotpasswordButtonNormal
                    resourceNewLoginLoginForgotpasswordButtonNormal = resourceNewLogin.loginForgotpasswordButtonNormal;
                    // read resourceNewLogin.loginLoginButtonNormal
                    resourceNewLoginLoginLoginButtonNormal = resourceNewLogin.loginLoginButtonNormal;
                    // read resourceNewLogin.screen_new_login_message
                    resourceNewLoginScreenNewLoginMessage = resourceNewLogin.screen_new_login_message;
                    // read resourceNewLogin.screen_new_login_password_placeholder
                    resourceNewLoginScreenNewLoginPasswordPlaceholder = resourceNewLogin.screen_new_login_password_placeholder;
                    // read resourceNewLogin.screen_new_login_title
                    resourceNewLoginScreenNewLoginTitle = resourceNewLogin.screen_new_login_title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.btnForgotPassword, resourceNewLoginLoginForgotpasswordButtonNormal);
            TextViewBindingAdapter.setText(this.btnSubmit, resourceNewLoginLoginLoginButtonNormal);
            // The password field takes its string through setHint rather than through the text
            // adapter.
            this.edtPassword.setHint(resourceNewLoginScreenNewLoginPasswordPlaceholder);
            TextViewBindingAdapter.setText(this.lblMessage, resourceNewLoginScreenNewLoginMessage);
            TextViewBindingAdapter.setText(this.lblTitle, resourceNewLoginScreenNewLoginTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resourceNewLogin
        flag 1 (0x2L): null
    flag mapping end*/
}
