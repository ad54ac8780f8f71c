// Stand-in for com.google.android.gms.gcm.GcmNetworkManager (play-services-gcm is not served by
// the Maven registry). schedule() starts the task's GcmTaskService (with the task's extras)
// once the start of its execution window has passed; cancelAllTasks() drops the pending
// tasks of a service.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GcmNetworkManager {

    private static GcmNetworkManager sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Pending> pending = new ArrayList<>();

    private GcmNetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GcmNetworkManager(context);
        }
        return sInstance;
    }

    public synchronized void schedule(Task task) {
        Pending run = new Pending(task);
        pending.add(run);
        // This stub starts the task once its window start has passed, and never runs it again; the
        // Play services scheduler also waits for a task's required conditions and repeats periodic
        // tasks.
        handler.postDelayed(run, Math.max(0, task.windowStartSeconds) * 1000L);
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        Iterator<Pending> it = pending.iterator();
        while (it.hasNext()) {
            Pending run = it.next();
            if (run.task.service == service) {
                handler.removeCallbacks(run);
                it.remove();
            }
        }
    }

    private class Pending implements Runnable {
        final Task task;

        Pending(Task task) {
            this.task = task;
        }

        @Override
        public void run() {
            synchronized (GcmNetworkManager.this) {
                pending.remove(this);
            }
            Intent intent = new Intent(context, task.service);
            intent.setAction(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK);
            if (task.extras != null) {
                intent.putExtra(GcmTaskService.EXTRA_EXTRAS, task.extras);
            }
            context.startService(intent);
        }
    }
}
