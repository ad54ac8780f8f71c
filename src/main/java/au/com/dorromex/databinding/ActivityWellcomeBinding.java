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
import au.com.dorromex.widgets.RMSPrimaryTextView;
import au.com.dorromex.widgets.RMSSecondButton;

/**
 * Binding for activity_wellcome: the app logo with the welcome title and description and a log-in
 * button. Its view fields are final and never reassigned after construction.
 */
public abstract class ActivityWellcomeBinding extends ViewDataBinding {
  @NonNull
  public final RMSSecondButton btnLogin;

  @NonNull
  public final RMSPrimaryTextView lblMessage;

  @NonNull
  public final RMSPrimaryTextView lblTitle;

  @NonNull
  public final ImageView mAppLogo;

  @NonNull
  public final ImageView mBackgroundView;

  @NonNull
  public final LinearLayout mHeaderView;

  @NonNull
  public final LinearLayout mHeaderViewContent;

  /**
   * Only the subclass setter writes this field. It stays null until setResourceLogin is called.
   */
  @Bindable
  protected ResourceModel mResourceLogin;

  /**
   * Views arrive in the order the subclass casts them from its bindings array, and each is
   * assigned once. The subclass passes 0 local fields because resourceLogin is not observed.
   */
  protected ActivityWellcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RMSSecondButton btnLogin, RMSPrimaryTextView lblMessage, RMSPrimaryTextView lblTitle,
      ImageView mAppLogo, ImageView mBackgroundView, LinearLayout mHeaderView,
      LinearLayout mHeaderViewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.lblMessage = lblMessage;
    this.lblTitle = lblTitle;
    this.mAppLogo = mAppLogo;
    this.mBackgroundView = mBackgroundView;
    this.mHeaderView = mHeaderView;
    this.mHeaderViewContent = mHeaderViewContent;
  }

  /**
   * The subclass stores the value, marks the texts dirty and schedules a rebind. Null leaves the
   * title, the description and the log-in label with no text.
   */
  public abstract void setResourceLogin(@Nullable ResourceModel ResourceLogin);

  @Nullable
  public ResourceModel getResourceLogin() {
    // This returns the last value set, or null before setResourceLogin is called.
    return mResourceLogin;
  }

  /**
   * This uses DataBindingUtil's default binding component.
   */
  @NonNull
  public static ActivityWellcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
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
  public static ActivityWellcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so R.layout.activity_wellcome must map to a binding of this
    // class.
    return ViewDataBinding.<ActivityWellcomeBinding>inflateInternal(inflater, R.layout.activity_wellcome, root, attachToRoot, component);
  }

  /**
   * This inflates with no parent and does not attach; the caller adds the root view itself.
   */
  @NonNull
  public static ActivityWellcomeBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityWellcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWellcomeBinding>inflateInternal(inflater, R.layout.activity_wellcome, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_wellcome.
   */
  public static ActivityWellcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * 
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityWellcomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWellcomeBinding)bind(component, view, R.layout.activity_wellcome);
  }
}
