/*
 * Gives typed, final references to the eight views of the invitation-confirm layout (a button, a
 * scroll view, three edit views, an arrow button, an image and a header) and holds a bindable
 * ResourceModel. The static factories inflate or bind R.layout.activity_appcode_invitation_confirm
 * through ViewDataBinding, using DataBindingUtil's default component when none is given. The
 * subclass implements setResource and copies model strings into these views.
 */
package au.com.dorromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.R;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.widgets.RMSButtonArrow;
import au.com.dorromex.widgets.RMSEditView;
import au.com.dorromex.widgets.RMSSecondButton;

public abstract class ActivityAppcodeInvitationConfirmBinding extends ViewDataBinding {
  @NonNull
  public final RMSSecondButton btnContinue;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final RMSEditView edtEmail;

  @NonNull
  public final RMSEditView edtPassword;

  @NonNull
  public final RMSButtonArrow edtPhoneCode;

  @NonNull
  public final RMSEditView edtPhoneNumber;

  @NonNull
  public final ImageView mBackgroundView;

  @NonNull
  public final RelativeLayout mHeaderView;

  /**
   * Set by the subclass setter and read by its executeBindings. It may be null.
   */
  @Bindable
  protected ResourceModel mResource;

  /**
   * Stores each view once. _localFieldCount is handed to ViewDataBinding for its field tracking.
   */
  protected ActivityAppcodeInvitationConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RMSSecondButton btnContinue, ScrollView content, RMSEditView edtEmail,
      RMSEditView edtPassword, RMSButtonArrow edtPhoneCode, RMSEditView edtPhoneNumber,
      ImageView mBackgroundView, RelativeLayout mHeaderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.content = content;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.edtPhoneCode = edtPhoneCode;
    this.edtPhoneNumber = edtPhoneNumber;
    this.mBackgroundView = mBackgroundView;
    this.mHeaderView = mHeaderView;
  }

  /**
   * Left abstract so the implementation can flag the change and request a rebind as well as
   * storing the model.
   */
  public abstract void setResource(@Nullable ResourceModel Resource);

  @Nullable
  public ResourceModel getResource() {
    return mResource;
  }

  @NonNull
  public static ActivityAppcodeInvitationConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppcodeInvitationConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Passes root and attachToRoot through unchanged. With attachToRoot false, the caller attaches
    // the returned root.
    return ViewDataBinding.<ActivityAppcodeInvitationConfirmBinding>inflateInternal(inflater, R.layout.activity_appcode_invitation_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppcodeInvitationConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppcodeInvitationConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so no container layout parameters apply.
    return ViewDataBinding.<ActivityAppcodeInvitationConfirmBinding>inflateInternal(inflater, R.layout.activity_appcode_invitation_confirm, null, false, component);
  }

  @NonNull
  public static ActivityAppcodeInvitationConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppcodeInvitationConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general binding result for this layout id to this type.
    return (ActivityAppcodeInvitationConfirmBinding)bind(component, view, R.layout.activity_appcode_invitation_confirm);
  }
}
