/*
 * Holds the state of a pay-result request: initial, success with a Payresult, or a failure.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.Payresult
import com.dradenor.imp.models.SubmitOrderExtraBean

sealed class NetPayResultStatus {
    object INIT: NetPayResultStatus()
    /**
     * Payresult may be null here, and the extra bean defaults to a new instance.
     */
    data class SUC(val data: Payresult?, val submitOrderExtraBean: SubmitOrderExtraBean = SubmitOrderExtraBean()): NetPayResultStatus()
    /**
     * The NetError may be null, so only the ERR case itself marks the failure.
     */
    data class ERR(val err: NetError?): NetPayResultStatus()
}
