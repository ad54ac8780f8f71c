package com.quavatix.usagemonitor.android.monitors.person

/**
 * An account name and its type (e.g. "google").
 */
class AccountInfo(val name: String, val type: String)
