/*
 * Binds item_block_list_header_layout, whose only view is the status group title text view. The
 * binding has no bindable variable. The static factories inflate the layout or wrap an existing
 * view of it. The short overloads pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads.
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
import au.com.dorromex.widgets.RMSPrimaryTextView;

public abstract class ItemBlockListHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RMSPrimaryTextView statusGroupTitle;

  /**
   * The single text view is also the layout's root. The implementing constructor reads it from
   * slot 0, which mapBindings gives to the root.
   */
  protected ItemBlockListHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RMSPrimaryTextView statusGroupTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusGroupTitle = statusGroupTitle;
  }

  @NonNull
  public static ItemBlockListHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemBlockListHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_block_list_header_layout. With attachToRoot false, root still
    // supplies layout parameters but the view is not added to it.
    return ViewDataBinding.<ItemBlockListHeaderLayoutBinding>inflateInternal(inflater, R.layout.item_block_list_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBlockListHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemBlockListHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned view gets no parent layout parameters and must be added by
    // the caller.
    return ViewDataBinding.<ItemBlockListHeaderLayoutBinding>inflateInternal(inflater, R.layout.item_block_list_header_layout, null, false, component);
  }

  @NonNull
  public static ItemBlockListHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemBlockListHeaderLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from item_block_list_header_layout. The base binding is cast to this
    // type.
    return (ItemBlockListHeaderLayoutBinding)bind(component, view, R.layout.item_block_list_header_layout);
  }
}
