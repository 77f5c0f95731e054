/*
 * Sends tagged log lines to Logcat in QA or debug builds, and on every call to Arc, filed under
 * room in the live process and hall in any other process.
 */
package com.baidu.media

import android.util.Log
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.utils.ProcessUtils
import com.syronix.arc.gate.Arc

object ProcessLogger {

    /**
     * Worked out once, when the object is first used; true only when the process name is the
     * package name followed by :live.
     */
    private val isLiveProcess: Boolean = run {
        val process: String = ProcessUtils.getCurrentProcessName(BaseAppManager.getApplication())
        BaseAppManager.getApplication().packageName + ":live" == process
    }

    fun logRust(logStr: String) {
        log("LCS-Ordered-Rust", logStr)
    }

    fun logXiaoxin(logStr: String) {
        log("Xiaoxin", logStr)
    }

    fun log(tag: String, logStr: String) {
        if (BaseAppManager.isQaOrDebug()) {
            Log.e(tag, logStr)
        }
        if (isLiveProcess) {
            Arc.writeLogWithType("room", 2, tag, logStr, "", "", "")
        } else {
            Arc.writeLogWithType("hall", 2, tag, logStr, "", "", "")
        }
    }
}
