/*
 * Builds three kinds of analytics events (dot, error and performance) from nullable arguments and
 * hands each one to EventLogger.logEvent. Each method returns without logging when the name is
 * null or empty. Null content and null codes become "" and 0, and every event is stamped with the
 * wall-clock time of the call. The dot and performance methods forward a greenChannel flag, while
 * the error method calls the single-argument logEvent.
 */
package com.baidu.media

import com.syronix.rlog.logger.AppDotEvent
import com.syronix.rlog.logger.AppErrorEvent
import com.syronix.rlog.logger.AppPerformanceEvent

object AppEventLogger {
    /**
     * 统计应用打点事件
     * @param name
     * @param greenChannel 绿色通道
     */
    @JvmStatic
    fun logDot(name: String?, extraJson: String?, errorCode: Int?, ext1: String?, ext2: String?, greenChannel: Boolean) {
        if (name == null || name.length == 0) {
            return
        }
        val event = AppDotEvent(name)
        event.setContent(extraJson ?: "")
        event.setErrorCode(errorCode ?: 0)
        // The time is taken when this method runs, not when the reported event happened.
        event.setTime(System.currentTimeMillis())
        event.setExt1(ext1)
        event.setExt2(ext2)
        EventLogger.logEvent(event, greenChannel)
    }

    /**
     *
     * @param name 事件名称
     * @param errorCode 错误码
     * @param errorReason 错误原因
     * @param extraJson 附加信息
     * @param ext1 额外信息1
     */
    @JvmStatic
    fun logError(name: String?, extraJson: String? = "", errorCode: Int? = 0, errorReason: String? = "",  ext1: String? = null, ext2: String? = null) {
        if (name == null || name.length == 0) {
            return
        }

        // A null errorCode becomes 0 and a null errorReason becomes "". The default arguments help
        // only Kotlin callers: without @JvmOverloads, Java callers must pass all six.
        val event = AppErrorEvent(name, errorCode ?: 0)
        event.setTime(System.currentTimeMillis())
        event.setErrorReason(errorReason ?: "")
        event.setExt1(ext1)
        event.setExt2(ext2)

        val jsonItems = extraJson ?: ""

        event.setContent(jsonItems)
        // No green-channel flag is passed here, unlike logDot and logPerformance.
        EventLogger.logEvent(event)
    }

    /**
     * 统计应用性能
     * @param name
     * @param performance 打点时间
     */
    @JvmStatic
    fun logPerformance(name: String?, performance: MutableList<Long>?, ext1: String?, ext2: String?, greenChannel: Boolean) {
        if (name == null || name.length == 0) {
            return
        }
        // A null or empty list logs nothing, because the first entry is required as the
        // constructor's timing value.
        if (performance == null || performance.isEmpty()) {
            return
        }
        val event = AppPerformanceEvent(name, performance.get(0))
        event.setTime(System.currentTimeMillis())
        event.setExt1(ext1)
        event.setExt2(ext2)
        // Each check copies one more entry while the list is long enough. For example, a
        // three-element list sets the constructor value, T2 and T3, and leaves T4 to T10 unset.
        // Entries past the tenth are ignored.
        if (performance.size > 1) {
            event.setT2(performance.get(1))
        }
        if (performance.size > 2) {
            event.setT3(performance.get(2))
        }
        if (performance.size > 3) {
            event.setT4(performance.get(3))
        }
        if (performance.size > 4) {
            event.setT5(performance.get(4))
        }
        if (performance.size > 5) {
            event.setT6(performance.get(5))
        }
        if (performance.size > 6) {
            event.setT7(performance.get(6))
        }
        if (performance.size > 7) {
            event.setT8(performance.get(7))
        }
        if (performance.size > 8) {
            event.setT9(performance.get(8))
        }
        if (performance.size > 9) {
            event.setT10(performance.get(9))
        }
        EventLogger.logEvent(event, greenChannel)
    }
}
