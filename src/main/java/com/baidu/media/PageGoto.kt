package com.baidu.media

import com.syronix.iot.union.mod.logclient.LogFacade
import com.syronix.iot.zybgoto.gotologic.GotoDispatcherParam

/**
 * 打开页面：the goto of action "page" ({"action":"page","url":"..."}) opens the url through the
 * pad's web router (RouterBridge); it is not handled when no url is given or no router is
 * registered.
 */
public class PageGoto : Goto() {

    override fun matches(gotoDispatcherParam: GotoDispatcherParam): Boolean {
        val url = gotoDispatcherParam.getActionParams()?.get("url")
        if (url.isNullOrEmpty()) {
            LogFacade.logInfoTagged("Goto", "page goto without url")
            return false
        }
        val router = ServiceHelper.getService(RouterBridge::class.java) ?: return false
        router.openPage(gotoDispatcherParam.getContext(), url)
        return true
    }

    override fun target(): String {
        return "page"
    }

    /**
     * No matchers are supplied.
     */
    override fun matchers(): List<GotoMatcher>? {
        return null
    }
}
