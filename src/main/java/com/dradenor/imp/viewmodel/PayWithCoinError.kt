package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

/**
 * Error side of payWithCoinRequest: stores the error as PayCoinStatus.ERR with the same
 * payChannel, so success and error map back to the same attempt.
 */
internal class PayWithCoinError(private val viewModel: ImpViewModel, private val payChannel: Long) :
    Net.ErrorListener() {
    override fun onErrorResponse(e: NetError?) {
        viewModel.setState {
            copy(payCoinStatus = PayCoinStatus.ERR(e, payChannel))
        }
    }
}
