package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.dradenor.imp.models.LastPage

class LastPageContentSuccessListener(private val viewModel: ImpViewModel) :
    Net.SuccessListener<LastPage>() {
    override fun onResponse(response: LastPage?) {
        // A null response leaves lastPcContent unchanged, so no success is published.
        response?.let {
            viewModel.setState {
                copy(lastPcContent = LastPCStatus.SUC(it))
            }
        }
    }
}
