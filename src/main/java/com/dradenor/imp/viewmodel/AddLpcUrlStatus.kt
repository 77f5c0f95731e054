/*
 * Models the result of a request for Addlpcurl data as a closed set of states: INIT before any
 * result, ERR with a nullable NetError, and SUC with nullable data.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.imp.models.Addlpcurl
import com.dradenor.imp.models.SubmitOrderExtraBean

sealed class AddLpcUrlStatus {

    object INIT : AddLpcUrlStatus()

    data class ERR(val err: NetError?) : AddLpcUrlStatus() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Callers that omit the extra order info get a newly built default SubmitOrderExtraBean, and
     * data-class equality compares both fields.
     */
    data class SUC(
        val data: Addlpcurl?,
        val submitOrderExtraBean: SubmitOrderExtraBean = SubmitOrderExtraBean(),
    ) : AddLpcUrlStatus() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
