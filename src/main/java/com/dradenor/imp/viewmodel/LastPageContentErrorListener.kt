package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

class LastPageContentErrorListener(private val viewModel: ImpViewModel) :
    Net.ErrorListener() {
    override fun onErrorResponse(e: NetError?) {
        // A null error is ignored and leaves lastPcContent unchanged. Otherwise the error's text
        // becomes the message.
        e?.let {
            it.printStackTrace()
            viewModel.setState {
                copy(lastPcContent = LastPCStatus.ERR(it.toString()))
            }
        }
    }
}
