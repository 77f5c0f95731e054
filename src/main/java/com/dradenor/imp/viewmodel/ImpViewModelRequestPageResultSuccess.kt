/*
 * Success callback for the pay result request, paired with ImpViewModelRequestPageResultError. It
 * keeps the submitOrderExtraBean given at construction and writes it into view model state
 * together with the Payresult, unless a Robust patch takes over.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.Payresult
import com.dradenor.imp.models.SubmitOrderExtraBean

internal class ImpViewModelRequestPageResultSuccess(private val model: ImpViewModel,
                              private val submitOrderExtraBean: SubmitOrderExtraBean): Net.SuccessListener<Payresult>() {
    override fun onResponse(response: Payresult?) {
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 52693, arrayOf<Class<*>>(Payresult::class.java), Void.TYPE).isSupported) {
            return
        }
        // Putting the bean and the response into one NetPayResultStatus.SUC value lets state
        // readers get both together; the response may be null.
        model.setState { copy(netPayResultStatus = NetPayResultStatus.SUC(response, submitOrderExtraBean)) }
    }

    companion object {
        // Hot-fix hook read by Robust
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
