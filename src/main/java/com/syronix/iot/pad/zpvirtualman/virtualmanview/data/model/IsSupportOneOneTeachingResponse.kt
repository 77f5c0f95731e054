/*
 * Holds a nullable show flag, where IS_SHOW marks the shown state, plus an optional reason.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model

import androidx.annotation.Keep

@Keep
data class IsSupportOneOneTeachingResponse(
    // 1-显示
    val show: Int?,
    val reason: String?
) {
    companion object {
        const val IS_SHOW = 1
    }
}
