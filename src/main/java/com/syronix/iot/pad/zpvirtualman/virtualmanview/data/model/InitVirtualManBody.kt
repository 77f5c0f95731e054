/*
 * Immutable holder for one required, non-null Int, source, which has no default.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model

import androidx.annotation.Keep

@Keep
data class InitVirtualManBody(
    val source: Int,
)
