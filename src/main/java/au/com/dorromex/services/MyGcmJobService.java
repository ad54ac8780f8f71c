/*
 * Hands the Play-services-backed job scheduler the app-wide JobManager from MainApplication, so
 * jobs it wakes run in the shared queue.
 */
package au.com.dorromex.services;

import au.com.dorromex.app.MainApplication;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;

public class MyGcmJobService extends GcmJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        return MainApplication.getInstance().getJobManager();
    }
}
