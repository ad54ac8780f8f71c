/*
 * Builds the diary-status row binding from a five-slot array and shows two strings from the model:
 * data.label in mDiaryStatusName and data.status.type in mDiaryTagNew. setData sets flag bit 0
 * (0x1) and invalidateAll sets bit 1 (0x2); both request a rebind. executeBindings then takes and
 * clears the flags and, if either bit is set, recomputes both texts. A null model or null status
 * yields null text for the affected view. Fields inside the model are not observed, so only a new
 * setData call refreshes the row.
 */
package au.com.dorromex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.BR;
import au.com.dorromex.R;

public class ItemDiaryStatusLayoutBindingImpl extends ItemDiaryStatusLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 3 and 4 are found by id. Slots 0 (root), 1 (mDiaryStatusName) and 2 (mDiaryTagNew) are
    // found by mapBindings through their tags.
    sViewsWithIds.put(R.id.mDiaryStatus, 3);
    sViewsWithIds.put(R.id.mDiaryTagIcon, 4);
  }
  /**
   * Root view kept here because the base class exposes no field for it.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemDiaryStatusLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the bindings array size, slots 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemDiaryStatusLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields. The slots map as follows: 3 is mDiaryStatus, 1 the status name, 4 the tag
    // icon and 2 the tag label.
    super(bindingComponent, root, 0
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[3]
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2]
        );
    // Clears the lookup tags on the views that were found without an id.
    this.mDiaryStatusName.setTag(null);
    this.mDiaryTagNew.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root so a later bind on that view can find it.
    setRootTag(root);
    // Schedules the first pass so both texts are set even before a model arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns bit 1 only; executeBindings tests 0x3, so this still forces both texts to be
        // recomputed.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction, when all bits are set, until a pass clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.data is handled; other ids return false, and a value of the wrong type fails at the
    // cast.
    if (BR.data == variableId) {
      setData((au.com.dorromex.model.DiaryStatusModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model, sets bit 0, notifies observers of BR.data and schedules a rebind; null is
   * accepted and clears both texts.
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
    // No observables are registered, so field changes never cause a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so a setData during the pass marks the next pass
    // instead of being dropped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String javaLangStringMDataStatusLabel = null;
    java.lang.String javaLangStringMDataStatusType = null;
    au.com.dorromex.model.DiaryStatusModel mData = this.mData;
    au.com.dorromex.enums.EDiaryStatusType mDataStatus = null;

    // For example, flags 0x2 after invalidateAll give 0x2 & 0x3 = 2, so both values are read; with
    // flags 0 the views are left unchanged.
    if ((dirtyFlags & 0x3L) != 0) {



      // The label is read whenever data is non-null, even if data.status is null, so the name can
      // show while the tag text is null.
      if (mData != null) {
        // read data.status
        mDataStatus = mData.getStatus();
        // read data.label
        javaLangStringMDataStatusLabel = mData.getLabel();
      }


      if (mDataStatus != null) {
        // read data.status.type
        javaLangStringMDataStatusType = mDataStatus.getType();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Both texts are set together in every pass that has a flag set, including setting them to
      // null.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDiaryStatusName, javaLangStringMDataStatusLabel);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDiaryTagNew, javaLangStringMDataStatusType);
    }
  }
  /**
   * All bits are set at start so the binding is pending before the constructor's invalidateAll.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): null
    flag mapping end*/
}
