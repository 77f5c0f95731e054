/*
 * Network error callback for the page JSON request: it records the failure in view model state as
 * PageJsonStatus.ERR, unless a Robust patch takes over the call.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ImpViewModelRequestPageJsonError(private val model: ImpViewModel) : Net.ErrorListener() {
    override fun onErrorResponse(e: NetError?) {
        if (PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 52686, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        // The NetError may be null and is stored as it is; copy leaves every other state field
        // unchanged.
        model.setState { copy(pageJsonStatus = PageJsonStatus.ERR(e))}
    }

    companion object {
        // Hot-fix hook read by Robust
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
