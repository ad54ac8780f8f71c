/*
 * Keeps the in-app messages loaded from InAppMessageStore in read and unread maps keyed by message
 * id, and hands out those ids. loadMessages empties both maps on each call, drops messages without
 * a button title, and passes each unread one to SdkCore's app provider, when one is set.
 */
package com.quavatix.usagemonitor.android.inappmessages

import android.content.Context
import com.quavatix.usagemonitor.android.environment.SdkCore
import com.quavatix.usagemonitor.android.files.InAppMessageStore
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.utils.RMLog

object InAppMessageInbox {
    private var nextId = 0
    private val readMessages: MutableMap<Int, InAppMessage> = LinkedHashMap()
    private val unreadMessages: MutableMap<Int, InAppMessage> = LinkedHashMap()

    /**
     * Returns the current value and then increments it, so ids run 0, 1, 2 and keep rising across
     * reloads.
     */
    fun generateId() = nextId++

    fun loadMessages() {
        val context: Context = ContextProvider.getApplicationContext()
        val jsonArray = InAppMessageStore.loadMessages()
        RMLog.logV("InAppMessageInbox - loaded " + jsonArray.length() + " messages")
        readMessages.clear()
        unreadMessages.clear()
        for (i in 0 until jsonArray.length()) {
            val message = InAppMessage(jsonArray.getJSONObject(i))
            if (message.hasButtonTitle()) {
                if (message.isRead) {
                    readMessages[message.messageId] = message
                } else {
                    unreadMessages[message.messageId] = message
                    SdkCore.appProvider?.onStartWithConfig(context, message)
                }
            }
        }
    }
}
