/*
 * Reacts to order-status query results: paid shows the result, closed shows a toast, anything else
 * or a failed query triggers another check, and every non-initial outcome is reported to pay
 * statistics.
 */
package com.dradenor.imp

import com.baidu.homework.common.ui.dialog.DialogUtil
import com.dradenor.imp.util.ImpPayStatics
import com.dradenor.imp.viewmodel.CheckOrderStatus

/**
 * 查订单状态
 */
class CheckOrderStatusHandler(private val activity: ImpNaActivity):  (CheckOrderStatus) -> Unit{
    override fun invoke(state: CheckOrderStatus) {
        when (state) {
            is CheckOrderStatus.INIT -> return // 初始化的时候 无需处理
            is CheckOrderStatus.SUC -> {
                // Status is compared as a Long; null data or a null status falls to the else
                // branch, so the order is queried again.
                when (state.data?.status) {
                    1L -> {
                        activity.paySuccessAndJumpResult() // 支付成功 直接出结果
                    }
                    5L -> {
                        DialogUtil.showToast("订单已关闭") // 订单已关闭
                    }
                    else -> { // 其他状态 继续查单
                        activity.reCheckOrder()
                    }
                }

                // Runs after the branch above for every success; a null payInfo logs the channel
                // as "null", and a null status logs as "status_null".
                ImpPayStatics.staticsPay(ImpPayStatics.IMP_PAY_CHECK_ORDER, activity.payInfo?.payChannel.toString(), "status_${state.data?.status}", "checkCount_${activity.checkOrderCount}")
            }
            is CheckOrderStatus.ERR -> {
                activity.reCheckOrder()
                ImpPayStatics.staticsPay(ImpPayStatics.IMP_PAY_CHECK_ORDER, activity.payInfo?.payChannel.toString(), state.err?.errorCode?.errorInfo ?: "", "checkCount_${activity.checkOrderCount}")

            }
        }
    }
}
