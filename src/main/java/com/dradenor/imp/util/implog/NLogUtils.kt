/*
 * Forwards stat events to whatever NlogStatListener ServiceFactory provides. When no listener is
 * available, the event is silently dropped.
 */
package com.dradenor.imp.util.implog

import com.baidu.media.NlogStatListener
import com.dradenor.router.ServiceFactory

/**
 * @Description nlog统计事件上报
 */
object NLogUtils {
    @JvmStatic
    fun onNlogStatEvent(eventName: String, vararg params: String?) {
        val service = ServiceFactory.getService(NlogStatListener::class.java)
        // This overload always passes percent 100. Use the other overload to report at a different
        // percent.
        service?.onNlogStatEvent(eventName, 100, *params)
    }

    @JvmStatic
    fun onNlogStatEvent(eventName: String, percent: Int, vararg params: String?) {
        val service = ServiceFactory.getService(NlogStatListener::class.java)
        service?.onNlogStatEvent(eventName, percent, *params)
    }
}
