/*
 * Closed set of coin-payment states: INIT, or SUC and ERR, which both carry the pay channel beside
 * their nullable result.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.Docoinpay

sealed class PayCoinStatus {
    object INIT : PayCoinStatus()
    data class SUC(val data: Docoinpay?, val payChannel: Long) : PayCoinStatus()
    data class ERR(val err: NetError?, val payChannel: Long) : PayCoinStatus()
}
