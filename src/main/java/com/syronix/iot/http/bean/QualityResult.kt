/*
 * Immutable holder for four Double network-quality figures, two round-trip times and two
 * success-rate values, retained by @Keep.
 */
package com.syronix.iot.http.bean

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
data class QualityResult(val httpRTT: Double, val transportRTT: Double, val successRate: Double, val successRateSpeed: Double) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
