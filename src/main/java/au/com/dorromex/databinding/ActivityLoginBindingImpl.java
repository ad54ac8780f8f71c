/*
 * Concrete binding for the login layout. Its constructor maps the inflated tree into ten slots,
 * passes nine to the parent's fields, keeps the root privately and forces a first pass.
 * setResourceLogin, or setVariable with BR.resourceLogin, sets bit 0x1 of the dirty mask, and
 * invalidateAll sets 0x2. executeBindings takes and clears the mask under the lock and then pushes
 * four model strings into two button texts and two input hints.
 */
package au.com.dorromex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.BR;
import au.com.dorromex.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression are fetched by id into slots 6 to 9.
        // Slots 0 to 5 come from the layout's binding tags.
        sViewsWithIds.put(R.id.mLoginBackgroundView, 6);
        sViewsWithIds.put(R.id.mLoginAppLogo, 7);
        sViewsWithIds.put(R.id.mLoginInputView, 8);
        sViewsWithIds.put(R.id.mHeaderViewContent, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, covering indices 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fixed slot mapping: 1 is the email field, 2 the password field, 3 the login button, 4
        // the forgot password button, 5 the header, 9 the header content, 7 the logo, 6 the
        // background and 8 the input container.
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSFlatButton) bindings[4]
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[3]
            , (au.com.dorromex.widgets.RMSEditView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (au.com.dorromex.widgets.RMSInputLinearLayoutRounded) bindings[8]
            , (au.com.dorromex.widgets.RMSEditView) bindings[2]
            );
        // Only the five tag-found views and the root have their binding tags cleared; slots 6 to 9
        // were found by id and carry no such tag.
        this.btnForgotPassword.setTag(null);
        this.btnLogin.setTag(null);
        this.mEmailEditText.setTag(null);
        this.mHeaderView.setTag(null);
        this.mPasswordEditText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the buttons and hints are set to null when no model has been
        // provided yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x2; a pending 0x1 bit is not needed, because
                // executeBindings checks both bits through 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than BR.resourceLogin. A non-null value that is not a
        // ResourceModel throws ClassCastException at the cast.
        if (BR.resourceLogin == variableId) {
            setResourceLogin((au.com.dorromex.model.ResourceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResourceLogin(@Nullable au.com.dorromex.model.ResourceModel ResourceLogin) {
        // Stores the model before setting the bit and requesting the rebind, so the scheduled pass
        // reads the new value.
        this.mResourceLogin = ResourceLogin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resourceLogin);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs mid-pass leaves a new
            // bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginLoginButtonNormal = null;
        java.lang.String loginUsernamePlaceholder = null;
        java.lang.String loginPasswordPlaceholder = null;
        java.lang.String loginForgotpasswordButtonNormal = null;
        au.com.dorromex.model.ResourceModel resourceLogin = mResourceLogin;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all four strings null, so both buttons get null text and
                // both fields get a null hint.
                if (resourceLogin != null) {
                    // read resourceLogin.loginLoginButtonNormal
                    loginLoginButtonNormal = resourceLogin.loginLoginButtonNormal;
                    // read resourceLogin.loginUsernamePlaceholder
                    loginUsernamePlaceholder = resourceLogin.loginUsernamePlaceholder;
                    // read resourceLogin.loginPasswordPlaceholder
                    loginPasswordPlaceholder = resourceLogin.loginPasswordPlaceholder;
                    // read resourceLogin.loginForgotpasswordButtonNormal
                    loginForgotpasswordButtonNormal = resourceLogin.loginForgotpasswordButtonNormal;
                }
        }
        // The 0x1 and 0x2 bits lead to the same work: either one rewrites all four views at once.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnForgotPassword, loginForgotpasswordButtonNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnLogin, loginLoginButtonNormal);
            this.mEmailEditText.setHint(loginUsernamePlaceholder);
            this.mPasswordEditText.setHint(loginPasswordPlaceholder);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resourceLogin
        flag 1 (0x2L): null
    flag mapping end*/
}
