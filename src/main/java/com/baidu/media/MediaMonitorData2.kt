/*
 * Holds one serializable snapshot of media monitoring counters, such as frame rate, jank, stutter
 * and GPU submit failures, filled in through mutable properties. toString lets a PatchProxy
 * redirect supply the text first; otherwise it builds the string itself, leaving out timestamp.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

class MediaMonitorData2 : Serializable {
    var reason: Int = 0

    var latentCount: Int = 0

    var jankyCount: Int = 0

    var bigJankyCount: Int = 0

    var stutter: Int = 0

    //帧率
    var fps: Int = 0
    var timestamp: Long = 0

    var submitGpuFailCount: Int = 0

    override fun toString(): String {
        // When PatchProxy reports isSupported, its result is returned as the whole string and the
        // concatenation below is skipped.
        val patchFlag = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 42228, arrayOf<Class<*>>(), String::class.java)
        return if (patchFlag.isSupported) patchFlag.result as String else "MediaMonitorNetData{" + ", reason=" + reason + ", latentCount=" + latentCount + ", jankyCount=" + jankyCount + ", bigJankyCount=" + bigJankyCount + ", stutter=" + stutter + ", fps=" + fps + ", submitGpuFailCount=" + submitGpuFailCount + '}'
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
