/*
 * Chooses which risk toast to show, based on stats from a fresh RecordStats built from the app
 * context on each call. It shows a flagged warning when the success count is zero. Otherwise it
 * shows a low-success warning when the success rate is under ten percent. Each method asks
 * PatchProxy first.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.iot.tools.AppContext

object RiskChecker {
    fun checkFlagged(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 41340, emptyArray<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            return RecordStats(AppContext.getContext()).getSuccessCount(3) == 0
        }
    }

    fun hasLowSuccessRate(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 41341, emptyArray<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            return RecordStats(AppContext.getContext()).let { stats ->
                val total = stats.getTotalCount(3)
                val success = stats.getSuccessCount(3)
                
                // A zero total counts as a rate of 0, so an empty record counts as low. For
                // example, 4 successes out of 50 gives 0.08, which is also low.
                if (total != 0) (success.toFloat() / total) else 0f
            } < 0.1f
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun showWarning() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 41339, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            // The flagged toast takes priority; the rate is checked only when not flagged.
            if (checkFlagged().not()) {
                if (hasLowSuccessRate()) ToastUtils.showResource(R.string.risk_low_success_rate)
            } else {
                ToastUtils.showResource(R.string.risk_flagged)
            }
        }
    }
}
