// Stand-in for com.google.android.gms.gcm.Task (play-services-gcm is not served by the Maven
// registry): what GcmNetworkManager needs to run a task: its service, extras and the start
// of its execution window.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {
    final Class<? extends GcmTaskService> service;
    final Bundle extras;
    final long windowStartSeconds;

    Task(Class<? extends GcmTaskService> service, Bundle extras, long windowStartSeconds) {
        this.service = service;
        this.extras = extras;
        this.windowStartSeconds = windowStartSeconds;
    }
}
