/*
 * Dispatches a goto request in stages. A global interceptor list is checked first, then a handler
 * is looked up in GotoRegistry by the request's "action" parameter. The handler's own matchers are
 * checked next, and finally the handler's matches call decides the outcome. Any blocking matcher,
 * unknown action or exception ends in false, with a log entry, and a toast in debug builds. Each
 * method first offers its call to PatchProxy and returns the patched result when the patch
 * supports it.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.iot.tools.AppUtils
import com.syronix.iot.union.mod.logclient.LogFacade
import com.syronix.iot.zybgoto.gotologic.GotoDispatcherParam

object GotoDispatcher {
    // Robust hot-fix hook
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val LOG_TAG = "Goto"

    private fun prepareInterceptors(gotoDispatcherParam: GotoDispatcherParam): MutableList<GotoMatcher> {
        // When a Robust patch handles this call, its result replaces the body below; otherwise a
        // new empty list is returned.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(gotoDispatcherParam), this, changeQuickRedirect, false,
                41486, arrayOf<Class<*>>(GotoDispatcherParam::class.java), List::class.java)
        if (result.isSupported) {
            return result.result as MutableList<GotoMatcher>
        }
        return ArrayList()
    }

    /**
     * Returns true on the first matcher that matches; a null or empty list never blocks.
     */
    private fun anyInterceptorBlocks(gotoInterceptors: List<GotoMatcher>?, gotoDispatcherParam: GotoDispatcherParam): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(gotoInterceptors, gotoDispatcherParam), this,
                changeQuickRedirect, false, 41487, arrayOf<Class<*>>(List::class.java, GotoDispatcherParam::class.java),
                Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        try {
            if (gotoInterceptors.isNullOrEmpty()) {
                return false
            } else {
                var ret = false
                for (interceptor in gotoInterceptors) {
                    if (interceptor.matches(gotoDispatcherParam)) {
                        ret = true
                        break
                    }
                }
                return ret
            }
        } catch (e: Exception) {
            LogFacade.logError(LOG_TAG, e)
            // An exception thrown while matching counts as blocking, so a faulty matcher stops the
            // dispatch rather than letting it through.
            return true
        }
    }

    fun execute(gotoDispatcherParam: GotoDispatcherParam): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(gotoDispatcherParam), this, changeQuickRedirect, false,
                41485, arrayOf<Class<*>>(GotoDispatcherParam::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }

        // Without a patch this list is empty, so this first check always passes.
        var interceptors = prepareInterceptors(gotoDispatcherParam)
        if (anyInterceptorBlocks(interceptors, gotoDispatcherParam)) {
            LogFacade.logErrorTagged(LOG_TAG, "executeGoto prepareInterceptors fail")
            if (AppUtils.isDebugApp()) {
                ToastUtils.showToast("executeGoto prepareInterceptors fail")
            }
            return false
        }
        // The !! throws when the request has no action params, and that exception is not caught
        // here.
        val action = gotoDispatcherParam.getActionParams()!!["action"]
        val iGoto = GotoRegistry.gotoMap[action]
        // An action with no registered handler skips this block and returns false without logging.
        iGoto?.let {
            if (anyInterceptorBlocks(it.matchers(), gotoDispatcherParam)) {
                LogFacade.logErrorTagged(LOG_TAG, "executeGoto executeInterceptors fail")
                if (AppUtils.isDebugApp()) {
                    ToastUtils.showToast("executeGoto executeInterceptors fail")
                }
                return false
            }
            try {
                LogFacade.logInfoTagged(LOG_TAG, "executeGoto iGoto key:$action")
                // The handler's matches result becomes the dispatch result, so false here also
                // reports failure to the caller.
                return it.matches(gotoDispatcherParam)
            } catch (e: Exception) {
                LogFacade.logError(LOG_TAG, e)
                if (AppUtils.isDebugApp()) {
                    ToastUtils.showToast("executeGoto fail:$e")
                }
                return false
            }
        }
        return false
    }
}
