/*
 * Posts an order check built from the given order IDs string inside viewModelScope, and its
 * listeners write SUC or ERR into checkOrderStatus.
 */
package com.dradenor.imp.viewmodel

import androidx.lifecycle.viewModelScope
import com.dradenor.imp.models.Checkorder
import kotlinx.coroutines.launch

// 查询后台校验订单
fun ImpViewModel.requestCheckOrder(orderIds: String) {
    viewModelScope.launch {
        val req = Checkorder.Input.buildInput(orderIds)
        mRepo.post(
            req,
            CheckOrderSuccessListener(this@requestCheckOrder),
            CheckOrderErrorListener(this@requestCheckOrder)
        )
    }
}
