/*
 * Launch screen that decides where the app starts. On a first install it reads the Play install
 * referrer for a provisioning id before routing. A signed-out user fetches the mobile app config,
 * with up to three attempts, and queues GetAllContentJob. The job's OnGetAllContentFinished bus
 * event then drives language selection and the translations fetch, and opens CheckEmailActivity. A
 * signed-in user gets Firebase set up from the stored config JSON, registers the device token, and
 * moves on to the privacy or main screen. Bus registration in onCreate and unregistration in
 * onDestroy bracket the whole flow.
 */
package au.com.dorromex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import au.selnedor.com.messages.EmojiUtils;
import au.com.dorromex.BuildConfig;
import au.com.dorromex.R;
import au.com.dorromex.Utils.Utils;
import au.com.dorromex.app.MainApplication;
import au.com.dorromex.dialogs.CommonDialog;
import au.com.dorromex.events.AndroidBus;
import au.com.dorromex.events.Event;
import au.com.dorromex.interfaces.IApiCallback;
import au.com.dorromex.jobsqueue.GetAllContentJob;
import au.com.dorromex.model.CommonErrorModel;
import au.com.dorromex.model.DataResult;
import au.com.dorromex.model.LanguageModel;
import au.com.dorromex.model.MobileModel;
import au.com.dorromex.model.TranslationModel;
import au.com.dorromex.networking.RestClient;
import au.com.dorromex.networking.RestWrapper;
import au.com.dorromex.stograte.ResourceStringManager;
import au.com.dorromex.stograte.UserInfoManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LauncherActivity extends AppCompatActivity {

    View mLauncherConnectingView;
    ProgressBar mProgressBar;
    /**
     * Counts calls to startConnect, including the current one. Trace: the first call makes it 1; a
     * failure retries, making 2; another failure retries, making 3; a third failure meets >= 3 and
     * shows the error dialog instead of retrying.
     */
    private int failedTime = 0;
    /**
     * Set by the success callback in startConnect and saved by startWelcome; it stays null until a
     * config request succeeds.
     */
    private MobileModel mobileModel = null;
    private ImageView imgView;
    private ImageView imgView1;
    /**
     * Empty means there is no provisioning id. It is filled from the KEY_PROVISION_ID extra that
     * ReferrerReceiver sets, from a referrer whose utm_medium is "zeroconfig", or from the raw
     * referrer when parsing it throws.
     */
    String provisionId = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Starts from the launching intent's extra; a zeroconfig referrer read later in this
        // method can still replace it.
        if (getIntent().getStringExtra("KEY_PROVISION_ID") != null) provisionId = getIntent().getStringExtra("KEY_PROVISION_ID");
        // Must register before any request starts, so that OnGetAllContentFinished from the
        // background job reaches onEventMainThread.
        AndroidBus.getEventBus().register(this);
        mLauncherConnectingView = findViewById(R.id.mLauncherConnectingView);
        mProgressBar = findViewById(R.id.mLauncherProgressBar);
        // Tints the indeterminate spinner with the app's red colour.
        mProgressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color.red),
                        PorterDuff.Mode.SRC_IN);

        imgView = findViewById(R.id.imgView);
        imgView1 = findViewById(R.id.imgView1);

        // The referrer is only queried while the first-install flag is set; both referrer
        // callbacks clear it, so later launches route straight away.
        if (Utils.isFirstInstall()) {
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();

            // startConnection is asynchronous, so on this path routing waits for one of the
            // listener callbacks rather than happening in onCreate.
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    Log.d("TAG", "onInstallReferrerSetupFinished: " + responseCode);
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established
                            try {
                                // referrer has been received

                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                String data = response.getInstallReferrer();

                                Log.d("TAG", "onInstallReferrerSetupFinished: " + data);

                                try {
                                    // If a pair has no '=', indexOf gives -1 and substring throws;
                                    // a null referrer makes split throw. Either way the catch
                                    // below stores the raw referrer (possibly null) as
                                    // provisionId.
                                    Map<String, String> mapQuery = getHashMapFromQuery(data);
                                    String utm_medium = mapQuery.get("utm_medium");

                                    // Example:
                                    // "utm_source=x&utm_medium=zeroconfig&utm_content=abc" gives
                                    // provisionId "abc". Any other medium leaves provisionId
                                    // unchanged. A zeroconfig referrer without utm_content sets it
                                    // to null.
                                    if (utm_medium != null && utm_medium.equals("zeroconfig")) {
                                        provisionId = mapQuery.get("utm_content");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    provisionId = data;
                                }

                                // IMPORTANT: End the connection. The connection should be ended
                                // immediately after it is no longer needed.
                                referrerClient.endConnection();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection could not be established
                            break;
                    }

                    // Every response code, and a RemoteException, ends up here, so startup
                    // continues even when no referrer could be read.
                    Utils.setFirstInstall(false);
                    doCheckLoginNormal();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // A disconnect is treated like a finished setup, unless that setup already
                    // cleared the flag and routed.
                    Log.d("TAG", "onInstallReferrerServiceDisconnected: ");
                    if (!Utils.isFirstInstall()) return;
                    Utils.setFirstInstall(false);
                    doCheckLoginNormal();
                }
            });
        } else {
            doCheckLoginNormal();
        }
    }


    /**
     * A user who is not logged in fetches the app config first. A logged-in user sets up Firebase
     * and goes on to the privacy or main screen.
     */
    private void doCheckLoginNormal() {
        if (!UserInfoManager.INSTANCE.hasLoggedIn()) {
            startConnect();
        } else {
            setupFirebase();
            checkAcceptSDK();
        }
    }

    /**
     * Splits on '&', then splits each pair at its first '=' and URL-decodes both sides as UTF-8.
     * Example: "a=1&b=x%20y" gives {a=1, b="x y"} in that order. A repeated key keeps its last
     * value. An empty string yields one pair with no '=' and throws.
     */
    public Map<String, String> getHashMapFromQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> queryPairs = new LinkedHashMap<String, String>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            queryPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return queryPairs;
    }

    private void checkAcceptSDK() {
        // Utils.isFirst selects the privacy screen, opened with a null argument. Both branches end
        // this activity, since startMain also finishes.
        if (Utils.isFirst()) {
            PrivacyActivity.open(LauncherActivity.this, null);
            finish();
        } else {
            startMain();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that startMain reads its conversation extras from the
        // newest launch.
        setIntent(intent);
    }

    private void startMain() {
        // Prefers BUNDLE_EXTRAS_CONVERSATION_ID and falls back to a chat_conversation_id extra. If
        // neither is present, null is passed to MainActivity.
        String GROUPID = getIntent().getStringExtra("BUNDLE_EXTRAS_CONVERSATION_ID");
        if (GROUPID == null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("chat_conversation_id")) {
            GROUPID = getIntent().getExtras().getString("chat_conversation_id");
        }
        MainActivity.open(LauncherActivity.this, GROUPID, false);
        finish();
    }

    private void startLogin() {
        // Hands off to WellComeActivity's login entry; this activity stays open.
        WellComeActivity.startLogin(LauncherActivity.this);
    }

    private void startConnect() {
        // Incremented before the request, so the count already includes this attempt when
        // onFailure checks it.
        failedTime++;
        RestWrapper.getMobileAppsWith(LauncherActivity.this, getPackageName(), new IApiCallback<MobileModel>() {
            @Override public void onCompleted() {
            }

            @Override
            public void onSuccess(MobileModel mobileModel) {
                LauncherActivity.this.mobileModel = mobileModel;
                // Success does not navigate by itself. The queued job posts
                // OnGetAllContentFinished, and onEventMainThread continues from there.
                MainApplication.getInstance().getJobManager().addJobInBackground(new GetAllContentJob(true));
            }

            @Override
            public void onFailure(CommonErrorModel commonErrorModel) {
                if (LauncherActivity.this.failedTime >= 3) {
                    AlertDialog alertDialog = CommonDialog.showAlertDialog(LauncherActivity.this, "", commonErrorModel.getError());
                    // Back presses and outside taps cannot dismiss the dialog. Once it is
                    // dismissed, the listener ends the activity; the isFinishing check avoids
                    // finishing twice.
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!LauncherActivity.this.isFinishing()) {
                                LauncherActivity.this.finish();
                            }
                        }
                    });
                } else {
                    startConnect();
                }
            }

        });
    }

    /**
     * Fetches the mobile config with blocking Retrofit calls and saves it. If a language is
     * already stored, it also fetches and stores that language's translations. Any exception,
     * including one from a null body, is printed and swallowed.
     */
    private void downloadMobileConfig() {
        // The blocking execute() calls run on a thread of their own, off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataResult<MobileModel> mobileModelDataResult = RestClient.getApiConfig(LauncherActivity.this.getApplicationContext())
                            .getMobileApp(LauncherActivity.this.getApplicationContext().getPackageName(),
                                    "android", "compact").execute().body();
                    UserInfoManager.INSTANCE.saveMobileConfig(mobileModelDataResult.getData());

                    LanguageModel languageModel = UserInfoManager.INSTANCE.getLanguage();
                    if (languageModel != null) {
                        TranslationModel translationModelDataResult = RestClient.getApiConfig(LauncherActivity.this.getApplicationContext())
                                .getTranslations(languageModel.getId(), "compact").execute().body();
                        ResourceStringManager.INSTANCE.storeResource(translationModelDataResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).start();
    }

    private void startWelcome(String packageName, String platFormType) {
        // Clears stored strings and stores the config held in mobileModel, which is null unless
        // startConnect has succeeded.
        ResourceStringManager.INSTANCE.clear();
        UserInfoManager.INSTANCE.saveMobileConfig(mobileModel);
        WellComeActivity.open(LauncherActivity.this, packageName, platFormType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events are not delivered to a destroyed
        // activity.
        AndroidBus.getEventBus().unregister(this);
    }

    /**
     * Called when OnGetAllContentFinished is posted to AndroidBus. A signed-out user continues to
     * language selection, and a signed-in user goes to the main screen. setupFirebase runs in both
     * cases.
     */
    public void onEventMainThread(Event.OnGetAllContentFinished event) {
        if (!UserInfoManager.INSTANCE.hasLoggedIn()) {
            getLanguage();
        } else {
            startMain();
        }

        // setupFirebase catches its own JSON errors only inside its null checks. This try also
        // covers anything thrown by those checks.
        try {
            setupFirebase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getLanguage() {
        RestWrapper.getLanguages(this, new IApiCallback<List<LanguageModel>>() {

            @Override
            public void onSuccess(List<LanguageModel> languageModels) {
                //Handle language
                String lan = Resources.getSystem().getConfiguration().locale.getLanguage();

                Log.d("TAG", "onSuccess system language: " + lan);
                boolean isContained = false;
                for (LanguageModel lanModel : languageModels) {
                    // Matches by substring on the lower-cased code. With lan "en", a code "en-AU"
                    // becomes "en-au" and matches.
                    if (lanModel.getCode().toLowerCase().contains(lan)) {
                        isContained = true;
                        Log.d("TAG", "onSuccess: selected language" + lanModel.getName());
                        break;
                    }
                }

                // Falls back to English when no code contains the system language. If no code
                // contains "en" either, the second loop finds nothing, so no translations are
                // requested and the screen does not change.
                if (!isContained)
                    lan = "en";

                // Takes the first matching language. saveLanguage runs right after the
                // translations request is issued, not after it completes.
                for (LanguageModel lanModel : languageModels) {
                    if (lanModel.getCode().toLowerCase().contains(lan)) {
                        //Call translation API
                        callApiGetTranslations(lanModel.getId());
                        //Save language Info
                        UserInfoManager.INSTANCE.saveLanguage(lanModel);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(CommonErrorModel errorModel) {
                CommonDialog.showToastLong(LauncherActivity.this, errorModel.getError());
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Receives the language id from getLanguage despite its parameter name.
     */
    private void callApiGetTranslations(String code) {
        RestWrapper.getTranslations(this, code, new IApiCallback<TranslationModel>() {

            @Override
            public void onSuccess(TranslationModel translationModels) {
                Log.d("TAG", "onCreate: " + provisionId);
                // A non-empty provisionId is forwarded as the KEY_PROVISION_ID extra in a new-task
                // intent; otherwise the plain open helper is used. In both cases this activity
                // finishes.
                if (provisionId != null && !provisionId.isEmpty()) {
                    Intent intent = new Intent(LauncherActivity.this, CheckEmailActivity.class);
                    intent.putExtra("KEY_PROVISION_ID", provisionId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    CheckEmailActivity.open(LauncherActivity.this);
                }
                LauncherActivity.this.finish();
            }

            @Override
            public void onFailure(CommonErrorModel errorModel) {
                // A failure leaves this activity open behind the dialog, with no retry.
                CommonDialog.showAlertDialog(LauncherActivity.this, errorModel.getError());
            }

            @Override
            public void onCompleted() {

            }
        });
    }


    /**
     * Needs stored app settings with a Firebase config and a stored user; otherwise it does
     * nothing. It reads client[0].client_info.mobilesdk_app_id, client[0].api_key[0].current_key,
     * and project_info.firebase_url and project_id from that JSON. A missing key throws
     * JSONException, which the catch at the end absorbs, leaving Firebase unset and no token sent.
     */
    private void setupFirebase() {
        //Init firebase app
        if (UserInfoManager.INSTANCE.getAppSettings() != null
                && UserInfoManager.INSTANCE.getAppSettings().getFirebaseConfig() != null
                && UserInfoManager.INSTANCE.getUserInfo() != null) {


            String jsonFirebase = UserInfoManager.INSTANCE.getAppSettings().getFirebaseConfig();
            try {
                JSONObject jsonObject = new JSONObject(jsonFirebase);

                JSONArray jsonArray = jsonObject.getJSONArray("client");
                JSONObject client = (JSONObject) jsonArray.get(0);

                String mobilesdk_app_id = client.getJSONObject("client_info").getString("mobilesdk_app_id");
                String current_key = client.getJSONArray("api_key").getJSONObject(0).getString("current_key");
                String firebase_url = jsonObject.getJSONObject("project_info").getString("firebase_url");
                String project_id = jsonObject.getJSONObject("project_info").getString("project_id");

                FirebaseOptions options = new FirebaseOptions.Builder()
                        .setApplicationId(mobilesdk_app_id)
                        .setApiKey(current_key)
                        .setDatabaseUrl(firebase_url)
                        .setProjectId(project_id)
                        .build();

                // FirebaseApp.initializeApp throws if the default app already exists, so the
                // "[DEFAULT]" app is looked for first and only created when absent.
                boolean isInit = false;
                List<FirebaseApp> firebaseApps = FirebaseApp.getApps(this);
                for (FirebaseApp app : firebaseApps) {
                    if (app.getName().equals("[DEFAULT]"))
                        isInit = true;
                }

                if (!isInit) {
                    FirebaseApp.initializeApp(LauncherActivity.this, options);
                }

                //Add Firebase device token
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                            @Override
                            public void onComplete(Task<InstanceIdResult> task) {
                                if (!task.isSuccessful()) {
                                    return;
                                }

                                if (task.getResult() == null)
                                    return;

                                String token = task.getResult().getToken();
                                // The token is logged only in debug builds.
                                if (BuildConfig.DEBUG)
                                    Log.d("TEST", "bett LAUNCHER: Firebase token: " + token);
                                RestWrapper.addNewDeviceToken(getApplicationContext(), token, new IApiCallback<DataResult>() {

                                    @Override
                                    public void onSuccess(DataResult dataResult) {
                                        Log.d("FIREBASE", "bett LAUNCHER: update device token success: " + dataResult.getStatus());

                                    }

                                    @Override
                                    public void onFailure(CommonErrorModel errorModel) {
                                        Log.d("FIREBASE", "bett LAUNCHER: Error when update device token: " + errorModel.getError());
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }
                                });
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Downloads the file at the given URL into the emoji folder, named after the part from the
     * URL's last '/'. onPostExecute then unzips that same name. The file is opened in append mode,
     * so bytes are added after any existing content.
     */
    private class DownloadEmoji extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();
                // Read the file inside the resource
                InputStream is = new BufferedInputStream(url.openStream(), 8192);
                // Append the downloaded file to the emoji folder
                FileOutputStream output = new FileOutputStream(new File(EmojiUtils.getFolderPath(getApplicationContext()) + "/" + sUrl[0].substring(sUrl[0].lastIndexOf("/"))), true);
                byte data[] = new byte[1024];
                long total = 0;
                int count = 0;
                while ((count = is.read(data)) != -1) {
                    total += count;
                    // Percentage of the reported content length. For example, 512 bytes read of
                    // 2048 gives 25.
                    publishProgress((int) (total * 100 / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                is.close();
            } catch (Exception e) {
                Log.e("bett: ", e.getMessage());
            }
            // The URL is returned even when the download threw, so onPostExecute still runs the
            // unzip.
            return sUrl[0];
        }

        @Override
        protected void onPostExecute(String result) {
            EmojiUtils.unzipEmoji(getApplicationContext(), result.substring(result.lastIndexOf("/")));
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }


}
