/*
 * Forwards statistics events to the NlogStatListener that ServiceFactory provides. The form
 * without a percent passes 100 itself, and both forms check changeQuickRedirect first, skipping
 * forwarding when it handles the call.
 */
package com.dradenor.imp.home.util

import com.baidu.media.NlogStatListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.router.ServiceFactory

/**
 * NLog打点参数传输
 */
object NLogUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun onNlogStatEvent(eventName: String, vararg params: String) {
        val should = PatchProxy.proxy(
            arrayOf(eventName, params),
            null,
            changeQuickRedirect,
            true,
            52034,
            arrayOf(String::class.java, Array<String>::class.java),
            Void.TYPE
        )
        if (should.isSupported) {
            return
        }

        // When getService returns null, the event is dropped without error.
        ServiceFactory.getService(NlogStatListener::class.java)?.onNlogStatEvent(
            eventName,
            100,
            *params
        )
    }

    /**
     * percent is passed to the listener unchanged, with no range check here.
     */
    @JvmStatic
    fun onNlogStatEvent(eventName: String, percent: Int, vararg params: String) {
        val should = PatchProxy.proxy(
            arrayOf(eventName, percent, params),
            null,
            changeQuickRedirect,
            true,
            52035,
            arrayOf(String::class.java, Int::class.java, Array<String>::class.java),
            Void.TYPE
        )
        if (should.isSupported) {
            return
        }

        ServiceFactory.getService(NlogStatListener::class.java)?.onNlogStatEvent(
            eventName,
            percent,
            *params
        )
    }
}
