/*
 * Handles a failed pay-list request by setting the view model's pay-list status to ERR. Nothing
 * from the NetError itself is kept in state.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RequestPayListErrorListener(
    private val viewModel: ImpViewModel
): Net.ErrorListener()  {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(error: NetError?) {
        // When the PatchProxy hook reports the call as supported, the method returns at once and
        // the state is left untouched.
        if (PatchProxy.proxy(
                arrayOf<Any?>(error),
                this as Any,
                changeQuickRedirect,
                false,
                52708,
                arrayOf<Class<*>?>(NetError::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        viewModel.setState {
            copy(payListStatus = PayListStatus.ERR)
        }
    }
}
