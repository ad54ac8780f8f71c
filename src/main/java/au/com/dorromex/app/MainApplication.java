/*
 * Keeps the application object in a static field during onCreate and eagerly builds one shared
 * JobManager. The JobManager's scheduler service depends on the platform version. The foreground
 * flag is a plain static that activities update.
 */
package au.com.dorromex.app;

import android.app.Application;
import android.os.Build;

import au.com.dorromex.services.MyGcmJobService;
import au.com.dorromex.services.MyJobService;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;

/**
 * Application object: holds the single instance, the job queue (scheduled through MyJobService,
 * or MyGcmJobService before Lollipop) and whether a screen of the app is in the foreground.
 */
public class MainApplication extends Application {

    /**
     * Assigned in onCreate; null before that runs.
     */
    private static MainApplication instance;

    /**
     * Set by BaseActivity in onResume/onPause.
     */
    public static boolean isAppOnForeground = false;

    private JobManager jobManager;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Builds the job manager at start-up instead of on first use.
        getJobManager();
    }

    /**
     * synchronized so that concurrent first calls build only one JobManager.
     */
    public synchronized JobManager getJobManager() {
        if (jobManager == null) {
            // At least one consumer thread and at most three; a new consumer is added for every
            // three waiting jobs, and idle consumers are kept for 120 seconds.
            Configuration.Builder builder = new Configuration.Builder(this)
                    .minConsumerCount(1)
                    .maxConsumerCount(3)
                    .loadFactor(3)
                    .consumerKeepAlive(120);
            // JobScheduler exists from Lollipop (API 21); earlier versions use the GCM network
            // manager. true asks the scheduler to batch jobs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.scheduler(FrameworkJobSchedulerService.createSchedulerFor(this, MyJobService.class), true);
            } else {
                builder.scheduler(GcmJobSchedulerService.createSchedulerFor(this, MyGcmJobService.class), true);
            }
            jobManager = new JobManager(builder.build());
        }
        return jobManager;
    }
}
