/*
 * Holds a global map from each Goto's target key to that Goto, filled by register. A null Goto or
 * an empty target is logged and ignored, while registering the same key twice is treated as an
 * error.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.union.mod.logclient.LogFacade
import java.util.HashMap

object GotoRegistry {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    val gotoMap: HashMap<String, Goto> = HashMap()

    fun register(iGoto: Goto?) {
        if (PatchProxy.proxy(arrayOf<Any?>(iGoto), this, changeQuickRedirect, false, 41488, arrayOf<Class<*>>(Goto::class.java), Void.TYPE).isSupported) {
            return
        }
        if (iGoto == null) {
            LogFacade.logInfoTagged("Goto", "registerGoto iGoto is null")
            return
        }
        if (iGoto.target().isEmpty()) {
            LogFacade.logInfoTagged("Goto", "registerGoto : " + iGoto.javaClass.simpleName + ",key is null")
            return
        }
        // A duplicate key throws instead of replacing the entry, so the first registration for
        // that key stays in the map.
        gotoMap[iGoto.target()]?.let {
            LogFacade.logErrorTagged("Goto", "registerGoto key:${iGoto.target()}，已经存在")
            throw RuntimeException("${iGoto.target()},goto已经注册过了")
        }
        gotoMap[iGoto.target()] = iGoto
    }
}
