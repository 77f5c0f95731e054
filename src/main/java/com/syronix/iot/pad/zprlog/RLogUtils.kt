package com.syronix.iot.pad.zprlog

import com.syronix.rlog.logger.BaseEvent
import com.syronix.rlog.logger.TraceLogger

/**
 * Static with default arguments, so Java callers may call send(event).
 */
object RLogUtils {
    /**
     * 发送日志
     */
    @JvmStatic
    @JvmOverloads
    fun send(baseEvent: BaseEvent, greenChannel: Boolean = false) {
        TraceLogger.send(baseEvent)
    }
}
