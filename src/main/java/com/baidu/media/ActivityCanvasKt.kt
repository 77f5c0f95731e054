/*
 * Finds the WriteCanvasController for an activity. A ZpWebActivity is tested as the route source
 * itself, a WebFragmentProvider through its fragment, and anything else is logged and yields null.
 * Only an object that is a RouteSource supplies the controller.
 */
package com.baidu.media

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.iot.zphybrid.ZpWebActivity

private var changeQuickRedirect: ChangeQuickRedirect? = null

fun Activity.getWriteCanvasManager(): WriteCanvasController? {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(this), null, changeQuickRedirect, true, 41385, arrayOf<Class<*>>(Activity::class.java), WriteCanvasController::class.java)
    // When the proxy reports the call as supported, its result is returned and the lookup below is
    // skipped.
    if (result.isSupported) {
        return result.result as WriteCanvasController?
    }
    var manager: RouteSource? = null
    var tempActivity: Any? = this

    // Web activities provide the route source themselves; other activities go through their fragment
    if (this !is ZpWebActivity) {
        if (this is WebFragmentProvider) {
            tempActivity = getFragment()
        } else {
            DebugLog.log("WriteCanvasManager", "activity is not support")
            tempActivity = null
        }
    }
    // A candidate that is not a RouteSource, including a null fragment, leaves manager null, so
    // the method returns null.
    if (tempActivity is RouteSource) {
        manager = tempActivity
    }
    return manager?.getCanvasDelegate()
}
