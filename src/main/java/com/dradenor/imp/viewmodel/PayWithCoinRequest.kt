/*
 * Posts a coin-payment input built from payInfo through mRepo; both result callbacks receive this
 * view model and payChannel.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Docoinpay

internal suspend fun ImpViewModel.payWithCoinRequest(payInfo: String, payChannel: Long) {
    val input = Docoinpay.Input.buildInput(payInfo)
    mRepo.post(
        input,
        PayWithCoinSuccess(this, payChannel),
        PayWithCoinError(this, payChannel)
    )
}
