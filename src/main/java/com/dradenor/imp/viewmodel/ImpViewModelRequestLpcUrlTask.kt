/*
 * Builds an Lpcurl request from eight identifier strings and posts it through the view model's
 * repository, as a suspending block run on a CoroutineScope. All inputs are captured at
 * construction. invoke first lets a Robust patch take over the call. Otherwise it builds the input
 * and passes the outcome to two listener objects, and the success listener also receives
 * submitOrderExtraBean.
 */
package com.dradenor.imp.viewmodel

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.Lpcurl
import com.dradenor.imp.models.SubmitOrderExtraBean
import kotlinx.coroutines.CoroutineScope

internal class ImpViewModelRequestLpcUrlTask(private val taskId: String,
                                          private val channelId: String,
                                          private val uid: String,
                                          private val pvid: String,
                                          private val gradeId: String,
                                          private val skuId: String,
                                          private val actId: String,
                                          private val appletTypeId: String,
                                          private val model: ImpViewModel,
                                          private val submitOrderExtraBean: SubmitOrderExtraBean): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If a patch reports the call as supported, it replaces the whole body and no request is
        // sent; the scope argument is never read.
        if (PatchProxy.proxy(arrayOf<Any>(Unit), this, changeQuickRedirect, false, 52667, arrayOf<Class<*>>(Any::class.java), Any::class.java).isSupported) {
            return
        }
        val input = Lpcurl.Input.buildInput(taskId, channelId, uid, pvid, gradeId, skuId, actId, appletTypeId)
        model.mRepo.post(input, LpcUrlSuccessListener(model, submitOrderExtraBean), LpcUrlErrorListener(model))
    }

    companion object {
        // Hot-fix hook read by Robust
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
