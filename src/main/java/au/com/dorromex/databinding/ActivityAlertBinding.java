/*
 * Gives typed, final references to the alert layout's views and holds a bindable ResourceModel
 * whose setter a subclass implements. The static inflate and bind factories all end in
 * ViewDataBinding calls keyed to R.layout.activity_alert, and the no-component overloads pass
 * DataBindingUtil's default component. The concrete subclass then moves model text into these
 * views when bindings run.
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
import au.com.dorromex.widgets.RMSPrimaryButton;
import au.com.dorromex.widgets.RMSPrimaryTextView;

public abstract class ActivityAlertBinding extends ViewDataBinding {
  @NonNull
  public final RMSPrimaryButton btnOK;

  @NonNull
  public final RMSPrimaryTextView lblMessage;

  @NonNull
  public final RMSPrimaryTextView lblTitle;

  @NonNull
  public final ImageView mAlertBackgroundView;

  @NonNull
  public final LinearLayout mHeaderView;

  @NonNull
  public final LinearLayout mHeaderViewContent;

  /**
   * Written by the subclass setter and read when bindings execute; null is allowed and leaves the
   * bound text null.
   */
  @Bindable
  protected ResourceModel mResourceAlertActivity;

  /**
   * Each view reference is assigned exactly once here, and _localFieldCount is passed straight to
   * ViewDataBinding so it can size its tracking of observed fields.
   */
  protected ActivityAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RMSPrimaryButton btnOK, RMSPrimaryTextView lblMessage, RMSPrimaryTextView lblTitle,
      ImageView mAlertBackgroundView, LinearLayout mHeaderView, LinearLayout mHeaderViewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOK = btnOK;
    this.lblMessage = lblMessage;
    this.lblTitle = lblTitle;
    this.mAlertBackgroundView = mAlertBackgroundView;
    this.mHeaderView = mHeaderView;
    this.mHeaderViewContent = mHeaderViewContent;
  }

  /**
   * Abstract so that the concrete binding can mark itself dirty and schedule a rebind in addition
   * to storing the value.
   */
  public abstract void setResourceAlertActivity(@Nullable ResourceModel ResourceAlertActivity);

  @Nullable
  public ResourceModel getResourceAlertActivity() {
    return mResourceAlertActivity;
  }

  @NonNull
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ActivityAlertBinding>inflateInternal(inflater, R.layout.activity_alert, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view has no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityAlertBinding>inflateInternal(inflater, R.layout.activity_alert, null, false, component);
  }

  @NonNull
  public static ActivityAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view to this layout id and casts the result to this binding type.
    return (ActivityAlertBinding)bind(component, view, R.layout.activity_alert);
  }
}
