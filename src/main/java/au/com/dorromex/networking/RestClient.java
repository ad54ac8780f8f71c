package au.com.dorromex.networking;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import au.com.dorromex.BuildConfig;
import au.com.dorromex.Utils.Constant;
import au.com.dorromex.model.LanguageModel;
import au.com.dorromex.model.MobileModel;
import au.com.dorromex.model.UserModel;
import au.com.dorromex.stograte.DeviceInfo;
import au.com.dorromex.stograte.UserInfoManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients. The config server is BuildConfig.API_BASE_URL unless the system
 * property diary.config.url names another; the app API is the base url and API version of the
 * stored mobile config. Every request carries the device headers and, once signed in, the
 * session credentials of the stored user.
 */
public class RestClient {

    /**
     * System property that points the config server elsewhere, e.g. at a stand-in on this machine.
     */
    public static final String PROPERTY_CONFIG_URL = "diary.config.url";

    private static OkHttpClient sHttpClient;
    /**
     * DeviceInfo.getDeviceOSName walks Build.VERSION_CODES by reflection; it is read once.
     */
    private static String sDeviceOSName;

    /**
     * The app API of the stored mobile config, or null while no config is stored.
     */
    public static ApiService getApi(Context context) {
        // The config is read on every call, so a newly stored config takes effect on the next
        // getApi.
        MobileModel mobileModel = UserInfoManager.INSTANCE.getMobileConfig();
        if (mobileModel == null) {
            return null;
        }
        return getApi(context, mobileModel.getApiVersion());
    }

    /**
     * The app API of the stored mobile config for the given version (e.g. "api/v1"), or null while
     * no config is stored.
     */
    public static ApiService getApi(Context context, String apiVersion) {
        MobileModel mobileModel = UserInfoManager.INSTANCE.getMobileConfig();
        if (mobileModel == null) {
            return null;
        }
        return getRetrofit(context, mobileModel.getBaseUrl() + "/" + apiVersion, "").create(ApiService.class);
    }

    public static ApiService getApiConfig(Context context) {
        // An empty eTag adds no If-None-Match header, because header() skips empty values.
        return getApiConfig(context, "");
    }

    /**
     * The config server; a non-empty eTag is sent as If-None-Match.
     */
    public static ApiService getApiConfig(Context context, String eTag) {
        // When the system property is set, it overrides the build value.
        String baseUrl = System.getProperty(PROPERTY_CONFIG_URL, BuildConfig.API_BASE_URL);
        return getRetrofit(context, baseUrl, eTag).create(ApiService.class);
    }

    public static Retrofit getRetrofit(Context context, String baseUrl, String eTag) {
        // newBuilder shares the base client's connection pool and dispatcher. Each Retrofit gets
        // its own interceptor holding its eTag.
        OkHttpClient client = getHttpClient().newBuilder()
                .addInterceptor(new HeaderInterceptor(eTag))
                .build();
        // Retrofit needs a base ending in "/". Without it, a relative path such as "auth/sign_in"
        // would replace the last segment ("api/v1" would lose "v1").
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks come on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Synchronized so concurrent first calls create a single client and read the OS name once.
     */
    private static synchronized OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient();
            // Set together with the client; interceptors are built only after this call, so they
            // never see it unset.
            sDeviceOSName = DeviceInfo.getDeviceOSName();
        }
        return sHttpClient;
    }

    /**
     * Adds the Constant.HEADER_* headers to each request.
     */
    private static class HeaderInterceptor implements Interceptor {
        private final String mETag;

        HeaderInterceptor(String eTag) {
            mETag = eTag;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // header() replaces any value of the same name already on the request.
            Request.Builder builder = chain.request().newBuilder();
            header(builder, Constant.HEADER_ACCEPT, "application/json");
            header(builder, Constant.HEADER_APP_VERSION, BuildConfig.VERSION_NAME);
            header(builder, Constant.HEADER_MOBILE_TYPE, "android");
            header(builder, Constant.HEADER_DEVICE_TYPE, "android");
            header(builder, Constant.HEADER_UNIQUE_APP_ID, BuildConfig.APPLICATION_ID);
            header(builder, Constant.HEADER_DEVICE_MODEL, Build.MODEL);
            header(builder, Constant.HEADER_DEVICE_NAME, DeviceInfo.getDeviceName());
            header(builder, Constant.HEADER_OS_VERSION, DeviceInfo.getAndroidOS());
            header(builder, Constant.HEADER_DEVICE_OS_NAME, sDeviceOSName);
            header(builder, Constant.HEADER_SCREEN_DPI, DeviceInfo.getDeviceScreenDPI());
            header(builder, Constant.HEADER_DEVICE_ID, DeviceInfo.getUuid());
            header(builder, Constant.HEADER_DEVICE_TOKEN, DeviceInfo.getDeviceToken());

            // Language and user are read per request, so changes apply to the next call without
            // rebuilding a client.
            LanguageModel language = UserInfoManager.INSTANCE.getLanguage();
            if (language != null) {
                header(builder, Constant.HEADER_ACCEPT_LANGUAGE, language.getCode());
            }

            UserModel user = UserInfoManager.INSTANCE.getUserInfo();
            // Session headers go out only while an access token is stored. Client, uid and token
            // type are still skipped when empty.
            if (user != null && !TextUtils.isEmpty(user.getAccessToken())) {
                header(builder, Constant.HEADER_ACCESS_TOKEN, user.getAccessToken());
                header(builder, Constant.HEADER_CLIENT, user.getClientId());
                header(builder, Constant.HEADER_UID, user.getUid());
                header(builder, Constant.HEADER_EXPIRE, String.valueOf(user.getExpiry()));
                header(builder, Constant.HEADER_TOKEN_TYPE, user.getTokenType());
            }

            // Added last and skipped for an empty eTag, which is what the getApi clients pass.
            header(builder, Constant.HEADER_IF_NONE_MATCH, mETag);
            return chain.proceed(builder.build());
        }

        private static void header(Request.Builder builder, String name, String value) {
            // Null or empty values are left out, because OkHttp does not accept a null header
            // value.
            if (!TextUtils.isEmpty(value)) {
                builder.header(name, value);
            }
        }
    }
}
