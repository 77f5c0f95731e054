/*
 * Submits an order and reports one of three outcomes to a PurchaseCallback. submitOrder takes the
 * current time as a key, schedules a 1200 ms check on the main thread, then posts the order from
 * an IO coroutine. The response, error and timeout paths each return if that key is already true
 * in AdOrderManager's resultCache; otherwise they set it and act. A valid response calls onOpen
 * and opens the return URL, a rejected response or error calls onClose with a toast, and a timeout
 * calls onFinish, shows a toast and reports it. Each method first lets PatchProxy take the call.
 */
package com.baidu.media

import android.content.Context
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.work.TaskUtils
import com.baidu.homework.common.work.Worker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.adsdk.constant.AdSdkTag
import com.syronix.adsdk.order.model.Submitorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PurchaseLauncher {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Builds the return URL from the response's newReturnURL, falling back to an empty string when
     * the response or field is null, and lets AdOrderManager add result parameters.
     */
    private fun jumpToReturnUrl(
        response: Submitorder?, context: Context, callback: PurchaseCallback
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(response, context, callback), this,
                changeQuickRedirect, false, 17669,
                arrayOf<Class<*>?>(
                    Submitorder::class.java, Context::class.java,
                    PurchaseCallback::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        // onOpen runs before the URL is built or opened, so the callback is told even if opening
        // throws.
        callback.onOpen()
        val newReturnUrl =
            AdOrderManager.getInstance().appendResultParams(response?.newReturnURL ?: "")
        AdSdkTag.L.i("[AdSdkTag]", "jumpToNewReturnUrl $newReturnUrl")
        WebUrlLauncher.getInstance().openWebUrl(context, newReturnUrl)
    }

    /**
     * Shared failure path for a rejected response and a network error; it closes the callback
     * before logging and showing the toast.
     */
    private fun notifyFailure(callback: PurchaseCallback) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(callback), this, changeQuickRedirect, false,
                17670, arrayOf<Class<*>?>(PurchaseCallback::class.java), Void.TYPE
            ).isSupported
        ) return
        callback.onClose()
        AdSdkTag.L.w("[AdSdkTag]", "submit Error!")
        ToastUtil.showToast("活动已结束")
    }

    private fun handleResponse(
        startSubmitTime: Long,
        response: Submitorder?,
        context: Context,
        callback: PurchaseCallback
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(startSubmitTime, response, context, callback), this,
                changeQuickRedirect, false, 17668,
                arrayOf<Class<*>?>(
                    java.lang.Long.TYPE, Submitorder::class.java,
                    Context::class.java, PurchaseCallback::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        // Returns without acting if the timeout check or the error path already claimed this
        // submission's key.
        if (isHandled(startSubmitTime)) {
            return
        }
        // Claims the key before dispatching, so a timeout check that runs later finds it set and
        // stays silent.
        AdOrderManager.getInstance().resultCache.put(startSubmitTime, true)
        AdSdkTag.L.i(
            "[AdSdkTag]",
            "submit res: canNotBuyReasonType " + response?.canNotBuyReasonType + " payStatus " + response?.payStatus + " orderIds " + response?.orderIds
        )

        // The three fields may be null and are passed as they are; AdOrderManager decides which
        // combinations count as a success.
        if (AdOrderManager.getInstance().isValidResult(
                response?.canNotBuyReasonType,
                response?.payStatus,
                response?.orderIds
            )
        ) {
            jumpToReturnUrl(response, context, callback)
            return
        }
        notifyFailure(callback)
    }

    private fun handleException(
        startSubmitTime: Long,
        error: NetError?,
        callback: PurchaseCallback
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(startSubmitTime, error, callback), this,
                changeQuickRedirect, false, 17667,
                arrayOf<Class<*>?>(
                    java.lang.Long.TYPE, NetError::class.java,
                    PurchaseCallback::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        // Skips an error that arrives after the response or the timeout already settled this
        // submission.
        if (isHandled(startSubmitTime)) {
            return
        }
        AdOrderManager.getInstance().resultCache.put(startSubmitTime, true)
        AdSdkTag.L.i("[AdSdkTag]", "submit Exception2 $error")
        notifyFailure(callback)
    }

    /**
     * Only a stored TRUE counts as handled; a missing key yields null, which compares unequal to
     * TRUE, so it returns false without unboxing a null.
     */
    private fun isHandled(startSubmitTime: Long): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(startSubmitTime), this, changeQuickRedirect, false,
            17673, arrayOf<Class<*>?>(java.lang.Long.TYPE), java.lang.Boolean.TYPE
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return java.lang.Boolean.TRUE == AdOrderManager.getInstance()
            .resultCache[startSubmitTime]
    }

    /**
     * resTime is the fixed 1200 ms delay passed by the check, not a measured time, and it is both
     * logged and reported.
     */
    private fun handleTimeout(resTime: Long, callback: PurchaseCallback) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(resTime, callback), this,
                changeQuickRedirect, false, 17671,
                arrayOf<Class<*>?>(
                    java.lang.Long.TYPE,
                    PurchaseCallback::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        callback.onFinish()
        AdSdkTag.L.w("[AdSdkTag]", "submit overtime! $resTime")
        ToastUtil.showToast("网络加载失败")
        OrderTimeoutReporter.report(resTime)
    }

    fun submitOrder(
        context: Context,
        input: Submitorder.Input,
        callback: PurchaseCallback
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, input, callback), this,
                changeQuickRedirect, false, 17666,
                arrayOf<Class<*>?>(
                    Context::class.java, Submitorder.Input::class.java,
                    PurchaseCallback::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        // This millisecond timestamp is the key shared by the response, error and timeout paths
        // for this call.
        val startSubmitTime = System.currentTimeMillis()
        AdSdkTag.L.i("[AdSdkTag]", "submitOrder start curTime $startSubmitTime")
        val checkOvertime: Worker = object : Worker() {
            override fun work() {
                if (PatchProxy.proxy(
                        arrayOfNulls<Any>(0),
                        this,
                        changeQuickRedirect,
                        false,
                        17678,
                        arrayOf<Class<*>?>(),
                        Void.TYPE
                    ).isSupported
                ) return
                AdSdkTag.L.i("[AdSdkTag]", "checkOvertime start " + System.currentTimeMillis())
                // Only time out if neither a response nor an error has been handled yet
                if (!isHandled(startSubmitTime)) {
                    // Sets the key before handleTimeout, so a response or error arriving after
                    // 1200 ms is ignored.
                    AdOrderManager.getInstance().resultCache
                        .put(startSubmitTime, true)
                    handleTimeout(1200L, callback)
                }
            }
        }
        // Scheduled before the request starts, so the check fires even if Net.post fails or never
        // calls back.
        TaskUtils.postOnMain(checkOvertime, 1200)

        // Net.post runs on the IO dispatcher; its listeners forward to handleResponse or
        // handleException with the same key.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                Net.post(context, input, object : Net.SuccessListener<Submitorder>() {
                    override fun onResponse(response: Submitorder?) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(response), this,
                                changeQuickRedirect, false, 17683,
                                arrayOf<Class<*>?>(Submitorder::class.java), Void.TYPE
                            ).isSupported
                        ) return
                        handleResponse(startSubmitTime, response, context, callback)
                    }
                }, object : Net.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(error), this, changeQuickRedirect,
                                false, 17685, arrayOf<Class<*>?>(NetError::class.java), Void.TYPE
                            ).isSupported
                        ) return
                        handleException(startSubmitTime, error, callback)
                    }
                })
            } catch (e: Exception) {
                // A synchronous exception from Net.post is only logged and leaves the key unset,
                // so the 1200 ms check later reports it as a timeout through onFinish.
                AdSdkTag.L.i("[AdSdkTag]", "submit Exception3 $e")
            }
        }
    }
}
