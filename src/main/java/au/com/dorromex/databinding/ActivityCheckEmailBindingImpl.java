/*
 * Writes four strings from a ResourceModel into the activity_check_email views: the submit button
 * text, the email hint, the message and the title. The constructor fills a nine-slot view array,
 * keeps the root layout itself and calls invalidateAll to schedule the first pass. The model
 * setter and invalidateAll each set a bit in mDirtyFlags under the object's lock and ask for a
 * rebind. executeBindings takes and clears those bits under the same lock before touching the
 * views.
 */
package au.com.dorromex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.BR;
import au.com.dorromex.R;

public class ActivityCheckEmailBindingImpl extends ActivityCheckEmailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 to 8 hold views that have ids but no binding expression; slots 0 to 5 are the
        // root and the bound views.
        sViewsWithIds.put(R.id.mForgotBackgroundView, 6);
        sViewsWithIds.put(R.id.imgLogo, 7);
        sViewsWithIds.put(R.id.mHeaderViewContent, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityCheckEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one past the highest slot index, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCheckEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow the base constructor's parameter order; for example, slot 4 is the
        // submit button and slot 3 the email field. A type mismatch throws ClassCastException
        // here.
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[4]
            , (au.com.dorromex.widgets.RMSEditView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Only views found by binding tag are reset here; imgLogo is found by id and keeps its
        // tag.
        this.btnSubmit.setTag(null);
        this.edtEmail.setTag(null);
        this.lblMessage.setTag(null);
        this.lblTitle.setTag(null);
        this.mHeaderView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a pass even before any model is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 on its own is enough, since executeBindings checks both bits at once.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Still true from the starting all-ones value until the first pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.resourceCheckEmail == variableId) {
            setResourceCheckEmail((au.com.dorromex.model.ResourceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResourceCheckEmail(@Nullable au.com.dorromex.model.ResourceModel ResourceCheckEmail) {
        // The field is assigned first, so the scheduled pass reads the new model.
        this.mResourceCheckEmail = ResourceCheckEmail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resourceCheckEmail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so nothing observable can trigger this.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the lock means a setter running concurrently sets a new bit and gets
            // its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resourceCheckEmailCheckEmailPlaceholder = null;
        java.lang.String resourceCheckEmailConfirmRegisterContinue = null;
        au.com.dorromex.model.ResourceModel resourceCheckEmail = mResourceCheckEmail;
        java.lang.String resourceCheckEmailCheckemailDescription = null;
        java.lang.String resourceCheckEmailCheckemailTitle = null;

        // Example: flags are 0x2 after the constructor; 0x2 & 0x3 is 2, which is non-zero, so the
        // views are bound.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all four strings null, so the labels and hint are cleared.
                if (resourceCheckEmail != null) {
                    // read resourceCheckEmail.checkEmailPlaceholder
                    resourceCheckEmailCheckEmailPlaceholder = resourceCheckEmail.checkEmailPlaceholder;
                    // read resourceCheckEmail.confirm_register_continue
                    resourceCheckEmailConfirmRegisterContinue = resourceCheckEmail.confirm_register_continue;
                    // read resourceCheckEmail.checkemailDescription
                    resourceCheckEmailCheckemailDescription = resourceCheckEmail.checkemailDescription;
                    // read resourceCheckEmail.checkemailTitle
                    resourceCheckEmailCheckemailTitle = resourceCheckEmail.checkemailTitle;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSubmit, resourceCheckEmailConfirmRegisterContinue);
            // The placeholder goes through setHint, not the text adapter used for the labels.
            this.edtEmail.setHint(resourceCheckEmailCheckEmailPlaceholder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblMessage, resourceCheckEmailCheckemailDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblTitle, resourceCheckEmailCheckemailTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resourceCheckEmail
        flag 1 (0x2L): null
    flag mapping end*/
}
