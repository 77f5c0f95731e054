/*
 * Routes the user once the pay-result response arrives. With data present, it first updates the
 * activity's WeChat extension with the course id. It then picks a destination from the
 * submit-order extras: delayPathType when the course is delayed, scPathType otherwise. The
 * destination is WeChat customer service, a mini program or an acquisition dialog page. Errors are
 * only logged, the initial state is ignored, and a path type matched by no branch opens nothing.
 */
package com.dradenor.imp

import com.dradenor.imp.ext.impLog
import com.dradenor.imp.router.ParamConstantEnter
import com.dradenor.imp.viewmodel.NetPayResultStatus

class NetPayResultStatusHandler(private val activity: ImpNaActivity): (NetPayResultStatus) -> Unit{
    override fun invoke(state: NetPayResultStatus) {
        when (state) {
            is NetPayResultStatus.INIT -> return // 初始化的时候 无需处理
            is NetPayResultStatus.SUC -> {
                // Null data skips all routing, including the WeChat extension update.
                state.data?.let {
                    // Runs before any navigation, for delayed and non-delayed courses alike.
                    activity.updateWxExt(it.courseId)
                    // courseDelayStatus 为 1 时按 delayPathType 跳转，否则按 scPathType 跳转
                    if (it.courseDelayStatus == 1L) {
                        // Delayed courses accept only "3" and "1" here; the mini program code is
                        // "1", unlike "2" in the scPathType table below.
                        when (state.submitOrderExtraBean.delayPathType) {
                            "3" -> {//跳转系统客服
                                // With no customer-service link, the jump URL decides: one
                                // containing "work.weixin" opens customer service with that URL
                                // (ifEmpty yields jumpUrl), and any other opens the labelAppleId
                                // mini program with it.
                                if (it.kfLink.isEmpty()) {
                                    if (it.jumpUrl.contains("work.weixin")) ParamConstantEnter.WeChatKeFu.openWxKf(
                                        activity,
                                        it.corpId,
                                        it.kfLink.ifEmpty { it.jumpUrl },
                                        activity.mKeyInfo?.handleScheme,
                                        it.isFast
                                    )
                                    else ParamConstantEnter.WxMiniProgram.openWxMini(
                                        activity,
                                        it.labelAppleId,
                                        it.jumpUrl,
                                        activity.mKeyInfo?.handleScheme
                                    )
                                } else {
                                    // kfLink is non-empty here, so ifEmpty passes kfLink itself.
                                    ParamConstantEnter.WeChatKeFu.openWxKf(
                                        activity,
                                        it.corpId,
                                        it.kfLink.ifEmpty { it.jumpUrl },
                                        activity.mKeyInfo?.handleScheme,
                                        it.isFast
                                    )
                                }
                            }
                            "1" -> {//跳转小程序
                                ParamConstantEnter.WxMiniProgram.openWxMini(
                                    activity,
                                    it.labelAppleId,
                                    it.jumpUrl,
                                    activity.mKeyInfo?.handleScheme
                                )
                            }
                        }
                        // The let block is inline, so this returns from invoke and keeps the
                        // scPathType routing below from also firing for a delayed course.
                        return


                    }
                    // Reached only when courseDelayStatus is any value other than 1.
                    when (state.submitOrderExtraBean.scPathType) {
                        "3" -> {//跳转系统客服
                            // Same link choice as the delayed case: an empty kfLink falls back on
                            // jumpUrl, choosing customer service or the mini program by its
                            // contents.
                            if (it.kfLink.isEmpty()) {
                                if (it.jumpUrl.contains("work.weixin")) ParamConstantEnter.WeChatKeFu.openWxKf(
                                    activity,
                                    it.corpId,
                                    it.kfLink.ifEmpty { it.jumpUrl },
                                    activity.mKeyInfo?.handleScheme,
                                    it.isFast
                                )
                                else ParamConstantEnter.WxMiniProgram.openWxMini(
                                    activity,
                                    it.labelAppleId,
                                    it.jumpUrl,
                                    activity.mKeyInfo?.handleScheme
                                )
                            } else {
                                ParamConstantEnter.WeChatKeFu.openWxKf(
                                    activity,
                                    it.corpId,
                                    it.kfLink.ifEmpty { it.jumpUrl },
                                    activity.mKeyInfo?.handleScheme,
                                    it.isFast
                                )
                            }
                        }
                        "2" -> {//跳转小程序
                            ParamConstantEnter.WxMiniProgram.openWxMini(
                                activity,
                                it.labelAppleId,
                                it.jumpUrl,
                                activity.mKeyInfo?.handleScheme
                            )
                        }
                        "4" -> {//唤起获客弹框中间页
                            // The acquisition link wins when present; an empty one falls back to
                            // the mini program with jumpUrl.
                            if (it.customerAcquisitionLink.isNotEmpty()) ParamConstantEnter.OpenWindow.openWindowWithWxDialog(
                                activity,
                                it.customerAcquisitionLink,
                                activity.mKeyInfo?.handleScheme
                            )
                            else ParamConstantEnter.WxMiniProgram.openWxMini(
                                activity,
                                it.labelAppleId,
                                it.jumpUrl,
                                activity.mKeyInfo?.handleScheme
                            )
                        }
                    }

                }
            }
            is NetPayResultStatus.ERR -> {
                (state.err?.errorCode?.errorInfo ?: "").impLog()
            }
        }
    }
}
