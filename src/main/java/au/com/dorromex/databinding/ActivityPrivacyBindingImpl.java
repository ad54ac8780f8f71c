/*
 * Concrete privacy binding: it sorts the inflated layout's views into the fields of
 * ActivityPrivacyBinding and keeps a one-bit dirty mask. There are no variables and no
 * expressions, so a binding pass only clears the mask and never writes to the views.
 */
package au.com.dorromex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.R;

public class ActivityPrivacyBindingImpl extends ActivityPrivacyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five views are found by id and placed in slots 2 to 6; the header at slot 1 and the root
        // at slot 0 come from their binding tags.
        sViewsWithIds.put(R.id.mBaseBackgroundView, 2);
        sViewsWithIds.put(R.id.mBaseViewPager, 3);
        sViewsWithIds.put(R.id.layoutBottom, 4);
        sViewsWithIds.put(R.id.btnDecline, 5);
        sViewsWithIds.put(R.id.btnAccept, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityPrivacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, matching the highest index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields; the casts follow the slot map, for example accept from slot 6 and
        // decline from slot 5.
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[6]
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Only the header and the root carry binding tags, so only those two are cleared.
        this.mHeaderView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only flag, so hasPendingBindings reports true until the next pass.
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing reads the mask, so the pass just clears it and touches no views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
