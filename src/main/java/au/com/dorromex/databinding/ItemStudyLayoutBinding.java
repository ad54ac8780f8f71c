/*
 * Builds the typed binding for the study list item: it keeps final references to the status text,
 * photo and root card, plus one bindable StudyItemModel. Its static inflate and bind helpers
 * produce an instance for R.layout.item_study_layout. A concrete subclass supplies setStudy and
 * fills text views from the model; views set in the constructor stay fixed for the instance's
 * life.
 */
package au.com.dorromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.R;
import au.com.dorromex.model.StudyItemModel;
import au.com.dorromex.widgets.RMSPrimaryTextView;

public abstract class ItemStudyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RMSPrimaryTextView mItemStatus;

  @NonNull
  public final ImageView mItemStudyPhoto;

  @NonNull
  public final CardView mItemStudyRootView;

  /**
   * Model last passed to setStudy; null until one is set, and returned unchanged by getStudy.
   */
  @Bindable
  protected StudyItemModel mStudy;

  protected ItemStudyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RMSPrimaryTextView mItemStatus, ImageView mItemStudyPhoto, CardView mItemStudyRootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mItemStatus = mItemStatus;
    this.mItemStudyPhoto = mItemStudyPhoto;
    this.mItemStudyRootView = mItemStudyRootView;
  }

  /**
   * Implemented by the subclass, which records the model and schedules a rebind; null is allowed.
   */
  public abstract void setStudy(@Nullable StudyItemModel study);

  @Nullable
  public StudyItemModel getStudy() {
    return mStudy;
  }

  @NonNull
  public static ItemStudyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStudyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_study_layout; root and attachToRoot keep their LayoutInflater meaning.
    return ViewDataBinding.<ItemStudyLayoutBinding>inflateInternal(inflater, R.layout.item_study_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStudyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStudyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the view is inflated detached and without container layout parameters.
    return ViewDataBinding.<ItemStudyLayoutBinding>inflateInternal(inflater, R.layout.item_study_layout, null, false, component);
  }

  @NonNull
  public static ItemStudyLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStudyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of item_study_layout instead of creating one.
    return (ItemStudyLayoutBinding)bind(component, view, R.layout.item_study_layout);
  }
}
