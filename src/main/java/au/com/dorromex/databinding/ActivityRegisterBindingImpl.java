/*
 * Concrete registration binding: it maps the inflated views into ActivityRegisterBinding's fields
 * and tracks changes in a two-bit mask. On a rebind it copies eight strings from the ResourceModel
 * into the register button's text and seven input hints. setResourceRegister sets bit 0x1 and
 * invalidateAll sets 0x2, and each requests a rebind. executeBindings snapshots and clears the
 * mask under the instance lock and rewrites those eight views when either bit is set.
 * editMobileCode, the two pickers, the header layouts and the background get no values here.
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

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five views are found by id for slots 10 to 14; the rest come from binding tags in slots
        // 1 to 9, with the root at slot 0.
        sViewsWithIds.put(R.id.mRegisterBackgroundView, 10);
        sViewsWithIds.put(R.id.edit_country, 11);
        sViewsWithIds.put(R.id.edit_mobile_code, 12);
        sViewsWithIds.put(R.id.edit_language, 13);
        sViewsWithIds.put(R.id.mHeaderViewContent, 14);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots, indices 0 to 14, the highest being the header content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the register button comes from slot 8, editCode
        // from 1, editName from 2, lastName from 3, editMobile from 4 and editEmail from 5.
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSPrimaryButton) bindings[8]
            , (au.com.dorromex.widgets.RMSEditView) bindings[1]
            , (au.com.dorromex.widgets.RMSButtonArrow) bindings[11]
            , (au.com.dorromex.widgets.RMSEditView) bindings[5]
            , (au.com.dorromex.widgets.RMSButtonArrow) bindings[13]
            , (au.com.dorromex.widgets.RMSEditView) bindings[4]
            , (au.com.dorromex.widgets.RMSEditView) bindings[12]
            , (au.com.dorromex.widgets.RMSEditView) bindings[2]
            , (au.com.dorromex.widgets.RMSEditView) bindings[6]
            , (au.com.dorromex.widgets.RMSEditView) bindings[7]
            , (au.com.dorromex.widgets.RMSEditView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[10]
            );
        // Clears the lookup tags on the nine tagged views; the views mapped by id are not in this
        // list.
        this.btnRegister.setTag(null);
        this.editCode.setTag(null);
        this.editEmail.setTag(null);
        this.editMobile.setTag(null);
        this.editName.setTag(null);
        this.editPass.setTag(null);
        this.editPassConfirm.setTag(null);
        this.lastName.setTag(null);
        this.mHeaderView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to its root view so it can be found from that view.
        setRootTag(root);
        // Bit 0x2 makes the first pass write the button text and all seven hints, nulls included,
        // before any model exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask instead of OR-ing; a pending 0x1 is covered because 0x2
                // triggers the same rewrite.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Locked read of the mask; nonzero means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only resourceRegister is accepted. Other ids return false and change nothing, and a
        // value of another type fails the cast.
        if (BR.resourceRegister == variableId) {
            setResourceRegister((au.com.dorromex.model.ResourceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResourceRegister(@Nullable au.com.dorromex.model.ResourceModel ResourceRegister) {
        // Stored before flagging so the scheduled pass sees the new model.
        this.mResourceRegister = ResourceRegister;
        synchronized(this) {
            // OR keeps 0x2 set if an invalidateAll is still pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding's resourceRegister property before scheduling the
        // pass.
        notifyPropertyChanged(BR.resourceRegister);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear together; a set that lands after this sets its bit again and
            // requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resourceRegisterRegisterMobilePlaceholder = null;
        java.lang.String resourceRegisterRegisterSubmitButtonNormal = null;
        // Read once so all eight views use the same model in this pass.
        au.com.dorromex.model.ResourceModel resourceRegister = mResourceRegister;
        java.lang.String resourceRegisterRegisterPasswordConfirmPlaceholder = null;
        java.lang.String resourceRegisterRegisterLastnamePlaceholder = null;
        java.lang.String resourceRegisterRegisterNamePlaceholder = null;
        java.lang.String resourceRegisterRegisterCodePlaceholder = null;
        java.lang.String resourceRegisterRegisterPasswordPlaceholder = null;
        java.lang.String resourceRegisterRegisterEmailPlaceholder = null;

        // Either bit selects the rewrite. For example, a mask of 0x2 after invalidateAll gives 0x2
        // & 0x3 = 2, so the model is read if it is present.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all eight strings null, and the button text and the hints
                // are then set to null.
                if (resourceRegister != null) {
                    // read resourceRegister.registerMobilePlaceholder
                    resourceRegisterRegisterMobilePlaceholder = resourceRegister.registerMobilePlaceholder;
                    // read resourceRegister.registerSubmitButtonNormal
                    resourceRegisterRegisterSubmitButtonNormal = resourceRegister.registerSubmitButtonNormal;
                    // read resourceRegister.registerPasswordConfirmPlaceholder
                    resourceRegisterRegisterPasswordConfirmPlaceholder = resourceRegister.registerPasswordConfirmPlaceholder;
                    // read resourceRegister.registerLastnamePlaceholder
                    resourceRegisterRegisterLastnamePlaceholder = resourceRegister.registerLastnamePlaceholder;
                    // read resourceRegister.registerNamePlaceholder
                    resourceRegisterRegisterNamePlaceholder = resourceRegister.registerNamePlaceholder;
                    // read resourceRegister.registerCodePlaceholder
                    resourceRegisterRegisterCodePlaceholder = resourceRegister.registerCodePlaceholder;
                    // read resourceRegister.registerPasswordPlaceholder
                    resourceRegisterRegisterPasswordPlaceholder = resourceRegister.registerPasswordPlaceholder;
                    // read resourceRegister.registerEmailPlaceholder
                    resourceRegisterRegisterEmailPlaceholder = resourceRegister.registerEmailPlaceholder;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The button takes its label through the text adapter, while the seven fields take
            // theirs through setHint.
            TextViewBindingAdapter.setText(this.btnRegister, resourceRegisterRegisterSubmitButtonNormal);
            this.editCode.setHint(resourceRegisterRegisterCodePlaceholder);
            this.editEmail.setHint(resourceRegisterRegisterEmailPlaceholder);
            this.editMobile.setHint(resourceRegisterRegisterMobilePlaceholder);
            this.editName.setHint(resourceRegisterRegisterNamePlaceholder);
            this.editPass.setHint(resourceRegisterRegisterPasswordPlaceholder);
            this.editPassConfirm.setHint(resourceRegisterRegisterPasswordConfirmPlaceholder);
            this.lastName.setHint(resourceRegisterRegisterLastnamePlaceholder);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resourceRegister
        flag 1 (0x2L): null
    flag mapping end*/
}
