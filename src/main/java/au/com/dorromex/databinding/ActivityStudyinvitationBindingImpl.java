/*
 * Binds the study invitation screen. mapBindings finds nine views by tag or id, the private
 * constructor hands them to the base class, and a dirty-flag word records which inputs changed.
 * setStudy and setResource each set their own bit and ask for a rebind. executeBindings then takes
 * and clears the flags under the lock and rewrites only the texts whose input bit or the
 * full-rebind bit is set.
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
 * Concrete invitation binding: the study's name and description from the StudyItemModel, the
 * join and decline labels from the ResourceModel.
 */
public class ActivityStudyinvitationBindingImpl extends ActivityStudyinvitationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array that mapBindings builds.
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 6 to 8. Slots 0 to 5 come from tags in the layout.
        sViewsWithIds.put(R.id.mInvitationBackgroundView, 6);
        sViewsWithIds.put(R.id.mHeaderViewContent, 7);
        sViewsWithIds.put(R.id.mWelcomeAppIcon, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityStudyinvitationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 to 5 come from layout tags, and 6 to 8 are the three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityStudyinvitationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Each cast must match its slot's view type; slot 5 is the
        // decline button and slot 2 the study name.
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[5]
            , (au.com.dorromex.widgets.RMSPrimaryButton) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[3]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views, so the views' tags are free
        // again.
        this.btnDecline.setTag(null);
        this.btnJoin.setTag(null);
        this.mHeaderView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        this.tvStudyname.setTag(null);
        // Stores this binding on the root so the bind lookups can find it.
        setRootTag(root);
        // Forces the first bind so the texts show even when no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which leaves only the full-rebind bit; both masks in
                // executeBindings include that bit.
                mDirtyFlags = 0x4L;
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
        // 13 is the id of study and 4 that of resource; any other id returns false.
        if (BR.study == variableId) {
            setStudy((au.com.dorromex.model.StudyItemModel) variable);
        }
        else if (BR.resource == variableId) {
            setResource((au.com.dorromex.model.ResourceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStudy(@Nullable au.com.dorromex.model.StudyItemModel Study) {
        this.mStudy = Study;
        synchronized(this) {
            // Held under the lock because executeBindings reads and clears the same word.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding that study changed.
        notifyPropertyChanged(BR.study);
        // Schedules executeBindings instead of binding at once, so several sets made before it
        // runs share one pass.
        super.requestRebind();
    }
    @Override
    public void setResource(@Nullable au.com.dorromex.model.ResourceModel Resource) {
        this.mResource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.resource);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together means a set that arrives during binding marks a fresh pass
        // and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        au.com.dorromex.model.StudyItemModel study = mStudy;
        au.com.dorromex.model.ResourceModel resource = mResource;
        java.lang.String studyName = null;
        java.lang.String studyDescription = null;
        java.lang.String resourceStudyinvitationJoinButtonNormal = null;
        java.lang.String resourceStudyinvitationDeclineButtonNormal = null;

        // 0x5 is the study bit together with the full-rebind bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null study leaves both strings null, so both texts are cleared.
                if (study != null) {
                    // read study.name
                    studyName = study.getName();
                    // read study.description
                    studyDescription = study.getDescription();
                }
        }
        // 0x6 is the resource bit together with the full-rebind bit.
        if ((dirtyFlags & 0x6L) != 0) {



                // As with study, a null resource sets both button labels to null.
                if (resource != null) {
                    // read resource.studyinvitation_joinButton_normal
                    resourceStudyinvitationJoinButtonNormal = resource.studyinvitation_joinButton_normal;
                    // read resource.studyinvitation_declineButton_normal
                    resourceStudyinvitationDeclineButtonNormal = resource.studyinvitation_declineButton_normal;
                }
        }
        // After setStudy alone the flags are 0x1: 0x1 & 0x5 is nonzero, so the study texts update,
        // while 0x1 & 0x6 is zero, so the button labels keep their text.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, studyDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStudyname, studyName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnDecline, resourceStudyinvitationDeclineButtonNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnJoin, resourceStudyinvitationJoinButtonNormal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): study
        flag 1 (0x2L): resource
        flag 2 (0x4L): null
    flag mapping end*/
}
