/*
 * Hands a built event to the IRLogService that ARouter resolves.
 */
package com.syronix.iot.pad.zprlog

import com.syronix.rlog.logger.BaseEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.syronix.rlog.api.IRLogService

object RLogUtils {
    /**
     * 发送日志
     */
    @JvmStatic
    @JvmOverloads
    fun send(baseEvent: BaseEvent, greenChannel: Boolean = false) {
        // If ARouter finds no IRLogService provider, navigation yields null and the event is
        // silently dropped.
        ARouter.getInstance().navigation(IRLogService::class.java)?.reportEvent(baseEvent)
    }
}
