/*
 * Concrete binding for item_block_list_status_layout that writes a DiaryStatusModel's label and
 * its status type into two text views. setData and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock and, if any is set,
 * reads the model through a null-guarded chain and sets both texts. The constructor maps the view
 * tree into a five-slot array, hands the views to the parent class, clears binding tags and forces
 * a first pass. The tag icon and the new-tag text are only referenced, never written here.
 */
package au.com.dorromex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.BR;
import au.com.dorromex.R;

public class ItemBlockListStatusLayoutBindingImpl extends ItemBlockListStatusLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 hold the views found by id. Slot 0 is the root LinearLayout, and slots 1
        // and 2 are the two tagged status texts.
        sViewsWithIds.put(R.id.mDiaryTagNew, 3);
        sViewsWithIds.put(R.id.mDiaryTagIcon, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemBlockListStatusLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemBlockListStatusLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the parent constructor's argument order, slot 2 becomes mDiaryStatus and slot
        // 1 becomes mDiaryStatusName.
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[3]
            );
        this.mDiaryStatus.setTag(null);
        this.mDiaryStatusName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // With no data yet, the first pass sets both status texts to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag. It replaces any earlier bits, and the pass then
                // rereads everything.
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
        // Only BR.data is accepted. A value of another type fails the cast with
        // ClassCastException.
        if (BR.data == variableId) {
            setData((au.com.dorromex.model.DiaryStatusModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable au.com.dorromex.model.DiaryStatusModel Data) {
        // Flag 0 (0x1) is ORed in to keep a pending full refresh. Data listeners are then notified
        // and a rebind is scheduled.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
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
            // Reading and zeroing the flags in one locked block keeps a setData made during the
            // pass from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        au.com.dorromex.enums.EDiaryStatusType androidxDatabindingViewDataBindingSafeUnboxDataStatus = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxDataLabel = null;
        au.com.dorromex.model.DiaryStatusModel Data = mData;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxDataStatusType = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each step of Data.status.type is guarded. Null data leaves both texts null. Data
                // with a null status still shows its label but clears the status text.
                if (Data != null) {
                    // read Data.status
                    androidxDatabindingViewDataBindingSafeUnboxDataStatus = Data.getStatus();
                    // read Data.label
                    androidxDatabindingViewDataBindingSafeUnboxDataLabel = Data.getLabel();
                }


                if (androidxDatabindingViewDataBindingSafeUnboxDataStatus != null) {
                    // read Data.status.type
                    androidxDatabindingViewDataBindingSafeUnboxDataStatusType = androidxDatabindingViewDataBindingSafeUnboxDataStatus.getType();
                }
        }
        // Both views are rewritten whenever any bit in 0x3 is set. For example, a snapshot of 0x1
        // after setData gives 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDiaryStatus, androidxDatabindingViewDataBindingSafeUnboxDataStatusType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDiaryStatusName, androidxDatabindingViewDataBindingSafeUnboxDataLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
