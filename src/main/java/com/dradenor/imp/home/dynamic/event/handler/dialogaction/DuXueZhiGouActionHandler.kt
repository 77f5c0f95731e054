/*
 * Runs a claim flow from a dialog action: it makes sure the user is logged in, checks the item's
 * sku, sale channel and after-jump type, posts a submit-order request, and routes the user by
 * afterJumpType when the response reports a paid status. handleAction is the entry point, and
 * processDuXueZhiGou does the request and the branching, calling jumpToPaySucPage for type 1 and
 * updateWxExt for types 2 to 4. Every failure path ends in the same activity-ended toast. The
 * listener is told of the click before any request starts.
 */
package com.dradenor.imp.home.dynamic.event.handler.dialogaction

import android.app.Activity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.home.dynamic.DynamicView
import com.dradenor.imp.models.ActionItem
import com.dradenor.imp.models.ImpSubmitorder
import com.dradenor.imp.models.WxExt
import com.dradenor.imp.router.ILoginState
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.router.ParamConstantEnter
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.util.ImpUtils

class DuXueZhiGouActionHandler: IDialogActionHandler {
    /**
     * The first text is shown on every failure path (bad item, null or unpaid response, network
     * error); the second only when payStatus is 1.
     */
    private companion object {
        const val TOAST_ACTIVITY_END = "活动已经结束"

        const val TOAST_SUCCESS = "领取成功"
    }

    /**
     * Set by the owner of the dialog; when it is null the click notification is simply skipped.
     */
    override var dialogDynamicViewEventListener: DynamicView.DialogDynamicViewEventListener? = null
    /**
     * A logged-in user goes straight to the claim; otherwise login is started, and the claim only
     * runs from its callback, so nothing happens if login does not succeed.
     */
    override fun handleAction(activity: Activity, actionItem: ActionItem) {
        if (ImpRouter.isLogin()) {
            dialogDynamicViewEventListener?.onDialogViewClick()
            processDuXueZhiGou(activity, actionItem)
        } else {
            ImpRouter.login(activity, object : ILoginState {
                // Any state other than 1 leaves the dialog untouched and sends no request.
                override fun onLoginState(loginState: Int) {
                    // 1 表示登录成功
                    if (loginState == 1) {
                        dialogDynamicViewEventListener?.onDialogViewClick()
                        processDuXueZhiGou(activity, actionItem)
                    }
                }
            })
        }
    }

    private fun processDuXueZhiGou(mContext: Activity, item: ActionItem) {
        // A null or zero sku, sale channel or after-jump type means there is nothing to claim, so
        // the request is never sent.
        if (item.skuId == null || item.skuId == 0L ||
            item.saleChannelId == null || item.saleChannelId == 0L ||
            item.afterJumpType == null || item.afterJumpType == 0) {
            DialogUtil.showToast(TOAST_ACTIVITY_END)
            return
        }
        val appInfo = ImpRouter.getAppInfo()
        // flowPond and lastfrom are read raw from the item's ad url; a null url or a missing
        // parameter gives an empty string, which is still sent.
        val flowPondJsonString: String =
            ImpUtils.getRawQueryParameter(item.adurl ?: "", "flowPond") ?: ""
        // Derived from the flow-pond JSON and passed on to each WeChat opener below.
        val handleScheme: Int =
            ImpStaticsUtils.getHandleSchemeFromFlowPond(flowPondJsonString)
        val lastfrom: String =
            ImpUtils.getRawQueryParameter(item.adurl ?: "", "lastfrom") ?: ""
        // A one-element JSON array with count 1, e.g. skuId 42 gives [{"skuId":42,"count":1}].
        val skulds = "[{\"skuId\":${item.skuId},\"count\":1}]"
        // 接口请求
        Net.post(
            mContext,
            ImpSubmitorder.Input.buildInput(
                skulds,
                item.saleChannelId.toString(),
                flowPondJsonString,
                lastfrom,
                appInfo.appId,
                appInfo.userAgent,
                appInfo.cuid,
                appInfo.versionCode.toString(),
                appInfo.versionName,
                "android",
                1,
                item.afterJumpType
            ),
            object : Net.SuccessListener<ImpSubmitorder?>() {
                override fun onResponse(response: ImpSubmitorder?) {
                    if (response == null) {
                        DialogUtil.showToast(TOAST_ACTIVITY_END)
                        return
                    }
                    // Only payStatus 1 counts as success; any other value shows the activity-ended
                    // toast.
                    if (response.payStatus == 1L) {
                        DialogUtil.showToast(TOAST_SUCCESS)
                        // Type 1 opens the pay-result page, types 2 to 4 go through WeChat, and
                        // any other type shows only the success toast.
                        when (item.afterJumpType) {
                            1 -> {
                                jumpToPaySucPage(
                                    mContext,
                                    response, flowPondJsonString, lastfrom, item.skuId.toString()
                                )
                            }
                            2, 3, 4 -> {
                                // 更新WX_ext
                                updateWxExt(mContext,flowPondJsonString)
                                // When courseDelayStatus is 1, the customer-service page opens for
                                // all of types 2 to 4 and the per-type branch is skipped;
                                // updateWxExt has already been sent either way.
                                if (response.wxInfo?.courseDelayStatus == 1L) {
                                    ParamConstantEnter.WeChatKeFu.openWxKf(
                                        mContext, response.wxInfo.corpId, response.wxInfo.kfLink,
                                        handleScheme, response.wxInfo.isFast,
                                    )
                                    return
                                }
                                // Each branch opens its target only when the wxInfo fields it
                                // needs are non-empty; otherwise nothing follows the success
                                // toast.
                                when (item.afterJumpType) {
                                    2 -> {
                                        // 打开小程序
                                        if (response.wxInfo != null && !response.wxInfo.labelAppleId.isNullOrEmpty() && response.wxInfo != null && !response.wxInfo.jumpUrl.isNullOrEmpty()
                                        ) {
                                            ParamConstantEnter.WxMiniProgram.openWxMini(
                                                mContext,
                                                response.wxInfo.labelAppleId,
                                                response.wxInfo.jumpUrl,
                                                handleScheme
                                            )
                                        }
                                    }
                                    3 -> {
                                        // 客服添加企微
                                        if (response.wxInfo != null && !response.wxInfo.corpId.isNullOrEmpty() && response.wxInfo != null && !response.wxInfo.kfLink.isNullOrEmpty()
                                        ) {
                                            ParamConstantEnter.WeChatKeFu.openWxKf(
                                                mContext, response.wxInfo.corpId, response.wxInfo.kfLink,
                                                handleScheme, response.wxInfo.isFast
                                            )
                                        }
                                    }
                                    4 -> {
                                        // 打开获客链接弹窗
                                        if (response.wxInfo != null && !response.wxInfo.customerAcquisitionLink.isNullOrEmpty()) {
                                            ParamConstantEnter.OpenWindow.openWindowWithWxDialog(
                                                mContext,
                                                response.wxInfo.customerAcquisitionLink,
                                                handleScheme
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        DialogUtil.showToast(TOAST_ACTIVITY_END)
                    }
                }
            }, object : Net.ErrorListener() {
                // Network errors are shown to the user the same way as a refused claim.
                override fun onErrorResponse(e: NetError) {
                    DialogUtil.showToast(TOAST_ACTIVITY_END)
                }
            }
        )
    }

    /**
     * Builds the pay-result URL from the response and the values gathered in processDuXueZhiGou,
     * then hands it to the router; a null or empty payResultUrl means no navigation.
     */
    private fun jumpToPaySucPage(
        activity: Activity,
        response: ImpSubmitorder,
        flowPondJson: String?,
        lastFrom: String?,
        skuId: String,
    ) {
        val payResultUrl = response.payResultUrl
        if (payResultUrl != null && payResultUrl.isNotEmpty()) {
            // Parameters are joined with & if the base already holds a ?, else with ?, e.g. p?a=1
            // becomes p?a=1&orderIds=...; isZero is always 1 from this caller, since it is only
            // reached when payStatus is 1.
            val url =
                (response.payResultUrl) + (if (response.payResultUrl?.contains("?") == true) "&" else "?") +
                        "orderIds=${response.orderIds}" +
                        "&flowPond=${flowPondJson}" +
                        "&lastfrom=${lastFrom}" +
                        "&resultUrlType=3" +
                        "&isZero=${if (response.payStatus == 1L) 1 else 0}" +
                        "&skulds=${skuId}" +
                        "&uid=${ImpRouter.getUid()}"
            "支付成功url：$url".impLog()
            ImpRouter.processZybIntent(activity,url)
        }
    }

    /**
     * Posts the flow-pond JSON and ignores both success and error; nothing is sent when the JSON
     * is null or empty.
     */
    private fun updateWxExt(context: Activity,flowPondJsonString:String?){
        if (!flowPondJsonString.isNullOrEmpty()){
            Net.post(
                context,
                WxExt.Input.buildInput(flowPondJsonString),
                object : Net.SuccessListener<WxExt?>() {
                    override fun onResponse(response: WxExt?) {
                        // do nothing
                    }
                }, object : Net.ErrorListener() {
                    override fun onErrorResponse(e: NetError) {
                        // 不处理错误
                    }
                }
            )
        }
    }
}
