/*
 * Holds UI text strings delivered as one flat JSON object, which Gson decodes into public fields
 * that callers read directly. Every field carries @Expose. Most name their key through
 * @SerializedName, and the rest use the field name itself as the key. Gson builds the object
 * through the implicit no-argument constructor, so keys absent from the JSON leave fields null,
 * except where an initializer supplies a default.
 */
package au.com.dorromex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceModel
{

    /**
     * The Java name is camelCase while the key is reward_title. Code reads the field name, and the
     * JSON supplies the key.
     */
    @Expose
    @SerializedName("reward_title")
    public String rewardTitle;

    /**
     * These four reward status labels keep the JSON key as the field name, so renaming them is
     * safe only while the annotation stays.
     */
    @Expose
    @SerializedName("reward_status_paid")
    public String reward_status_paid;

    @Expose
    @SerializedName("reward_status_approve")
    public String reward_status_approve;

    @Expose
    @SerializedName("reward_status_pending")
    public String reward_status_pending;

    @Expose
    @SerializedName("reward_status_reject")
    public String reward_status_reject;

    @Expose
    @SerializedName("study_text_new")
    public String study_text_new;

    @Expose
    @SerializedName("study_text_due")
    public String study_text_due;

    /**
     * Text for the new-login screen: title, message, password placeholder and resend label.
     */
    @Expose
    @SerializedName("screen_new_login_title")
    public String screen_new_login_title;

    @Expose
    @SerializedName("screen_new_login_message")
    public String screen_new_login_message;

    @Expose
    @SerializedName("screen_new_login_password_placeholder")
    public String screen_new_login_password_placeholder;

    @Expose
    @SerializedName("screen_new_login_resend")
    public String screen_new_login_resend;

    @Expose
    @SerializedName("select_language_title")
    public String select_language_title;

    /**
     * The registration screen strings map snake_case keys onto camelCase fields through their
     * annotations.
     */
    @Expose
    @SerializedName("register_title")
    public String registerTitle;

    @Expose
    @SerializedName("register_name_placeholder")
    public String registerNamePlaceholder;

    @Expose
    @SerializedName("register_lastname_placeholder")
    public String registerLastnamePlaceholder;

    @Expose
    @SerializedName("register_email_placeholder")
    public String registerEmailPlaceholder;

    @Expose
    @SerializedName("register_mobile_placeholder")
    public String registerMobilePlaceholder;

    @Expose
    @SerializedName("register_password_placeholder")
    public String registerPasswordPlaceholder;

    @Expose
    @SerializedName("register_password_confirm_placeholder")
    public String registerPasswordConfirmPlaceholder;

    @Expose
    @SerializedName("register_submitButton_normal")
    public String registerSubmitButtonNormal;

    @Expose
    @SerializedName("register_success_title")
    public String registerSuccessTitle;

    @Expose
    @SerializedName("register_success_message")
    public String registerSuccessMessage;

    @Expose
    @SerializedName("register_language_placeholder")
    public String registerLanguagePlaceholder;

    @Expose
    @SerializedName("register_country_placeholder")
    public String registerCountryPlaceholder;

    @Expose
    @SerializedName("register_code_placeholder")
    public String registerCodePlaceholder;

    /**
     * Button labels for the study dashboard. Each key ends in _normal, and the field names follow
     * that.
     */
    @Expose
    @SerializedName("studydashboard_infoButton_normal")
    public String studydashboardInfoButtonNormal;

    @Expose
    @SerializedName("studydashboard_rewardsButton_normal")
    public String studydashboardRewardsButtonNormal;

    @Expose
    @SerializedName("studydashboard_chatButton_normal")
    public String studydashboardChatButtonNormal;

    @Expose
    @SerializedName("resources")
    public String resources;

    /**
     * Defaults to "Done" so the label has text when the key is missing. An explicit JSON null
     * still overwrites it with null.
     */
    @Expose
    @SerializedName("general_done")
    public String generalDone = "Done";

    /**
     * Five study status labels, one per state: pending, in progress, active, lock and close.
     */
    @Expose
    @SerializedName("study_status_pending")
    public String study_status_pending;

    @Expose
    @SerializedName("study_status_inprogress")
    public String study_status_inprogress;

    @Expose
    @SerializedName("study_status_active")
    public String study_status_active;

    @Expose
    @SerializedName("study_status_lock")
    public String study_status_lock;

    @Expose
    @SerializedName("study_status_close")
    public String study_status_close;

    @Expose
    @SerializedName("studyinvitation_title")
    public String studyinvitation_title;

    @Expose
    @SerializedName("studyinvitation_joinButton_normal")
    public String studyinvitation_joinButton_normal;

    @Expose
    @SerializedName("studyinvitation_declineButton_normal")
    public String studyinvitation_declineButton_normal;

    /**
     * Strings for the registration confirmation step: title, message, continue label, and the
     * email, phone and password labels.
     */
    @Expose
    @SerializedName("confirm_register_title")
    public String confirm_register_title;

    @Expose
    @SerializedName("confirm_register_message")
    public String confirm_register_message;

    @Expose
    @SerializedName("confirm_register_continue")
    public String confirm_register_continue;

    @Expose
    @SerializedName("confirm_register_email")
    public String confirm_register_email;

    @Expose
    @SerializedName("confirm_register_phone")
    public String confirm_register_phone;

    @Expose
    @SerializedName("confirm_register_password")
    public String confirm_register_password;

    /**
     * Shared dialog words reused across screens.
     */
    @Expose
    @SerializedName("general_no")
    public String generalNo;

    @Expose
    @SerializedName("general_yes")
    public String generalYes;

    @Expose
    @SerializedName("general_ok")
    public String generalOk;

    @Expose
    @SerializedName("general_cancel")
    public String generalCancel;

    @Expose
    @SerializedName("general_error_message")
    public String generalErrorMessage;

    @Expose
    @SerializedName("general_wait_for_config_app")
    public String generalWaitForConfigApp;

    @Expose
    @SerializedName("chat_title")
    public String chat_title;

    @Expose
    @SerializedName("chat_share_location_address")
    public String chat_share_location_address;

    @Expose
    @SerializedName("chat_archived")
    public String chat_archived;

    @Expose
    @SerializedName("chat_active")
    public String chat_active;

    @Expose
    public String chat_conversation_record;

    @Expose
    public String chat_conversation_pressAndHoldRecordAudio;

    @Expose
    public String chat_conversation_pressAndHoldRecordVideo;

    @Expose
    public String chat_conversation_stop;

    /**
     * The key is this exact spelling. Aligning it with the neighbouring chat_conversation_ prefix
     * would detach it from its JSON value.
     */
    @Expose
    public String chat_convesation_cancel;

    @Expose
    public String chat_conversation_play;

    /**
     * The same applies here: the key is chatTab_archieve as written.
     */
    @Expose
    public String chatTab_archieve;

    @Expose
    public String chatTab_active;

    @Expose
    public String chatType_general;

    @Expose
    public String chatType_topic;

    @Expose
    public String chatType_focusGroup;

    @Expose
    public String chat_send;

    @Expose
    public String chat_takePicture;

    @Expose
    public String chat_choosePicture;

    @Expose
    public String chat_record;

    @Expose
    public String chat_play;

    @Expose
    public String chat_record_hint;

    @Expose
    public String welcome_email_invitation;

    @Expose
    public String email_verifying_title;

    @Expose
    public String email_verifying_message;

    /**
     * Reward labels without annotations, read under their field names.
     */
    @Expose
    public String reward_title_point;

    @Expose
    public String reward_title_voucher;

    @Expose
    public String reward_point;

    @Expose
    public String reward_rejected;

    @Expose
    public String reward_paidOut;

    @Expose
    public String reward_approved;

    @Expose
    public String reward_pending;

    /**
     * The field name and its key info_title differ only in case style.
     */
    @Expose
    @SerializedName("info_title")
    public String infoTitle;

    @Expose
    public String message_detail_title;

    /**
     * Study status labels for the main screen, keyed by field name.
     */
    @Expose
    public String main_studyStatus_todo;

    @Expose
    public String main_studyStatus_new;

    @Expose
    public String main_studyStatus_lock;

    @Expose
    @SerializedName("surveys_and_diaries")
    public String surveys_and_diaries;

    @Expose
    @SerializedName("profile_title")
    public String profileTitle;

    /**
     * Welcome and invitation-code screen text, keyed by field name.
     */
    @Expose
    public String welcome_title;

    @Expose
    public String code_title;

    @Expose
    public String code_message;

    @Expose
    public String code_submit;

    @Expose
    public String code_box_placeholder;

    @Expose
    public String welcome_code_invitation;

    @Expose
    public String welcome_description;

    @Expose
    public String pendingInvitationTitle;

    @Expose
    public String surveyStatus_todo;

    /**
     * These three fields take their values from enter_email_ keys even though their names say
     * checkemail. Search by the key when tracing server data.
     */
    @Expose
    @SerializedName("enter_email_title")
    public String checkemailTitle;

    @Expose
    @SerializedName("enter_email_message")
    public String checkemailDescription;

    @Expose
    @SerializedName("enter_email_email_placeholder")
    public String checkEmailPlaceholder;

    @Expose
    @SerializedName("choose_language_placeholder")
    public String chooseLanguagePlaceholder;

    /**
     * Forgot-password screen strings, mapped from forgotpassword_ keys.
     */
    @Expose
    @SerializedName("forgotpassword_title")
    public String forgotpasswordTitle;

    @Expose
    @SerializedName("forgotpassword_email_placeholder")
    public String forgotpasswordEmailPlaceholder;

    @Expose
    @SerializedName("forgotpassword_resetButton_normal")
    public String forgotpasswordResetButtonNormal;

    @Expose
    @SerializedName("forgotpassword_description")
    public String forgotpasswordDescription;

    @Expose
    @SerializedName("forgotpassword_success_message")
    public String forgotpasswordSuccessMessage;

    @Expose
    @SerializedName("forgotpassword_success_title")
    public String forgotpasswordSuccessTitle;

    @Expose
    @SerializedName("general_loading")
    public String generalLoading;

    /**
     * Login screen placeholders and button labels.
     */
    @Expose
    @SerializedName("login_username_placeholder")
    public String loginUsernamePlaceholder;

    @Expose
    @SerializedName("login_password_placeholder")
    public String loginPasswordPlaceholder;

    @Expose
    @SerializedName("login_forgotpasswordButton_normal")
    public String loginForgotpasswordButtonNormal;

    @Expose
    @SerializedName("login_loginButton_normal")
    public String loginLoginButtonNormal;

    @Expose
    @SerializedName("login_registerButton_normal")
    public String loginRegisterButtonNormal;

    @Expose
    @SerializedName("notification_readMoreButton_normal")
    public String notificationReadMoreButtonNormal;

    @Expose
    public String message_detail_attachment;

    @Expose
    public String message_detail_attachment_new;

    /**
     * Profile screen confirmation prompt and button labels.
     */
    @Expose
    @SerializedName("profile_logout_confirm")
    public String profileLogoutConfirm;

    @Expose
    @SerializedName("profile_logoutButton_normal")
    public String profileLogoutButtonNormal;

    @Expose
    @SerializedName("profile_updateButton_normal")
    public String profileUpdateButtonNormal;

    /**
     * Survey state labels: new, draft, complete and expired, plus the entries label.
     */
    @Expose
    @SerializedName("survey_text_new")
    public String survey_text_new;

    @Expose
    @SerializedName("survey_text_draft")
    public String survey_text_draft;

    @Expose
    @SerializedName("survey_text_complete")
    public String survey_text_complete;

    @Expose
    @SerializedName("survey_text_expired")
    public String survey_text_expired;

    @Expose
    @SerializedName("survey_text_entries")
    public String survey_text_entries;

    @Expose
    @SerializedName("surveys_leaveStudyButton_normal")
    public String surveysLeaveStudyButtonNormal;

    /**
     * The trailing space before each semicolon has no effect, and the key is still the field name.
     */
    @Expose
    public String studyType_Diary ;

    @Expose
    public String studyType_survey ;

    /**
     * This group has no annotations, so every key starts with quavatix_ exactly as the field names
     * do.
     */
    @Expose
    public String quavatix_btn_accept ;

    @Expose
    public String quavatix_btn_decline ;

    @Expose
    public String quavatix_btn_next ;

    @Expose
    public String quavatix_btn_pause ;

    @Expose
    public String quavatix_btn_start ;

    /**
     * Defaults to an empty string rather than null when the key is missing.
     */
    @Expose
    public String quavatix_btn_resume = "" ;

    @Expose
    public String quavatix_deactivate ;

    @Expose
    public String quavatix_privacy_content ;

    @Expose
    public String quavatix_privacy_tab ;

    @Expose
    public String quavatix_setup_description ;

    @Expose
    public String quavatix_setup_step_done ;

    @Expose
    public String quavatix_setup_step_done_description ;

    @Expose
    public String quavatix_setup_step_done_title ;

    @Expose
    public String quavatix_setup_step_usage ;

    @Expose
    public String quavatix_setup_step_usage_description ;

    @Expose
    public String quavatix_setup_step_usage_title ;

    @Expose
    public String quavatix_setup_step_vpn ;

    @Expose
    public String quavatix_setup_step_vpn_description ;

    @Expose
    public String quavatix_setup_step_vpn_title ;

    @Expose
    public String quavatix_setup_title ;

    @Expose
    public String quavatix_status_description_off ;

    @Expose
    public String quavatix_status_description_on ;

    @Expose
    public String quavatix_status_description_paused ;

    @Expose
    public String quavatix_status_title ;

    @Expose
    public String quavatix_terms_content ;

    @Expose
    public String quavatix_terms_tabs ;

    /**
     * Read from the key main_noticeBoard, matching the field name.
     */
    @Expose
    public String main_noticeBoard;
}
