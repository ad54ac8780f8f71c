/*
 * Concrete binding for the invitation code layout. The constructor maps the inflated tree into an
 * eight-slot array, hands five slots to the parent's fields, keeps three more privately and then
 * marks everything dirty. A 64-bit dirty mask records pending work: bit 0x1 when setResource runs,
 * bit 0x2 for a full invalidation. executeBindings takes and clears that mask under the instance
 * lock, then copies four strings from the ResourceModel into the button text, the code field's
 * hint and two text views.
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

public class ActivityInvitationCodeBindingImpl extends ActivityInvitationCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and placed in fixed
        // slots 6 and 7. Slots 0 to 5 are filled by mapBindings from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mBackgroundView, 6);
        sViewsWithIds.put(R.id.mHeaderViewContent, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final au.com.dorromex.widgets.RMSPrimaryTextView mboundView2;
    @NonNull
    private final au.com.dorromex.widgets.RMSPrimaryTextView mboundView3;

    public ActivityInvitationCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, one more than the highest slot index, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityInvitationCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields by fixed index: 5 is the submit button, 4 the code field, 6 the
        // background, 1 the header and 7 the header content. Zero local observable fields means
        // onFieldChange is never given anything to handle.
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSButton) bindings[5]
            , (au.com.dorromex.widgets.RMSEditView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Clearing the binding tags frees each view's tag for app use. Only views that were found
        // by tag are cleared; slots 6 and 7 were found by id.
        this.btnSubmit.setTag(null);
        this.edtCode.setTag(null);
        this.mHeaderView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs last so the first pass writes all four texts even if setResource is never called;
        // in that case they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1 bit. Nothing is lost, because
                // executeBindings tests both bits with the same 0x3 mask.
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
        // Any other id returns false, so callers learn that this layout has no such variable. A
        // non-null value of another type throws ClassCastException at the cast.
        if (BR.resource == variableId) {
            setResource((au.com.dorromex.model.ResourceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResource(@Nullable au.com.dorromex.model.ResourceModel Resource) {
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resource);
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
            // Copying and clearing under the lock means a setter that runs during the pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String codeBoxPlaceholderResourceCodeBoxPlaceholder = null;
        au.com.dorromex.model.ResourceModel resource = mResource;
        java.lang.String codeSubmitResourceCodeSubmit = null;
        java.lang.String codeTitleResourceCodeTitle = null;
        java.lang.String codeMessageResourceCodeMessage = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (resource != null) {
                    // read resource.code_box_placeholder
                    codeBoxPlaceholderResourceCodeBoxPlaceholder = resource.code_box_placeholder;
                    // read resource.code_title
                    codeTitleResourceCodeTitle = resource.code_title;
                    // read resource.code_message
                    codeMessageResourceCodeMessage = resource.code_message;
                    // read resource.code_submit
                    codeSubmitResourceCodeSubmit = resource.code_submit;
                }
        }
        // For example, after the first pass setResource leaves the mask at 0x1. Since 0x1 & 0x3 is
        // non-zero, all four views are rewritten together, because there is one bit for the whole
        // model and not one per string.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSubmit, codeSubmitResourceCodeSubmit);
            this.edtCode.setHint(codeBoxPlaceholderResourceCodeBoxPlaceholder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, codeTitleResourceCodeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, codeMessageResourceCodeMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resource
        flag 1 (0x2L): null
    flag mapping end*/
}
