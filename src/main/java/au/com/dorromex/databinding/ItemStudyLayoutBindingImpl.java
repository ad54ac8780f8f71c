/*
 * Concrete binding for the study item: it maps the view tree into a five-slot array, passes three
 * views to the parent, and keeps two text views the parent does not expose. It writes a
 * StudyItemModel's name and description into those two. One dirty-flag word, guarded by
 * synchronized(this), links setStudy and invalidateAll, which set bits and request a rebind, to
 * executeBindings, which takes and clears them before updating the text. The status text and photo
 * are only exposed, never written here.
 */
package au.com.dorromex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import au.com.dorromex.BR;
import au.com.dorromex.R;
import au.com.dorromex.model.StudyItemModel;

public class ItemStudyLayoutBindingImpl extends ItemStudyLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.mItemStudyPhoto, 3);
    sViewsWithIds.put(R.id.mItemStatus, 4);
  }
  /**
   * Receives the model's name; private because only this class writes it.
   */
  @NonNull
  private final au.com.dorromex.widgets.RMSNormalTextView mboundView1;
  @NonNull
  private final au.com.dorromex.widgets.RMSNormalTextView mboundView2;

  public ItemStudyLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: root, two bound texts, photo and status.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemStudyLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[0]
        );
    // Clears the binding tag on each bound view once its reference is held.
    this.mItemStudyRootView.setTag(null);
    this.mboundView1 = (au.com.dorromex.widgets.RMSNormalTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (au.com.dorromex.widgets.RMSNormalTextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 forces a full rewrite; it passes the 0x3 mask even when no model is set.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Only BR.study is accepted; any other id returns false and changes nothing.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.study == variableId) {
      setStudy((au.com.dorromex.model.StudyItemModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setStudy(@Nullable StudyItemModel Study) {
    this.mStudy = Study;
    synchronized(this) {
      // Marks the model changed, e.g. 0x0 becomes 0x1.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.study);
    // The view write is deferred to executeBindings rather than done here.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing under the lock means a setStudy during this pass re-marks the flags for a
    // later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String studyDescription = null;
    String studyName = null;
    StudyItemModel study = mStudy;

    if ((dirtyFlags & 0x3L) != 0) {

        // With no model both strings stay null, so both texts are set to null.
        if (study != null) {
          studyName = study.getName();
          studyDescription = study.getDescription();
        }
    }
    // Name goes to the first bound text and description to the second.
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.mboundView1, studyName);
        TextViewBindingAdapter.setText(this.mboundView2, studyDescription);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): study
      flag 1 (0x2L): null
    flag mapping end*/
}
