/*
 * Runs a prioritized background task that asks CorrectManager for its server config; any Throwable
 * from the request is caught and dropped, so a failed request never escapes run().
 */
package com.dradenor.fusesearch.paipi.delay_task

import com.baidu.media.PrioritizedTask
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.export.CorrectManager

/**
 * @Description: 纠错配置请求任务
 */
class DelayCorrectConfigTask : PrioritizedTask(100, "correctConfig") {

    override fun run() {
        // When the proxy reports this call as supported, the request below is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49266, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            CorrectManager.requestServerConfig()
        } catch (e: Throwable) { }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
