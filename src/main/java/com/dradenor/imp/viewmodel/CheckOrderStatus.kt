/*
 * Sealed states for an order check request: initial, success with a nullable Checkorder, or
 * failure with a nullable NetError.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.Checkorder

sealed class CheckOrderStatus {
    // 初始加载
    object INIT : CheckOrderStatus()

    // 请求成功
    data class SUC(val data: Checkorder?) : CheckOrderStatus()

    // 请求失败
    data class ERR(val err: NetError?) : CheckOrderStatus()
}
