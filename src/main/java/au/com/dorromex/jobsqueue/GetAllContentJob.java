/*
 * Background job that, when created with firstTime set, fetches the mobile app config and the
 * translations for the saved language, then downloads the configured images through Glide and
 * posts an OnGetAllContentFinished event. The job waits for a network connection and is persisted,
 * and its run path is strictly sequential. Config is stored before the settings are read back, so
 * a first run downloads images from the fresh settings. The event is posted on every run that
 * reaches the end, carrying local file paths only for the images that downloaded.
 */
package au.com.dorromex.jobsqueue;

import android.util.Log;

import au.com.dorromex.events.AndroidBus;
import au.com.dorromex.events.Event;
import au.com.dorromex.model.AppSettings;
import au.com.dorromex.model.DataResult;
import au.com.dorromex.model.LanguageModel;
import au.com.dorromex.model.MobileModel;
import au.com.dorromex.model.TranslationModel;
import au.com.dorromex.networking.RestClient;
import au.com.dorromex.stograte.ResourceStringManager;
import au.com.dorromex.stograte.UserInfoManager;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;

public class GetAllContentJob extends Job {
    public static final int PRIORITY = 1;

    private boolean mFistTime;

    public GetAllContentJob(boolean firstTime) {
        // requireNetwork holds the job until a connection exists, and persist keeps the queued job
        // across process restarts.
        super(new Params(PRIORITY).requireNetwork().persist());
        this.mFistTime = firstTime;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Log.d("GetAllContentJob", "start");
        if (this.mFistTime) {
            // execute() is synchronous, so this blocks the job thread; an exception thrown here
            // escapes onRun, because only the image section below has a catch.
            DataResult<MobileModel> result = RestClient.getApiConfig(getApplicationContext())
                    .getMobileApp(getApplicationContext().getPackageName(), "android", "compact").execute().body();
            UserInfoManager.INSTANCE.saveMobileConfig(result.getData());
            // Translations are fetched only when a language is already saved; otherwise only the
            // config is refreshed.
            LanguageModel currentLanguage = UserInfoManager.INSTANCE.getLanguage();
            if (currentLanguage != null) {
                // get Translations
                TranslationModel translations = RestClient.getApiConfig(getApplicationContext())
                        .getTranslations(currentLanguage.getId(), "compact").execute().body();
                ResourceStringManager.INSTANCE.storeResource(translations);
            }
        }

        //load content
        File fileAppLogo = null;
        File fileBGImage01 = null;
        MobileModel mobileConfig = UserInfoManager.INSTANCE.getMobileConfig();

        if (mobileConfig != null && mobileConfig.getSettings() != null) {
            AppSettings settings = mobileConfig.getSettings();
            try {
                // prefetch the remaining images without waiting for them
                Glide.with(getApplicationContext()).downloadOnly().load(settings.getBgImg02()).submit();
                Glide.with(getApplicationContext()).downloadOnly().load(settings.getBgImg03()).submit();
                Glide.with(getApplicationContext()).downloadOnly().load(settings.getBgImgBtnChat()).submit();
                Glide.with(getApplicationContext()).downloadOnly().load(settings.getBgImgBtnInfo()).submit();
                Glide.with(getApplicationContext()).downloadOnly().load(settings.getBgImgBtnRewards()).submit();

                FutureTarget<File> fileAppLogoFuture = Glide.with(getApplicationContext()).downloadOnly().load(settings.getAppLogo()).submit();
                // get() blocks until the logo file is cached; if it throws, the catch skips the
                // background image as well, leaving both paths unset.
                fileAppLogo = fileAppLogoFuture.get();

                FutureTarget<File> fileBGImage01Future = Glide.with(getApplicationContext()).downloadOnly().load(settings.getBgImg01()).submit();
                fileBGImage01 = fileBGImage01Future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // For example, if the logo arrives but bg_img_01 fails, the event carries only
        // mFileAppLogo.
        Event.OnGetAllContentFinished event = new Event.OnGetAllContentFinished();
        if (fileAppLogo != null)
            event.mFileAppLogo = fileAppLogo.getPath();

        if (fileBGImage01 != null)
            event.mFileBGImage01 = fileBGImage01.getPath();

        AndroidBus.getEventBus().post(event);
    }


    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }


}
