/*
 * Maps this module's layouts to their generated binding classes. A layout resource id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 26. getDataBinder
 * then switches on that number and checks the view's tag string before constructing the matching
 * binding; ids not in the table yield null. getLayoutId goes the other way, from a tag string to a
 * layout resource id, and convertBrIdToString turns a BR id into its name. The two nested holder
 * classes build their tables only on first use, and collectDependencies supplies the base adapters
 * mapper.
 */
package au.com.dorromex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.dorromex.databinding.ActivityAlertBindingImpl;
import au.com.dorromex.databinding.ActivityAppcodeInvitationConfirmBindingImpl;
import au.com.dorromex.databinding.ActivityAuthenModeSelectionBindingImpl;
import au.com.dorromex.databinding.ActivityCheckEmailBindingImpl;
import au.com.dorromex.databinding.ActivityForgotPasswordBindingImpl;
import au.com.dorromex.databinding.ActivityInvitationCodeBindingImpl;
import au.com.dorromex.databinding.ActivityLoginBindingImpl;
import au.com.dorromex.databinding.ActivityMainBindingImpl;
import au.com.dorromex.databinding.ActivityMyProfileBindingImpl;
import au.com.dorromex.databinding.ActivityNewLoginBindingImpl;
import au.com.dorromex.databinding.ActivityPrivacyBindingImpl;
import au.com.dorromex.databinding.ActivityRegisterBindingImpl;
import au.com.dorromex.databinding.ActivityStudyinvitationBindingImpl;
import au.com.dorromex.databinding.ActivityViewPagerBindingImpl;
import au.com.dorromex.databinding.ActivityWellcomeBindingImpl;
import au.com.dorromex.databinding.FragmentRewardPointBindingImpl;
import au.com.dorromex.databinding.FragmentSurveyStudyBindingImpl;
import au.com.dorromex.databinding.FragmentSurveyStudyMoreBindingImpl;
import au.com.dorromex.databinding.ItemBlockListHeaderLayoutBindingImpl;
import au.com.dorromex.databinding.ItemBlockListStatusLayoutBindingImpl;
import au.com.dorromex.databinding.ItemBlockListStatusLayoutCurrentBindingImpl;
import au.com.dorromex.databinding.ItemConversationLayoutBindingImpl;
import au.com.dorromex.databinding.ItemDiaryDetailsHeaderLayoutBindingImpl;
import au.com.dorromex.databinding.ItemDiaryStatusLayoutBindingImpl;
import au.com.dorromex.databinding.ItemNotificationLayoutBindingImpl;
import au.com.dorromex.databinding.ItemStudyLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * is reserved to mean the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYALERT = 1;

  private static final int LAYOUT_ACTIVITYAPPCODEINVITATIONCONFIRM = 2;

  private static final int LAYOUT_ACTIVITYAUTHENMODESELECTION = 3;

  private static final int LAYOUT_ACTIVITYCHECKEMAIL = 4;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 5;

  private static final int LAYOUT_ACTIVITYINVITATIONCODE = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYMYPROFILE = 9;

  private static final int LAYOUT_ACTIVITYNEWLOGIN = 10;

  private static final int LAYOUT_ACTIVITYPRIVACY = 11;

  private static final int LAYOUT_ACTIVITYREGISTER = 12;

  private static final int LAYOUT_ACTIVITYSTUDYINVITATION = 13;

  private static final int LAYOUT_ACTIVITYVIEWPAGER = 14;

  private static final int LAYOUT_ACTIVITYWELLCOME = 15;

  private static final int LAYOUT_FRAGMENTREWARDPOINT = 16;

  private static final int LAYOUT_FRAGMENTSURVEYSTUDY = 17;

  private static final int LAYOUT_FRAGMENTSURVEYSTUDYMORE = 18;

  private static final int LAYOUT_ITEMBLOCKLISTHEADERLAYOUT = 19;

  private static final int LAYOUT_ITEMBLOCKLISTSTATUSLAYOUT = 20;

  private static final int LAYOUT_ITEMBLOCKLISTSTATUSLAYOUTCURRENT = 21;

  private static final int LAYOUT_ITEMCONVERSATIONLAYOUT = 22;

  private static final int LAYOUT_ITEMDIARYDETAILSHEADERLAYOUT = 23;

  private static final int LAYOUT_ITEMDIARYSTATUSLAYOUT = 24;

  private static final int LAYOUT_ITEMNOTIFICATIONLAYOUT = 25;

  /**
   * This is the highest local number. The lookup capacity of 26 and the 26 switch cases in
   * getDataBinder match this count, so a new layout needs a constant, a lookup entry, a case and a
   * tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ITEMSTUDYLAYOUT = 26;

  /**
   * Keyed by R.layout resource id and valued by the LAYOUT_ constants; it is filled once, in the
   * static block, when the class is initialized.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // The order of these puts does not matter because lookups go by key, but each layout must
    // appear once: a repeated key keeps only the later number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alert, LAYOUT_ACTIVITYALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appcode_invitation_confirm, LAYOUT_ACTIVITYAPPCODEINVITATIONCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_authen_mode_selection, LAYOUT_ACTIVITYAUTHENMODESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_email, LAYOUT_ACTIVITYCHECKEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invitation_code, LAYOUT_ACTIVITYINVITATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_profile, LAYOUT_ACTIVITYMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_login, LAYOUT_ACTIVITYNEWLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_studyinvitation, LAYOUT_ACTIVITYSTUDYINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_pager, LAYOUT_ACTIVITYVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wellcome, LAYOUT_ACTIVITYWELLCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward_point, LAYOUT_FRAGMENTREWARDPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_survey_study, LAYOUT_FRAGMENTSURVEYSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_survey_study_more, LAYOUT_FRAGMENTSURVEYSTUDYMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_list_header_layout, LAYOUT_ITEMBLOCKLISTHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_list_status_layout, LAYOUT_ITEMBLOCKLISTSTATUSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_list_status_layout_current, LAYOUT_ITEMBLOCKLISTSTATUSLAYOUTCURRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_conversation_layout, LAYOUT_ITEMCONVERSATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_diary_details_header_layout, LAYOUT_ITEMDIARYDETAILSHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_diary_status_layout, LAYOUT_ITEMDIARYSTATUSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_layout, LAYOUT_ITEMNOTIFICATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_study_layout, LAYOUT_ITEMSTUDYLAYOUT);
  }

  /**
   * Resolves the binding for a single view. It returns a new binding bound to view, returns null
   * when layoutId is not in the table, and throws when the view's tag is null or does not match
   * the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_login gives 7 (LAYOUT_ACTIVITYLOGIN), while a layout id
    // absent from the table gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Checking the number before reading the tag means views of layouts outside this table are
    // never required to carry a tag.
    if(localizedLayoutId > 0) {
      // Only the passed view's own tag is read; tags of its children are not consulted.
      final Object tag = view.getTag();
      // Without a tag there is nothing to compare against the expected layout string, so this
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every number from 1 to 26 has a case, so for a known layout control never leaves the
      // switch: each case either returns a binding or throws.
      switch(localizedLayoutId) {
        // Each case compares the tag with one exact string of the form layout/<name>_0. equals
        // also fails for a tag that is not a String, such as an Integer tag, which leads to the
        // throw below.
        case  LAYOUT_ACTIVITYALERT: {
          if ("layout/activity_alert_0".equals(tag)) {
            // A fresh binding object is built on each call, and the constructor receives the
            // component and view as passed in.
            return new ActivityAlertBindingImpl(component, view);
          }
          // The exception message carries the received tag's toString, so a mismatch shows which
          // tag the view actually had.
          throw new IllegalArgumentException("The tag for activity_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPCODEINVITATIONCONFIRM: {
          if ("layout/activity_appcode_invitation_confirm_0".equals(tag)) {
            return new ActivityAppcodeInvitationConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_appcode_invitation_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHENMODESELECTION: {
          if ("layout/activity_authen_mode_selection_0".equals(tag)) {
            return new ActivityAuthenModeSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_authen_mode_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECKEMAIL: {
          if ("layout/activity_check_email_0".equals(tag)) {
            return new ActivityCheckEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_email is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITATIONCODE: {
          if ("layout/activity_invitation_code_0".equals(tag)) {
            return new ActivityInvitationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invitation_code is invalid. Received: " + tag);
        }
        // Example trace: activity_login maps to 7 in the lookup and lands here. It returns
        // ActivityLoginBindingImpl only if the tag is exactly layout/activity_login_0;
        // activity_new_login maps to 10 and goes to its own case instead.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYPROFILE: {
          if ("layout/activity_my_profile_0".equals(tag)) {
            return new ActivityMyProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWLOGIN: {
          if ("layout/activity_new_login_0".equals(tag)) {
            return new ActivityNewLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTUDYINVITATION: {
          if ("layout/activity_studyinvitation_0".equals(tag)) {
            return new ActivityStudyinvitationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_studyinvitation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWPAGER: {
          if ("layout/activity_view_pager_0".equals(tag)) {
            return new ActivityViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELLCOME: {
          if ("layout/activity_wellcome_0".equals(tag)) {
            return new ActivityWellcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wellcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDPOINT: {
          if ("layout/fragment_reward_point_0".equals(tag)) {
            return new FragmentRewardPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_point is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSURVEYSTUDY: {
          if ("layout/fragment_survey_study_0".equals(tag)) {
            return new FragmentSurveyStudyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_survey_study is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSURVEYSTUDYMORE: {
          if ("layout/fragment_survey_study_more_0".equals(tag)) {
            return new FragmentSurveyStudyMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_survey_study_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOCKLISTHEADERLAYOUT: {
          if ("layout/item_block_list_header_layout_0".equals(tag)) {
            return new ItemBlockListHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_block_list_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOCKLISTSTATUSLAYOUT: {
          if ("layout/item_block_list_status_layout_0".equals(tag)) {
            return new ItemBlockListStatusLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_block_list_status_layout is invalid. Received: " + tag);
        }
        // Exact equals keeps this tag, layout/item_block_list_status_layout_current_0, apart from
        // the one in the item_block_list_status_layout case, so a view tagged for either goes only
        // to its own binding.
        case  LAYOUT_ITEMBLOCKLISTSTATUSLAYOUTCURRENT: {
          if ("layout/item_block_list_status_layout_current_0".equals(tag)) {
            return new ItemBlockListStatusLayoutCurrentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_block_list_status_layout_current is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONVERSATIONLAYOUT: {
          if ("layout/item_conversation_layout_0".equals(tag)) {
            return new ItemConversationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_conversation_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIARYDETAILSHEADERLAYOUT: {
          if ("layout/item_diary_details_header_layout_0".equals(tag)) {
            return new ItemDiaryDetailsHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_diary_details_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIARYSTATUSLAYOUT: {
          if ("layout/item_diary_status_layout_0".equals(tag)) {
            return new ItemDiaryStatusLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_diary_status_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATIONLAYOUT: {
          if ("layout/item_notification_layout_0".equals(tag)) {
            return new ItemNotificationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_layout is invalid. Received: " + tag);
        }
        // This is the last case, for LAYOUT_ITEMSTUDYLAYOUT = 26, the highest local number.
        case  LAYOUT_ITEMSTUDYLAYOUT: {
          if ("layout/item_study_layout_0".equals(tag)) {
            return new ItemStudyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_study_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, that is, when layoutId is not one of the 26
    // registered layouts.
    return null;
  }

  /**
   * Overload that takes an array of views. Only the first element's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same table as the single-view overload, so an unknown layoutId returns null
    // without touching the views' tags.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, and a null tag there still throws for a layout in the table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after a successful tag check this method returns null for
      // every layout.
      switch(localizedLayoutId) {
      }
    }
    // Reached for unknown layouts and, because the switch above is empty, for known ones too.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its layout resource id. For example,
   * layout/activity_main_0 gives R.layout.activity_main, and a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag is answered with 0, the same value as an unknown tag, so callers cannot tell
      // the two apart.
      return 0;
    }
    // Reading InnerLayoutIdLookup here triggers its static initializer, so the HashMap is built on
    // the first call only.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, since converting a null Integer to int would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a BR id into its field name; for example, 8 gives resourceLogin and 0 gives _all.
   * SparseArray.get returns null for an id outside 0 to 13.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The value is returned as is, including null for an unmapped id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers alongside this one; here there is exactly one, the base adapters
   * mapper from the data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base-adapters mapper is constructed on every call rather than cached.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built when convertBrIdToString first reads sKeys, not when
   * DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * Must mirror BR exactly: 14 ids, 0 to 13, each mapped to the same name as the BR constant
     * with that value.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "notification");
      sKeys.put(3, "profileInfo");
      sKeys.put(4, "resource");
      sKeys.put(5, "resourceAlertActivity");
      sKeys.put(6, "resourceCheckEmail");
      sKeys.put(7, "resourceForgot");
      sKeys.put(8, "resourceLogin");
      sKeys.put(9, "resourceMain");
      sKeys.put(10, "resourceMyProfile");
      sKeys.put(11, "resourceNewLogin");
      sKeys.put(12, "resourceRegister");
      // The last id, 13, matches BR.study; an id added to BR without an entry here makes
      // convertBrIdToString return null for it.
      sKeys.put(13, "study");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId, initialized on first access like
   * InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must be the same strings getDataBinder compares against, so a tag accepted there
     * resolves here to the layout whose R.layout id maps to the same local number.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Each key is layout/ followed by the layout name and _0, and its value is that layout's
      // resource id; for example, layout/activity_alert_0 maps to R.layout.activity_alert.
      sKeys.put("layout/activity_alert_0", R.layout.activity_alert);
      sKeys.put("layout/activity_appcode_invitation_confirm_0", R.layout.activity_appcode_invitation_confirm);
      sKeys.put("layout/activity_authen_mode_selection_0", R.layout.activity_authen_mode_selection);
      sKeys.put("layout/activity_check_email_0", R.layout.activity_check_email);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_invitation_code_0", R.layout.activity_invitation_code);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_my_profile_0", R.layout.activity_my_profile);
      sKeys.put("layout/activity_new_login_0", R.layout.activity_new_login);
      sKeys.put("layout/activity_privacy_0", R.layout.activity_privacy);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_studyinvitation_0", R.layout.activity_studyinvitation);
      sKeys.put("layout/activity_view_pager_0", R.layout.activity_view_pager);
      sKeys.put("layout/activity_wellcome_0", R.layout.activity_wellcome);
      sKeys.put("layout/fragment_reward_point_0", R.layout.fragment_reward_point);
      sKeys.put("layout/fragment_survey_study_0", R.layout.fragment_survey_study);
      sKeys.put("layout/fragment_survey_study_more_0", R.layout.fragment_survey_study_more);
      sKeys.put("layout/item_block_list_header_layout_0", R.layout.item_block_list_header_layout);
      sKeys.put("layout/item_block_list_status_layout_0", R.layout.item_block_list_status_layout);
      sKeys.put("layout/item_block_list_status_layout_current_0", R.layout.item_block_list_status_layout_current);
      sKeys.put("layout/item_conversation_layout_0", R.layout.item_conversation_layout);
      sKeys.put("layout/item_diary_details_header_layout_0", R.layout.item_diary_details_header_layout);
      sKeys.put("layout/item_diary_status_layout_0", R.layout.item_diary_status_layout);
      sKeys.put("layout/item_notification_layout_0", R.layout.item_notification_layout);
      // This is the last of 26 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. A layout
      // present in only one of the two tables would resolve in one direction but not the other.
      sKeys.put("layout/item_study_layout_0", R.layout.item_study_layout);
    }
  }
}
