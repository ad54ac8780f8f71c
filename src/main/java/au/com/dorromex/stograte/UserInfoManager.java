/*
 * Singleton that persists the app's configuration and the signed-in user in AppPreferences, each
 * object under its own key. Mobile config, system settings, language and the image-download choice
 * are saved and read back directly, while login state is derived from whether the stored user has
 * an access token. onLogOut clears the user-scoped entries and stops push delivery.
 */
package au.com.dorromex.stograte;

import android.text.TextUtils;

import au.com.dorromex.Utils.AppPreferences;
import au.com.dorromex.app.SocketManager;
import au.com.dorromex.model.AppSettings;
import au.com.dorromex.model.LanguageModel;
import au.com.dorromex.model.MobileModel;
import au.com.dorromex.model.SystemSettingModel;
import au.com.dorromex.model.UserModel;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public enum UserInfoManager {
    INSTANCE;

    /*** Settings Utilities ****/
    public MobileModel getMobileConfig() {
        return AppPreferences.getInstance().get("SHARED_MOBILE_CONFIG", MobileModel.class);
    }

    public void saveMobileConfig(MobileModel model) {
        AppPreferences.getInstance().put("SHARED_MOBILE_CONFIG", model);
    }

    /**
     * Returns null rather than throwing when no mobile config is stored or reading it fails.
     */
    public AppSettings getAppSettings() {
        try {
            return getMobileConfig().getSettings();
        } catch (Exception e) {
            return null;
        }
    }

    public SystemSettingModel getSystemSettings() {
        return AppPreferences.getInstance().get("SHARED_SYSTEM_SETTINGS", SystemSettingModel.class);
    }

    public void saveSystemSettings(SystemSettingModel model) {
        AppPreferences.getInstance().put("SHARED_SYSTEM_SETTINGS", model);
    }

    public void saveLanguage(LanguageModel language) {
        AppPreferences.getInstance().put("SHARED_APP_LANGUAGE", language);
    }

    public LanguageModel getLanguage() {
        return AppPreferences.getInstance().get("SHARED_APP_LANGUAGE", LanguageModel.class);
    }

    public void saveImageDownload(boolean download) {
        AppPreferences.getInstance().put("SHARED_DOWNLOAD_IMAGE", download);
    }

    /**
     * Returns false when nothing was saved or when reading the stored value throws.
     */
    public boolean getImageDownload() {
        try {
            return AppPreferences.getInstance().getBooleanValue("SHARED_DOWNLOAD_IMAGE", false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike getAppSettings this has no guard: if getMobileConfig returns null, this throws
     * NullPointerException.
     */
    public String getApiVersion() {
        return getMobileConfig().getApiVersion();
    }

    /*** End Settings Utilities ****/

    /*** User info Utilities ****/
    public void saveUserInfo(UserModel user) {
        AppPreferences.getInstance().put("SHARED_USER_INFO", user);
    }

    /**
     * Replaces the stored profile but copies the current token type, uid, client id, access token
     * and expiry into it, so hasLoggedIn keeps seeing the stored access token; it needs a stored
     * user (otherwise NullPointerException) and mutates the object passed in.
     */
    public void updateUserInfo(UserModel user) {
        UserModel current = getUserInfo();
        user.setTokenType(current.getTokenType());
        user.setUid(current.getUid());
        user.setClientId(current.getClientId());
        user.setAccessToken(current.getAccessToken());
        user.setExpiry(current.getExpiry());
        AppPreferences.getInstance().put("SHARED_USER_INFO", user);
    }

    public UserModel getUserInfo() {
        return AppPreferences.getInstance().get("SHARED_USER_INFO", UserModel.class);
    }

    /**
     * Counts as connected once any mobile config has been saved, whatever it contains.
     */
    public boolean hasConnected() {
        return getMobileConfig() != null;
    }

    /**
     * A stored user with a null or empty access token counts as logged out.
     */
    public boolean hasLoggedIn() {
        UserModel user = getUserInfo();
        return user != null && !TextUtils.isEmpty(user.getAccessToken());
    }

    public void saveParticipantID(String participantID) {
        AppPreferences.getInstance().putStringValue("SHARED_PARTICIPANT_ID", participantID);
    }

    public String getParticipantID() {
        return AppPreferences.getInstance().getStringValue("SHARED_PARTICIPANT_ID", "");
    }

    /**
     * Closes the chat socket made with this user's sign-in, removes participant and user info, then
     * deletes the Firebase instance id so no further pushes reach this install; deleteInstanceId
     * does network I/O and blocks.
     */
    public void onLogOut() {
        SocketManager.getInstance().disConnect();
        AppPreferences.getInstance().removeValue("SHARED_PARTICIPANT_ID");

        // Removing the user info makes hasLoggedIn return false from here on, even if deleting the
        // instance id below fails.
        AppPreferences.getInstance().removeValue("SHARED_USER_INFO");

        // Stop receiving Push notification (Firebase is set up only when the launcher starts with a
        // signed-in user, so after a sign-in in this session it is not set up yet)
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /*** End User info Utilities ****/
}
