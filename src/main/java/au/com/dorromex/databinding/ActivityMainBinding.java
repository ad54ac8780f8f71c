/*
 * Holds direct references to the main screen's views and the ResourceModel meant to supply their
 * texts, while a concrete subclass implements the model setter. All 38 view references are final
 * and assigned once in the constructor, so they live as long as the binding. The static factory
 * methods resolve through ViewDataBinding using R.layout.activity_main, and the non-deprecated
 * ones just add DataBindingUtil's default component. Whatever code holds the binding reads views
 * from these fields, and it sets the model through setResourceMain.
 */
package au.com.dorromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.widgets.AutoResizePrimaryTextView;
import au.com.dorromex.widgets.RMSPrimaryLightTextView;
import au.com.dorromex.widgets.RMSPrimaryTextView;
import au.com.dorromex.widgets.RMSSecondButton;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RMSSecondButton btnPause;

  @NonNull
  public final RelativeLayout mAccessibilityBackground;

  @NonNull
  public final ImageView mAccessibilityIcon;

  @NonNull
  public final RMSPrimaryTextView mAccessibilityTitle;

  @NonNull
  public final ImageView mButtonChatIcon;

  @NonNull
  public final RMSPrimaryLightTextView mButtonChatText;

  @NonNull
  public final RelativeLayout mButtonChatView;

  @NonNull
  public final ImageView mButtonInfoIcon;

  @NonNull
  public final LinearLayout mButtonInfoView;

  @NonNull
  public final ImageView mButtonLogoutIcon;

  @NonNull
  public final LinearLayout mButtonLogoutView;

  @NonNull
  public final ImageView mButtonRewardIcon;

  @NonNull
  public final LinearLayout mButtonRewardView;

  @NonNull
  public final RelativeLayout mCerBackground;

  @NonNull
  public final ImageView mCerIcon;

  @NonNull
  public final ImageView mCerItemStatus;

  @NonNull
  public final RMSPrimaryTextView mCerTitle;

  @NonNull
  public final LinearLayout mHeaderView;

  @NonNull
  public final LinearLayout mHeaderViewContent;

  @NonNull
  public final ImageView mHomeBackgroundView;

  @NonNull
  public final LinearLayout mHomeBottomView;

  @NonNull
  public final LinearLayout mHomeContentData;

  /**
   * Both lists are exposed as plain RecyclerView references; this class configures nothing on
   * them.
   */
  @NonNull
  public final RecyclerView mHomeNotificationRecyclerView;

  @NonNull
  public final RecyclerView mHomeStudyRecyclerView;

  @NonNull
  public final ImageView mItemStatus;

  @NonNull
  public final RMSPrimaryLightTextView mNotificationStudyDesc;

  @NonNull
  public final RelativeLayout mRealityBackground;

  @NonNull
  public final RMSPrimaryLightTextView mRealityDesc;

  @NonNull
  public final ImageView mRealityIcon;

  /**
   * Typed as the framework android.widget.Switch, so listener code must target that class.
   */
  @NonNull
  public final Switch mRealitySwitch;

  @NonNull
  public final RMSPrimaryTextView mRealityTitle;

  @NonNull
  public final RelativeLayout mVpnBackground;

  @NonNull
  public final ImageView mVpnIcon;

  @NonNull
  public final ImageView mVpnItemStatus;

  @NonNull
  public final RMSPrimaryTextView mVpnTitle;

  /**
   * noticeBoard and the title views share the type RMSPrimaryTextView, so they are told apart only
   * by field name and by constructor position.
   */
  @NonNull
  public final RMSPrimaryTextView noticeBoard;

  /**
   * A field in its own right, separate from the base class's root view; which view it holds is
   * decided by the subclass that calls the constructor.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AutoResizePrimaryTextView unreadBadge;

  @Bindable
  protected ResourceModel mResourceMain;

  /**
   * All 38 views are positional, and many arguments share a type; for example, a dozen are
   * ImageView. Swapping two same-typed arguments still compiles but wires the wrong view to a
   * field.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RMSSecondButton btnPause, RelativeLayout mAccessibilityBackground,
      ImageView mAccessibilityIcon, RMSPrimaryTextView mAccessibilityTitle,
      ImageView mButtonChatIcon, RMSPrimaryLightTextView mButtonChatText,
      RelativeLayout mButtonChatView, ImageView mButtonInfoIcon, LinearLayout mButtonInfoView,
      ImageView mButtonLogoutIcon, LinearLayout mButtonLogoutView, ImageView mButtonRewardIcon,
      LinearLayout mButtonRewardView, RelativeLayout mCerBackground, ImageView mCerIcon,
      ImageView mCerItemStatus, RMSPrimaryTextView mCerTitle, LinearLayout mHeaderView,
      LinearLayout mHeaderViewContent, ImageView mHomeBackgroundView,
      LinearLayout mHomeBottomView, LinearLayout mHomeContentData,
      RecyclerView mHomeNotificationRecyclerView, RecyclerView mHomeStudyRecyclerView,
      ImageView mItemStatus, RMSPrimaryLightTextView mNotificationStudyDesc,
      RelativeLayout mRealityBackground, RMSPrimaryLightTextView mRealityDesc,
      ImageView mRealityIcon, Switch mRealitySwitch, RMSPrimaryTextView mRealityTitle,
      RelativeLayout mVpnBackground, ImageView mVpnIcon, ImageView mVpnItemStatus,
      RMSPrimaryTextView mVpnTitle, RMSPrimaryTextView noticeBoard, RelativeLayout rootView,
      AutoResizePrimaryTextView unreadBadge) {
    // The base constructor receives the binding component, the root and the count of observable
    // fields before any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPause = btnPause;
    this.mAccessibilityBackground = mAccessibilityBackground;
    this.mAccessibilityIcon = mAccessibilityIcon;
    this.mAccessibilityTitle = mAccessibilityTitle;
    this.mButtonChatIcon = mButtonChatIcon;
    this.mButtonChatText = mButtonChatText;
    this.mButtonChatView = mButtonChatView;
    this.mButtonInfoIcon = mButtonInfoIcon;
    this.mButtonInfoView = mButtonInfoView;
    this.mButtonLogoutIcon = mButtonLogoutIcon;
    this.mButtonLogoutView = mButtonLogoutView;
    this.mButtonRewardIcon = mButtonRewardIcon;
    this.mButtonRewardView = mButtonRewardView;
    this.mCerBackground = mCerBackground;
    this.mCerIcon = mCerIcon;
    this.mCerItemStatus = mCerItemStatus;
    this.mCerTitle = mCerTitle;
    this.mHeaderView = mHeaderView;
    this.mHeaderViewContent = mHeaderViewContent;
    this.mHomeBackgroundView = mHomeBackgroundView;
    this.mHomeBottomView = mHomeBottomView;
    this.mHomeContentData = mHomeContentData;
    this.mHomeNotificationRecyclerView = mHomeNotificationRecyclerView;
    this.mHomeStudyRecyclerView = mHomeStudyRecyclerView;
    this.mItemStatus = mItemStatus;
    this.mNotificationStudyDesc = mNotificationStudyDesc;
    this.mRealityBackground = mRealityBackground;
    this.mRealityDesc = mRealityDesc;
    this.mRealityIcon = mRealityIcon;
    this.mRealitySwitch = mRealitySwitch;
    this.mRealityTitle = mRealityTitle;
    this.mVpnBackground = mVpnBackground;
    this.mVpnIcon = mVpnIcon;
    this.mVpnItemStatus = mVpnItemStatus;
    this.mVpnTitle = mVpnTitle;
    this.noticeBoard = noticeBoard;
    this.rootView = rootView;
    this.unreadBadge = unreadBadge;
  }

  /**
   * Implemented by the concrete subclass; getResourceMain only returns what that setter stored.
   */
  public abstract void setResourceMain(@Nullable ResourceModel ResourceMain);

  @Nullable
  public ResourceModel getResourceMain() {
    return mResourceMain;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so a component installed through
    // DataBindingUtil applies without being passed in.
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
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id is what selects the main screen binding type inside inflateInternal.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root comes back detached and the caller
    // must attach it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // The view should be the root of a tree inflated from activity_main.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * 
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id activity_main selecting a binding of this type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
