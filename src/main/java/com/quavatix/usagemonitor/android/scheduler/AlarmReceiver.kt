package com.quavatix.usagemonitor.android.scheduler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Runs the task an alarm was set for (TaskScheduler below API 26).
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val taskId = intent.getIntExtra("TASK_ID", -1)
        // An intent without a task id reads as -1 and is ignored.
        if (taskId >= 0) {
            // A one-shot alarm has fired, so it no longer counts as scheduled (the task may set it again).
            if (!intent.getBooleanExtra("PERIODIC", false)) TaskScheduler.cancelTask(taskId)
            TaskScheduler.runTask(taskId)
        }
    }
}
