/*
 * Models the outcomes of an ad exchange request as a sealed set of states, so an exhaustive when
 * must handle every one.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.AdxAdExchange2

/**
 * NoAdData, NoValidData and SUC all carry the AdxAdExchange2 response, while ResponseERR's error
 * may be null.
 */
sealed class AdxAdExchangeStatus {

    // 初始加载
    object INIT : AdxAdExchangeStatus()

    // 无数据
    object NoData : AdxAdExchangeStatus()

    // 请求成功，无广告数据
    data class NoAdData(val adExchange2: AdxAdExchange2) : AdxAdExchangeStatus()

    // 请求成功，广告无效
    data class NoValidData(val adExchange2: AdxAdExchange2) : AdxAdExchangeStatus()

    // 请求成功，并拿到有效广告数据
    data class SUC(val adx: AdxAdExchange2) : AdxAdExchangeStatus()

    // 初始化错误
    object InitERR : AdxAdExchangeStatus()

    // 网络错误
    data class ResponseERR(val err : NetError?) : AdxAdExchangeStatus()
}
