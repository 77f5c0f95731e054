package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.dradenor.imp.models.Docoinpay

/**
 * Success side of payWithCoinRequest: stores the coin-pay response as PayCoinStatus.SUC.
 * payChannel is not part of the request; it rides along so the observer knows which channel the
 * coin attempt was made for.
 */
internal class PayWithCoinSuccess(private val viewModel: ImpViewModel, private val payChannel: Long) :
    Net.SuccessListener<Docoinpay>() {
    override fun onResponse(response: Docoinpay?) {
        viewModel.setState {
            copy(payCoinStatus = PayCoinStatus.SUC(response, payChannel))
        }
    }
}
