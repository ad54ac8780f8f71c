/*
 * Ties the layout item_block_list_status_layout_current to typed fields for five of its views and
 * one bindable DiaryStatusModel. All inflate overloads end in ViewDataBinding.inflateInternal with
 * this layout id, and both bind overloads end in ViewDataBinding.bind with the same id. The
 * overloads that take no component pass DataBindingUtil.getDefaultComponent(). A subclass must
 * find the views, store the model in setData and push it onto the views.
 */
package au.com.dorromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.R;
import au.com.dorromex.model.DiaryStatusModel;
import au.com.dorromex.widgets.RMSNormalTextView;
import au.com.dorromex.widgets.RMSPrimaryLightTextView;
import au.com.dorromex.widgets.RMSPrimaryTextView;

/**
 * Abstract so a subclass can map the inflated views and implement setData; callers work through
 * this type.
 */
public abstract class ItemBlockListStatusLayoutCurrentBinding extends ViewDataBinding {
  @NonNull
  public final RMSPrimaryLightTextView mDiaryDeadline;

  @NonNull
  public final RMSPrimaryTextView mDiaryPhoto;

  @NonNull
  public final RMSNormalTextView mDiaryStatus;

  @NonNull
  public final RMSPrimaryTextView mDiaryStatusName;

  @NonNull
  public final RelativeLayout mItemDiaryRootView;

  /**
   * Written only by the subclass's setData and returned unchanged by getData, so it stays null
   * until data is set.
   */
  @Bindable
  protected DiaryStatusModel mData;

  /**
   * The subclass finds the views in the inflated tree and passes them in; _localFieldCount is the
   * number of observable fields the base class should track.
   */
  protected ItemBlockListStatusLayoutCurrentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RMSPrimaryLightTextView mDiaryDeadline, RMSPrimaryTextView mDiaryPhoto,
      RMSNormalTextView mDiaryStatus, RMSPrimaryTextView mDiaryStatusName,
      RelativeLayout mItemDiaryRootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mDiaryDeadline = mDiaryDeadline;
    this.mDiaryPhoto = mDiaryPhoto;
    this.mDiaryStatus = mDiaryStatus;
    this.mDiaryStatusName = mDiaryStatusName;
    this.mItemDiaryRootView = mItemDiaryRootView;
  }

  /**
   * Implementations store the model and schedule a rebind, so the views change on the next binding
   * pass and not during this call.
   */
  public abstract void setData(@Nullable DiaryStatusModel data);

  @Nullable
  public DiaryStatusModel getData() {
    return mData;
  }

  @NonNull
  public static ItemBlockListStatusLayoutCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemBlockListStatusLayoutCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout into root when attachToRoot is true, otherwise only uses root for
    // layout parameters, and returns the binding created for the new view tree.
    return ViewDataBinding.<ItemBlockListStatusLayoutCurrentBinding>inflateInternal(inflater, R.layout.item_block_list_status_layout_current, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBlockListStatusLayoutCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form with the default binding component, so the view is inflated
    // with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemBlockListStatusLayoutCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach mean the inflated view has no parent and is returned detached.
    return ViewDataBinding.<ItemBlockListStatusLayoutCurrentBinding>inflateInternal(inflater, R.layout.item_block_list_status_layout_current, null, false, component);
  }

  @NonNull
  public static ItemBlockListStatusLayoutCurrentBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemBlockListStatusLayoutCurrentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the result of the base bind is cast to this type.
    return (ItemBlockListStatusLayoutCurrentBinding)bind(component, view, R.layout.item_block_list_status_layout_current);
  }
}
