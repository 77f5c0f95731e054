/*
 * Turns a failed ad exchange request into an AdxErrorUpdate applied to the view model's state.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

internal class AdxAdExchangeErrorListener(private val viewModel: ImpViewModel) : Net.ErrorListener() {
    override fun onErrorResponse(error: NetError) {
        viewModel.setState(AdxErrorUpdate(error))
    }

}
