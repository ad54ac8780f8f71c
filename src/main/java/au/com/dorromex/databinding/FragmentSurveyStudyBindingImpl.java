/*
 * Concrete binding for fragment_survey_study that copies the StudyItemModel's name and description
 * into the two text views. setResource and invalidateAll set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the object lock and, when any
 * bit is set, pushes both strings to the views. The constructor maps the inflated tree into a
 * nine-slot array, hands the views to the parent class, clears binding tags and forces a first
 * full pass. No observable fields are tracked, so changes inside the model reach the views only
 * through another setResource or invalidateAll call.
 */
package au.com.dorromex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.BR;
import au.com.dorromex.R;

public class FragmentSurveyStudyBindingImpl extends FragmentSurveyStudyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 4 to 8 are the views found only by
        // id. Slots 0 to 3 are taken by the root and by views that carry binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mInvitationBackgroundView, 4);
        sViewsWithIds.put(R.id.mWelcomeAppIcon, 5);
        sViewsWithIds.put(R.id.btnJoin, 6);
        sViewsWithIds.put(R.id.btnDecline, 7);
        sViewsWithIds.put(R.id.mHeaderViewContent, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSurveyStudyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 9-slot array, indices 0 to 8, with one slot per
        // view the binding knows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSurveyStudyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order follows the parent constructor's arguments: 7 is decline, 6 join, 3
        // header, 8 header content, 4 and 5 the images, 2 description and 1 study name.
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[7]
            , (au.com.dorromex.widgets.RMSPrimaryButton) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.mHeaderView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        this.tvStudyname.setTag(null);
        setRootTag(root);
        // Sets flag 1 so the first pass runs even though no resource is set yet. Both text views
        // then get null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing into them. 0x2 alone is enough because
                // executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.resource is accepted. A value of another type fails the cast with
        // ClassCastException.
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
        // The field is written before the lock is taken. Flag 0 (0x1) is then ORed in, so a
        // pending full refresh (0x2) is kept.
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells listeners on the @Bindable resource property. requestRebind
        // then schedules executeBindings.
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
            // The flags are read and cleared together under the lock. A setResource that races
            // with this pass therefore sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMResourceName = null;
        au.com.dorromex.model.StudyItemModel mResource = this.mResource;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMResourceDescription = null;

        // Example: after setResource the snapshot is 0x1, and 0x1 & 0x3 is 1, so the views update.
        // A zero snapshot skips all work.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null resource both strings stay null, so both views are cleared rather
                // than left showing old text.
                if (mResource != null) {
                    // read Resource.name
                    androidxDatabindingViewDataBindingSafeUnboxMResourceName = mResource.getName();
                    // read Resource.description
                    androidxDatabindingViewDataBindingSafeUnboxMResourceDescription = mResource.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, androidxDatabindingViewDataBindingSafeUnboxMResourceDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStudyname, androidxDatabindingViewDataBindingSafeUnboxMResourceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Resource
        flag 1 (0x2L): null
    flag mapping end*/
}
