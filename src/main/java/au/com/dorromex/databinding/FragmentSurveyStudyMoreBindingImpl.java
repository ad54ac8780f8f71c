/*
 * Concrete binding for fragment_survey_study_more that shows the StudyItemModel's description in
 * tvDescription. setResource and invalidateAll mark bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits under the lock and, if any are set, writes the
 * description. The constructor maps the view tree into a four-slot array, passes the views up,
 * clears binding tags and forces an initial pass.
 */
package au.com.dorromex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.BR;
import au.com.dorromex.R;

public class FragmentSurveyStudyMoreBindingImpl extends FragmentSurveyStudyMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are the views found by id. Slot 0 is the root and slot 1 the tagged
        // description view.
        sViewsWithIds.put(R.id.mInvitationBackgroundView, 2);
        sViewsWithIds.put(R.id.btnLeaveStudy, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSurveyStudyMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSurveyStudyMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        setRootTag(root);
        // The first pass runs with no resource set, so tvDescription starts with null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) stands for a full refresh. executeBindings acts on it through the
                // 0x3 mask, just as it does on flag 0.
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
        // Accepts only BR.resource and returns false for any other id. A value of the wrong type
        // fails the cast.
        if (BR.resource == variableId) {
            setResource((au.com.dorromex.model.StudyItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResource(@Nullable au.com.dorromex.model.StudyItemModel Resource) {
        // Flag 0 is ORed in so any pending full refresh survives. Resource listeners are then told
        // and a rebind is scheduled.
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together, so a change made during this pass sets a
            // new bit and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMResourceDescription = null;
        au.com.dorromex.model.StudyItemModel mResource = this.mResource;

        // Any set bit in 0x3 triggers the update. For example, invalidateAll leaves 0x2, and 0x2 &
        // 0x3 is 2.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null resource leaves the description null, so the view is cleared.
                if (mResource != null) {
                    // read Resource.description
                    androidxDatabindingViewDataBindingSafeUnboxMResourceDescription = mResource.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, androidxDatabindingViewDataBindingSafeUnboxMResourceDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Resource
        flag 1 (0x2L): null
    flag mapping end*/
}
