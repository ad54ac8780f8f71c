package com.quavatix.usagemonitor.android.settings

import com.quavatix.usagemonitor.android.network.ClientConfigRequest
import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

abstract class RemoteSettings<ObserverType>(storeName: String) : BaseSettings<ObserverType>(storeName) {
    /**
     * No core threads and a single maximum thread with an unbounded queue, so updates run one at a
     * time in submit order, and the thread dies after one idle second.
     */
    private val executor = ThreadPoolExecutor(0, 1, 1L, TimeUnit.SECONDS, LinkedBlockingQueue(), UpdaterThreadFactory)

    internal abstract fun getUrlForSettingsRequest(): String?
    internal abstract fun getSettingsRevision(): Int

    // Can be called on UI thread - returns immediately; however a new task will be started on a background worker thread that
    // will carry out the request and update the stored settings as required
    fun update(clientKey: String) {
        // The returned Future is dropped, so failures inside the task are never seen by the
        // caller.
        executor.submit(SettingsUpdateTask(clientKey))
    }

    // Must be called on a background thread - blocks until complete, and returns an indication of whether the update was
    // successful
    fun updateBlocking(clientKey: String?): Boolean {
        var updated = false
        try {
            // Runs on the calling thread, not the executor, so it can overlap with a queued
            // update().
            updated = SettingsUpdateTask(clientKey).call()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return updated
    }

    // Implementation from Thread Factory class for creating a single new
    // worker thread
    private object UpdaterThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            return Thread(r, "UMSettings updater")
        }
    }

    private inner class SettingsUpdateTask(private val clientKey: String?) : Callable<Boolean> {

        // Must be called outside UI thread - blocks until complete
        //  returns an indication of whether the update was successful
        override fun call(): Boolean {
            var updated = false
            // Kinda pointless query for settings if we don't have a client key
            if (!clientKey.isNullOrEmpty()) {
                val revision = getSettingsRevision()
                val url = getUrlForSettingsRequest()
                // With no request URL the result stays false.
                if (url != null) {
                    var result = ClientConfigRequest(url, clientKey, revision).run()
                    if (result.isSuccess && result.values != null) {
                        val editor = this@RemoteSettings.editor
                        for (key in result.values.keys) {
                            val value = result.values[key]
                            // Null values from the server are skipped, so a null never deletes an
                            // existing setting.
                            if (value != null) {
                                editor.set(key, value)
                            }
                        }
                        // All values go through one editor commit, so observers are notified once
                        // for the whole batch.
                        editor.commit()
                    }
                    // A success with null values still reports true while leaving the store
                    // unchanged.
                    updated = result.isSuccess
                }
            } else
                updated = true

            return updated
        }
    }
}
