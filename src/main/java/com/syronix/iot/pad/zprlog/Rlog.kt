/*
 * Builds error, general and performance events from loose, nullable arguments and passes each one
 * to RLogUtils.send for reporting. Each method first rejects a null or empty name, replaces null
 * values with defaults, then stamps the event with the current time before sending.
 */
package com.syronix.iot.pad.zprlog


import com.syronix.rlog.logger.AppDotEvent
import com.syronix.rlog.logger.AppErrorEvent
import com.syronix.rlog.logger.AppPerformanceEvent

object Rlog {

    /**
     * 错误日志
     */
    @JvmStatic
    @JvmOverloads
    fun err(name: String?, extraJson: String? = "", errorCode: Int? = 0, errorReason: String? = "", ext1: String? = null, ext2: String? = null) {
        // A null or empty name means no event is built or sent.
        if (name.isNullOrEmpty()) {
            return
        }
        // A null errorCode becomes 0, matching the parameter default.
        val event = AppErrorEvent(name, errorCode ?: 0)
        event.setTime(System.currentTimeMillis())
        event.setErrorReason(errorReason ?: "")
        event.setExt1(ext1)
        event.setExt2(ext2)
        event.setContent(extraJson ?: "")
        RLogUtils.send(event)
    }

    /**
     * 通用日志
     */
    @JvmStatic
    @JvmOverloads
    fun log(name: String?, extraJson: String?, errorCode: Int? = 0, ext1: String? = null, ext2: String? = null, greenChannel: Boolean = false) {
        if (name.isNullOrEmpty()) {
            return
        }
        val event = AppDotEvent(name)
        event.setContent(extraJson ?: "")
        event.setErrorCode(errorCode ?: 0)
        event.setTime(System.currentTimeMillis())
        event.setExt1(ext1)
        event.setExt2(ext2)
        RLogUtils.send(event, greenChannel)
    }

    /**
     * 性能日志
     */
    @JvmStatic
    @JvmOverloads
    fun performance(name: String?, performance: List<Long>?, ext1: String? = null, ext2: String? = null, greenChannel: Boolean = false) {
        // Both a name and at least one timing are required, so reading performance[0] below cannot
        // fail.
        if (name.isNullOrEmpty() || performance.isNullOrEmpty()) {
            return
        }
        val event = AppPerformanceEvent(name, performance[0])
        event.setTime(System.currentTimeMillis())
        event.setExt1(ext1)
        event.setExt2(ext2)
        // Timings fill the slots in order and only as far as the list reaches; for a list of
        // three, t2 and t3 are set and t4 to t10 stay unset.
        if (performance.size > 1) {
            event.setT2(performance[1])
        }
        if (performance.size > 2) {
            event.setT3(performance[2])
        }
        if (performance.size > 3) {
            event.setT4(performance[3])
        }
        if (performance.size > 4) {
            event.setT5(performance[4])
        }
        if (performance.size > 5) {
            event.setT6(performance[5])
        }
        if (performance.size > 6) {
            event.setT7(performance[6])
        }
        if (performance.size > 7) {
            event.setT8(performance[7])
        }
        if (performance.size > 8) {
            event.setT9(performance[8])
        }
        // Elements beyond the tenth are ignored.
        if (performance.size > 9) {
            event.setT10(performance[9])
        }
        RLogUtils.send(event, greenChannel)
    }
}
