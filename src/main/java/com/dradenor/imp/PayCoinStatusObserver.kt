/*
 * Reacts to pay-coin status changes on the activity's pay view and records a pay statistic for
 * each outcome. invoke passes two PatchProxy checks and then branches on the state: INIT does
 * nothing, SUC with a true result finishes payment, and both SUC with any other result and ERR end
 * the paying state, show a failure toast and log a failure.
 */
package com.dradenor.imp

import com.baidu.homework.common.ui.dialog.DialogUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.util.ImpPayStatics
import com.dradenor.imp.viewmodel.PayCoinStatus
import kotlin.jvm.functions.Function1

class PayCoinStatusObserver(val activity: ImpNaActivity): Function1<PayCoinStatus, Unit> {
    override fun invoke(state: PayCoinStatus) {
        // Hot-fix hook of the generic entry point
        if (PatchProxy.proxy(arrayOf<Any?>(state), this, changeQuickRedirect, false, 51554, arrayOf<Class<*>>(Any::class.java), Any::class.java).isSupported) {
            return
        }
        if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 51553, arrayOf(PayCoinStatus::class.java), Void.TYPE).isSupported) {
            return
        }
        // INIT has no branch body, so nothing is shown or logged for it.
        when (state) {
            is PayCoinStatus.INIT -> {
            }

            is PayCoinStatus.SUC -> {
                // Only an exact true counts as success; null data, a null result or false all take
                // the failure path.
                if (state.data?.result == true) {
                    // The success flow runs before the success stat, and payChannel is stringified
                    // for it.
                    activity.paySuccessAndJumpResult()
                    ImpPayStatics.staticsPay(
                        ImpPayStatics.IMP_PAY_SUCCESS,
                        state.payChannel.toString()
                    )
                } else {
                    // Clears the paying flag so the view leaves its paying state after a failed
                    // result.
                    activity.impPayView.setPaying(false)
                    DialogUtil.showToast("支付失败")
                    ImpPayStatics.staticsPay(
                        ImpPayStatics.IMP_PAY_FAILURE,
                        state.payChannel.toString()
                    )
                }
            }

            is PayCoinStatus.ERR -> {
                // ERR handling matches the failed-SUC path except that it passes error info to the
                // stat.
                activity.impPayView.setPaying(false)
                DialogUtil.showToast("支付失败")
                ImpPayStatics.staticsPay(
                    ImpPayStatics.IMP_PAY_FAILURE,
                    state.payChannel.toString(),
                    state.err?.errorCode?.errorInfo ?: ""
                )
            }
        }
    }

    companion object {
        /**
         * A single static field shared by all observers, passed to both proxy calls.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
