/*
 * Fills the activity_forgot_password views from a ResourceModel: the reset button text, the email
 * hint, the description and the title. The constructor collects the views into an eight-slot
 * array, keeps the root layout and calls invalidateAll to schedule the first pass.
 * setResourceForgot and invalidateAll each set a dirty bit under the object's lock and request a
 * rebind. executeBindings takes and clears the bits under that lock and then writes the strings.
 */
package au.com.dorromex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.BR;
import au.com.dorromex.R;

public class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 and 7 hold views that have ids but no expressions; the root and five bound views
        // take slots 0 to 5.
        sViewsWithIds.put(R.id.mForgotBackgroundView, 6);
        sViewsWithIds.put(R.id.mHeaderViewContent, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityForgotPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one more than the highest slot used, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts matches the base constructor's parameters; for example, slot 4 is
        // the submit button and slot 7 the header content layout. A mismatched view type throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[4]
            , (au.com.dorromex.widgets.RMSEditView) bindings[3]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Bound views are located by tag, which is reset here once each is found; the two id-only
        // views are left alone.
        this.btnSubmit.setTag(null);
        this.edtEmail.setTag(null);
        this.lblMessage.setTag(null);
        this.lblTitle.setTag(null);
        this.mHeaderView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Triggers a first binding pass with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 suffices because the pass masks with 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The starting all-ones value also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.resourceForgot == variableId) {
            setResourceForgot((au.com.dorromex.model.ResourceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResourceForgot(@Nullable au.com.dorromex.model.ResourceModel ResourceForgot) {
        // Written before the dirty bit so the scheduled pass sees it.
        this.mResourceForgot = ResourceForgot;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resourceForgot);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked observable fields, field changes never rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags atomically means a concurrent setter sets a new bit
            // and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resourceForgotForgotpasswordEmailPlaceholder = null;
        java.lang.String resourceForgotForgotpasswordResetButtonNormal = null;
        au.com.dorromex.model.ResourceModel resourceForgot = mResourceForgot;
        java.lang.String resourceForgotForgotpasswordDescription = null;
        java.lang.String resourceForgotForgotpasswordTitle = null;

        // Example: 0x1 from the setter masked with 0x3 gives 1, which is non-zero, so the strings
        // are reread.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the model is null the four strings remain null and the views are cleared.
                if (resourceForgot != null) {
                    // read resourceForgot.forgotpasswordEmailPlaceholder
                    resourceForgotForgotpasswordEmailPlaceholder = resourceForgot.forgotpasswordEmailPlaceholder;
                    // read resourceForgot.forgotpasswordResetButtonNormal
                    resourceForgotForgotpasswordResetButtonNormal = resourceForgot.forgotpasswordResetButtonNormal;
                    // read resourceForgot.forgotpasswordDescription
                    resourceForgotForgotpasswordDescription = resourceForgot.forgotpasswordDescription;
                    // read resourceForgot.forgotpasswordTitle
                    resourceForgotForgotpasswordTitle = resourceForgot.forgotpasswordTitle;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSubmit, resourceForgotForgotpasswordResetButtonNormal);
            // The placeholder is applied as a hint rather than through the text adapter.
            this.edtEmail.setHint(resourceForgotForgotpasswordEmailPlaceholder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblMessage, resourceForgotForgotpasswordDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblTitle, resourceForgotForgotpasswordTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resourceForgot
        flag 1 (0x2L): null
    flag mapping end*/
}
