/*
 * Binds item_block_list_status_layout. It holds three text views and a tag icon, plus one bindable
 * DiaryStatusModel whose setter a subclass supplies. The static factories inflate the layout or
 * wrap an already inflated view. The short overloads pass DataBindingUtil.getDefaultComponent() to
 * the deprecated overloads that do the work.
 */
package au.com.dorromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.R;
import au.com.dorromex.model.DiaryStatusModel;
import au.com.dorromex.widgets.RMSPrimaryTextView;

public abstract class ItemBlockListStatusLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RMSPrimaryTextView mDiaryStatus;

  @NonNull
  public final RMSPrimaryTextView mDiaryStatusName;

  @NonNull
  public final ImageView mDiaryTagIcon;

  @NonNull
  public final RMSPrimaryTextView mDiaryTagNew;

  /**
   * Row model that subclasses read to fill the status texts. It is null until setData runs, and
   * getData returns it as is.
   */
  @Bindable
  protected DiaryStatusModel mData;

  /**
   * Views found in the layout go into final fields and stay fixed for the binding's life.
   */
  protected ItemBlockListStatusLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RMSPrimaryTextView mDiaryStatus, RMSPrimaryTextView mDiaryStatusName,
      ImageView mDiaryTagIcon, RMSPrimaryTextView mDiaryTagNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mDiaryStatus = mDiaryStatus;
    this.mDiaryStatusName = mDiaryStatusName;
    this.mDiaryTagIcon = mDiaryTagIcon;
    this.mDiaryTagNew = mDiaryTagNew;
  }

  /**
   * Implementations store the model and schedule a rebind of the status texts.
   */
  public abstract void setData(@Nullable DiaryStatusModel data);

  @Nullable
  public DiaryStatusModel getData() {
    return mData;
  }

  @NonNull
  public static ItemBlockListStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemBlockListStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_block_list_status_layout. With attachToRoot false, root gives layout
    // parameters but the row is not added to it.
    return ViewDataBinding.<ItemBlockListStatusLayoutBinding>inflateInternal(inflater, R.layout.item_block_list_status_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBlockListStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemBlockListStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row gets no parent layout parameters and must be added by the caller.
    return ViewDataBinding.<ItemBlockListStatusLayoutBinding>inflateInternal(inflater, R.layout.item_block_list_status_layout, null, false, component);
  }

  @NonNull
  public static ItemBlockListStatusLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemBlockListStatusLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from item_block_list_status_layout. The base binding is cast to this
    // type.
    return (ItemBlockListStatusLayoutBinding)bind(component, view, R.layout.item_block_list_status_layout);
  }
}
