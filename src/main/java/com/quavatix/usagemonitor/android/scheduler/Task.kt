/*
 * Runs each JobScheduler job by passing its job id to TaskScheduler.runTask, only while the SDK is
 * activated.
 */
package com.quavatix.usagemonitor.android.scheduler

import android.app.job.JobParameters
import android.app.job.JobService

import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.utils.RMLog

class Task : JobService() {
    override fun onStartJob(jobParameters: JobParameters): Boolean {
        if(UMSDK.isSDKActivated()) {
            val taskId = jobParameters.getJobId()
            RMLog.logV("JobService called for task $taskId")
            TaskScheduler.runTask(taskId)
        }
        // Returning false tells JobScheduler the work already finished synchronously, so
        // jobFinished is never needed.
        return false
    }

    override fun onStopJob(jobParameters: JobParameters): Boolean {
        return false
    }
}
