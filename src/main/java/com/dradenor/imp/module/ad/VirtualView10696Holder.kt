/*
 * Handles clicks on ad items for two template ids held in id, and ends most paths by reporting to
 * iJumpCallback. For "10696", an item with a usable skuid either gets a zero-price order whose
 * orderId is appended to its jumplink, or jumps to the jumplink directly. For "13710", an ordered
 * item goes through processCYZG, which either submits a free order or builds a payment URL. Any
 * other item is routed by its adurl. Every path that needs login runs it through iLogin first,
 * then checks ImpRouter.isLogin() again in the callback before continuing.
 */
package com.dradenor.imp.module.ad

import android.app.Activity
import android.net.Uri
import android.widget.FrameLayout
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.utils.SafeNumberUtils
import com.dradenor.imp.ext.hideKeyboard
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.models.Submitorder
import com.dradenor.imp.models.WxExt
import com.dradenor.imp.models.Zeropurchase
import com.dradenor.imp.router.IMoFangDialogInLoginCallback2
import com.dradenor.imp.router.IMoFangDialogLogin2
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.router.ParamConstantEnter
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.util.ImpUtils
import com.dradenor.imp.util.implog.IMPLogUtil
import org.json.JSONObject
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * The id field picks the branch in onItemViewClick and can be reassigned after construction. If
 * iLogin is null and the user is not logged in, the login-gated paths do nothing and report
 * nothing.
 */
internal class VirtualView10696Holder(
    mContext: Activity,
    nativeContainerView: FrameLayout?,
    iJumpCallback: AdUrlJumpCallback?,
    private val iLogin: IMoFangDialogLogin2?,
    var id: String?,
) : BaseVirtualViewHolder(mContext, nativeContainerView, iJumpCallback) {

    /**
     * The checks run in order: an item with no usable skuid goes to the base handler, then charged
     * "2", then charged "1". An item with a usable skuid and any other charged value falls through
     * with no action. Any id other than the two shown also does nothing.
     */
    override fun onItemViewClick(item: AdxAdExchange2.ListItem) {
        if (id == "10696") {
            if (noValidSkuId(item)) {
                super.onItemViewClick(item)
                return
            }

            if (noChargeSkuId(item)) {
                onNoChargeSkuClick(item)
                return
            }

            if (needChargeSkuId(item)) {
                onNeedChargeSkuClick(item)
                return
            }

        } else if (id == "13710") {
            processTemplate13710(item)

            // The click is logged right after processing starts. The network work is asynchronous,
            // so the log does not depend on its outcome.
            IMPLogUtil.logClick(item)
        }
    }

    /**
     * charged "1" leads to a direct jump through createCourseId.
     */
    private fun needChargeSkuId(item: AdxAdExchange2.ListItem): Boolean {
        return !noValidSkuId(item) && item.charged == "1"
    }

    /**
     * charged "2" leads to a zero-price order through requestOrderId.
     */
    private fun noChargeSkuId(item: AdxAdExchange2.ListItem): Boolean {
        return !noValidSkuId(item) && item.charged == "2"
    }

    /**
     * Only a null item or the exact string "0" counts as unusable here. An empty or null skuid
     * still passes, unlike the wider check in processCYZG.
     */
    private fun noValidSkuId(item: AdxAdExchange2.ListItem?): Boolean {
        return item == null || item.skuid == "0"
    }

    private fun onNoChargeSkuClick(item: AdxAdExchange2.ListItem) {
        if (ImpRouter.isLogin()) {
            requestOrderId(item)
        } else {
            // The callback checks login again because the result can arrive without a successful
            // login, for example when the dialog is dismissed.
            iLogin?.login(mContext, object : IMoFangDialogInLoginCallback2 {
                override fun onLoginResult() {
                    if (ImpRouter.isLogin()) {
                        requestOrderId(item)
                    }
                }
            })
        }
    }

    private fun onNeedChargeSkuClick(item: AdxAdExchange2.ListItem) {
        if (ImpRouter.isLogin()) {
            createCourseId(item)
        } else {
            iLogin?.login(mContext, object : IMoFangDialogInLoginCallback2 {
                override fun onLoginResult() {
                    if (ImpRouter.isLogin()) {
                        createCourseId(item)
                    }
                }
            })
        }
    }

    private fun processTemplate13710(item: AdxAdExchange2.ListItem) {
        // Items not marked ordered "1" skip login and jump straight from adurl.
        if (item.ordered != "1") {
            processNotCYZG(mContext, item)
            return
        }
        if (ImpRouter.isLogin()) {
            processCYZG(mContext, item)
        } else {
            iLogin?.login(mContext, object : IMoFangDialogInLoginCallback2 {
                override fun onLoginResult() {
                    if (ImpRouter.isLogin()) {
                        // The keyboard is hidden after login, before the order or payment flow
                        // starts.
                        mContext.hideKeyboard()
                        processCYZG(mContext, item)
                    }
                }
            })
        }
    }

    private fun processNotCYZG(mContext: Activity, item: AdxAdExchange2.ListItem) {
        val url = item.adurl
        // The route is chosen by substring tests on adurl, in order. handlescheme is converted to
        // an int through SafeNumberUtils, and isfast is passed as true only for "1".
        if (url.contains("work.weixin")) {
            ParamConstantEnter.WeChatKeFu.openWxKf(mContext, item.corpid, url, SafeNumberUtils.toInt(item.handlescheme), item.isfast == "1")
        } else if (url.contains("app://airclass/wxapplet")) {
            // userName is read raw from the query. If it is missing, an empty string is passed on.
            val userName = ImpUtils.getRawQueryParameter(url, "userName") ?: ""
            ParamConstantEnter.WxMiniProgram.openWxMini(mContext, userName, url, SafeNumberUtils.toInt(item.handlescheme))
        } else {
            ImpRouter.processZybIntent(mContext, url)
        }

        // The callback always reports true with the adurl, whichever route was taken.
        iJumpCallback?.onJumpResult(true, url)
    }

    /**
     * 处理模板13710的中高课Item点击
     * 1）价格为0：直接下单赠课
     * 2）其他：拼接参数后跳转支付链接
     */
    private fun processCYZG(mContext: Activity, item: AdxAdExchange2.ListItem) {
        //非中高课特征：skuid为空字符串、0或者__READ__
        if (item.skuid.isNullOrEmpty() || item.skuid == "0" || item.skuid == "__READ__") {
            processNotCYZG(mContext, item)
            return
        }

        //无渠道ID
        if (item.salechannel.isNullOrEmpty() || item.salechannel == "0" || item.salechannel == "__SCHANNL__") {
            processNotCYZG(mContext, item)
            return
        }

        // This is a plain string comparison, so a price such as "0.00" goes to the payment branch
        // instead of the free order.
        if (item.skuprice == "0") {
            val appInfo = ImpRouter.getAppInfo()
            val flowPondJson = ImpUtils.getRawQueryParameter(item.adurl, "flowPond")
            val lastFrom = ImpUtils.getRawQueryParameter(item.adurl, "lastfrom")
            // skuid is embedded unquoted in the JSON array, so skuid "123" gives
            // [{"skuId":123,"count":1}]. flowPond and lastfrom are taken raw, still URL-encoded,
            // from adurl.
            val input = Submitorder.Input.buildInput(
                "[{\"skuId\":${item.skuid},\"count\":1}]",
                item.salechannel,
                flowPondJson, lastFrom, appInfo.appId, appInfo.userAgent, appInfo.cuid,
                appInfo.versionCode.toString(),
                appInfo.versionName, "android",
                "0", "0", 1
            )
            // The post is asynchronous. The listeners below run later and are the only place the
            // free-order result is reported.
            Net.post(
                mContext,
                input,
                object : Net.SuccessListener<Submitorder?>() {
                    override fun onResponse(response: Submitorder?) {
                        if (response != null) {
                            // A payStatus of 1 means the free course was granted. Any other value
                            // shows the ended-activity toast, and a null response reports nothing
                            // at all.
                            if (response.payStatus == 1L) {
                                DialogUtil.showToast("赠课成功")
                                // addwxpath "0" opens the pay-success page. "1" and "2" also post
                                // the WeChat extension and open a mini program or customer
                                // service. Any other value only shows the toast and reports.
                                when (item.addwxpath) {
                                    "0" -> {
                                        jumpToPaySucPage(response, flowPondJson, lastFrom, item.skuid)
                                    }

                                    "1", "2" -> {
                                        // This is fire-and-forget: both of its listeners ignore
                                        // the result.
                                        updateWxExt(mContext, flowPondJson)
                                        if (!item.freejumplink.isNullOrEmpty()) {
                                            // runCatching swallows any decode or open failure, and
                                            // the callback at the end still fires.
                                            runCatching {
                                                // flowPond is decoded before the pvid is extracted,
                                                // and dashes are stripped, so "ab-cd" becomes
                                                // "abcd".
                                                val input = URLDecoder.decode(flowPondJson, "UTF-8")
                                                val pvid = ImpStaticsUtils.getCubePvidFromFlowPond(input)
                                                    .replace("-", "")
                                                if (item.addwxpath == "1") {
                                                    // freejumplink is joined with "&", so it is expected
                                                    // to already carry a query string. "1" appends pvid,
                                                    // while "2" appends scene_param.
                                                    val url = "${item.freejumplink}&pvid=$pvid"
                                                    val userName =
                                                        ImpUtils.getRawQueryParameter(
                                                            item.freejumplink,
                                                            "userName"
                                                        ) ?: ""
                                                    ParamConstantEnter.WxMiniProgram.openWxMini(
                                                        mContext,
                                                        userName,
                                                        url,
                                                        SafeNumberUtils.toInt(item.handlescheme)
                                                    )

                                                } else {
                                                    //获取cubePvid，对于配置为1、2情况，需要拼接pvid关键词
                                                    val url = "${item.freejumplink}&scene_param=$pvid"
                                                    ParamConstantEnter.WeChatKeFu.openWxKf(
                                                        mContext,
                                                        item.corpid,
                                                        url,
                                                        SafeNumberUtils.toInt(item.handlescheme),
                                                        item.isfast == "1"
                                                    )
                                                }
                                            }
                                        } else {
                                            jumpToPaySucPage(
                                                response,
                                                flowPondJson,
                                                lastFrom,
                                                item.skuid
                                            )
                                            // This return skips the iJumpCallback call below, so
                                            // this path reports nothing through the callback.
                                            return
                                        }
                                    }

                                    else -> {}
                                }
                                iJumpCallback?.onJumpResult(true, "")
                            } else {
                                DialogUtil.showToast("活动已结束")
                                iJumpCallback?.onJumpResult(true, "")
                            }
                        }
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        if (error != null) {
                            // errorInfo may be null and is passed to the toast as is. The callback
                            // fires whether or not error is null.
                            DialogUtil.showToast(error.errorCode?.errorInfo)
                        }
                        iJumpCallback?.onJumpResult(true, "")
                    }
                }
            )
        } else {
            // Any exception while building or opening the payment URL is swallowed. The callback
            // below runs either way.
            runCatching {
                // A "?" is used only when payjumplink has no query yet.
                val split =
                    if (item.payjumplink.contains("?")) "&" else "?"

                // 拼接参数
                val params = mapOf(
                    "arrSkuInfo" to URLEncoder.encode("[{\"skuId\":${item.skuid},\"cnt\":1}]", "utf-8"),
                    "saleChannelId" to item.salechannel,
                    "businessType" to 0,
                    "orderChannel" to ImpRouter.getAppInfo().appId,
                    "orderPlat" to "mofang",
                    "lastfrom" to ImpUtils.getRawQueryParameter(item.adurl, "lastfrom"),
                    "flowPond" to ImpUtils.getRawQueryParameter(item.adurl, "flowPond"),
                    "successUrl" to URLEncoder.encode(
                        "https://cube.example/static/cube-extend/cube-custom-result.html?qudaoflag=1&hideGroup=&impneed=1&wapFromKdApp=1&hideCloseBtn=1&ZybHideTitle=1&hideNativeTitleBar=1",
                        "utf-8"
                    )
                ).entries.joinToString("&") { "${it.key}=${it.value}" }

                val paymentUrl = "${item.payjumplink}$split${params}"
                impLog("支付url：$paymentUrl")
                ImpRouter.processZybIntent(mContext, paymentUrl)
            }
            iJumpCallback?.onJumpResult(true, "")
        }

    }

    /**
     * 不带额外参数直接跳转课程链接
     */
    private fun createCourseId(item: AdxAdExchange2.ListItem) {
        // An empty ext makes jumpUrl append nothing after flowPond.
        val finalUrl: String = ""
        jumpUrl(item, finalUrl)
    }

    /**
     * 零元下单获取orderId后跳转课程链接
     */
    private fun requestOrderId(item: AdxAdExchange2.ListItem) {
        // This uses Uri.getQueryParameter, which returns decoded values, unlike the raw lookups
        // used in processCYZG.
        val lastfrom: String = getLastFromInUrl(item.adurl)
        // The decoded flowPond is decoded once more, flattened from JSON, then encoded. For
        // example, {"a":"1","b":"2"} becomes "a=1&b=2" and then "a%3D1%26b%3D2". A null or empty
        // skuid is sent as "".
        val flowPond: String = encodeUrl(transformFlowPond(getFlowPondInUrl(item.adurl)))
        val input = Zeropurchase.Input.buildInput(item.skuid?.toString()
            ?: "", ImpRouter.getCUId(), "134", lastfrom, flowPond)
        Net.post(mContext, input, object : Net.SuccessListener<Zeropurchase>() {
            override fun onResponse(response: Zeropurchase?) {
                // A zero orderId counts as a failure, the same as a null response.
                if (response != null && response.orderId != 0L) {
                    // ext starts with "&" so that jumpUrl can append it directly after the
                    // flowPond value.
                    val orderIdString = "&orderId=" + response.orderId
                    jumpUrl(item, orderIdString)
                } else {
                    DialogUtil.showToast("领取失败")
                    iJumpCallback?.onJumpResult(false, "")
                }
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                DialogUtil.showToast("领取失败")
                iJumpCallback?.onJumpResult(false, "")
            }
        })
    }

    /**
     * 跳转到支付成功页面
     */
    private fun jumpToPaySucPage(response: Submitorder, flowPondJson: String?, lastFrom: String?, skuId: String) {
        // Without payResultUrl, nothing opens and nothing is reported.
        val url = response.payResultUrl ?: return
        val split = if (url.contains("?")) "&" else "?"
        // Both callers reach this only when payStatus is 1, so isZero is always 1 here. flowPond
        // and lastfrom are inserted as given, and a null one becomes the text "null".
        val urlPar = "${url}${split}orderIds=${response.orderIds}&flowPond=${flowPondJson}&lastfrom=${lastFrom}&resultUrlType=3&isZero=${if (response.payStatus == 1L) 1 else 0}&skulds=${skuId}&uid=${ImpRouter.getUid()}"
        impLog("支付成功url：$urlPar")
        ImpRouter.processZybIntent(mContext, urlPar)
    }

    private fun updateWxExt(context: Activity, flowPondJsonString: String?) {
        // A null or empty flowPond sends no request.
        if (flowPondJsonString.isNullOrEmpty()) {
            return
        }

        Net.post(
            context,
            WxExt.Input.buildInput(flowPondJsonString),
            object : Net.SuccessListener<WxExt?>() {
                override fun onResponse(response: WxExt?) {
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                }
            }
        )
    }

    /**
     * 把URL编码的flowPond JSON转成key=value&key=value形式
     */
    private fun transformFlowPond(content: String?): String {
        // Malformed JSON throws from JSONObject. It is not caught here, so the exception reaches
        // requestOrderId.
        if (content != null && !content.isEmpty()) {
            val decodeString = URLDecoder.decode(content, "UTF-8")
            val jsonObject = JSONObject(decodeString)
            val iterator = jsonObject.keys()
            val stringBuffer = StringBuffer()
            while (iterator.hasNext()) {
                val key = iterator.next()
                stringBuffer.append("&").append(key).append("=")
                    .append(jsonObject.getString(key))
            }
            return if (stringBuffer.isEmpty()) {
                ""
            } else {
                // Each pair is written with a leading "&", so only the first one is dropped.
                // "&a=1&b=2" becomes "a=1&b=2".
                stringBuffer.toString().replaceFirst("&", "")
            }
        } else {
            return ""
        }
    }

    private fun encodeUrl(content: String): String {
        // An empty input stays empty instead of going through the encoder.
        return if (content.isEmpty()) {
            ""
        } else URLEncoder.encode(content, "UTF-8")
    }

    private fun getFlowPondInUrl(url: String?): String {
        return getValueFromUrl(url, "flowPond")
    }

    private fun getLastFromInUrl(url: String?): String {
        return getValueFromUrl(url, "lastfrom")
    }

    private fun getValueFromUrl(url: String?, key: String): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        // A missing key, or a URL with no query, gives an empty string.
        return Uri.parse(url).getQueryParameter(key) ?: ""
    }

    private fun jumpUrl(item: AdxAdExchange2.ListItem?, ext: String?) {
        // A null item or an empty jumplink ends here, with no navigation and no callback.
        if (item == null) {
            return
        }
        val url = item.adurl

        val lastfrom: String = getLastFromInUrl(url)
        // Here the decoded flowPond JSON is encoded directly, without the key=value flattening
        // done in requestOrderId.
        val fpinUrl: String = encodeUrl(getFlowPondInUrl(url))
        if (item.jumplink.isNullOrEmpty()) {
            return
        }


        val split =
            if (item.jumplink.contains("?")) "&" else "?"

        val params = "lastfrom=$lastfrom&flowPond=${fpinUrl}$ext"
        val finalUrl = "${item.jumplink}$split$params"

        ImpRouter.processZybIntent(mContext, finalUrl)
        // The callback reports true with the final URL right after the intent is handed to
        // ImpRouter.
        iJumpCallback?.onJumpResult(true, finalUrl)
    }
}
