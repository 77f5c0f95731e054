/*
 * Forwards tagged debug messages to LogFacade.logDebugTagged.
 */
package com.baidu.media

import com.syronix.iot.union.mod.logclient.LogFacade

internal object LogHelper2 {

    fun log(tag: String, message: String) {
        LogFacade.logDebugTagged(tag, message)
    }

}
