/*
 * Holds one in-app message built from a JSON object, keeping its button title and read flag, and
 * takes the next id from InAppMessageInbox when created.
 */
package com.quavatix.usagemonitor.android.inappmessages

import org.json.JSONObject

class InAppMessage {
    val messageId = InAppMessageInbox.generateId()
    private var buttonTitle: String? = null
    val isRead: Boolean
        get() = read
    private var read = false

    constructor(jsonObject: JSONObject) : this(jsonObject.optString("title")) {
        jsonObject.optString("templateId")
        jsonObject.optString("backgroundImageUrl")
        jsonObject.optString("description")
        buttonTitle = jsonObject.optString("buttonTitle")
        jsonObject.optString("buttonAction")
        // optBoolean gives false when "read" is absent, so such a message counts as unread.
        read = jsonObject.optBoolean("read")
    }

    constructor(title: String) {
    }

    fun hasButtonTitle(): Boolean {
        return !buttonTitle.isNullOrEmpty()
    }
}
