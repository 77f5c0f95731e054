/*
 * Handles a failed order submission by putting the NetError into the view model's submit-order
 * status as ERR. The error is paired with the extra bean the order was submitted with.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.SubmitOrderExtraBean

class SubmitOrderErrorListener(
    private val viewModel: ImpViewModel,
    private val submitOrderExtraBean: SubmitOrderExtraBean
): Net.ErrorListener() {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(error: NetError?) {
        // When the PatchProxy hook reports the call as supported, the method returns and no error
        // status is recorded.
        if (PatchProxy.proxy(
                arrayOf<Any?>(error),
                this as Any,
                changeQuickRedirect,
                false,
                52719,
                arrayOf<Class<*>?>(NetError::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null error leaves the state unchanged, so the earlier submit status stays in place.
        if (error != null) {
            viewModel.setState {
                copy(submitOrderStatus = SubmitOrderStatus.ERR(error, submitOrderExtraBean))
            }
        }
    }
}
