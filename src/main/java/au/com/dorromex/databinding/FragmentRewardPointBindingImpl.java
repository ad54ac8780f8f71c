/*
 * Binds the reward layout: mapBindings gathers its views into an 11-slot array, the constructor
 * passes slots 5 to 10 to the base-class fields and keeps slots 0 to 4 for itself, and
 * invalidateAll then schedules a first bind. setResource stores the model, sets dirty bit 0x1 and
 * requests a rebind. Later, executeBindings takes and clears mDirtyFlags under the lock and copies
 * the model's four reward strings into label views 1 to 4. The setter and the binding pass share
 * mDirtyFlags, and every access to it is inside synchronized(this).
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

/**
 * Concrete reward binding that copies the four status labels from the ResourceModel; the totals
 * and the list are filled by RewardFragment.
 */
public class FragmentRewardPointBindingImpl extends FragmentRewardPointBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so mapBindings only gathers views from this layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 5 to 10. Slots 0 to 4 come from tags in the layout.
        sViewsWithIds.put(R.id.tvRewardPoint_pendingPoint, 5);
        sViewsWithIds.put(R.id.tvRewardPoint_approvedPoint, 6);
        sViewsWithIds.put(R.id.tvRewardPoint_rejectedPoint, 7);
        sViewsWithIds.put(R.id.tvRewardPoint_paidOutPoint, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.rvRewardPoint_listPoint, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final au.com.dorromex.widgets.RMSPrimaryLightTextView mboundView1;
    @NonNull
    private final au.com.dorromex.widgets.RMSPrimaryLightTextView mboundView2;
    @NonNull
    private final au.com.dorromex.widgets.RMSPrimaryLightTextView mboundView3;
    @NonNull
    private final au.com.dorromex.widgets.RMSPrimaryLightTextView mboundView4;

    /**
     * mapBindings walks the root view and fills the array with the tagged views and with the views
     * listed in sViewsWithIds, all before the private constructor reads any slot.
     */
    public FragmentRewardPointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 11 is the size of the bindings array, indices 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRewardPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable fields are tracked. The slots are passed in
        // the order of the base constructor's parameters, not in slot order: 9 divider, 10 list, 6
        // approved, 8 paid out, 5 pending, 7 rejected. Reordering them would put a total into the
        // wrong field.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[6]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[8]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[5]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once each view is captured, its binding tag is cleared. setRootTag below then ties the
        // root view to this binding instance.
        this.mboundView0.setTag(null);
        this.mboundView1 = (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first executeBindings fill the labels even if setResource is never
        // called. In that case all four labels get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x2 alone already takes the same full
                // rebind path as 0x1. The field's all-ones initial value is replaced here.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.resource, which tells the caller that this layout
        // has no such variable.
        boolean variableSet = true;
        // The value 4 is the id for resource (BR.resource).
        if (BR.resource == variableId) {
            // A non-null value of another type passed with this id throws ClassCastException here.
            setResource((au.com.dorromex.model.ResourceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResource(@Nullable au.com.dorromex.model.ResourceModel Resource) {
        // Only the dirty bit is written under the lock; the model reference is stored before the
        // lock is taken.
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs listeners of the bindable property. requestRebind
        // schedules executeBindings instead of running it now, so several calls before the next
        // pass collapse into one bind.
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step. A setResource during the pass
            // sets a fresh bit and gets another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resourceRewardPending = null;
        java.lang.String resourceRewardApproved = null;
        java.lang.String resourceRewardRejected = null;
        java.lang.String resourceRewardPaidOut = null;
        // The model is read once into a local, so all four labels come from the same model even if
        // setResource runs during the pass.
        au.com.dorromex.model.ResourceModel resource = mResource;

        // Either a resource change (0x1) or a full invalidate (0x2) rebinds all four labels.
        if ((dirtyFlags & 0x3L) != 0) {



                // If resource is null, all four strings stay null and each label is set to null
                // text.
                if (resource != null) {
                    // read resource.reward_pending
                    resourceRewardPending = resource.reward_pending;
                    // read resource.reward_approved
                    resourceRewardApproved = resource.reward_approved;
                    // read resource.reward_rejected
                    resourceRewardRejected = resource.reward_rejected;
                    // read resource.reward_paidOut
                    resourceRewardPaidOut = resource.reward_paidOut;
                }
        }
        // The labels are written only when a bit was set. With flags of 0, the views keep their
        // current text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, resourceRewardPending);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, resourceRewardApproved);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, resourceRewardRejected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, resourceRewardPaidOut);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resource
        flag 1 (0x2L): null
    flag mapping end*/
}
