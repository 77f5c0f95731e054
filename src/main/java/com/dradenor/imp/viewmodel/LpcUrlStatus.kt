/*
 * Holds the state of an Lpcurl request: initial, success or a network error.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.Lpcurl
import com.dradenor.imp.models.SubmitOrderExtraBean

sealed class LpcUrlStatus {
    object INIT: LpcUrlStatus()

    /**
     * The data may be null even on success; the extra bean defaults to a newly constructed
     * SubmitOrderExtraBean.
     */
    data class SUC(val data: Lpcurl?, val submitOrderExtraBean: SubmitOrderExtraBean = SubmitOrderExtraBean()): LpcUrlStatus()
    data class ERR(val err: NetError?): LpcUrlStatus()

}
