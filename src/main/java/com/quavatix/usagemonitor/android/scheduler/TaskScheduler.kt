package com.quavatix.usagemonitor.android.scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.environment.PrivacyModeManager
import com.quavatix.usagemonitor.android.survey.SurveyScheduler
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.localservice.LocalService
import com.quavatix.usagemonitor.android.touchpoints.TouchpointsAlarmManager
import com.quavatix.usagemonitor.android.utils.RMLog

/** A class for scheduling/cancelling tasks, adapted both for API < 26 and >= 26
 *
 */
object TaskScheduler {

    /**
     * Schedules a task if necessary, according to the various parameters.
     *
     * @param taskId    - the identifier for the task that should be scheduled
     * @param minDelay  - the minimum time between this function being invoked and the task being run
     * @param periodic  - if true, then schedule the task to be executed periodically with delay interval of 'minDelay'
     */
    fun scheduleTask(taskId: Int, minDelay: Long, periodic: Boolean) {
        // When the SDK is not activated, nothing is scheduled and no error is raised.
        if (UMSDK.isSDKActivated()) {
            val context = ContextProvider.applicationContext
            // Pre API 26 scheduling of the job is done using alarms
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                val alarmManager: AlarmManager? = context.getSystemService(
                    Context.ALARM_SERVICE
                ) as AlarmManager?
                // Create the intent for the task we want to launch in the alarm
                if(alarmManager != null) {
                    RMLog.logV("Set alarm for task $taskId with delay = ${minDelay/1000} seconds, repeats = $periodic")
                    val millisNow = System.currentTimeMillis()
                    if(periodic) {
                        // Inexact repeating lets the system batch alarms, so runs may drift from
                        // exact multiples of minDelay. RTC alarms do not wake the device, so they
                        // fire at the next wake-up.
                        alarmManager.setInexactRepeating(AlarmManager.RTC,
                            millisNow + minDelay,
                            minDelay,
                            createPendingIntent(
                                context,
                                taskId,
                                PendingIntent.FLAG_UPDATE_CURRENT,
                                true
                            )!!
                        )
                    }
                    else {
                        alarmManager.set(AlarmManager.RTC,
                            millisNow + minDelay,
                            createPendingIntent(
                                context,
                                taskId,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )!!
                        )
                    }
                }
            }
            else {
                val taskComp = ComponentName(context, Task::class.java)
                val builder = JobInfo.Builder(taskId, taskComp)
                // The system enforces a minimum period for periodic jobs, so a minDelay below it
                // runs less often than asked.
                if (periodic) builder.setPeriodic(
                    minDelay,
                )
                else {
                    // One-shot jobs get a 5% window before the deadline forces a run, e.g.
                    // minDelay 60000 gives a deadline of 63000 ms. Integer division rounds the
                    // extra down, so a minDelay under 20 ms gets no extra time.
                    val maxDelay: Long = minDelay + minDelay * 5 / 100
                    builder.apply {
                        setMinimumLatency(minDelay)
                        setOverrideDeadline(maxDelay)
                    }
                }
                // A persisted job needs the RECEIVE_BOOT_COMPLETED permission, or building it
                // throws.
                builder.setPersisted(true)
                // when we recreate scheduler after reboot, we need it to last over reboots
                val scheduler = context.getSystemService(
                    Context.JOB_SCHEDULER_SERVICE
                ) as JobScheduler?
                if(scheduler != null) {
                    RMLog.logV("Scheduled job for task $taskId with min delay of ${minDelay/1000} seconds, repeats = $periodic")
                    // Scheduling with an existing taskId replaces the pending job, so calling this
                    // again reschedules rather than adding a second job.
                    scheduler.schedule(builder.build())
                }
            }
        }
    }

    /**
     * Indicates whether the task with the given id is scheduled or not
     *
     * @param taskId    - the identifier for the task in question
     *
     * @return True if the task with the given id is scheduled, false otherwise
     */
    fun isTaskScheduled(taskId: Int): Boolean {
        var didSchedule = false
        if (UMSDK.isSDKActivated()) {
            val context = ContextProvider.applicationContext
            // Pre API 26 check if the alarm exists, by creating a pending intent and checking if it exists
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a null
                // result means no alarm is set for this task.
                didSchedule = createPendingIntent(
                    context,
                    taskId,
                    PendingIntent.FLAG_NO_CREATE
                ) != null
            }
            // Post API 26 check we created the scheduler
            else {
                val scheduler = context.getSystemService(
                    Context.JOB_SCHEDULER_SERVICE
                ) as JobScheduler?
                if(scheduler != null) {
                    // Only jobs that are still pending are found here, so a one-shot job that has
                    // already run counts as not scheduled.
                    didSchedule = scheduler.getPendingJob(taskId) != null
                }
            }
        }
        return didSchedule
    }

    /**
     * runs the job identified by the given taskId
     * called by Task.onStartJob() when the scheduled job is started, post API 26
     */
    fun runTask(taskId: Int) {
        if (UMSDK.isSDKActivated()) {
            val context = ContextProvider.applicationContext
            RMLog.logV("TaskScheduler.onProcessTask for task $taskId")
            // execute the task for each of the identifiers
            when (taskId) {
                1 -> LocalService.getRunningNotification()

                2 -> PrivacyModeManager.stopPrivacyMode(context)
                3 -> SurveyScheduler.scheduleSurveyCheck()
                4 -> TouchpointsAlarmManager.showWakeUpReminder()
                5 -> TouchpointsAlarmManager.refreshTouchpointsStatus()
                6 -> TouchpointsAlarmManager.showLateInDayReminder()
                7 -> TouchpointsAlarmManager.notifyIfHalfHourTouchpointDue()
            }
        }
    }

    /**
     * Cancels the scheduled task referenced by the given taskId
     */
    fun cancelTask(taskId: Int) {
        if (UMSDK.isSDKActivated()) {
            val context = ContextProvider.applicationContext
            // Pre API 26 we cancel the previously set alarm, that matches taskId and pending intent
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                val alarmManager: AlarmManager? = context.getSystemService(
                    Context.ALARM_SERVICE
                ) as AlarmManager?
                if(alarmManager != null) {
                    // cancel matches by intent equality, and extras are not part of that match.
                    // Rebuilding the intent with the same request code is therefore enough to
                    // cancel the earlier alarm.
                    // The PendingIntent is cancelled too, so isTaskScheduled no longer finds it.
                    createPendingIntent(context, taskId, PendingIntent.FLAG_UPDATE_CURRENT)!!.let { alarmManager.cancel(it); it.cancel() }
                    RMLog.logV("Cancelled alarm for task $taskId")
                }
            }
            // post API 26, we cancel the pending job for the taskId
            else {
                val scheduler = context.getSystemService(
                    Context.JOB_SCHEDULER_SERVICE
                ) as JobScheduler?
                if(scheduler != null) {
                    scheduler.cancel(taskId)
                    RMLog.logV("Cancelled scheduled job for task $taskId")
                }
            }
        }
    }

    // Creates the intent with updatePendingIntentFlags as either PendingIntent.FLAG_NO_CREATE to obtain
    // the pending intent, or PendingIntent.FLAG_UPDATE_CURRENT to create a new pending intent
    // Return the pending intent on success / null on failing to create
    // This is only used pre API 26
    private fun createPendingIntent(context: Context,
                                    taskId: Int,
                                    updatePendingIntentFlag: Int,
                                    periodic: Boolean = false): PendingIntent? {
        val intent = Intent(context, AlarmReceiver::class.java).apply {
            putExtra("TASK_ID", taskId)
            putExtra("PERIODIC", periodic)
        }
        // The taskId is used as the request code, so each task gets its own PendingIntent. Calls
        // with the same taskId match the same one, which lets the cancel and existence checks find
        // the alarm set earlier.
        return PendingIntent.getBroadcast(
            context,
            taskId, intent,
            updatePendingIntentFlag
        )
    }
}
