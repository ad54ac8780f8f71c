/*
 * Binds the welcome screen from one ResourceModel variable. mapBindings gathers eight views, the
 * private constructor assigns them to the base fields, and setResourceLogin sets bit 0x1 and
 * requests a rebind. executeBindings takes and clears the flags under the lock. It then writes the
 * title, the description and the log-in label together whenever the variable bit or the
 * full-rebind bit 0x2 is set.
 */
package au.com.dorromex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.BR;
import au.com.dorromex.R;

/**
 * Concrete welcome binding that copies the welcome title and description and the log-in label
 * from the ResourceModel.
 */
public class ActivityWellcomeBindingImpl extends ActivityWellcomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the three untagged views to their slots in the bindings array.
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 5 to 7. Slots 0 to 4 come from tags in the layout.
        sViewsWithIds.put(R.id.mBackgroundView, 5);
        sViewsWithIds.put(R.id.mHeaderViewContent, 6);
        sViewsWithIds.put(R.id.mAppLogo, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityWellcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 4 come from layout tags and 5 to 7 are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWellcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's order: slot 4 is the log-in button, 3 the message, 2
        // the title and 1 the header.
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[4]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[3]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the tags that mapBindings relied on, so the views' tags are free again.
        this.btnLogin.setTag(null);
        this.lblMessage.setTag(null);
        this.lblTitle.setTag(null);
        this.mHeaderView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is left set, and the 0x3 masks in executeBindings
                // include it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The value 8 is the id for resourceLogin.
        if (BR.resourceLogin == variableId) {
            setResourceLogin((au.com.dorromex.model.ResourceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResourceLogin(@Nullable au.com.dorromex.model.ResourceModel ResourceLogin) {
        this.mResourceLogin = ResourceLogin;
        synchronized(this) {
            // Set under the lock because executeBindings reads and zeroes the same flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that resourceLogin changed.
        notifyPropertyChanged(BR.resourceLogin);
        // Defers the text updates to executeBindings, so sets made back to back cost one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing together means a set that lands during binding schedules its own
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resourceLoginWelcomeTitle = null;
        java.lang.String resourceLoginWelcomeDescription = null;
        java.lang.String resourceLoginLoginLoginButtonNormal = null;
        au.com.dorromex.model.ResourceModel resourceLogin = mResourceLogin;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null resourceLogin leaves all three strings null, which clears the texts.
                if (resourceLogin != null) {
                    // read resourceLogin.welcome_title
                    resourceLoginWelcomeTitle = resourceLogin.welcome_title;
                    // read resourceLogin.welcome_description
                    resourceLoginWelcomeDescription = resourceLogin.welcome_description;
                    // read resourceLogin.loginLoginButtonNormal
                    resourceLoginLoginLoginButtonNormal = resourceLogin.loginLoginButtonNormal;
                }
        }
        // 0x3 covers both bits: flags of 0x1 after setResourceLogin, or 0x2 after invalidateAll,
        // both pass and update all three views.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnLogin, resourceLoginLoginLoginButtonNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblMessage, resourceLoginWelcomeDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblTitle, resourceLoginWelcomeTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resourceLogin
        flag 1 (0x2L): null
    flag mapping end*/
}
