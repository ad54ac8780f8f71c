/*
 * Holds the app's shared constants as static finals: map defaults, timing and distance thresholds,
 * HTTP header names, Bundle and observer keys, SharedPreferences keys and internal result codes.
 * Nothing here runs logic apart from building the LatLng; the values only matter where other code
 * reads them, and many string constants act as keys whose exact text links a writer to a reader.
 */
package au.com.dorromex.Utils;

import com.google.android.gms.maps.model.LatLng;

public class Constant {

    public static final String App_Name = "[App Name]";
    public static final float ZOOM_LEVEL = 14f;
    /**
     * LatLng takes latitude then longitude in degrees, so -34 places this default in the southern
     * hemisphere.
     */
    public static final LatLng DEFAULT_LATLNG = new LatLng(-34, 151);
    /**
     * This string is the preferences file name, so changing it opens a new empty file and leaves
     * data saved under the old name unread.
     */
    public static final String SHARED_PREFERENCES_NAME = "shared_preference_hive_keepers";
    public static final String API_VERSION = "api_version";


    /**
     * Written as a product, 6 * 1000 evaluates to 6000.
     */
    public static final int WORKER_TRACKING_INTERVAL = 6 * 1000;
    public static final int MIN_TIME_BW_UPDATES = 60000;
    public static final int MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    public static final int INTERVAL_CACHE_PDF = 60000;
    public static final int ZOOM_LEVEL_OVER = 4;
    public static final String DIRECTION_POINTS_KEY = "points";
    public static final String DIRECTION_WAY_POINTS_KEY = "waypoint_order";
    public static final String HEADER_APP_VERSION = "app_version";
    public static final String HEADER_MOBILE_TYPE = "mobile-type";
    public static final String HEADER_DEVICE_NAME = "device_name";
    public static final String HEADER_DEVICE_MODEL = "device_model";
    public static final String HEADER_OS_VERSION = "device_os_version";
    public static final String HEADER_DEVICE_OS_NAME = "device_os_name";
    public static final String HEADER_EXPIRY = "expiry";
    public static final String HEADER_DEVICE_TOKEN = "device-token";
    public static final String HEADER_UNIQUE_APP_ID = "unique-app-id";
    public static final String HEADER_TOKEN_TYPE = "token-type";
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_UID = "Uid";
    public static final String HEADER_CLIENT = "Client";
    public static final String HEADER_ACCESS_TOKEN = "Access-Token";
    /**
     * Under HTTP conditional requests, a client echoes a saved Etag value in If-None-Match and the
     * server answers 304 when the resource is unchanged, which matches HTTP_NOT_MODIFIED below.
     */
    public static final String HEADER_IF_NONE_MATCH = "If-None-Match";
    public static final String HEADER_ETAG = "Etag";
    /**
     * HTTP header names are case-insensitive, so this and HEADER_EXPIRY name the same header on
     * the wire even though the two strings differ.
     */
    public static final String HEADER_EXPIRE = "Expiry";
    public static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_ACCEPT = "Accept";
    public static final String HEADER_ACCEPT_ENCODEDING = "Accept-Encoding";
    public static final String HEADER_DEVICE_ID = "Device-Id";
    public static final String HEADER_DEVICE_TYPE = "Device-Type";
    public static final String HEADER_APP_NAME = "App-Name";
    public static final String HEADER_SCREEN_DPI = "Screen-Dpi";

    public static final String TASK_OTHER = "other";


    /**
     * Each Bundle key's value equals its constant name, which keeps the keys distinct within this
     * class; sender and receiver must use the same constant for an extra to be found.
     */
    public static final String BUNDLE_EXTRAS_STRING = "BUNDLE_EXTRAS_STRING";
    public static final String BUNDLE_EXTRAS_MODEL = "BUNDLE_EXTRAS_MODEL";
    public static final String BUNDLE_EXTRAS_MODEL_LIST = "BUNDLE_EXTRAS_MODEL_LIST";
    public static final String BUNDLE_EXTRAS_BOOLEAN = "BUNDLE_EXTRAS_BOOLEAN";
    public static final String BUNDLE_EXTRAS_INDEX = "BUNDLE_EXTRAS_INDEX";
    public static final String BUNDLE_EXTRAS_CONVERSATION_ID = "BUNDLE_EXTRAS_CONVERSATION_ID";
    public static final String BUNDLE_EXTRAS_TYPE = "BUNDLE_EXTRAS_TYPE";
    public static final String BUNDLE_EXTRAS_TASK_MODEL = "BUNDLE_EXTRAS_TASK_MODEL";
    public static final String BUNDLE_EXTRAS_SECOND_MODEL = "BUNDLE_EXTRAS_SECOND_MODEL";
    public static final String BUNDLE_EXTRAS_INFO_MODEL = "BUNDLE_EXTRAS_INFO_MODEL";
    public static final String BUNDLE_EXTRAS_START_LOGIN = "BUNDLE_EXTRAS_START_LOGIN";
    public static final String BUNDLE_EXTRAS_TOKEN_EXPIRED = "BUNDLE_EXTRAS_TOKEN_EXPIRED";
    public static final String BUNDLE_EXTRAS_TITLE = "BUNDLE_EXTRAS_TITLE";
    public static final String BUNDLE_CAMERA_START = "BUNDLE_CAMERA_START";
    public static final String BUNDLE_CAMERA_START_GALLERY = "BUNDLE_CAMERA_START_GALLERY";
    public static final String BUNDLE_CAMERA_OPEN_VIDEO = "BUNDLE_CAMERA_OPEN_VIDEO";
    public static final String BUNDLE_CAMERA_OPEN_RECORD_AUDIO = "BUNDLE_CAMERA_OPEN_RECORD_AUDIO";
    public static final String BUNDLE_CAMERA_CROP_DISABLE = "BUNDLE_CAMERA_CROP_DISABLE";

    //Observer
    public static final String OBSERVER_UPDATE_DATA_KEY_STATE_NETWORK_RECEIVER = "OBSERVER_UPDATE_DATA_KEY_STATE_NETWORK_RECEIVER";
    public static final String OBSERVER_UPDATE_DATA_KEY_CAMERA_CALL_BACK = "OBSERVER_UPDATE_DATA_KEY_CAMERA_CALL_BACK";
    public static final String OBSERVER_UPDATE_DATA_KEY_PERMISSION_RESULT = "OBSERVER_UPDATE_DATA_KEY_PERMISSION_RESULT";
    public static final String OBSERVER_UPDATE_DATA_KEY_LOCATION_UPDATE = "OBSERVER_UPDATE_DATA_KEY_LOCATION_UPDATE";
    /**
     * Unlike the BUNDLE_CAMERA keys above, these three carry navigation options rather than camera
     * actions.
     */
    public static final String BUNDLE_NAVIGATE_TO = "BUNDLE_NAVIGATE_TO";
    public static final String BUNDLE_NAVIGATE_SLIDE_ANIMATE = "BUNDLE_NAVIGATE_SLIDE_ANIMATE";
    public static final String BUNDLE_NAVIGATE_DISABLE_ANIMATE = "BUNDLE_NAVIGATE_DISABLE_ANIMATE";
    public static final String BUNDLE_EXTRAS_NOTIFICATION = "BUNDLE_EXTRAS_NOTIFICATION";
    public static final String KEY_FIRST_INSTALL = "KEY_FIRST_INSTALL";

    //Shared Preferences Key
    public static final String SHARED_DEVICE_TOKEN = "SHARED_DEVICE_TOKENT";
    public static final String SHARED_USER_INFO = "SHARED_USER_INFO";
    public static final String SHARED_PARTICIPANT_ID = "SHARED_PARTICIPANT_ID";
    public static final String SHARED_DEVICE_SCREEN_DPI = "SHARED_DEVICE_SCREEN_DPI";
    public static final String SHARED_DEVICE_ID = "SHARED_DEVICE_ID";
    public static final String SHARED_DEVICE_NAME = "SHARED_DEVICE_NAME";
    public static final String SHARED_DEVICE_ANDROID_OS = "SHARED_DEVICE_ANDROID_OS";
    public static final String SHARED_LANGUAGE = "SHARED_LANGUAGE";
    public static final String SHARED_SYSTEM_SETTINGS = "SHARED_SYSTEM_SETTINGS";
    public static final String SHARED_TRANSLATION = "SHARED_TRANSLATION";
    /**
     * Values stored under keys like this can be whole objects kept as JSON through
     * AppPreferences.put and read back with get.
     */
    public static final String SHARED_MOBILE_CONFIG = "SHARED_MOBILE_CONFIG";

    public static final String KEY_BROWSER = "KEY_BROWSER";
    public static final String KEY_ACCEPT_PRIVACY = "KEY_ACCEPT_PRIVACY";
    public static final String KEY_FIRST = "KEY_FIRST";
    public static final String KEY_PROVISION_ID = "KEY_PROVISION_ID";
    public static final String LANGUAGE = "LANGUAGE";
    /**
     * This differs from LANGUAGE and SHARED_LANGUAGE by value, so each of the three points to a
     * separate stored entry.
     */
    public static final String SHARED_APP_LANGUAGE = "SHARED_APP_LANGUAGE";
    public static final String SHARED_DOWNLOAD_IMAGE = "SHARED_DOWNLOAD_IMAGE";

    public static final String STUDY_ITEM = "STUDY_ITEM";
    public static final String SURVEY_ITEM_ID = "SURVEY_ITEM_ID";

    public static final String ALERT_TITLE = "ALERT_TITLE";
    public static final String ALERT_MESSAGE = "ALERT_MESSAGE";

    /**
     * Being negative, these two codes cannot collide with a real HTTP status, which is always
     * positive, so callers can tell local failures apart from server replies.
     */
    public static final int HTTP_DISCONNECTION = -10;
    public static final int ERROR_CODE_EXCEPTION = -11;
    public static final int HTTP_NOT_MODIFIED = 304;
    /**
     * Standard HTTP status for a request lacking valid credentials.
     */
    public static final int HTTP_UNAUTHORIZED = 401;

}
