/*
 * Binds the my-profile layout to two variables. UserModel values fill seven edit fields, and
 * ResourceModel strings set two button labels and seven hints. The public constructor maps 23
 * slots, the private one passes them to the superclass, clears the mapping tags on slots 0 to 12,
 * and calls invalidateAll. mDirtyFlags uses bit 0 for the profile, bit 1 for resources and bit 2
 * for a full invalidate. The masks 0x5 and 0x6 pair each variable with the invalidate bit, so
 * setting one variable rewrites only its own views. Bits 3 to 6 are set only on the local copy
 * during executeBindings.
 */
package au.com.dorromex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.BR;
import au.com.dorromex.R;

public class ActivityMyProfileBindingImpl extends ActivityMyProfileBinding  {

    /**
     * Null means this layout has no included layouts to map into nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 13 to 22 are views found by resource id. Slots 0 to 12 are found through layout tags
     * and are exactly the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mMyProfileBackgroundView, 13);
        sViewsWithIds.put(R.id.mRealityBackground, 14);
        sViewsWithIds.put(R.id.mRealityIcon, 15);
        sViewsWithIds.put(R.id.mRealitySwitch, 16);
        sViewsWithIds.put(R.id.mRealityTitle, 17);
        sViewsWithIds.put(R.id.mRealityDesc, 18);
        sViewsWithIds.put(R.id.textViewPause, 19);
        sViewsWithIds.put(R.id.btnEnableAccessibility, 20);
        sViewsWithIds.put(R.id.btnPause, 21);
        sViewsWithIds.put(R.id.mHeaderViewContent, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * The slot count 23 covers indices 0 through 22, and 22 is the highest slot in sViewsWithIds.
     */
    public ActivityMyProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast positionally to the superclass parameter type, for example slot 20 to
     * Button and slot 21 to RMSSecondButton. A wrong view class at a slot throws
     * ClassCastException. The 0 is the count of observed local fields.
     */
    private ActivityMyProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[21]
            , (au.com.dorromex.widgets.RMSFlatButton) bindings[11]
            , (au.com.dorromex.widgets.RMSSecondButton) bindings[10]
            , (au.com.dorromex.widgets.RMSEditView) bindings[9]
            , (au.com.dorromex.widgets.RMSButtonArrow) bindings[4]
            , (au.com.dorromex.widgets.RMSEditView) bindings[6]
            , (au.com.dorromex.widgets.RMSButtonArrow) bindings[5]
            , (au.com.dorromex.widgets.RMSEditView) bindings[3]
            , (au.com.dorromex.widgets.RMSEditView) bindings[1]
            , (au.com.dorromex.widgets.RMSEditView) bindings[7]
            , (au.com.dorromex.widgets.RMSEditView) bindings[8]
            , (au.com.dorromex.widgets.RMSEditView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (au.com.dorromex.widgets.RMSPrimaryLightTextView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.Switch) bindings[16]
            , (au.com.dorromex.widgets.RMSPrimaryTextView) bindings[17]
            , (au.com.dorromex.widgets.RMSNormalTextView) bindings[19]
            );
        // Clears the tags that located the 13 views at slots 0 to 12 during mapping.
        this.btnSignOut.setTag(null);
        this.btnUpdate.setTag(null);
        this.editCode.setTag(null);
        this.editCountry.setTag(null);
        this.editEmail.setTag(null);
        this.editLanguage.setTag(null);
        this.editMobile.setTag(null);
        this.editName.setTag(null);
        this.editPass.setTag(null);
        this.editPassConfirm.setTag(null);
        this.editSurName.setTag(null);
        this.mHeaderView.setTag(null);
        // The root RelativeLayout is held only here and is not exposed through the public binding
        // type.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, so hints and texts are written even before either variable is
        // set; until then they are all null.
        invalidateAll();
    }

    /**
     * 0x4 & 0x5 and 0x4 & 0x6 are both nonzero, so a full invalidate rewrites both view groups.
     * Assignment replaces any earlier bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Pending work exists while any dirty bit remains. There are no included bindings to ask.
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
     * Handles exactly two ids and returns false for any other. A mismatched object type for a
     * known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.profileInfo == variableId) {
            setProfileInfo((au.com.dorromex.model.UserModel) variable);
        }
        else if (BR.resourceMyProfile == variableId) {
            setResourceMyProfile((au.com.dorromex.model.ResourceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises bit 0x1 only. Since 0x1 & 0x6 is 0, the next pass refreshes the seven profile fields
     * and leaves button labels and hints alone.
     */
    @Override
    public void setProfileInfo(@Nullable au.com.dorromex.model.UserModel ProfileInfo) {
        this.mProfileInfo = ProfileInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.profileInfo);
        super.requestRebind();
    }
    /**
     * Raises bit 0x2 only. 0x2 & 0x5 is 0, so profile values are not rewritten. For example,
     * changing the resources does not overwrite text the user typed into the edit fields.
     */
    @Override
    public void setResourceMyProfile(@Nullable au.com.dorromex.model.ResourceModel ResourceMyProfile) {
        this.mResourceMyProfile = ResourceMyProfile;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.resourceMyProfile);
        super.requestRebind();
    }

    /**
     * Local field count is 0, so no field change is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are snapshotted and zeroed under the lock, so setter calls made during this pass
     * queue another pass instead of being cleared.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        au.com.dorromex.model.UserModel profileInfo = mProfileInfo;
        au.com.dorromex.model.ResourceModel resourceMyProfile = mResourceMyProfile;
        java.lang.String profileInfoMobile = null;
        java.lang.String profileInfoName = null;
        au.com.dorromex.model.LanguageModel profileInfoLanguage = null;
        java.lang.String profileInfoSurName = null;
        au.com.dorromex.model.CountryModel profileInfoCountry = null;
        java.lang.String profileInfoEmail = null;
        java.lang.String profileInfoCode = null;
        // Holds (profileInfo.getLanguage() != null); it stays false when the profile itself is
        // null.
        boolean profileInfoLanguageJavaLangObjectNull = false;
        java.lang.String profileInfoLanguageName = null;
        boolean profileInfoCountryJavaLangObjectNull = false;
        java.lang.String profileInfoCountryName = null;

        java.lang.String resourceMyProfileRegisterCodePlaceholder = null;
        java.lang.String resourceMyProfileRegisterPasswordPlaceholder = null;
        java.lang.String resourceMyProfileRegisterMobilePlaceholder = null;
        java.lang.String resourceMyProfileProfileUpdateButtonNormal = null;
        java.lang.String resourceMyProfileRegisterNamePlaceholder = null;
        java.lang.String resourceMyProfileProfileLogoutButtonNormal = null;
        java.lang.String resourceMyProfileRegisterEmailPlaceholder = null;
        java.lang.String resourceMyProfileRegisterLastnamePlaceholder = null;
        java.lang.String resourceMyProfileRegisterPasswordConfirmPlaceholder = null;

        // Reads profile values when the profile bit or the invalidate bit is set.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null profile leaves all seven values null, so both null checks below come out
                // false and every profile field is set to null.
                if (profileInfo != null) {
                    // read ProfileInfo.mobile
                    profileInfoMobile = profileInfo.getMobile();
                    // read ProfileInfo.name
                    profileInfoName = profileInfo.getName();
                    // read ProfileInfo.language
                    profileInfoLanguage = profileInfo.getLanguage();
                    // read ProfileInfo.sur_name
                    profileInfoSurName = profileInfo.getSur_name();
                    // read ProfileInfo.country
                    profileInfoCountry = profileInfo.getCountry();
                    // read ProfileInfo.email
                    profileInfoEmail = profileInfo.getEmail();
                    // read ProfileInfo.code
                    profileInfoCode = profileInfo.getCode();
                }


                // read ProfileInfo.language != null
                profileInfoLanguageJavaLangObjectNull = (profileInfoLanguage) != (null);
                // read ProfileInfo.country != null
                profileInfoCountryJavaLangObjectNull = (profileInfoCountry) != (null);
            // Records in the local copy which branch of the language check was taken: 0x40 for
            // non-null, 0x20 for null, as in the flag mapping below. These bits are never written
            // back to mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(profileInfoLanguageJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Records 0x10 or 0x8 for the country check. After both checks, country and language
            // names are read only on the non-null branch, so a profile without a country yields
            // null text instead of a NullPointerException.
            if((dirtyFlags & 0x5L) != 0) {
                if(profileInfoCountryJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read !(ProfileInfo.language != null) ? null : ProfileInfo.language.name
                profileInfoLanguageName = ((profileInfoLanguageJavaLangObjectNull) ? (profileInfoLanguage.getName()) : (null));
                // read !(ProfileInfo.country != null) ? null : ProfileInfo.country.name
                profileInfoCountryName = ((profileInfoCountryJavaLangObjectNull) ? (profileInfoCountry.getName()) : (null));
        }
        // Reads resource strings when the resource bit or the invalidate bit is set.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null resource model leaves all nine strings null, which clears the two labels
                // and seven hints.
                if (resourceMyProfile != null) {
                    // read ResourceMyProfile.registerCodePlaceholder
                    resourceMyProfileRegisterCodePlaceholder = resourceMyProfile.registerCodePlaceholder;
                    // read ResourceMyProfile.registerPasswordPlaceholder
                    resourceMyProfileRegisterPasswordPlaceholder = resourceMyProfile.registerPasswordPlaceholder;
                    // read ResourceMyProfile.registerMobilePlaceholder
                    resourceMyProfileRegisterMobilePlaceholder = resourceMyProfile.registerMobilePlaceholder;
                    // read ResourceMyProfile.profileUpdateButtonNormal
                    resourceMyProfileProfileUpdateButtonNormal = resourceMyProfile.profileUpdateButtonNormal;
                    // read ResourceMyProfile.registerNamePlaceholder
                    resourceMyProfileRegisterNamePlaceholder = resourceMyProfile.registerNamePlaceholder;
                    // read ResourceMyProfile.profileLogoutButtonNormal
                    resourceMyProfileProfileLogoutButtonNormal = resourceMyProfile.profileLogoutButtonNormal;
                    // read ResourceMyProfile.registerEmailPlaceholder
                    resourceMyProfileRegisterEmailPlaceholder = resourceMyProfile.registerEmailPlaceholder;
                    // read ResourceMyProfile.registerLastnamePlaceholder
                    resourceMyProfileRegisterLastnamePlaceholder = resourceMyProfile.registerLastnamePlaceholder;
                    // read ResourceMyProfile.registerPasswordConfirmPlaceholder
                    resourceMyProfileRegisterPasswordConfirmPlaceholder = resourceMyProfile.registerPasswordConfirmPlaceholder;
                }
        }
        // editCountry and editLanguage are RMSButtonArrow views and receive text through their own
        // setText, repeating the null check. editPass and editPassConfirm receive no value from
        // the profile here; they are given only hints.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editCode, profileInfoCode);
            this.editCountry.setText(profileInfoCountryJavaLangObjectNull ? profileInfoCountryName : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editEmail, profileInfoEmail);
            this.editLanguage.setText(profileInfoLanguageJavaLangObjectNull ? profileInfoLanguageName : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editMobile, profileInfoMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editName, profileInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editSurName, profileInfoSurName);
        }
        // These writes need no null checks, because each local defaults to null. For example,
        // setResourceMyProfile(null) gives dirtyFlags 0x2, and 0x2 & 0x6 is nonzero, so all nine
        // views are cleared.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSignOut, resourceMyProfileProfileLogoutButtonNormal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnUpdate, resourceMyProfileProfileUpdateButtonNormal);
            this.editCode.setHint(resourceMyProfileRegisterCodePlaceholder);
            this.editEmail.setHint(resourceMyProfileRegisterEmailPlaceholder);
            this.editMobile.setHint(resourceMyProfileRegisterMobilePlaceholder);
            this.editName.setHint(resourceMyProfileRegisterNamePlaceholder);
            this.editPass.setHint(resourceMyProfileRegisterPasswordPlaceholder);
            this.editPassConfirm.setHint(resourceMyProfileRegisterPasswordConfirmPlaceholder);
            this.editSurName.setHint(resourceMyProfileRegisterLastnamePlaceholder);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ProfileInfo
        flag 1 (0x2L): ResourceMyProfile
        flag 2 (0x4L): null
        flag 3 (0x8L): ProfileInfo.country == null
        flag 4 (0x10L): ProfileInfo.country != null
        flag 5 (0x20L): ProfileInfo.language == null
        flag 6 (0x40L): ProfileInfo.language != null
    flag mapping end*/
}
