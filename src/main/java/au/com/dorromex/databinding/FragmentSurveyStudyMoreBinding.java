/*
 * Binds the fragment_survey_study_more layout. It holds references to a leave-study button, a
 * background image and a description text view, plus one bindable StudyItemModel whose setter a
 * subclass supplies. The static factories either inflate the layout or wrap an already inflated
 * view of it. The short overloads pass DataBindingUtil.getDefaultComponent() into the deprecated
 * overloads that do the work.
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
import au.com.dorromex.model.StudyItemModel;
import au.com.dorromex.widgets.RMSPrimaryTextView;
import au.com.dorromex.widgets.RMSSecondButton;

public abstract class FragmentSurveyStudyMoreBinding extends ViewDataBinding {
  @NonNull
  public final RMSSecondButton btnLeaveStudy;

  @NonNull
  public final ImageView mInvitationBackgroundView;

  @NonNull
  public final RMSPrimaryTextView tvDescription;

  /**
   * Model whose description subclasses show. It is null until setResource runs, and getResource
   * returns it unchanged.
   */
  @Bindable
  protected StudyItemModel mResource;

  /**
   * Stores views found in the layout in final fields, so they cannot be swapped after
   * construction.
   */
  protected FragmentSurveyStudyMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RMSSecondButton btnLeaveStudy, ImageView mInvitationBackgroundView,
      RMSPrimaryTextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeaveStudy = btnLeaveStudy;
    this.mInvitationBackgroundView = mInvitationBackgroundView;
    this.tvDescription = tvDescription;
  }

  /**
   * Implementations store the model and schedule a rebind of the description view.
   */
  public abstract void setResource(@Nullable StudyItemModel resource);

  @Nullable
  public StudyItemModel getResource() {
    return mResource;
  }

  @NonNull
  public static FragmentSurveyStudyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSurveyStudyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_survey_study_more. If attachToRoot is false, root only provides
    // layout parameters and the view is returned unattached.
    return ViewDataBinding.<FragmentSurveyStudyMoreBinding>inflateInternal(inflater, R.layout.fragment_survey_study_more, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSurveyStudyMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSurveyStudyMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a hierarchy itself.
    return ViewDataBinding.<FragmentSurveyStudyMoreBinding>inflateInternal(inflater, R.layout.fragment_survey_study_more, null, false, component);
  }

  @NonNull
  public static FragmentSurveyStudyMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentSurveyStudyMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from fragment_survey_study_more. The returned base binding is
    // cast to this type.
    return (FragmentSurveyStudyMoreBinding)bind(component, view, R.layout.fragment_survey_study_more);
  }
}
