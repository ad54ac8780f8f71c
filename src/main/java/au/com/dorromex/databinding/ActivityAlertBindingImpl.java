/*
 * Concrete binding for the alert layout. The constructor collects views into a seven-slot array,
 * clears their locator tags and marks everything dirty. Bit 0 of mDirtyFlags records a new model
 * and bit 1 records a full invalidation. executeBindings takes a snapshot of the flags and writes
 * the model's generalOk text onto the OK button.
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
import au.com.dorromex.model.ResourceModel;

public class ActivityAlertBindingImpl extends ActivityAlertBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to binding-array slots 3 to 6. Slots 0 to 2 (the root, btnOK and mHeaderView)
    // are found by their layout tags instead.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mAlertBackgroundView, 3);
    sViewsWithIds.put(R.id.lblTitle, 4);
    sViewsWithIds.put(R.id.lblMessage, 5);
    sViewsWithIds.put(R.id.mHeaderViewContent, 6);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Starts with every bit set, so hasPendingBindings is true even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public ActivityAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the bindings array length, covering slots 0 to 6 from both the tag lookup and
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityAlertBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (au.com.dorromex.widgets.RMSPrimaryButton) bindings[1]
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[5]
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[6]
        );
    // Clears the tags that were used to locate these views, leaving the tag free for other uses.
    this.btnOK.setTag(null);
    this.mHeaderView.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass so the button text is filled even if no model is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. This is enough because executeBindings tests the combined mask
        // 0x3, so dropping bit 0 changes nothing.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock that setters and executeBindings use when they change the
        // flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 5: variable id of resourceAlertActivity
    if (BR.resourceAlertActivity == variableId) {
      setResourceAlertActivity((ResourceModel) variable);
    }
    else {
      // Returning false tells the caller that this binding has no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  public void setResourceAlertActivity(@Nullable ResourceModel ResourceAlertActivity) {
    this.mResourceAlertActivity = ResourceAlertActivity;
    synchronized(this) {
      // ORs the bit so that a pending full invalidation is kept.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of the property before the rebind, which is scheduled and not immediate.
    notifyPropertyChanged(BR.resourceAlertActivity);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding has no observable local fields (count 0), so no field change ever causes a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags together under the lock. A setter that runs during the pass
      // sets new bits and leads to another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String resourceGeneralOk = null;
    au.com.dorromex.model.ResourceModel resourceAlertActivity = mResourceAlertActivity;

    // For example, after invalidateAll dirtyFlags is 0x2, and 0x2 & 0x3 = 0x2 is non-zero, so the
    // text is refreshed.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model, resourceGeneralOk stays null and the button text is set from null.
        if (resourceAlertActivity != null) {
          // read resourceAlertActivity.generalOk
          resourceGeneralOk = resourceAlertActivity.generalOk;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.btnOK, resourceGeneralOk);
    }
  }
  /* flag mapping
      flag 0 (0x1L): resourceAlertActivity
      flag 1 (0x2L): null
    flag mapping end*/
}
