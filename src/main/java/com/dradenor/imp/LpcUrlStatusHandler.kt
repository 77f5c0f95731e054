/*
 * Only a success with non-null data goes past the first step; errors are logged and other states
 * return. For actionType "exportNaToWx" nothing opens yet. Instead, a jumpAction closure is stored
 * on submitOrderExtraBean, and it later opens the returned url or else the defaultUrl with
 * flowPond added. Any other action type opens WeChat at once.
 */
package com.dradenor.imp

import com.dradenor.imp.ext.impLog
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.router.ParamConstantEnter
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.viewmodel.LpcUrlStatus

class LpcUrlStatusHandler(private val outer: ImpNaActivity) : (LpcUrlStatus) -> Unit {
    override fun invoke(status: LpcUrlStatus) {
        val lpcurl = when (status) {
            is LpcUrlStatus.SUC -> {
                // A null data returns from invoke itself, not just from the when, so lpcurl is
                // never null below.
                status.data ?: return
            }
            is LpcUrlStatus.ERR -> {
                impLog(status.err?.errorCode?.errorInfo ?: "")
                return
            }
            else -> {
                return
            }
        }
        val activity = outer
        if (status.submitOrderExtraBean.actionType == "exportNaToWx") {
            // The closure captures lpcurl and the activity; whoever calls jumpAction decides when
            // the navigation happens.
            status.submitOrderExtraBean.jumpAction = jump@{
                if (lpcurl.url.isNullOrEmpty()) {
                    var url: String = status.submitOrderExtraBean.pageActionItem.defaultUrl
                    // With an empty defaultUrl the stored action does nothing.
                    if (url.isNotEmpty().not())
                        return@jump

                    // Chooses the separator from the url: "a?x=1" becomes "a?x=1&flowPond=…" and
                    // "a" becomes "a?flowPond=…".
                    val urlAppendInfo =
                        (if (url.contains("?")) "&" else "?") + "flowPond=${ImpStaticsUtils.flowPondJson(outer.mKeyInfo)}"
                    url += urlAppendInfo
                    impLog("最终url：$url")
                    ImpRouter.processZybIntent(outer, url)
                } else {
                    // updateWxExt runs only in this WeChat branch of the stored action, not in the
                    // defaultUrl branch.
                    outer.updateWxExt(status.submitOrderExtraBean.pageActionItem.courseId)
                    ParamConstantEnter.OpenWindow.openWindowWithWxDialog(
                        activity,
                        lpcurl.url,
                        outer.mKeyInfo?.handleScheme
                    )
                }
            }
        } else {
            outer.updateWxExt(status.submitOrderExtraBean.pageActionItem.courseId)
            // With no url, the WeChat mini program is opened from wxUserName and wxpath instead of
            // a window.
            if (lpcurl.url.isNullOrEmpty()) {
                ParamConstantEnter.WxMiniProgram.openWxMini(
                    activity, lpcurl.wxUserName, lpcurl.wxpath,
                    outer.mKeyInfo?.handleScheme
                )
            } else {
                ParamConstantEnter.OpenWindow.openWindowWithWxDialog(
                    activity,
                    lpcurl.url,
                    outer.mKeyInfo?.handleScheme
                )
            }
        }
    }
}
