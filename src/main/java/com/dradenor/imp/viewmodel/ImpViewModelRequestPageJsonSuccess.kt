/*
 * Success callback for the page JSON request, paired with ImpViewModelRequestPageJsonError: it
 * stores the received PageJson in view model state as PageJsonStatus.SUC, unless a Robust patch
 * takes over.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.PageJson

internal class ImpViewModelRequestPageJsonSuccess(private val model: ImpViewModel) : Net.SuccessListener<PageJson>() {
    override fun onResponse(response: PageJson?) {
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 52682, arrayOf<Class<*>>(PageJson::class.java), Void.TYPE).isSupported) {
            return
        }
        // Because response is nullable, a null body still becomes SUC, so code reading
        // pageJsonStatus must handle null.
        model.setState {
            copy(pageJsonStatus = PageJsonStatus.SUC(response))
        }
    }

    companion object {
        // Hot-fix hook read by Robust
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
