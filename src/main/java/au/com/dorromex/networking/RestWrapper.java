/*
 * Wraps each backend call the app makes in a static method that takes a Context and an
 * IApiCallback, builds the body or parameters, gets a service from RestClient and enqueues it with
 * the shared Callback base class, whose onSuccess override unwraps the response for the caller.
 * Many methods first check that RestClient.getApi returns a service, and report an empty
 * CommonErrorModel through onFailure when it does not, so no request is sent. The language and
 * country calls look up a stored ETag in ETagInfo before the request. On a not-modified status
 * they answer from the cache ETagInfo holds; otherwise they store the new Etag header and the data
 * together. File uploads bypass the service layer and use an AsyncTask with a raw
 * HttpURLConnection PUT.
 */
package au.com.dorromex.networking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import au.com.dorromex.Utils.Constant;
import au.com.dorromex.Utils.DocumentUtil;
import au.com.dorromex.common.ETagInfo;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.model.CheckCodeModel;
import au.com.dorromex.model.CheckEmailModel;
import au.com.dorromex.model.CommonErrorModel;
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
import au.com.dorromex.stograte.ResourceStringManager;
import au.com.dorromex.stograte.UserInfoManager;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import java.net.HttpURLConnection;

import retrofit2.Response;

/**
 * Holds no instance state; every method is static and void and only starts work, with results
 * arriving later through the given callback.
 */
public class RestWrapper {

    private static final String TAG = RestWrapper.class.getSimpleName();

    /**
     * Fetches the list of mobile apps through getApiConfig rather than getApi, and passes only the
     * data field of the DataResult envelope to the caller.
     */
    public static void getMobileApps(Context context, final IApiCallback<List<MobileModel>> callback) {
        RestClient.getApiConfig(context)
                .getMobileApp().enqueue(new Callback<DataResult<List<MobileModel>>>(context, callback) {
            @Override
            public void onSuccess(Response<DataResult<List<MobileModel>>> response) {
                callback.onSuccess(response.body().getData());
            }
        });
    }

    /**
     * Fetches one app by id, fixing the platform argument to android and the detail level to
     * compact, so the caller only chooses the id.
     */
    public static void getMobileAppsWith(Context context, String appId, final IApiCallback<MobileModel> callback) {
        RestClient.getApiConfig(context)
                .getMobileApp(appId, "android", "compact").enqueue(new Callback<DataResult<MobileModel>>(context, callback) {
            @Override
            public void onSuccess(Response<DataResult<MobileModel>> response) {
                callback.onSuccess(response.body().getData());
            }
        });
    }


    /**
     * Returns the language list using the tag stored under the path /api/v1/languages; the tag is
     * looked up before the call and handed to getApiConfig along with it.
     */
    public static void getLanguages(Context context, final IApiCallback<List<LanguageModel>> callback) {
        String eTag = ETagInfo.INSTANCE.getETag("/api/v1/languages");
        RestClient.getApiConfig(context, eTag).getLanguages().enqueue(new Callback<DataResult<List<LanguageModel>>>(context, callback) {
            @Override
            public void onSuccess(Response<DataResult<List<LanguageModel>>> response) {
                List<LanguageModel> languageModelList;
                // A not-modified response has nothing new in it, so the list comes from the copy
                // ETagInfo saved on the last full response; a second call while the server list is
                // unchanged is answered from that cache.
                if (response.code() == Constant.HTTP_NOT_MODIFIED) {
                    // Return cached data
                    languageModelList = ETagInfo.INSTANCE.getLanguage();
                } else {
                    languageModelList = response.body().getData();

                    // Save etag
                    String currentTag = response.headers().get("Etag");
                    // Tag and list are stored together, so a later not-modified answer for this
                    // tag has matching cached data to return.
                    ETagInfo.INSTANCE.saveKey("/api/v1/languages", currentTag);
                    ETagInfo.INSTANCE.saveLanguage(languageModelList);
                }

                // A null callback is tolerated here, so the call can be made just to refresh the
                // cache.
                if (callback != null) {
                    callback.onSuccess(languageModelList);
                }
            }
        });
    }

    /**
     * Follows the same conditional-request flow as getLanguages, and answers a not-modified status
     * from the same cached language list.
     */
    public static void getLanguagesInProfile(Context context, final IApiCallback<List<LanguageModel>> callback) {
        String eTag = ETagInfo.INSTANCE.getETag("/api/v1/languages/profile");
        RestClient.getApiConfig(context, eTag).getLanguages().enqueue(new Callback<DataResult<List<LanguageModel>>>(context, callback) {
            @Override
            public void onSuccess(Response<DataResult<List<LanguageModel>>> response) {
                List<LanguageModel> languageModelList;
                if (response.code() == Constant.HTTP_NOT_MODIFIED) {
                    // Return cached data
                    languageModelList = ETagInfo.INSTANCE.getLanguage();
                } else {
                    languageModelList = response.body().getData();

                    // Save etag
                    String currentTag = response.headers().get("Etag");
                    ETagInfo.INSTANCE.saveKey("/api/v1/languages", currentTag);
                    ETagInfo.INSTANCE.saveLanguage(languageModelList);
                }

                if (callback != null) {
                    callback.onSuccess(languageModelList);
                }
            }
        });
    }

    /**
     * Returns the country list through the same ETag flow as getLanguages, keyed by
     * /api/v1/countries and cached through saveCountry and getCountry.
     */
    public static void getCountries(Context context, final IApiCallback<List<CountryModel>> callback) {
        String eTag = ETagInfo.INSTANCE.getETag("/api/v1/countries");
        RestClient.getApiConfig(context, eTag).getCountries().enqueue(new Callback<DataResult<List<CountryModel>>>(context, callback) {
            @Override
            public void onSuccess(Response<DataResult<List<CountryModel>>> response) {
                List<CountryModel> countryModelList;
                if (response.code() == Constant.HTTP_NOT_MODIFIED) {
                    // Return cached data
                    countryModelList = ETagInfo.INSTANCE.getCountry();
                } else {
                    countryModelList = response.body().getData();

                    // Save etag
                    String currentTag = response.headers().get("Etag");
                    ETagInfo.INSTANCE.saveKey("/api/v1/countries", currentTag);
                    ETagInfo.INSTANCE.saveCountry(countryModelList);
                }

                if (callback != null) {
                    callback.onSuccess(countryModelList);
                }
            }
        });
    }

    /**
     * The cache key is the translations path with the key appended directly, with no separator;
     * for example, key fr gives /api/v1/translationsfr.
     */
    public static void getTranslations(Context context, String key, final IApiCallback<TranslationModel> callback) {
        String etagTranslations = "/api/v1/translations" + key;
        ETagInfo.INSTANCE.getETag(etagTranslations);
        RestClient.getApiConfig(context).getTranslations(key, "compact").enqueue(new Callback<TranslationModel>(context, callback) {
            @Override
            public void onSuccess(Response<TranslationModel> response) {
                TranslationModel translationModel;
                // On a not-modified status the translation held by ResourceStringManager is
                // returned; otherwise the new body replaces it there and its tag is stored under
                // the same key.
                if (response.code() == Constant.HTTP_NOT_MODIFIED) {
                    // Return cached data
                    translationModel = ResourceStringManager.INSTANCE.getTranslation();
                } else {
                    translationModel = response.body();
                    // Save etag
                    String currentTag = response.headers().get("Etag");
                    ETagInfo.INSTANCE.saveKey(etagTranslations, currentTag);
                    ResourceStringManager.INSTANCE.storeResource(translationModel);
                }
                // Unlike the list methods, this callback is not null-checked, so callers must
                // supply one.
                callback.onSuccess(translationModel);
            }
        });
    }

    /**
     * Concatenates the stored API version and the request path with no separator, so any slash
     * must already be part of one of them.
     */
    private static String getFullUrl(String request) {
        return UserInfoManager.INSTANCE.getApiVersion() + request;
    }

    /**
     * Generic Api request with api path
     *
     * @param callback APi callback return json object
     */
    public static void getData(Context context, String path, Map<String, String> bodyData, final IApiCallback<JsonObject> callback) {
        // With no API service available, the caller gets an empty CommonErrorModel at once;
        // otherwise the path and map go to the generic endpoint and the raw JsonObject body is
        // handed back unparsed.
        if (RestClient.getApi(context) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }
        RestClient.getApi(context).getData(path, bodyData).enqueue(new Callback<JsonObject>(context, callback) {
            @Override
            public void onSuccess(Response<JsonObject> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Sends email and password as a JSON body, then copies session values from the response
     * headers into the returned UserModel.
     */
    public static void onSignIn(Context context, String email, String password, final IApiCallback<UserModel> pCallback) {
        JsonObject bodyData = new JsonObject();
        bodyData.addProperty("email", email);
        bodyData.addProperty("password", password);

        if (RestClient.getApi(context) == null) {
            pCallback.onFailure(new CommonErrorModel());
            return;
        }
        RestClient.getApi(context).signIn(bodyData).enqueue(new Callback<DataResult<UserModel>>(context, pCallback) {
            @Override
            public void onSuccess(Response<DataResult<UserModel>> response) {
                UserModel userModel = response.body().getData();

                // The headers Access-Token, Client, Expiry, Uid and token-type are read by exact
                // name.
                userModel.setAccessToken(response.headers().get("Access-Token"));
                userModel.setClientId(response.headers().get("Client"));
                // Expiry has to be a numeric header, since Long.parseLong throws on null or
                // non-numeric text before the callback is reached.
                userModel.setExpiry(Long.parseLong(response.headers().get("Expiry")));
                userModel.setUid(response.headers().get("Uid"));
                userModel.setTokenType(response.headers().get("token-type"));
                pCallback.onSuccess(userModel);
            }
        });
    }

    /**
     * Checks an invitation code and returns the CheckCodeModel inside the DataResult envelope.
     */
    public static void checkInvitationCode(Context context, String code, final IApiCallback<CheckCodeModel> pCallback) {
        if (RestClient.getApi(context) == null) {
            pCallback.onFailure(new CommonErrorModel());
            return;
        }
        RestClient.getApi(context).checkInvitationCode(code).enqueue(new Callback<DataResult<CheckCodeModel>>(context, pCallback) {
            @Override
            public void onSuccess(Response<DataResult<CheckCodeModel>> response) {
                pCallback.onSuccess(response.body().getData());
            }
        });
    }

    /**
     * Passes each registration field to the service as a separate argument and, unlike sign-in,
     * returns the body as a bare UserModel with no DataResult envelope.
     */
    public static void registerUser(Context context, String name, String surName, String email,
                                    String password, String passwordConfirmation, String countryId, String languageId,
                                    String mobile, String invitationCode, String gcmId, final IApiCallback<UserModel> callback) {

        if (RestClient.getApi(context) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }
        RestClient.getApi(context).registerUser(name, surName, email, password, passwordConfirmation,
                countryId, languageId, mobile, invitationCode,
                gcmId).enqueue(new Callback<UserModel>(context, callback) {
            @Override
            public void onSuccess(Response<UserModel> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Returns the whole DataResult envelope rather than its data, leaving status handling to the
     * caller.
     */
    public static void confirmRegisterCode(Context context, String email, String password,
                                           String mobile, String countryId, String participantId, String deviceId, final IApiCallback<DataResult> callback) {
        if (RestClient.getApi(context) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(context).confirmRegisterCode(email, password, password, mobile, countryId, participantId, deviceId).enqueue(new Callback<DataResult>(context, callback) {
            @Override
            public void onSuccess(Response<DataResult> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Builds a JSON profile update in which the two password fields are added only when non-empty;
     * an empty string, as when no new password was typed, sends no password key at all.
     */
    public static void updateUserProfile(Context context, String password, String passwordConfirmation, String name,
                                         String surName, String countryId, String languageId, String mobile, final IApiCallback<UserModel> callback) {
        JsonObject bodyData = new JsonObject();
        if (!TextUtils.isEmpty(password))
            bodyData.addProperty("password", password);
        if (!TextUtils.isEmpty(passwordConfirmation))
            bodyData.addProperty("password_confirmation", passwordConfirmation);
        // The remaining profile fields are always written, whatever their value.
        bodyData.addProperty("name", name);
        bodyData.addProperty("sur_name", surName);
        bodyData.addProperty("country_id", countryId);
        bodyData.addProperty("language_id", languageId);
        bodyData.addProperty("mobile", mobile);

        if (RestClient.getApi(context) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }
        RestClient.getApi(context).updateUserProfile(bodyData).enqueue(new Callback<DataResult<UserModel>>(context, callback) {
            @Override
            public void onSuccess(Response<DataResult<UserModel>> response) {
                callback.onSuccess(response.body().getData());
            }
        });
    }

    /**
     * Stores the settings in UserInfoManager before notifying the caller, so anything the callback
     * triggers already sees them; the store happens even when the callback is null.
     */
    public static void getSystemSettings(Context context, final IApiCallback<SystemSettingModel> callback) {
        if (RestClient.getApi(context) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(context).getSystemSettings().enqueue(new Callback<DataResult<SystemSettingModel>>(context, callback) {
            @Override
            public void onSuccess(Response<DataResult<SystemSettingModel>> response) {
                UserInfoManager.INSTANCE.saveSystemSettings(response.body().getData());
                if (callback != null) {
                    callback.onSuccess(response.body().getData());
                }
            }
        });
    }

    /**
     * Requests a password reset, turning a response body whose status field is error into a
     * failure.
     */
    public static void forgotPassword(Context mContext, String email, final IApiCallback<DataResult> pCallback) {
        if (RestClient.getApi(mContext) == null) {
            pCallback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(mContext).forgotPassword(email).enqueue(new Callback<DataResult>(mContext, pCallback) {
            @Override
            public void onSuccess(Response<DataResult> response) {
                // Status error becomes onFailure with the server message in a new
                // CommonErrorModel; a null body, or any other status, goes to onSuccess unchanged,
                // so callers may receive null.
                if (response.body() != null && response.body().getStatus().equals("error")) {
                    CommonErrorModel err = new CommonErrorModel();
                    err.setError(response.body().getMessage());
                    pCallback.onFailure(err);
                } else {
                    pCallback.onSuccess(response.body());
                }
            }
        });
    }

    /**
     * Checks an email with the same error-status mapping as forgotPassword, but returns the whole
     * DataResult so the caller can read the CheckEmailModel inside it.
     */
    public static void checkEmail(Context mContext, String email, final IApiCallback<DataResult<CheckEmailModel>> pCallback) {
        if (RestClient.getApi(mContext) == null) {
            pCallback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(mContext).checkEmail(email).enqueue(new Callback<DataResult<CheckEmailModel>>(mContext, pCallback) {
            @Override
            public void onSuccess(Response<DataResult<CheckEmailModel>> response) {
                if (response.body() != null && response.body().getStatus().equals("error")) {
                    CommonErrorModel err = new CommonErrorModel();
                    err.setError(response.body().getMessage());
                    pCallback.onFailure(err);
                } else {
                    pCallback.onSuccess(response.body());
                }
            }
        });
    }

    /**
     * Resends the confirmation email, mapping a status of error to onFailure as forgotPassword
     * does.
     */
    public static void resendConfirmEmail(Context mContext, String email, final IApiCallback<DataResult> pCallback) {
        if (RestClient.getApi(mContext) == null) {
            pCallback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(mContext).resendConfirmEmail(email).enqueue(new Callback<DataResult>(mContext, pCallback) {
            @Override
            public void onSuccess(Response<DataResult> response) {
                if (response.body() != null && response.body().getStatus().equals("error")) {
                    CommonErrorModel err = new CommonErrorModel();
                    err.setError(response.body().getMessage());
                    pCallback.onFailure(err);
                } else {
                    pCallback.onSuccess(response.body());
                }
            }
        });
    }

    /**
     * Signs out on the server and returns the raw DataResult; no local session state is cleared in
     * this method.
     */
    public static void signOut(Context mContext, final IApiCallback<DataResult> pCallback) {
        if (RestClient.getApi(mContext) == null) {
            pCallback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(mContext).signOut().enqueue(new Callback<DataResult>(mContext, pCallback) {
            @Override
            public void onSuccess(Response<DataResult> response) {
                pCallback.onSuccess(response.body());
            }
        });
    }

    /**
     * Fetches notifications through a service built for the given API version; after a full
     * response the Etag header is saved under api_version/notifications, and this method reads no
     * tag itself.
     */
    public static void getNotifications(Context mContext, String apiVersion, final IApiCallback<List<NotificationModel>> callback) {

        RestClient.getApi(mContext, apiVersion).getNotifications()
                .enqueue(new Callback<DataResult<List<NotificationModel>>>(mContext, callback) {
                    @Override
                    public void onSuccess(Response<DataResult<List<NotificationModel>>> response) {
                        // No cached list is kept for this call, so on a not-modified status the
                        // caller receives null and must treat it as no change.
                        if (response.code() == Constant.HTTP_NOT_MODIFIED) {
                            // Not modified: nothing new to deliver
                            if (callback != null)
                                callback.onSuccess(null);
                        } else {
                            // Save etag
                            String currentTag = response.headers().get("Etag");
                            ETagInfo.INSTANCE.saveKey("api_version/notifications", currentTag);

                            if (callback != null)
                                callback.onSuccess(response.body().getData());
                        }

                    }
                });
    }

    /**
     * Marks one notification by id and returns the raw DataResult; the callback is not
     * null-checked.
     */
    public static void readNotification(Context mContext, String id, final IApiCallback<DataResult> callback) {

        RestClient.getApi(mContext).readNotification(id).enqueue(new Callback<DataResult>(mContext, callback) {
            @Override
            public void onSuccess(Response<DataResult> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Works like getNotifications: a versioned service, null on a not-modified status, and the
     * Etag saved under api_version/studies after a full response; the StudyModel body is passed
     * whole.
     */
    public static void getStudies(Context mContext, String apiVersion, final IApiCallback<StudyModel> callback) {
        RestClient.getApi(mContext, apiVersion).getStudies().enqueue(new Callback<StudyModel>(mContext, callback) {
            @Override
            public void onSuccess(Response<StudyModel> response) {
                if (response.code() == Constant.HTTP_NOT_MODIFIED) {
                    // Not modified: nothing new to deliver
                    if (callback != null)
                        callback.onSuccess(null);
                } else {
                    // Save etag
                    String currentTag = response.headers().get("Etag");
                    ETagInfo.INSTANCE.saveKey("api_version/studies", currentTag);

                    if (callback != null)
                        callback.onSuccess(response.body());
                }

            }
        });
    }

    /**
     * Lists the surveys for a study code, unwrapping the DataResult envelope.
     */
    public static void getSurvey(Context mContext, String studyCode, final IApiCallback<List<SurveyModel>> callback) {

        if (RestClient.getApi(mContext) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(mContext).getSurveys(studyCode).enqueue(new Callback<DataResult<List<SurveyModel>>>(mContext, callback) {
            @Override
            public void onSuccess(Response<DataResult<List<SurveyModel>>> response) {
                if (callback != null) {
                    callback.onSuccess(response.body().getData());
                }
            }
        });
    }

    /**
     * Fetches one survey by its code, unwrapping the envelope.
     */
    public static void getSurveyDetails(Context mContext, String surveyCode, final IApiCallback<SurveyModel> callback) {
        if (RestClient.getApi(mContext) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(mContext).getSurveyDetails(surveyCode).enqueue(new Callback<DataResult<SurveyModel>>(mContext, callback) {
            @Override
            public void onSuccess(Response<DataResult<SurveyModel>> response) {
                if (callback != null) {
                    callback.onSuccess(response.body().getData());
                }
            }
        });
    }

    /**
     * Accepts the study with the given code and passes on the raw DataResult.
     */
    public static void acceptStudy(Context mContext, String studyCode, final IApiCallback<DataResult> callback) {
        if (RestClient.getApi(mContext) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(mContext).acceptStudy(studyCode).enqueue(new Callback<DataResult>(mContext, callback) {
            @Override
            public void onSuccess(Response<DataResult> response) {
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }
        });
    }

    /**
     * Sends delineStudy for the given study code and returns the raw DataResult, in the same shape
     * as acceptStudy and leaveStudy.
     */
    public static void delineStudy(Context mContext, String studyCode, final IApiCallback<DataResult> callback) {
        if (RestClient.getApi(mContext) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(mContext).delineStudy(studyCode).enqueue(new Callback<DataResult>(mContext, callback) {
            @Override
            public void onSuccess(Response<DataResult> response) {
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }
        });
    }

    /**
     * Leaves the study with the given code and passes on the raw DataResult.
     */
    public static void leaveStudy(Context mContext, String studyCode, final IApiCallback<DataResult> callback) {
        if (RestClient.getApi(mContext) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(mContext).leaveStudy(studyCode).enqueue(new Callback<DataResult>(mContext, callback) {
            @Override
            public void onSuccess(Response<DataResult> response) {
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }
        });
    }

    /**
     * Uploads a local file with an HTTP PUT to the given (presigned) URL. The callback receives
     * null on both success and failure.
     */
    public static void sendAttachmentUrl(Context mContext, final String attachmentUrl, final String fileName, final IApiCallback<JsonObject> callback) {
        // The local task captures the URL, file name and callback; as with any AsyncTask,
        // doInBackground runs the upload off the main thread and onPostExecute reports back on it.
        class UploadAttachmentTask extends AsyncTask<Integer, Void, Integer> {


            @Override
            protected Integer doInBackground(Integer... integers) {
                try {
                    URL url = new URL(attachmentUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Output must be enabled before getOutputStream, or HttpURLConnection will not
                    // send a request body with the PUT.
                    connection.setDoOutput(true);
                    connection.setRequestMethod("PUT");
                    // The content type is derived from the file being sent.
                    connection.setRequestProperty("Content-Type", DocumentUtil.getMimeType(fileName));
                    OutputStream os = connection.getOutputStream();

                    // Image files are decoded and re-encoded as JPEG at quality 100 rather than
                    // sent byte for byte, so the uploaded bytes differ from the file on disk.
                    if (DocumentUtil.isImage(fileName)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    } else {
                        // Other files are copied in 8 KB chunks; read returns -1 at end of file,
                        // which ends the loop.
                        byte[] buffer = new byte[8192];
                        int bytesRead;
                        File file = new File(fileName);
                        FileInputStream fis = new FileInputStream(file);
                        while ((bytesRead = fis.read(buffer)) > 0) {
                            os.write(buffer, 0, bytesRead);
                        }
                    }
                    os.flush();
                    // Reading the response code completes the request, and its value decides the
                    // outcome in onPostExecute.
                    return connection.getResponseCode();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Any exception is mapped to 403, which onPostExecute treats like any other code
                // that is not 200.
                return 403;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                // Only exactly 200 counts as success, so a 201 or 204 from the upload URL is
                // reported through onFailure; onCompleted follows in both cases.
                if (integer == 200) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(null);
                }
                callback.onCompleted();
            }
        }

        // execute starts the task and returns at once, so the method ends before the upload does.
        new UploadAttachmentTask().execute();
    }

    public static void getStudyResource(Context context, String studyCode, final IApiCallback<List<StudyResourceModel>> callback) {
        // A null or empty code asks for type information, e.g. an empty string sends information,
        // while any non-empty code sends an empty type.
        String type = (studyCode == null || studyCode.isEmpty()) ? "information" : "";

        if (RestClient.getApi(context) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(context).getResource(studyCode, type).enqueue(new Callback<DataResult<List<StudyResourceModel>>>(context, callback) {
            @Override
            public void onSuccess(Response<DataResult<List<StudyResourceModel>>> response) {
                // A null body produces no callback at all from this override, neither success nor
                // failure.
                if (response.body() != null) {
                    callback.onSuccess(response.body().getData());
                }
            }
        });
    }

    /**
     * Registers a push token for the device; as in getStudyResource, a null body leads to no
     * callback from this override.
     */
    public static void addNewDeviceToken(Context context, String token, final IApiCallback<DataResult> callback) {
        if (RestClient.getApi(context) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(context).addDeviceToken(token).enqueue(new Callback<DataResult>(context, callback) {
            @Override
            public void onSuccess(Response<DataResult> response) {
                if (response.body() != null) {
                    callback.onSuccess(response.body());
                }
            }
        });
    }

    /**
     * Asks for type points when isPoint is true and vouchers otherwise; note that the callback is
     * the second argument here, not the last.
     */
    public static void getReward(Context context, final IApiCallback<RewardModel> callback, boolean isPoint) {
        String type = isPoint ? "points" : "vouchers";

        if (RestClient.getApi(context) == null) {
            callback.onFailure(new CommonErrorModel());
            return;
        }

        RestClient.getApi(context).getReward(type).enqueue(new Callback<RewardModel>(context, callback) {
            @Override
            public void onSuccess(Response<RewardModel> response) {
                if (response.body() != null) {
                    callback.onSuccess(response.body());
                }
            }
        });
    }

    /**
     * Sends the coordinates as strings in a JSON body; the parameters come longitude first while
     * the body lists latitude first, so callers must pass them in the declared order.
     */
    public static void updateLocation(Context context, String longitude, String latitude, final IApiCallback<DataResult> callback) {
        JsonObject bodyData = new JsonObject();
        bodyData.addProperty("latitude", latitude);
        bodyData.addProperty("longitude", longitude);

        RestClient.getApi(context).updateUserLocation(bodyData).enqueue(new Callback<DataResult>(context, callback) {
            @Override
            public void onSuccess(Response<DataResult> response) {
                // Logs the status code under the anonymous class name, then forwards any non-null
                // body.
                Log.d(getClass().getName(), String.valueOf(response.code()));
                if (response.body() != null) {
                    callback.onSuccess(response.body());
                }
            }
        });
    }
}
