/*
 * Keeps process-wide debug settings in one singleton, where a single flag gates both logging and
 * the debug host.
 */
package com.baidu.digitalhuman.entry

import android.text.TextUtils
import android.util.Log

object DigitalRuntime {

    private var debugMode: Boolean = false

    private var debugHostValue: String = ""

    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }

    fun isDebugMode() = debugMode

    /**
     * Returns empty whenever debug mode is off, even if a host was stored before.
     */
    fun getDebugHost(): String =
        if (isDebugMode() && !TextUtils.isEmpty(debugHostValue)) debugHostValue else ""

    fun setDebugHost(host: String) {
        log("debugHost", "原测试 host：$debugHostValue")
        // Only the first non-empty host set in debug mode sticks; later calls just log the current
        // one.
        if (isDebugMode() && !TextUtils.isEmpty(host) && TextUtils.isEmpty(debugHostValue)) {
            debugHostValue = host
            log("debugHost", "新测试 host：$debugHostValue")
        }
    }


    /**
     * Writes to logcat under the fixed tag DigitalLog, with the tag argument folded into the text.
     */
    fun log(tag: String = "", msg: String?) {
        if (isDebugMode() && msg != null) Log.i(
            "DigitalLog",
            "tag: $tag, msg: $msg"
        )
    }

}
