/*
 * Hands the platform JobScheduler-backed service the app-wide JobManager from MainApplication, so
 * every job it wakes runs in the same shared queue.
 */
package au.com.dorromex.services;

import au.com.dorromex.app.MainApplication;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;

public class MyJobService extends FrameworkJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        return MainApplication.getInstance().getJobManager();
    }
}
