/*
 * Network error callback for the pay result request: it records the failure in view model state as
 * NetPayResultStatus.ERR, unless a Robust patch takes over the call.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ImpViewModelRequestPageResultError(private val model: ImpViewModel,): Net.ErrorListener() {
    override fun onErrorResponse(e: NetError?) {  if (PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 52697, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
        return
    }
        // A null NetError is stored unchanged, and the other state fields keep their values.
        model.setState { copy(netPayResultStatus = NetPayResultStatus.ERR(e))}
    }

    companion object {
        // Hot-fix hook read by Robust
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
