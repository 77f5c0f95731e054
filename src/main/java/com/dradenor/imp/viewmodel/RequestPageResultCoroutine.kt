/*
 * Sends a page-result request through the view model's repository as a suspend block that runs in
 * a coroutine scope. The success listener receives the view model and the extra bean, and the
 * error listener receives only the view model.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Payresult
import com.dradenor.imp.models.SubmitOrderExtraBean
import kotlinx.coroutines.CoroutineScope

internal class RequestPageResultCoroutine(
    private val orderIds: String,
    private val isZero: String,
    private val skuIds: String,
    private val scPathType: String,
    private val delayPathType: String,
    private val flowPond: String,
    private val appId: String,
    private val actId: String,
    private val extData: String,
    private val viewModel: ImpViewModel,
    private val submitOrderExtraBean: SubmitOrderExtraBean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // buildInput gets the ten constructor strings in the order shown, with the fixed value 17
        // in eighth place. Its parameters are positional, so changing this order would send values
        // under the wrong fields.
        viewModel.mRepo.post(
            Payresult.Input.buildInput(
                orderIds, isZero, skuIds, scPathType, delayPathType,
                flowPond, appId, 17, actId, extData
            ),
            ImpViewModelRequestPageResultSuccess(viewModel, submitOrderExtraBean),
            ImpViewModelRequestPageResultError(viewModel)
        )
    }
}
