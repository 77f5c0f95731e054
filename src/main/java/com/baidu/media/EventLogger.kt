package com.baidu.media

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
}
