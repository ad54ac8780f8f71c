/*
 * Holds direct references to the login screen's views and the ResourceModel that supplies their
 * button texts and field hints. Each static inflate and bind path resolves through ViewDataBinding
 * using R.layout.activity_login, and the non-deprecated overloads just add DataBindingUtil's
 * default component. Callers change the model through setResourceLogin, which the concrete
 * subclass implements to mark it dirty and request a rebind.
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
import au.com.dorromex.widgets.RMSEditView;
import au.com.dorromex.widgets.RMSFlatButton;
import au.com.dorromex.widgets.RMSInputLinearLayoutRounded;
import au.com.dorromex.widgets.RMSSecondButton;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final RMSFlatButton btnForgotPassword;

  @NonNull
  public final RMSSecondButton btnLogin;

  @NonNull
  public final RMSEditView mEmailEditText;

  @NonNull
  public final LinearLayout mHeaderView;

  @NonNull
  public final LinearLayout mHeaderViewContent;

  @NonNull
  public final ImageView mLoginAppLogo;

  @NonNull
  public final ImageView mLoginBackgroundView;

  @NonNull
  public final RMSInputLinearLayoutRounded mLoginInputView;

  @NonNull
  public final RMSEditView mPasswordEditText;

  @Bindable
  protected ResourceModel mResourceLogin;

  /**
   * Arguments are positional and both edit fields share the type RMSEditView, so swapping
   * mEmailEditText and mPasswordEditText would compile but wire the hints to the wrong fields.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RMSFlatButton btnForgotPassword, RMSSecondButton btnLogin, RMSEditView mEmailEditText,
      LinearLayout mHeaderView, LinearLayout mHeaderViewContent, ImageView mLoginAppLogo,
      ImageView mLoginBackgroundView, RMSInputLinearLayoutRounded mLoginInputView,
      RMSEditView mPasswordEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.mEmailEditText = mEmailEditText;
    this.mHeaderView = mHeaderView;
    this.mHeaderViewContent = mHeaderViewContent;
    this.mLoginAppLogo = mLoginAppLogo;
    this.mLoginBackgroundView = mLoginBackgroundView;
    this.mLoginInputView = mLoginInputView;
    this.mPasswordEditText = mPasswordEditText;
  }

  /**
   * Implemented by the concrete subclass, which stores the model, marks it dirty and schedules a
   * rebind.
   */
  public abstract void setResourceLogin(@Nullable ResourceModel ResourceLogin);

  @Nullable
  public ResourceModel getResourceLogin() {
    return mResourceLogin;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so any component installed through
    // DataBindingUtil applies.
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
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here is what selects the login binding type inside inflateInternal.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached until the
    // caller adds it.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * 
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a tree inflated from activity_login; the layout id passed
    // here is what selects this binding type.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
