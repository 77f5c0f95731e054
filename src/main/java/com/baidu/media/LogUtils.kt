package com.baidu.media

import com.syronix.iot.union.mod.logclient.LogFacade

/**
 * Tagged log lines of the virtual-man and audio code, written through the app's log client.
 */
object LogUtils {
    @JvmStatic
    fun i(tag: String, msg: String) {
        LogFacade.logInfoTagged(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        LogFacade.logInfoTagged(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        LogFacade.logErrorTagged(tag, msg)
    }
}
