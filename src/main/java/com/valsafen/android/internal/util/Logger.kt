/*
 * Forwards log lines to one listener that the app sets, and reports whether a tag is enabled
 * through Android's Log.isLoggable at ERROR level.
 */
package com.valsafen.android.internal.util

import android.util.Log

object Logger {
    /**
     * The one receiver of dispatched lines, set by the app as (priority, tag, message). With none
     * set, dispatchLog does nothing.
     */
    var listener: ((priority: Int, tag: String, message: String) -> Unit)? = null

    /**
     * Android's own per-tag switch: on by default, off where the tag's level is set above ERROR.
     */
    fun isTagEnabled(tag: String): Boolean {
        return Log.isLoggable(tag, Log.ERROR)
    }

    /**
     * This method does not check isTagEnabled itself.
     */
    fun dispatchLog(priority: Int, tag: String, message: String) {
        listener?.invoke(priority, tag, message)
    }
}
