/*
 * Concrete binding for the invitation-confirm layout. The constructor fills an eleven-slot view
 * array, clears the locator tags, keeps private references to the root and two text views, and
 * requests a full bind. Bit 0 of mDirtyFlags means a new ResourceModel and bit 1 means a full
 * invalidation. executeBindings reads six confirm_register strings from the model and writes them
 * as text or hints.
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
import au.com.dorromex.widgets.RMSPrimaryTextView;

public class ActivityAppcodeInvitationConfirmBindingImpl extends ActivityAppcodeInvitationConfirmBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Only the views with no layout tag are listed here, in slots 8 to 10. Slots 0 to 7 are
    // located through their tags.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mBackgroundView, 8);
    sViewsWithIds.put(R.id.content, 9);
    sViewsWithIds.put(R.id.edtPhoneCode, 10);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  private final RMSPrimaryTextView mboundView1;

  @NonNull
  private final RMSPrimaryTextView mboundView2;

  /**
   * Initially all bits are set, so bindings count as pending from construction.
   */
  private long mDirtyFlags = -1L;

  public ActivityAppcodeInvitationConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is the array length, holding slots 0 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityAppcodeInvitationConfirmBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Order matters: each cast index must match the slot where mapBindings put that view. For
    // example, btnContinue is slot 6 and mHeaderView is slot 7.
    super(bindingComponent, root, 0
        , (au.com.dorromex.widgets.RMSSecondButton) bindings[6]
        , (android.widget.ScrollView) bindings[9]
        , (au.com.dorromex.widgets.RMSEditView) bindings[3]
        , (au.com.dorromex.widgets.RMSEditView) bindings[5]
        , (au.com.dorromex.widgets.RMSButtonArrow) bindings[10]
        , (au.com.dorromex.widgets.RMSEditView) bindings[4]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.RelativeLayout) bindings[7]
        );
    // Only tagged views have their tag cleared. content, edtPhoneCode and mBackgroundView were
    // found by id and are left alone.
    this.btnContinue.setTag(null);
    this.edtEmail.setTag(null);
    this.edtPassword.setTag(null);
    this.edtPhoneNumber.setTag(null);
    this.mHeaderView.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // These two text views are not exposed publicly. They receive the title and the message.
    this.mboundView1 = (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Requests the first pass, which writes null strings if no resource has been set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A plain assignment is enough because executeBindings only checks the combined mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Checked under the lock that guards every write to mDirtyFlags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4: variable id of resource
    if (BR.resource == variableId) {
      setResource((ResourceModel) variable);
    }
    else {
      // Unknown ids give false and leave the state unchanged.
      variableSet = false;
    }
    return variableSet;
  }

  public void setResource(@Nullable ResourceModel Resource) {
    this.mResource = Resource;
    synchronized(this) {
      // The OR keeps any other pending bit, such as bit 1 from invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.resource);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable fields (count 0), so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes the flags and resets them in a single locked step, so changes made during the pass
      // schedule a fresh one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String resourceConfirmRegisterMessage = null;
    java.lang.String resourceConfirmRegisterContinue = null;
    au.com.dorromex.model.ResourceModel resource = mResource;
    java.lang.String resourceConfirmRegisterTitle = null;
    java.lang.String resourceConfirmRegisterEmail = null;
    java.lang.String resourceConfirmRegisterPhone = null;
    java.lang.String resourceConfirmRegisterPassword = null;

    // For example, after setResource the flags are 0x1, and 0x1 & 0x3 = 0x1 is non-zero, so all
    // six strings are read.
    if ((dirtyFlags & 0x3L) != 0) {



        // If resource is null, all six locals stay null, so every text and hint below is cleared.
        if (resource != null) {
          // read resource.confirm_register_message
          resourceConfirmRegisterMessage = resource.confirm_register_message;
          // read resource.confirm_register_title
          resourceConfirmRegisterTitle = resource.confirm_register_title;
          // read resource.confirm_register_email
          resourceConfirmRegisterEmail = resource.confirm_register_email;
          // read resource.confirm_register_phone
          resourceConfirmRegisterPhone = resource.confirm_register_phone;
          // read resource.confirm_register_password
          resourceConfirmRegisterPassword = resource.confirm_register_password;
          // read resource.confirm_register_continue
          resourceConfirmRegisterContinue = resource.confirm_register_continue;
        }
    }
    // Uses the same condition as above, so views update only when strings were just computed.
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.btnContinue, resourceConfirmRegisterContinue);
      // The three edit views get hints, not text, so anything the user has typed is not replaced.
      this.edtEmail.setHint(resourceConfirmRegisterEmail);
      this.edtPassword.setHint(resourceConfirmRegisterPassword);
      this.edtPhoneNumber.setHint(resourceConfirmRegisterPhone);
      // Slot 1 shows the title and slot 2 shows the message.
      TextViewBindingAdapter.setText(this.mboundView1, resourceConfirmRegisterTitle);
      TextViewBindingAdapter.setText(this.mboundView2, resourceConfirmRegisterMessage);
    }
  }
  /* flag mapping
      flag 0 (0x1L): resource
      flag 1 (0x2L): null
    flag mapping end*/
}
