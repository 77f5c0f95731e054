/*
 * Runs as a background thread that reads logcat output for the current process and forwards each
 * line to Arc under type "deer_room". It stops when the stream ends or an error is thrown, and the
 * reader is closed in the finally block.
 */
package com.dradenor.yike.mvp.util

import android.app.ActivityManager
import android.content.Context
import com.baidu.homework.base.BaseAppManager
import com.syronix.arc.gate.Arc
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * 说明： 日志监控线程类
 */
class DeerLogcatMonitorThread : Thread("DeerLogcatMonitorThread") {

    companion object {
        const val TAG = "deerLog"
    }

    private var mReader: BufferedReader? = null
    /**
     * The --pid filter limits output to lines from this app's own process.
     */
    private val mLogCmd = "logcat -v time --pid=${android.os.Process.myPid()}"
    private var mActMgr =
        BaseAppManager.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    override fun run() {
        priority = Thread.MAX_PRIORITY
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(mLogCmd)
            mReader = BufferedReader(InputStreamReader(process?.inputStream))
            while (true) {
                // readLine returns null at the end of the stream, which ends the loop.
                val line = mReader?.readLine() ?: break
                // 跳过带 Arc 标记的日志行
                if (!line.contains(">>>Arc<<<")) {
                    Arc.writeLogWithType("deer_room", 2, TAG, line, "", "", "")
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                mReader?.close()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }
}
