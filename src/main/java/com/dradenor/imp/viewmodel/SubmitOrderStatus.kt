/*
 * Order-submission states: INIT, SUC with a non-null Submitorder, or ERR with a nullable NetError.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.models.Submitorder

sealed class SubmitOrderStatus {
    object INIT : SubmitOrderStatus()
    /**
     * Success and failure both carry a non-null SubmitOrderExtraBean, so it stays available
     * whichever way submission ends.
     */
    data class SUC(val data: Submitorder, val submitOrderExtraBean: SubmitOrderExtraBean) : SubmitOrderStatus()
    data class ERR(val err: NetError?, val submitOrderExtraBean: SubmitOrderExtraBean) : SubmitOrderStatus()
}
