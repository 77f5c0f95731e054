/*
 * Handles a successful pay-list request by storing the returned Info inside the SUC status of the
 * view model's state.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.Info

class RequestPayListSuccessListener(
    private val viewModel: ImpViewModel
): Net.SuccessListener<Info>() {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(response: Info?) {
        // If the PatchProxy hook reports the call as supported, the state is not updated here.
        if (PatchProxy.proxy(
                arrayOf<Any?>(response),
                this as Any,
                changeQuickRedirect,
                false,
                52704,
                arrayOf<Class<*>?>(Info::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null response changes nothing, so the pay-list status keeps its earlier value instead
        // of becoming SUC.
        if (response != null) {
            viewModel.setState {
                copy(payListStatus = PayListStatus.SUC(response))
            }
        }
    }
}
