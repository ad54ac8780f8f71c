/*
 * Ties the layout item_diary_details_header_layout to typed fields for its logo, name, description
 * and two LineProgressView views; it declares no bindable variable. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in
 * ViewDataBinding.bind with that id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Callers set the views' content directly through the
 * fields.
 */
package au.com.dorromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.R;
import au.com.dorromex.widgets.LineProgressView;
import au.com.dorromex.widgets.RMSPrimaryTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract so a subclass can map the inflated views; the fields are final and assigned once.
 */
public abstract class ItemDiaryDetailsHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RMSPrimaryTextView mDiaryDetailsDescription;

  @NonNull
  public final LineProgressView mDiaryDetailsLineProgressView;

  @NonNull
  public final CircleImageView mDiaryDetailsLogo;

  @NonNull
  public final RMSPrimaryTextView mDiaryDetailsName;

  @NonNull
  public final LineProgressView mDiaryDetailsProgressView;

  /**
   * Views come already located by the subclass; _localFieldCount is the number of observables the
   * base class tracks.
   */
  protected ItemDiaryDetailsHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RMSPrimaryTextView mDiaryDetailsDescription,
      LineProgressView mDiaryDetailsLineProgressView, CircleImageView mDiaryDetailsLogo,
      RMSPrimaryTextView mDiaryDetailsName, LineProgressView mDiaryDetailsProgressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mDiaryDetailsDescription = mDiaryDetailsDescription;
    this.mDiaryDetailsLineProgressView = mDiaryDetailsLineProgressView;
    this.mDiaryDetailsLogo = mDiaryDetailsLogo;
    this.mDiaryDetailsName = mDiaryDetailsName;
    this.mDiaryDetailsProgressView = mDiaryDetailsProgressView;
  }

  @NonNull
  public static ItemDiaryDetailsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemDiaryDetailsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout, attaching it to root only if attachToRoot is true, and returns the
    // binding for the new tree.
    return ViewDataBinding.<ItemDiaryDetailsHeaderLayoutBinding>inflateInternal(inflater, R.layout.item_diary_details_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDiaryDetailsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemDiaryDetailsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach give a detached view with no parent layout parameters.
    return ViewDataBinding.<ItemDiaryDetailsHeaderLayoutBinding>inflateInternal(inflater, R.layout.item_diary_details_header_layout, null, false, component);
  }

  @NonNull
  public static ItemDiaryDetailsHeaderLayoutBinding bind(@NonNull View view) {
    // Binds an existing view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemDiaryDetailsHeaderLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be this layout's root; the base result is cast to this type.
    return (ItemDiaryDetailsHeaderLayoutBinding)bind(component, view, R.layout.item_diary_details_header_layout);
  }
}
