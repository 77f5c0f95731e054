/*
 * Sends each message to two sinks, the local Logger and the Arc log under the "hall" category,
 * with debug, info and error each passing its own numeric type. The companion is named Logger2 and
 * its methods are @JvmStatic, so Java callers can call HallLog.debug(...) directly.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.arc.gate.Arc

class HallLog {
    companion object Logger2 {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Writes to the local log and to the "hall" Arc log with the matching level.
        @JvmStatic
        fun debug(tag: String, info: String) {
            // A Robust patch that claims this call replaces the body, so neither log gets written.
            if (PatchProxy.proxy(arrayOf(tag, info), this, changeQuickRedirect, false, 16775, arrayOf(String::class.java, String::class.java), Void.TYPE).isSupported) return
            Logger.debug(tag, info)
            Arc.writeLogWithType("hall", 1, tag, info, "", "", "")
        }

        @JvmStatic
        fun info(tag: String, info: String) {
            if (PatchProxy.proxy(arrayOf(tag, info), this, changeQuickRedirect, false, 16774, arrayOf(String::class.java, String::class.java), Void.TYPE).isSupported) return
            Logger.info(tag, info)
            Arc.writeLogWithType("hall", 2, tag, info, "", "", "")
        }

        @JvmStatic
        fun error(tag: String, info: String) {
            if (PatchProxy.proxy(arrayOf(tag, info), this, changeQuickRedirect, false, 16778, arrayOf(String::class.java, String::class.java), Void.TYPE).isSupported) return
            Logger.error(tag, info)
            Arc.writeLogWithType("hall", 4, tag, info, "", "", "")
        }
    }
}
