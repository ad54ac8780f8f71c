/*
 * Binds the fragment_survey_study layout. It holds typed references to eight views of that layout
 * and one bindable StudyItemModel, and leaves setResource to a subclass. Each static factory
 * either inflates the layout or wraps a view already inflated from it. The short overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which do the work. Callers
 * get a binding, set a resource on it and reach the views through the public fields.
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
import au.com.dorromex.model.StudyItemModel;
import au.com.dorromex.widgets.RMSPrimaryButton;
import au.com.dorromex.widgets.RMSPrimaryTextView;
import au.com.dorromex.widgets.RMSSecondButton;

public abstract class FragmentSurveyStudyBinding extends ViewDataBinding {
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
   * Model that subclasses read when they refresh the text views. It stays null until setResource
   * is called, and getResource returns it as is.
   */
  @Bindable
  protected StudyItemModel mResource;

  /**
   * Takes views already found in the layout and stores each in a final field, so the set of views
   * is fixed for the binding's life. _localFieldCount tells the base class how many observable
   * fields it tracks.
   */
  protected FragmentSurveyStudyBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Implementations store the model and schedule a rebind so the text views pick it up.
   */
  public abstract void setResource(@Nullable StudyItemModel resource);

  @Nullable
  public StudyItemModel getResource() {
    return mResource;
  }

  @NonNull
  public static FragmentSurveyStudyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSurveyStudyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_survey_study and binds it. With attachToRoot
    // false the view is returned unattached, but root still supplies its layout parameters.
    return ViewDataBinding.<FragmentSurveyStudyBinding>inflateInternal(inflater, R.layout.fragment_survey_study, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSurveyStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSurveyStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the inflated view has no parent and gets no
    // layout parameters from one. The caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentSurveyStudyBinding>inflateInternal(inflater, R.layout.fragment_survey_study, null, false, component);
  }

  @NonNull
  public static FragmentSurveyStudyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSurveyStudyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view instead of inflating one. The view must come from
    // fragment_survey_study, and the base binding is cast to this type.
    return (FragmentSurveyStudyBinding)bind(component, view, R.layout.fragment_survey_study);
  }
}
