/*
 * Builds the typed binding for the notification list item: it holds final references to eight
 * views of that layout and one bindable NotificationModel. Its static inflate and bind helpers
 * create an instance from R.layout.item_notification_layout through the data binding library.
 * Callers inflate or bind once, then pass a model to setNotification, whose body lives in a
 * concrete subclass that copies model fields into the views. The view fields are assigned once in
 * the constructor, so each instance stays tied to the view tree it was built from.
 */
package au.com.dorromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.R;
import au.com.dorromex.model.NotificationModel;
import au.com.dorromex.widgets.RMSPrimaryLightTextView;
import au.com.dorromex.widgets.RMSPrimaryTextView;

public abstract class ItemNotificationLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mItemClick;

  @NonNull
  public final ImageButton mItemNotificationClear;

  @NonNull
  public final RMSPrimaryLightTextView mItemNotificationDate;

  @NonNull
  public final ImageButton mItemNotificationFlat;

  @NonNull
  public final RMSPrimaryTextView mItemNotificationMessage;

  @NonNull
  public final CardView mItemNotificationRootView;

  @NonNull
  public final RMSPrimaryTextView mItemNotificationTitle;

  @NonNull
  public final RelativeLayout mItemNotificationTop;

  /**
   * Current model, written by the subclass's setNotification and read back by getNotification; it
   * is null until a model is set.
   */
  @Bindable
  protected NotificationModel mNotification;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view argument must already be the
   * matching view from the inflated layout, since every field is final and assigned only here.
   */
  protected ItemNotificationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mItemClick, ImageButton mItemNotificationClear,
      RMSPrimaryLightTextView mItemNotificationDate, ImageButton mItemNotificationFlat,
      RMSPrimaryTextView mItemNotificationMessage, CardView mItemNotificationRootView,
      RMSPrimaryTextView mItemNotificationTitle, RelativeLayout mItemNotificationTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mItemClick = mItemClick;
    this.mItemNotificationClear = mItemNotificationClear;
    this.mItemNotificationDate = mItemNotificationDate;
    this.mItemNotificationFlat = mItemNotificationFlat;
    this.mItemNotificationMessage = mItemNotificationMessage;
    this.mItemNotificationRootView = mItemNotificationRootView;
    this.mItemNotificationTitle = mItemNotificationTitle;
    this.mItemNotificationTop = mItemNotificationTop;
  }

  /**
   * Abstract so the concrete binding can record the model and schedule a rebind; null is accepted.
   */
  public abstract void setNotification(@Nullable NotificationModel notification);

  @Nullable
  public NotificationModel getNotification() {
    return mNotification;
  }

  /**
   * Uses the library's default component; with attachToRoot true the new view is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ItemNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item_notification_layout resource and returns its binding,
    // typed by the generic argument.
    return ViewDataBinding.<ItemNotificationLayoutBinding>inflateInternal(inflater, R.layout.item_notification_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationLayoutBinding>inflateInternal(inflater, R.layout.item_notification_layout, null, false, component);
  }

  @NonNull
  public static ItemNotificationLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_notification_layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for this view.
    return (ItemNotificationLayoutBinding)bind(component, view, R.layout.item_notification_layout);
  }
}
