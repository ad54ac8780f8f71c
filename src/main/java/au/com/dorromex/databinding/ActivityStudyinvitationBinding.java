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
import au.com.dorromex.model.StudyItemModel;
import au.com.dorromex.widgets.RMSPrimaryButton;
import au.com.dorromex.widgets.RMSPrimaryTextView;
import au.com.dorromex.widgets.RMSSecondButton;

/**
 * Binding for activity_studyinvitation: the invited study's name and description with join and
 * decline buttons. Each view field is filled once by the constructor and stays final.
 */
public abstract class ActivityStudyinvitationBinding extends ViewDataBinding {
  @NonNull
  public final RMSSecondButton btnDecline;

  @NonNull
  public final RMSPrimaryButton btnJoin;

  @NonNull
  public final LinearLayout mHeaderView;

  @NonNull
  public final LinearLayout mHeaderViewContent;

  @NonNull
  public final ImageView mInvitationBackgroundView;

  @NonNull
  public final ImageView mWelcomeAppIcon;

  @NonNull
  public final RMSPrimaryTextView tvDescription;

  @NonNull
  public final RMSPrimaryTextView tvStudyname;

  /**
   * The invited study; its name and description are bound. Written only through setStudy.
   */
  @Bindable
  protected StudyItemModel mStudy;

  /**
   * The translated strings; the join and decline labels are bound. Written only through
   * setResource.
   */
  @Bindable
  protected ResourceModel mResource;

  /**
   * Views arrive in the order the subclass casts them from its bindings array, and each is
   * assigned once. The subclass passes 0 local fields, since neither variable is observed.
   */
  protected ActivityStudyinvitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RMSSecondButton btnDecline, RMSPrimaryButton btnJoin, LinearLayout mHeaderView,
      LinearLayout mHeaderViewContent, ImageView mInvitationBackgroundView,
      ImageView mWelcomeAppIcon, RMSPrimaryTextView tvDescription, RMSPrimaryTextView tvStudyname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDecline = btnDecline;
    this.btnJoin = btnJoin;
    this.mHeaderView = mHeaderView;
    this.mHeaderViewContent = mHeaderViewContent;
    this.mInvitationBackgroundView = mInvitationBackgroundView;
    this.mWelcomeAppIcon = mWelcomeAppIcon;
    this.tvDescription = tvDescription;
    this.tvStudyname = tvStudyname;
  }

  /**
   * The subclass stores the value, marks the study texts dirty and schedules a rebind. Null leaves
   * the name and description with no text.
   */
  public abstract void setStudy(@Nullable StudyItemModel study);

  @Nullable
  public StudyItemModel getStudy() {
    // This returns the last value set, or null before setStudy is called.
    return mStudy;
  }

  /**
   * This has the same contract as setStudy, but for the join and decline labels.
   */
  public abstract void setResource(@Nullable ResourceModel resource);

  @Nullable
  public ResourceModel getResource() {
    return mResource;
  }

  /**
   * This uses the default binding component, so binding adapters come from DataBindingUtil's
   * default.
   */
  @NonNull
  public static ActivityStudyinvitationBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityStudyinvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so R.layout.activity_studyinvitation must map to a binding
    // of this class.
    return ViewDataBinding.<ActivityStudyinvitationBinding>inflateInternal(inflater, R.layout.activity_studyinvitation, root, attachToRoot, component);
  }

  /**
   * This inflates with no parent and does not attach; the caller adds the root view itself.
   */
  @NonNull
  public static ActivityStudyinvitationBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityStudyinvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStudyinvitationBinding>inflateInternal(inflater, R.layout.activity_studyinvitation, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_studyinvitation.
   */
  public static ActivityStudyinvitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * 
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityStudyinvitationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStudyinvitationBinding)bind(component, view, R.layout.activity_studyinvitation);
  }
}
