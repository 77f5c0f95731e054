/*
 * Handles a successful order submission by storing the returned Submitorder as the SUC status in
 * the view model's state. The response is paired with the extra bean from the request.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.models.Submitorder

class SubmitOrderSuccessListener(
    private val viewModel: ImpViewModel,
    private val submitOrderExtraBean: SubmitOrderExtraBean
): Net.SuccessListener<Submitorder>() {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(response: Submitorder?) {
        // If the PatchProxy hook reports the call as supported, the state update below is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(response),
                this as Any,
                changeQuickRedirect,
                false,
                52715,
                arrayOf<Class<*>?>(Submitorder::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // With a null response no status is set, so the earlier submit status remains.
        if (response != null) {
            viewModel.setState {
                copy(submitOrderStatus = SubmitOrderStatus.SUC(response, submitOrderExtraBean))
            }
        }
    }
}
