// Stand-in for com.google.android.gms.gcm.TaskParams (play-services-gcm is not served by the Maven
// registry): the extras of a task handed to GcmTaskService.onRunTask.
package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * Has no getTag(), which the real TaskParams has.
 */
public class TaskParams {
    private final Bundle extras;

    public TaskParams(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
