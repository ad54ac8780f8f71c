/*
 * Runs the SDK's monitoring as a service shown by a status notification. The first start command
 * records the start time and reason of a DGP, starts the monitors, the listeners and headless
 * polling, and runs the network and file steps on a separate thread. closeDgp writes the monitors'
 * data from that start time up to now into the DGP store. onDestroy undoes the setup, but only in
 * the instance that did it. The companion's `running` holds that instance and decides both which
 * calls act and whether the notification is re-posted.
 */
package com.quavatix.usagemonitor.android.localservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.quavatix.usagemonitor.android.appstrings.AppStringsManager
import com.quavatix.usagemonitor.android.custom.HeadlessAppWrapper
import com.quavatix.usagemonitor.android.dgp.DgpFileBuilder
import com.quavatix.usagemonitor.android.dgp.DgpRecord
import com.quavatix.usagemonitor.android.dgp.DgpStore
import com.quavatix.usagemonitor.android.inappmessages.InAppMessageInbox
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.monitors.calls.CallMonitor
import com.quavatix.usagemonitor.android.monitors.cpu.CpuMonitor
import com.quavatix.usagemonitor.android.monitors.display.DisplayMonitor
import com.quavatix.usagemonitor.android.monitors.memory.MemoryMonitor
import com.quavatix.usagemonitor.android.receivers.BrowserLauncher
import com.quavatix.usagemonitor.android.receivers.SharedModeController
import com.quavatix.usagemonitor.android.settings.InternalSettings
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.utils.DebugInterface
import com.quavatix.usagemonitor.android.utils.VirtualClock
import com.quavatix.usagemonitor.android.utils.VirtualDate
import java.security.SecureRandom

/**
 * The service the SDK's monitoring runs in, shown by its status notification. It runs the monitors
 * and the SDK's listeners while it lives, and closes a DGP (kept in the DGP store) on shutdown.
 */
class LocalService : Service() {
    /**
     * Every call below that touches monitors, in start, stop, data collection and reset, walks
     * this one list in this order.
     */
    private val monitors = listOf(CallMonitor(), CpuMonitor(), DisplayMonitor(), MemoryMonitor())
    private val headlessAppWrapper = HeadlessAppWrapper()
    /**
     * Null until the first start command and again after closeDgp; closeDgp does nothing while it
     * is null.
     */
    private var dgpStartDate: VirtualDate? = null
    private var startReason = ""

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called on every start command, before the running check. A service started through
        // startForegroundService must call startForeground, so repeated starts still need this
        // line.
        startForeground(NOTIFICATION_ID, getRunningNotification())
        // Only the first start command of a live service sets things up; later commands only
        // re-post the foreground notification.
        if (running == null) {
            running = this
            val start = VirtualClock.createRealtimeTimestamp(VirtualClock.EventCounters.DGP_START)
            dgpStartDate = start
            // When the system restarts a sticky service the intent is null, so the reason falls
            // back to "serviceRestart".
            startReason = intent?.getStringExtra(EXTRA_REASON) ?: "serviceRestart"
            // All monitors share this one start timestamp, and closeDgp uses the same one.
            monitors.forEach { it.start(start) }
            BrowserLauncher.startListening(this)
            SharedModeController.startListening(this)
            DebugInterface.register(this)
            headlessAppWrapper.startPolling(HEADLESS_POLL_INTERVAL)
            // These steps run one after another on their own thread, which keeps the work off the
            // main thread.
            Thread({
                VirtualClock.performTimeSync()
                AppStringsManager.refreshStrings()
                InAppMessageInbox.loadMessages()
            }, "LocalService start").start()
        }
        // START_STICKY asks the system to recreate the service after it is killed, which brings in
        // the null-intent case above.
        return START_STICKY
    }

    override fun onDestroy() {
        // A service instance that never became `running` has set nothing up, so it has nothing to
        // stop.
        if (running == this) {
            monitors.forEach { it.stop() }
            BrowserLauncher.stopListening(this)
            SharedModeController.stopListening(this)
            DebugInterface.unregister(this)
            headlessAppWrapper.stopPolling()
            running = null
        }
        super.onDestroy()
    }

    /**
     * Puts each monitor's data for the period since the DGP started, with the global and
     * diagnostic parts and the start and end reasons, into a DGP file in the DGP store.
     */
    fun closeDgp(endReason: String) {
        val start = dgpStartDate ?: return
        val end = VirtualClock.createRealtimeTimestamp(VirtualClock.EventCounters.DGP_END)
        // A fresh random 16-byte key for each DGP. Every monitor gets the same key, and
        // addEncryptionFields then records it in the record.
        val fieldEncryptionKey = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val record = DgpRecord()
        record.appendStartAndEnd(start, startReason, end, endReason)
        for (monitor in monitors) {
            record.addMonitorData(monitor.id, monitor.getDgpData(start, end, fieldEncryptionKey))
            // Each monitor is reset with the end timestamp right after its data is taken.
            monitor.reset(end)
        }
        record.addEncryptionFields(fieldEncryptionKey)
        record.updateGlobal()
        record.updateDiagnostic()
        // Throws if toJsonString returns null.
        DgpStore.store(DgpFileBuilder(record.toJsonString()!!).build(), record.fileName)
        val editor = InternalSettings.editor
        editor.set("lastDgpCreatedVirtualTime", end.virtualTime.time)
        editor.commit()
        // After this, a second closeDgp returns at once. onStartCommand will not set a new start
        // while `running` is set, so no new DGP opens until the service starts again.
        dgpStartDate = null
    }

    companion object {
        const val EXTRA_REASON = "reason"
        private const val CHANNEL_ID = "usagemonitor"
        private const val NOTIFICATION_ID = 7000
        /**
         * 15 * 60 = 900 seconds.
         */
        private const val HEADLESS_POLL_INTERVAL = 15 * 60 // seconds

        /** The service while it runs. */
        var running: LocalService? = null
            private set

        /**
         * The status notification shown while monitoring runs; while the service runs it is shown
         * again with the current details.
         */
        fun getRunningNotification(): Notification {
            val context = ContextProvider.applicationContext
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val title = context.applicationInfo.loadLabel(context.packageManager).toString()
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW))
                Notification.Builder(context, CHANNEL_ID)
            } else {
                @Suppress("DEPRECATION")
                Notification.Builder(context)
            }
            val notification = builder
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(title)
                .setContentText(PassiveSettings.getString("userEmailAddress"))
                .setOngoing(true)
                .build()
            // Posting under the same ID replaces the shown notification, so
            // requestNotificationRefresh updates it. While no service runs, the notification is
            // only built.
            if (running != null) manager.notify(NOTIFICATION_ID, notification)
            return notification
        }
    }
}
