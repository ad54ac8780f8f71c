/*
 * Concrete binding for the notification item: it maps the inflated view tree into an array, hands
 * the views to the parent constructor, and copies a NotificationModel's date, title and message
 * into three text views. Its state is one dirty-flag word guarded by synchronized(this).
 * setNotification and invalidateAll set bits and request a rebind, and executeBindings takes and
 * clears them, then writes the texts if any bit was set. No observable fields are tracked, so
 * changes inside the model show only after setNotification or invalidateAll runs again.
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
import au.com.dorromex.model.NotificationModel;

public class ItemNotificationLayoutBindingImpl extends ItemNotificationLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives views with ids but no bound expressions fixed slots 4 to 7 in the bindings array; slots
   * 0 to 3 come from the layout's binding tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.mItemClick, 4);
    sViewsWithIds.put(R.id.mItemNotificationTop, 5);
    sViewsWithIds.put(R.id.mItemNotificationFlat, 6);
    sViewsWithIds.put(R.id.mItemNotificationClear, 7);
  }

  public ItemNotificationLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root and fills an 8-element array, one slot per view the constructor
    // below reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ItemNotificationLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields because no observable objects are watched; each cast's index must match
    // that view's slot, or the cast fails.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.ImageButton) bindings[7]
        , (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[1]
        , (android.widget.ImageButton) bindings[6]
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[5]
        );
    // Binding tags are cleared once each view is held, so they do not stay on the views.
    this.mItemNotificationDate.setTag(null);
    this.mItemNotificationMessage.setTag(null);
    this.mItemNotificationRootView.setTag(null);
    this.mItemNotificationTitle.setTag(null);
    // Stores this binding on the root so it can later be found from that view.
    setRootTag(root);
    // Schedules the first bind, so texts are written even before a model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: bit 0x2 alone still passes the 0x3 mask in executeBindings, so
        // every text is rewritten.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first executeBindings, since the field starts as all
        // ones.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Returns false for any id but BR.notification; a wrong object type for that id throws
   * ClassCastException.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.notification == variableId) {
      setNotification((au.com.dorromex.model.NotificationModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setNotification(@Nullable NotificationModel Notification) {
    this.mNotification = Notification;
    synchronized(this) {
      // Example: flags 0x0 become 0x1, which passes the 0x3 mask on the next bind.
      mDirtyFlags |= 0x1L;
    }
    // Observers of the bindable property are told first; requestRebind then defers the view update
    // instead of writing texts here.
    notifyPropertyChanged(BR.notification);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so there is never a change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a setNotification during a bind sets a fresh bit for
    // another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String notificationMessage = null;
    String notificationTitle = null;
    String notificationDate = null;
    // Read once so all three getters use the same model even if the field is replaced mid-bind.
    NotificationModel notification = mNotification;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null model leaves all three strings null, and the texts are set to null.
        if (notification != null) {
          notificationMessage = notification.getMessage();
          notificationTitle = notification.getTitle();
          notificationDate = notification.getDate();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.mItemNotificationDate, notificationDate);
        TextViewBindingAdapter.setText(this.mItemNotificationMessage, notificationMessage);
        TextViewBindingAdapter.setText(this.mItemNotificationTitle, notificationTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): notification
      flag 1 (0x2L): null
    flag mapping end*/
}
