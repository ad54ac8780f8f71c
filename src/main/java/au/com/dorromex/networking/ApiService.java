/*
 * Retrofit turns each method into a Call that the caller runs with execute or enqueue, and
 * RestClient builds the instance against either base URL. Most calls return the DataResult
 * envelope typed by its data. getStudies, getReward, getTranslations and registerUser return their
 * model directly, and getData returns raw JSON. Every request, config calls included, goes through
 * RestClient's interceptor, which adds the session headers once a user with a token is stored.
 */
package au.com.dorromex.networking;

import au.com.dorromex.model.CheckCodeModel;
import au.com.dorromex.model.CheckEmailModel;
import au.com.dorromex.model.CountryModel;
import au.com.dorromex.model.DataResult;
import au.com.dorromex.model.LanguageModel;
import au.com.dorromex.model.MobileModel;
import au.com.dorromex.model.NotificationModel;
import au.com.dorromex.model.RewardModel;
import au.com.dorromex.model.StudyModel;
import au.com.dorromex.model.StudyResourceModel;
import au.com.dorromex.model.SurveyModel;
import au.com.dorromex.model.SystemSettingModel;
import au.com.dorromex.model.TranslationModel;
import au.com.dorromex.model.UserModel;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * REST calls of the diary service. The config calls (mobile app, languages, countries,
 * translations) go to the config server with paths from its root; the others go to the app API,
 * whose base already holds the API version (e.g. http://host/api/v1/).
 */
public interface ApiService {

    /*** Config server ***/

    @GET("api/v1/mobile_apps")
    Call<DataResult<List<MobileModel>>> getMobileApp();

    /**
     * Fetches one mobile app config by id; platform and format go out as query parameters, and
     * Retrofit leaves out any whose value is null.
     */
    @GET("api/v1/mobile_apps/{app_id}")
    Call<DataResult<MobileModel>> getMobileApp(@Path("app_id") String appId, @Query("platform") String platform,
                                               @Query("format") String format);

    @GET("api/v1/languages")
    Call<DataResult<List<LanguageModel>>> getLanguages();

    @GET("api/v1/countries")
    Call<DataResult<List<CountryModel>>> getCountries();

    /**
     * The key fills the path segment, and the body is parsed straight into TranslationModel
     * without the envelope.
     */
    @GET("api/v1/translations/{key}")
    Call<TranslationModel> getTranslations(@Path("key") String key, @Query("format") String format);

    /*** App API ***/

    @GET
    Call<JsonObject> getData(@Url String path, @QueryMap Map<String, String> query);

    /**
     * The credentials are sent as a JSON body. UserModel describes the session values as arriving
     * in the response headers, so the caller copies them onto the returned user with its setters.
     */
    @POST("auth/sign_in")
    Call<DataResult<UserModel>> signIn(@Body JsonObject body);

    /**
     * The raw DataResult type leaves data as whatever Gson makes of untyped JSON, so only status
     * and message are meaningful.
     */
    @DELETE("auth/sign_out")
    Call<DataResult> signOut();

    /**
     * Form-encoded registration whose response is parsed straight into UserModel rather than the
     * envelope; Retrofit omits any field passed as null.
     */
    @FormUrlEncoded
    @POST("auth")
    Call<UserModel> registerUser(@Field("name") String name, @Field("sur_name") String surName,
                                 @Field("email") String email, @Field("password") String password,
                                 @Field("password_confirmation") String passwordConfirmation,
                                 @Field("country_id") String countryId, @Field("language_id") String languageId,
                                 @Field("mobile") String mobile, @Field("invitation_code") String invitationCode,
                                 @Field("gcm_id") String gcmId);

    /**
     * The body is a JsonObject, so only the keys the caller puts in it are sent.
     */
    @PUT("auth")
    Call<DataResult<UserModel>> updateUserProfile(@Body JsonObject body);

    @FormUrlEncoded
    @POST("auth/password")
    Call<DataResult> forgotPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("auth/confirmation")
    Call<DataResult> resendConfirmEmail(@Field("email") String email);

    /**
     * The answer arrives as a CheckEmailModel inside the envelope's data.
     */
    @FormUrlEncoded
    @POST("participants/check_email")
    Call<DataResult<CheckEmailModel>> checkEmail(@Field("email") String email);

    /**
     * The invitation code is sent as the form field code, and the answer arrives as a
     * CheckCodeModel in data.
     */
    @FormUrlEncoded
    @POST("participants/check_code")
    Call<DataResult<CheckCodeModel>> checkInvitationCode(@Field("code") String code);

    /**
     * Sends the credentials with participant_id and device_id as form fields; any field passed as
     * null is left out of the form.
     */
    @FormUrlEncoded
    @POST("participants/confirm")
    Call<DataResult> confirmRegisterCode(@Field("email") String email, @Field("password") String password,
                                         @Field("password_confirmation") String passwordConfirmation,
                                         @Field("mobile") String mobile, @Field("country_id") String countryId,
                                         @Field("participant_id") String participantId,
                                         @Field("device_id") String deviceId);

    /**
     * The location goes as a JSON body built by the caller.
     */
    @PUT("participants/location")
    Call<DataResult> updateUserLocation(@Body JsonObject body);

    /**
     * The token goes as a form field here, while RestClient separately sends
     * DeviceInfo.getDeviceToken as a header on every request.
     */
    @FormUrlEncoded
    @POST("device_tokens")
    Call<DataResult> addDeviceToken(@Field("token") String token);

    @GET("system_settings")
    Call<DataResult<SystemSettingModel>> getSystemSettings();

    @GET("notifications")
    Call<DataResult<List<NotificationModel>>> getNotifications();

    /**
     * The id fills the path, and Retrofit rejects a null path value before sending.
     */
    @PUT("notifications/{id}/read")
    Call<DataResult> readNotification(@Path("id") String id);

    /**
     * The body is StudyModel itself, not wrapped in DataResult.
     */
    @GET("studies")
    Call<StudyModel> getStudies();

    /**
     * Accept, decline and leave all post to studies/{id}/<action> and return only the envelope.
     */
    @POST("studies/{id}/accept")
    Call<DataResult> acceptStudy(@Path("id") String studyId);

    @POST("studies/{id}/decline")
    Call<DataResult> delineStudy(@Path("id") String studyId);

    @POST("studies/{id}/leave")
    Call<DataResult> leaveStudy(@Path("id") String studyId);

    @GET("studies/{id}/surveys")
    Call<DataResult<List<SurveyModel>>> getSurveys(@Path("id") String studyId);

    @GET("surveys/{id}")
    Call<DataResult<SurveyModel>> getSurveyDetails(@Path("id") String surveyId);

    /**
     * Both filters are query parameters, so passing null for either one leaves it out of the URL.
     */
    @GET("resources")
    Call<DataResult<List<StudyResourceModel>>> getResource(@Query("study_id") String studyId, @Query("type") String type);

    /**
     * The type fills the path; for example, "points" requests rewards/points. The body is a
     * RewardModel, not a DataResult.
     */
    @GET("rewards/{type}")
    Call<RewardModel> getReward(@Path("type") String type);
}
