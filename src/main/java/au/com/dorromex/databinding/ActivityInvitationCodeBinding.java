/*
 * Holds direct references to the invitation code screen's views and the ResourceModel that
 * supplies their texts. Every static inflate and bind path ends in ViewDataBinding with the layout
 * id R.layout.activity_invitation_code. The non-deprecated forms only add DataBindingUtil's
 * default component and call their deprecated twins. The model changes only through setResource,
 * which the concrete subclass implements to record the change and schedule a rebind.
 */
package au.com.dorromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.R;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.widgets.RMSButton;
import au.com.dorromex.widgets.RMSEditView;

public abstract class ActivityInvitationCodeBinding extends ViewDataBinding {
  @NonNull
  public final RMSButton btnSubmit;

  @NonNull
  public final RMSEditView edtCode;

  @NonNull
  public final ImageView mBackgroundView;

  @NonNull
  public final LinearLayout mHeaderView;

  @NonNull
  public final LinearLayout mHeaderViewContent;

  @Bindable
  protected ResourceModel mResource;

  /**
   * The views arrive already resolved from the inflated tree and are stored as they are.
   * _localFieldCount tells the base class how many observable fields the subclass will watch.
   */
  protected ActivityInvitationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RMSButton btnSubmit, RMSEditView edtCode, ImageView mBackgroundView, LinearLayout mHeaderView,
      LinearLayout mHeaderViewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.edtCode = edtCode;
    this.mBackgroundView = mBackgroundView;
    this.mHeaderView = mHeaderView;
    this.mHeaderViewContent = mHeaderViewContent;
  }

  public abstract void setResource(@Nullable ResourceModel resource);

  @Nullable
  public ResourceModel getResource() {
    return mResource;
  }

  @NonNull
  public static ActivityInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so a component installed through
    // DataBindingUtil applies here without being passed in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * 
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInvitationCodeBinding>inflateInternal(inflater, R.layout.activity_invitation_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * 
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view comes back detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityInvitationCodeBinding>inflateInternal(inflater, R.layout.activity_invitation_code, null, false, component);
  }

  public static ActivityInvitationCodeBinding bind(@NonNull View view) {
    // The view should be the root of a tree inflated from activity_invitation_code; the layout id
    // passed on below is what selects this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * 
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityInvitationCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityInvitationCodeBinding)bind(component, view, R.layout.activity_invitation_code);
  }
}
