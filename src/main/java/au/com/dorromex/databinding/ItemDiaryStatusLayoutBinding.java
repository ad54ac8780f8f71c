/*
 * Ties the layout item_diary_status_layout to typed fields for two status texts, a tag icon and a
 * tag label, plus one bindable DiaryStatusModel. Inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id, and bind overloads end in
 * ViewDataBinding.bind with the same id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies setData and copies the model onto the
 * views.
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

/**
 * Abstract so a subclass can map views and implement setData; callers use this type.
 */
public abstract class ItemDiaryStatusLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RMSPrimaryTextView mDiaryStatus;

  @NonNull
  public final RMSPrimaryTextView mDiaryStatusName;

  @NonNull
  public final ImageView mDiaryTagIcon;

  @NonNull
  public final RMSPrimaryTextView mDiaryTagNew;

  /**
   * Assigned only in the subclass's setData and returned by getData; null until a model is set.
   */
  @Bindable
  protected DiaryStatusModel mData;

  /**
   * The subclass passes views it found in the inflated tree; _localFieldCount is the observable
   * count for the base class.
   */
  protected ItemDiaryStatusLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RMSPrimaryTextView mDiaryStatus, RMSPrimaryTextView mDiaryStatusName,
      ImageView mDiaryTagIcon, RMSPrimaryTextView mDiaryTagNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mDiaryStatus = mDiaryStatus;
    this.mDiaryStatusName = mDiaryStatusName;
    this.mDiaryTagIcon = mDiaryTagIcon;
    this.mDiaryTagNew = mDiaryTagNew;
  }

  /**
   * Implementations store the model and schedule a rebind; the views update on the next binding
   * pass.
   */
  public abstract void setData(@Nullable DiaryStatusModel data);

  @Nullable
  public DiaryStatusModel getData() {
    return mData;
  }

  @NonNull
  public static ItemDiaryStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemDiaryStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout, attaching to root only when attachToRoot is true, and returns the
    // binding for the new tree.
    return ViewDataBinding.<ItemDiaryStatusLayoutBinding>inflateInternal(inflater, R.layout.item_diary_status_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDiaryStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemDiaryStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach return a detached view without parent layout parameters.
    return ViewDataBinding.<ItemDiaryStatusLayoutBinding>inflateInternal(inflater, R.layout.item_diary_status_layout, null, false, component);
  }

  @NonNull
  public static ItemDiaryStatusLayoutBinding bind(@NonNull View view) {
    // Binds an existing view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemDiaryStatusLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root; the base result is cast to this type.
    return (ItemDiaryStatusLayoutBinding)bind(component, view, R.layout.item_diary_status_layout);
  }
}
