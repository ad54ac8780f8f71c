/*
 * Binds the main screen's layout to one ResourceModel variable and copies five of its string
 * fields into three button labels, the chat button text and a notice board text view. The public
 * constructor maps the inflated view tree into a 41-slot array. The private constructor passes the
 * slots to the superclass, clears the mapping tags on the views it writes, and calls
 * invalidateAll. Setters and invalidateAll raise bits in mDirtyFlags under the instance lock and
 * request a rebind. executeBindings later takes and clears those bits and pushes the strings to
 * the views.
 */
package au.com.dorromex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.BR;
import au.com.dorromex.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * Null tells mapBindings that this layout has no included layouts to resolve into nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the bindings array. Only slots 7 to 40 are listed
     * here; slots 0 to 6 are found through their layout tags, and the constructor clears several
     * of those tags after mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mHomeBackgroundView, 7);
        sViewsWithIds.put(R.id.mHomeContentData, 8);
        sViewsWithIds.put(R.id.mHomeStudyRecyclerView, 9);
        sViewsWithIds.put(R.id.mRealityBackground, 10);
        sViewsWithIds.put(R.id.mRealityIcon, 11);
        sViewsWithIds.put(R.id.mRealitySwitch, 12);
        sViewsWithIds.put(R.id.mRealityTitle, 13);
        sViewsWithIds.put(R.id.mRealityDesc, 14);
        sViewsWithIds.put(R.id.btnPause, 15);
        sViewsWithIds.put(R.id.mCerBackground, 16);
        sViewsWithIds.put(R.id.mCerIcon, 17);
        sViewsWithIds.put(R.id.mCerItemStatus, 18);
        sViewsWithIds.put(R.id.mCerTitle, 19);
        sViewsWithIds.put(R.id.mVpnBackground, 20);
        sViewsWithIds.put(R.id.mVpnIcon, 21);
        sViewsWithIds.put(R.id.mVpnItemStatus, 22);
        sViewsWithIds.put(R.id.mVpnTitle, 23);
        sViewsWithIds.put(R.id.mAccessibilityBackground, 24);
        sViewsWithIds.put(R.id.mAccessibilityIcon, 25);
        sViewsWithIds.put(R.id.mItemStatus, 26);
        sViewsWithIds.put(R.id.mAccessibilityTitle, 27);
        sViewsWithIds.put(R.id.mNotificationStudyDesc, 28);
        sViewsWithIds.put(R.id.mHomeNotificationRecyclerView, 29);
        sViewsWithIds.put(R.id.mHomeBottomView, 30);
        sViewsWithIds.put(R.id.mButtonInfoView, 31);
        sViewsWithIds.put(R.id.mButtonInfoIcon, 32);
        sViewsWithIds.put(R.id.mButtonRewardView, 33);
        sViewsWithIds.put(R.id.mButtonRewardIcon, 34);
        sViewsWithIds.put(R.id.mButtonChatView, 35);
        sViewsWithIds.put(R.id.mButtonChatIcon, 36);
        sViewsWithIds.put(R.id.unreadBadge, 37);
        sViewsWithIds.put(R.id.mButtonLogoutView, 38);
        sViewsWithIds.put(R.id.mButtonLogoutIcon, 39);
        sViewsWithIds.put(R.id.mHeaderViewContent, 40);
    }
    // views
    @NonNull
    private final au.com.dorromex.widgets.RMSPrimaryLightTextView mboundView2;
    @NonNull
    private final au.com.dorromex.widgets.RMSPrimaryLightTextView mboundView3;
    @NonNull
    private final au.com.dorromex.widgets.RMSPrimaryLightTextView mboundView5;

    /**
     * The slot count 41 covers indices 0 through 40, and 40 is the highest slot in sViewsWithIds.
     * A smaller count would leave no room for that last view.
     */
    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type the superclass constructor expects, in its parameter
     * order, so a slot holding a different view class fails here with ClassCastException. The 0 is
     * the count of observed local fields, which is why onFieldChange has nothing to handle.
     */
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[15]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[27]
            , (android.widget.ImageView) bindings[36]
            , (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ImageView) bindings[26]
            , (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[10]
            , (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Switch) bindings[12]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[23]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (au.com.dorromex.widgets.AutoResizePrimaryTextView) bindings[37]
            );
        // These views were located by their layout tags during mapping. Setting the tags to null
        // afterwards leaves them without the binding markers.
        this.mButtonChatText.setTag(null);
        this.mHeaderView.setTag(null);
        this.mboundView2 = (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.noticeBoard.setTag(null);
        this.rootView.setTag(null);
        // Records this binding on the root view so that later binding lookups from that view
        // return this instance.
        setRootTag(root);
        // Schedules a first binding pass before any variable is set, so every bound text view
        // starts out written, with null text while mResourceMain is still null.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it, which drops any earlier bits. Because 0x2 lies inside the
     * 0x3 mask, the next executeBindings rewrites all five bound views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is still set. There are no included bindings, so
     * the flags alone decide the answer.
     */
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
     * Returns false for any id other than BR.resourceMain, so a caller can tell that the variable
     * does not belong to this layout. A matching id with an object that is not a ResourceModel
     * throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.resourceMain == variableId) {
            setResourceMain((au.com.dorromex.model.ResourceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The reference is stored before flag 0 (0x1) is raised, so the pass triggered by
     * requestRebind reads the new model. notifyPropertyChanged tells listeners on this binding
     * that resourceMain changed.
     */
    @Override
    public void setResourceMain(@Nullable au.com.dorromex.model.ResourceModel ResourceMain) {
        this.mResourceMain = ResourceMain;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resourceMain);
        super.requestRebind();
    }

    /**
     * There are no observable fields (the local field count is 0), so no field change is ever
     * handled here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock. A setter that runs during the pass raises a
     * fresh bit and causes another pass, so its change is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        au.com.dorromex.model.ResourceModel resourceMain = mResourceMain;
        java.lang.String main_noticeBoard = null;
        java.lang.String studydashboardChatButtonNormal = null;
        java.lang.String studydashboardInfoButtonNormal = null;
        java.lang.String studydashboardRewardsButtonNormal = null;
        java.lang.String profileLogoutButtonNormal = null;

        // The 0x3 mask joins flag 0 (variable set) and flag 1 (invalidateAll). For example, after
        // only setResourceMain, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the fields are
        // read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all five locals stay null, so the views below receive null
                // text instead of the pass failing.
                if (resourceMain != null) {
                    // read ResourceMain.main_noticeBoard
                    main_noticeBoard = resourceMain.main_noticeBoard;
                    // read ResourceMain.studydashboardChatButtonNormal
                    studydashboardChatButtonNormal = resourceMain.studydashboardChatButtonNormal;
                    // read ResourceMain.studydashboardInfoButtonNormal
                    studydashboardInfoButtonNormal = resourceMain.studydashboardInfoButtonNormal;
                    // read ResourceMain.studydashboardRewardsButtonNormal
                    studydashboardRewardsButtonNormal = resourceMain.studydashboardRewardsButtonNormal;
                    // read ResourceMain.profileLogoutButtonNormal
                    profileLogoutButtonNormal = resourceMain.profileLogoutButtonNormal;
                }
        }
        // TextViewBindingAdapter.setText leaves a view untouched when its current text already
        // equals the new value, so repeated passes with unchanged strings do not reset the views.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mButtonChatText, studydashboardChatButtonNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, studydashboardInfoButtonNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, studydashboardRewardsButtonNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, profileLogoutButtonNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noticeBoard, main_noticeBoard);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ResourceMain
        flag 1 (0x2L): null
    flag mapping end*/
}
