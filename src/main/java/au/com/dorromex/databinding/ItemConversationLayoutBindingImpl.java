/*
 * Builds the conversation-row binding from a six-slot array: slot 0 is the root RelativeLayout and
 * slots 1 to 5 are found by view id. There is no variable, so executeBindings only clears the
 * single dirty flag that invalidateAll sets. The views keep whatever callers write into them
 * through the public fields.
 */
package au.com.dorromex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.R;

public class ItemConversationLayoutBindingImpl extends ItemConversationLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids map to slots 1 to 5; slot 0 is the root, which mapBindings finds through its tag.
    sViewsWithIds.put(R.id.mItemConversationLogo, 1);
    sViewsWithIds.put(R.id.mItemConversationTitle, 2);
    sViewsWithIds.put(R.id.mItemConversationStudyName, 3);
    sViewsWithIds.put(R.id.mItemConversationType, 4);
    sViewsWithIds.put(R.id.imgUnread, 5);
  }
  /**
   * Root view kept only here because the base class exposes no field for it.
   */
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ItemConversationLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the bindings array size, slots 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemConversationLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so nothing is observed. The slots map as follows: 5 is the unread marker,
    // 1 the logo, 3 the study name, 2 the title and 4 the type.
    super(bindingComponent, root, 0
        , (au.com.dorromex.widgets.AutoResizePrimaryTextView) bindings[5]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[3]
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2]
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the lookup tag on the root once it has been mapped.
    this.mboundView0.setTag(null);
    // Records this binding on the root so a later bind on that view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag; it just marks a pass as pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending from construction, because the field starts with all bits set, until
      // executeBindings clears it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable exists to store; the id and value are not read.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // No expressions to evaluate; clearing the flags makes hasPendingBindings return false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * All bits are set at start, so a pass counts as pending until the first executeBindings.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
