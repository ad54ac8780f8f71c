/*
 * Declares three no-argument callbacks that an implementing class must provide.
 */
package com.quavatix.usagemonitor.android.custom

interface HeadlessListener {

    fun onStart()
    fun onReset()
    fun onStop()
}
