package com.baidu.media

import android.os.SystemClock
import android.util.Log
import com.syronix.rlog.logger.BaseEvent
import com.syronix.iot.pad.zprlog.RLogUtils

object EventLogger {
    /**
     * 上报自定义事件
     * @param baseEvent 自定义事件类型
     * @param greenChannel 绿色通道标记，当前未参与上报
     */
    @JvmStatic
    fun logEvent(baseEvent: BaseEvent, greenChannel: Boolean = false) {
        RLogUtils.send(baseEvent)
    }

    private val lastLogTimes = HashMap<String, Long>()

    /** Logs message under tag at most once every intervalMs; calls inside the interval are dropped. */
    @JvmStatic
    @Synchronized
    fun log(tag: String, intervalMs: Int, message: String) {
        val now = SystemClock.elapsedRealtime()
        val last = lastLogTimes[tag]
        if (last != null && now - last < intervalMs) return
        lastLogTimes[tag] = now
        Log.i(tag, message)
    }
}
