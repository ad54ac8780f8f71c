package au.com.dorromex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dorromex.R;
import au.com.dorromex.model.ResourceModel;
import au.com.dorromex.widgets.RMSPrimaryTextView;

/**
 * Binding for R.layout.fragment_reward_point: the four reward totals with their labels, a divider
 * and the reward list. Its view fields are final and never reassigned after construction.
 */
public abstract class FragmentRewardPointBinding extends ViewDataBinding {
  /**
   * The divider between the totals and the list. It is slot 9 of the bindings array in the
   * concrete binding.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView rvRewardPointListPoint;

  @NonNull
  public final RMSPrimaryTextView tvRewardPointApprovedPoint;

  @NonNull
  public final RMSPrimaryTextView tvRewardPointPaidOutPoint;

  @NonNull
  public final RMSPrimaryTextView tvRewardPointPendingPoint;

  @NonNull
  public final RMSPrimaryTextView tvRewardPointRejectedPoint;

  /**
   * Only the subclass setter writes this field. It stays null until setResource is called.
   */
  @Bindable
  protected ResourceModel mResource;

  /**
   * Receives views the concrete binding has already resolved from the inflated layout.
   * _localFieldCount is the number of observable fields it tracks, and
   * FragmentRewardPointBindingImpl passes 0.
   */
  protected FragmentRewardPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, RecyclerView rvRewardPointListPoint, RMSPrimaryTextView tvRewardPointApprovedPoint,
      RMSPrimaryTextView tvRewardPointPaidOutPoint, RMSPrimaryTextView tvRewardPointPendingPoint,
      RMSPrimaryTextView tvRewardPointRejectedPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.rvRewardPointListPoint = rvRewardPointListPoint;
    this.tvRewardPointApprovedPoint = tvRewardPointApprovedPoint;
    this.tvRewardPointPaidOutPoint = tvRewardPointPaidOutPoint;
    this.tvRewardPointPendingPoint = tvRewardPointPendingPoint;
    this.tvRewardPointRejectedPoint = tvRewardPointRejectedPoint;
  }

  /**
   * The concrete binding stores the model and schedules a rebind. The labels are not updated
   * during this call.
   */
  public abstract void setResource(@Nullable ResourceModel resource);

  /**
   * Returns whatever was last set, so it can be null.
   */
  @Nullable
  public ResourceModel getResource() {
    return mResource;
  }

  @NonNull
  public static FragmentRewardPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil.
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
  public static FragmentRewardPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root. With root null, the XML root's
    // layout params have no parent to resolve against.
    return ViewDataBinding.<FragmentRewardPointBinding>inflateInternal(inflater, R.layout.fragment_reward_point, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRewardPointBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentRewardPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the returned root is detached and the caller must add it to a view
    // tree itself.
    return ViewDataBinding.<FragmentRewardPointBinding>inflateInternal(inflater, R.layout.fragment_reward_point, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_reward_point layout, because the bind is
   * keyed to that layout id.
   */
  public static FragmentRewardPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * 
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentRewardPointBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRewardPointBinding)bind(component, view, R.layout.fragment_reward_point);
  }
}
