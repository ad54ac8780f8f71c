/*
 * Builds the diary-details header binding from a six-slot array: slot 0 is the root LinearLayout
 * and slots 1 to 5 are found by view id. There is no variable, so executeBindings only clears the
 * one flag that invalidateAll sets. Content reaches the views through the public fields set by
 * callers.
 */
package au.com.dorromex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.R;

public class ItemDiaryDetailsHeaderLayoutBindingImpl extends ItemDiaryDetailsHeaderLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids map to slots 1 to 5; the root in slot 0 is found through its tag instead.
    sViewsWithIds.put(R.id.mDiaryDetailsLogo, 1);
    sViewsWithIds.put(R.id.mDiaryDetailsName, 2);
    sViewsWithIds.put(R.id.mDiaryDetailsDescription, 3);
    sViewsWithIds.put(R.id.mDiaryDetailsLineProgressView, 4);
    sViewsWithIds.put(R.id.mDiaryDetailsProgressView, 5);
  }
  /**
   * Root view held here because the base class has no field for it.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemDiaryDetailsHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the bindings array size, slots 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemDiaryDetailsHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields. The slots map as follows: 3 is the description, 4 the line progress view,
    // 1 the logo, 2 the name and 5 the second progress view.
    super(bindingComponent, root, 0
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[3]
        , (au.com.dorromex.widgets.LineProgressView) bindings[4]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2]
        , (au.com.dorromex.widgets.LineProgressView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's lookup tag after mapping.
    this.mboundView0.setTag(null);
    // Records this binding on the root so bind on that view can return it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Single flag bit; it marks a binding pass as pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True until executeBindings runs, because the flags start with all bits set.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable exists; the arguments are ignored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no rebind is ever requested from here.
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no expressions to evaluate, clearing the flags is the whole pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * All bits are set at start so the binding is pending before the first pass.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
