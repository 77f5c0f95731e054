/*
 * Reacts to each AddLpcUrlStatus for ImpNaActivity by closing the waiting dialog and choosing
 * where to send the user. On success, a non-empty returned url opens through openWxHK. Otherwise
 * the page action's defaultUrl is routed in one of two ways: to the WeChat dialog window for one
 * hard-coded prefix, or to ImpRouter after an optional flowPond query is added. Errors are only
 * logged, and other states are ignored.
 */
package com.dradenor.imp

import com.dradenor.imp.ext.impLog
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.router.ParamConstantEnter
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.viewmodel.AddLpcUrlStatus

class AddLpcUrlStatusHandler(private val outer: ImpNaActivity) :
    (AddLpcUrlStatus) -> Unit {
    override fun invoke(status: AddLpcUrlStatus) {
        when (status) {
            is AddLpcUrlStatus.SUC -> {
                outer.dialogUtil.dismissWaitingDialog()
                val lpcurl = status.data
                // A null data and an empty url both fall through to the defaultUrl branch below.
                if (lpcurl != null && lpcurl.url.isNotEmpty()) {
                    outer.updateWxExt(status.submitOrderExtraBean.pageActionItem.courseId)
                    ParamConstantEnter.OpenWindow.openWxHK(
                        outer,
                        lpcurl.url,
                        outer.mKeyInfo?.handleScheme
                    )
                } else {
                    var url: String = status.submitOrderExtraBean.pageActionItem.defaultUrl
                    // The early return keeps a url with this prefix from also being passed to
                    // processZybIntent below.
                    if (url.startsWith("https://work.weixin.qq.com/kfid")) {
                        outer.updateWxExt(status.submitOrderExtraBean.pageActionItem.courseId)
                        ParamConstantEnter.OpenWindow.openWindowWithWxDialog(
                            outer,
                            url, outer.mKeyInfo?.handleScheme
                        )
                        return
                    }
                    // Only urls with the two cdn prefixes get the flowPond query; any other url
                    // reaches the router unchanged.
                    if (url.startsWith("https://cdn-one.example") || url.startsWith(
                            "https://cdn-two.example"
                        )
                    ) {
                        url = "$url?flowPond=${ImpStaticsUtils.flowPondJson(outer.mKeyInfo)}"
                    }
                    impLog("最终url：$url")
                    ImpRouter.processZybIntent(outer, url)
                }
            }
            is AddLpcUrlStatus.ERR -> {
                outer.dialogUtil.dismissWaitingDialog()
                // A missing err or errorCode logs an empty string.
                impLog(status.err?.errorCode?.errorInfo ?: "")
            }
            else -> {
            }
        }
    }
}
