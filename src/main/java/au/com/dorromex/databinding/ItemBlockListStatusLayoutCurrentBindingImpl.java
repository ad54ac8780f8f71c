/*
 * Fills the binding for the block-list status row from a five-slot array of views and shows the
 * model's status type in mDiaryStatus. Two dirty flags drive the work: bit 0 (0x1) is set by
 * setData and bit 1 (0x2) by invalidateAll. Both call requestRebind, and executeBindings later
 * takes and clears the flags. If either bit is set, it walks data.status.type, treating a null at
 * any step as null text. Changes to fields inside the model are not observed, so a new model must
 * be passed to setData to refresh the view.
 */
package au.com.dorromex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.BR;
import au.com.dorromex.R;

public class ItemBlockListStatusLayoutCurrentBindingImpl extends ItemBlockListStatusLayoutCurrentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 2 to 4 are found by view id. Slots 0 (root) and 1 (mDiaryStatus) are absent here, so
    // mapBindings finds them through the tags those views carry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mDiaryPhoto, 2);
    sViewsWithIds.put(R.id.mDiaryStatusName, 3);
    sViewsWithIds.put(R.id.mDiaryDeadline, 4);
  }

  public ItemBlockListStatusLayoutCurrentBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the size of the bindings array, slots 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemBlockListStatusLayoutCurrentBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so no observable is watched. The slots map as follows: 4 is the deadline,
    // 2 the photo, 1 the status, 3 the status name and 0 the root.
    super(bindingComponent, root, 0
        , (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[4]
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2]
        , (au.com.dorromex.widgets.RMSNormalTextView) bindings[1]
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // Clears the lookup tags that mapBindings used on the two views found without an id.
    this.mDiaryStatus.setTag(null);
    this.mItemDiaryRootView.setTag(null);
    // Stores this binding on the root view, so a later bind on the same root can find it.
    setRootTag(root);
    // Schedules the first binding pass so the status text is set even before any model arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; bit 1 alone is enough because executeBindings tests 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings clears the flags, because the field starts
      // with all bits set.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.data is accepted. Any other id returns false and leaves the binding unchanged, and a
    // value of the wrong type fails at the cast.
    if (BR.data == variableId) {
      setData((au.com.dorromex.model.DiaryStatusModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model, marks bit 0, tells observers BR.data changed and schedules a rebind. A null
   * model is allowed and clears the status text.
   */
  public void setData(@Nullable au.com.dorromex.model.DiaryStatusModel Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a setData during the pass sets fresh bits for
    // the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String javaLangStringMDiaryStatusGetStatusType = null;
    au.com.dorromex.model.DiaryStatusModel mData = this.mData;
    au.com.dorromex.enums.EDiaryStatusType mDataStatus = null;

    // For example, after setData the flags are 0x1 and 0x1 & 0x3 is 1, so the text is recomputed;
    // with flags 0 nothing is touched.
    if ((dirtyFlags & 0x3L) != 0) {



      // With data or data.status null, the string stays null and the view's text is set from null.
      if (mData != null) {
        // read data.status
        mDataStatus = mData.getStatus();
      }


      if (mDataStatus != null) {
        // read data.status.type
        javaLangStringMDiaryStatusGetStatusType = mDataStatus.getType();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDiaryStatus, javaLangStringMDiaryStatusGetStatusType);
    }
  }
  /**
   * Starts with all bits set so the binding counts as pending before the constructor's
   * invalidateAll runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): null
    flag mapping end*/
}
