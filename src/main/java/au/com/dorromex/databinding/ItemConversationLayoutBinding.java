/*
 * Ties the layout item_conversation_layout to typed fields for its logo, unread marker and three
 * text views; it declares no bindable variable. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload ends in
 * ViewDataBinding.bind with the same id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Callers fill the views directly through the public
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
import au.com.dorromex.widgets.AutoResizePrimaryTextView;
import au.com.dorromex.widgets.RMSPrimaryTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract so a subclass can locate the views in the inflated tree; the fields are final and set
 * once in the constructor.
 */
public abstract class ItemConversationLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AutoResizePrimaryTextView imgUnread;

  @NonNull
  public final CircleImageView mItemConversationLogo;

  @NonNull
  public final RMSPrimaryTextView mItemConversationStudyName;

  @NonNull
  public final RMSPrimaryTextView mItemConversationTitle;

  @NonNull
  public final RMSPrimaryTextView mItemConversationType;

  /**
   * The subclass passes views already found in the layout; _localFieldCount tells the base class
   * how many observables to track.
   */
  protected ItemConversationLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AutoResizePrimaryTextView imgUnread,
      CircleImageView mItemConversationLogo, RMSPrimaryTextView mItemConversationStudyName,
      RMSPrimaryTextView mItemConversationTitle, RMSPrimaryTextView mItemConversationType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgUnread = imgUnread;
    this.mItemConversationLogo = mItemConversationLogo;
    this.mItemConversationStudyName = mItemConversationStudyName;
    this.mItemConversationTitle = mItemConversationTitle;
    this.mItemConversationType = mItemConversationType;
  }

  @NonNull
  public static ItemConversationLayoutBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemConversationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout, attaching it to root only when attachToRoot is true, and returns the
    // binding made for the new tree.
    return ViewDataBinding.<ItemConversationLayoutBinding>inflateInternal(inflater, R.layout.item_conversation_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConversationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemConversationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach return a detached view without parent layout parameters.
    return ViewDataBinding.<ItemConversationLayoutBinding>inflateInternal(inflater, R.layout.item_conversation_layout, null, false, component);
  }

  @NonNull
  public static ItemConversationLayoutBinding bind(@NonNull View view) {
    // Binds an existing view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding Library to avoid compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemConversationLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the base result is cast to this type.
    return (ItemConversationLayoutBinding)bind(component, view, R.layout.item_conversation_layout);
  }
}
