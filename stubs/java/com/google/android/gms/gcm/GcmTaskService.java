// Stand-in for com.google.android.gms.gcm.GcmTaskService (play-services-gcm is not served by the
// Maven registry). A start intent from GcmNetworkManager runs onRunTask on a worker thread with the
// task's extras; the service stops when the task returns.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    static final String EXTRA_EXTRAS = "extras";

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null || !SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final Bundle extras = intent.getBundleExtra(EXTRA_EXTRAS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result is ignored here; the real GcmNetworkManager reschedules a task
                    // returning RESULT_RESCHEDULE.
                    onRunTask(new TaskParams(extras != null ? extras : new Bundle()));
                } finally {
                    stopSelf(startId);
                }
            }
        }, "GcmTaskService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
