/*
 * Handles each SubmitOrderStatus from order submission. On ERR it clears the loading, then chooses
 * a recovery by errorNo and records a failure stat. On SUC it passes the QR URL and expiry time to
 * the module manager, then either requests a page result (isPresent 1) or stores the order and
 * completes it or routes it by payChannel.
 */
package com.dradenor.imp

import com.baidu.homework.common.ui.dialog.DialogUtil
import com.dradenor.imp.router.IMoFangDialogInLoginCallback2
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.util.ImpPayStatics
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.viewmodel.SubmitOrderStatus

class ImpNaActivityRegisterEvent6(private val activity: ImpNaActivity) : (SubmitOrderStatus) -> Unit{
    override fun invoke(status: SubmitOrderStatus) {
        if(status is SubmitOrderStatus.INIT) {
        } else if (status is SubmitOrderStatus.ERR) {
            activity.dismissPayLoading()

            val entity = status.err
            // When zkTsJw is true, the pay loading is the only thing reset; the paying flag, error
            // handling and failure stat are all skipped.
            if (status.submitOrderExtraBean.zkTsJw) {
                return
            }
            activity.impPayView.setPaying(false)
            when(entity?.errorCode?.errorNo){
                4 -> {
                    // After login, isPresent 1 retries through zkOrder with the saved
                    // pageActionItem; otherwise doOrder runs again only when payInfo is non-null.
                    activity.login(activity, object :IMoFangDialogInLoginCallback2 {
                        override fun onLoginResult() {
                            if(status.submitOrderExtraBean.isPresent == 1){
                                activity.zkOrder(status!!.submitOrderExtraBean.pageActionItem, false)
                            }else {
                                activity.payInfo?.let { activity.doOrder(it) }
                            }
                        }
                    })
                }
                2505 -> {
                    ImpRouter.processZybIntent(activity, activity.payCoinChargeUrl)
                }
                13021001, 13021003, 13021006 -> {
                    DialogUtil.showToast(entity?.errorCode?.errorInfo)
                    activity.statNlog("HTI_024")
                }
                else -> {
                    // For unlisted error numbers, isPresent 1 shows a fixed message instead of the
                    // server's errorInfo.
                    if(status.submitOrderExtraBean.isPresent == 1){
                        DialogUtil.showToast("活动已结束")
                    }else {
                        DialogUtil.showToast(entity?.errorCode?.errorInfo)
                    }
                }
            }
            // A null payInfo is recorded as the text "null", and a missing errorInfo as an empty
            // reason.
            ImpPayStatics.staticsPay(ImpPayStatics.IMP_PAY_ORDER_FAILURE,
                "${activity.payInfo?.payChannel}",
                entity?.errorCode?.errorInfo ?: "")
        } else if (status is SubmitOrderStatus.SUC) {
            val data = status.data
            activity.moduleManager.setQrCodeUrl(data.shortUrl)
            activity.moduleManager.setExpireTime(data.expireTime, data.currentTime)
            // Here the loading is always dismissed, but the page result is requested only when
            // payStatus is 1 and zkTsJw is false.
            if (status.submitOrderExtraBean.isPresent == 1) {
                activity.dismissPayLoading()
                if (data.payStatus == 1L && status.submitOrderExtraBean?.zkTsJw == false) {
                    DialogUtil.showToast("赠课成功")
                    val pondJson = ImpStaticsUtils.flowPondJson(activity.mKeyInfo)
                    activity.mViewModel.requestPageResult(status.data.orderIds, data.payStatus.toString(), data.skuIds, status.submitOrderExtraBean.scPathType, status.submitOrderExtraBean.delayPathType, pondJson, ImpRouter.getAppInfo().appId, activity.mKeyInfo?.actId ?: "", activity.mKeyInfo?.extdata ?: "", status.submitOrderExtraBean)
                }
            } else {
                activity.orderInfo = data
                // When payStatus is 1, no pay step follows: the activity jumps to the result, logs
                // success with "payStatus=1" and returns.
                if (data.payStatus == 1L) {
                    activity.paySuccessAndJumpResult()
                    ImpPayStatics.staticsPay(ImpPayStatics.IMP_PAY_ORDER_SUCCESS,
                        "${activity.payInfo?.payChannel}",
                        "payStatus=1")
                    return
                }
                ImpPayStatics.staticsPay(ImpPayStatics.IMP_PAY_ORDER_SUCCESS,
                    "${activity.payInfo?.payChannel}")

                // Channels 2 and 1 go to payInstance with the same number. 44 and 9 dismiss the
                // loading first and use their own handlers, and any other value does nothing more.
                if (status.submitOrderExtraBean.payChannel == 2L){
                    activity.payInstance(data.payInfo, 2)
                } else if (status.submitOrderExtraBean.payChannel == 1L) {
                    activity.payInstance(data.payInfo, 1)
                } else if (status.submitOrderExtraBean.payChannel == 44L) {
                    activity.dismissPayLoading()
                    activity.processParentPayOrder(data)
                } else if (status.submitOrderExtraBean.payChannel == 9L) {
                    activity.dismissPayLoading()
                    activity.processCoinOrder(data, 9L)
                }
            }
        }
    }
}
