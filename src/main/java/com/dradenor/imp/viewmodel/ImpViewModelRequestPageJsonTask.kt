/*
 * Suspending block that requests page JSON. It reads the app id and builds a PageJson input from
 * it and the captured extdata, flowPond and pageIds. It then posts that input through the view
 * model's repository with the paired success and error listeners, which write the outcome back
 * into view model state.
 */
package com.dradenor.imp.viewmodel

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.PageJson
import com.dradenor.imp.router.ImpRouter
import kotlinx.coroutines.CoroutineScope

internal class ImpViewModelRequestPageJsonTask(private val extdata: String,
                          private val flowPond: String,
                          private val pageIds: String,
                          private val model: ImpViewModel): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A patch that reports the call as supported replaces the body, so no request is posted.
        if (PatchProxy.proxy(arrayOf<Any>(Unit), this, changeQuickRedirect, false, 52678, arrayOf<Class<*>>(Any::class.java), Any::class.java).isSupported) {
            return
        }
        // The app id is fetched each time invoke runs, not when the task is built.
        val appId = ImpRouter.getAppInfo().appId
        val input = PageJson.Input.buildInput(extdata, flowPond, appId, pageIds)
        // Success and failure both write pageJsonStatus.
        model.mRepo.post(input, ImpViewModelRequestPageJsonSuccess(model), ImpViewModelRequestPageJsonError(model))
    }

    companion object {
        // Hot-fix hook read by Robust
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
