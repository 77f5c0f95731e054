/*
 * Fetches host rules, trying each host in HostRules.Input.HOSTS in turn until one answers or all
 * fail. request cancels any in-flight call, clears lastError and takes a fresh id;
 * requestWithRetry carries that id into its listeners so replies from superseded requests are
 * dropped. Host rotation state lives in HostRules.Input: each error advances it, while a success
 * or running out of hosts resets it to the primary. Calls with lessonId 0 are throttled by a
 * timestamp in DebugSwitches that is written only after a success.
 */
package com.baidu.media

import android.content.Context
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.HostRules
import java.util.concurrent.atomic.AtomicLong

/**
 * 请求处理器
 * 
 * 负责：
 * 1. 管理请求生命周期
 * 2. 处理请求重试逻辑
 * 3. 避免请求重复提交
 */
class RequestProcessor {

    /**
     * Shared by every instance, so only the newest id handed out matches currentRequestId.
     */
    companion object {
        // 请求ID生成器
        private val requestCounter = AtomicLong(0)
    }

    // 当前请求
    private var currentRequest: NetRequest2<*>? = null

    // 是否正在处理请求回调
    private var processing: Boolean = false

    // 最后一次请求的错误
    private var lastError: NetError? = null

    // 当前请求ID
    private var currentRequestId: Long = 0

    /**
     * 发起请求
     * 
     * @param context 上下文
     * @param input 输入参数
     * @param callback 回调
     * @return 请求对象
     */
    fun request(context: Context, input: HostRules.Input, callback: HostConfig.ResultListener?): NetRequest2<*>? {
        // 课前请求（lessonId 为 0）10 秒内只发送一次
        if (input.lessonId == 0L) {
            // The stamp is written only after a successful lessonId 0 reply; for example, a
            // success at t and a new call at t+4000 ms returns null, and the callback still gets
            // onSuccess.
            val lastRequestTime = DebugSwitches.getLong("RequestRules_timeStamp")
            if (System.currentTimeMillis() - lastRequestTime < 10000L) {
                AppLogger.TraceLogger.i("NetProcessor", "课前请求过于频繁，本次取消请求")
                if (callback != null) {
                    callback.onSuccess()
                }
                return null
            }
        }
        // 取消之前的请求
        currentRequest?.let {
            AppLogger.TraceLogger.i("NetProcessor", "取消之前的请求：$it")
            // Cancelling pairs with the new id below, so if the old request still calls back, its
            // id no longer matches and the reply is ignored.
            it.cancel()
        }

        // 重置状态
        lastError = null

        // 分配新的请求ID
        currentRequestId = requestCounter.incrementAndGet()

        return requestWithRetry(context, input, callback, 0, currentRequestId)
    }

    /**
     * 带重试的请求
     * 
     * @param context 上下文
     * @param input 输入参数
     * @param callback 回调
     * @param attemptCount 当前尝试次数
     * @param requestId 请求ID
     * @return 请求对象
     */
    fun requestWithRetry(context: Context, input: HostRules.Input, callback: HostConfig.ResultListener?, attemptCount: Int, requestId: Long): NetRequest2<*>? {
        // Each failure raises attemptCount by one, so with three hosts attempts 0, 1 and 2 are
        // sent, and the third error arrives here with 3 and reports the last saved error.
        if (attemptCount >= HostRules.Input.HOSTS.size) {
            // 尝试所有主机都失败
            HostRules.Input.resetToPrimaryHost()
            callback?.onError(lastError)
            return null
        }

        // 构建输入，使用当前主机
        val currentInput = HostRules.Input.buildInput(LiveCommonHelper.getInstance().uid3, input.lessonId)
        AppLogger.TraceLogger.i("NetProcessor", "start currentHost = ${HostRules.Input.getCurrentHost()}")

        // 发起请求
        currentRequest = NetRequestSender.post(context, currentInput, object : Net.SuccessListener<HostRules>() {
            // Replies whose requestId is not the latest are dropped, and the processing flag turns
            // away a reply that arrives while another is being handled.
            override fun onResponse(response: HostRules) {
                // 检查是否是当前请求的回调
                if (requestId != currentRequestId) {
                    AppLogger.TraceLogger.w("NetProcessor", "请求已过时，忽略回调 (this=$requestId, current=$currentRequestId)")
                    return
                }
                // 检查是否正在处理其他请求的回调
                if (processing) {
                    AppLogger.TraceLogger.w("NetProcessor", "正在处理其他请求的回调，忽略")
                    return
                }
                processing = true
                try {
                    // 重置主机轮询状态，从第一个主机重新开始
                    HostRules.Input.resetToPrimaryHost()

                    // 更新配置
                    HostRuleService.setHostRules(response)

                    // 调用成功回调
                    if (callback != null) {
                        callback.onSuccess()
                    }
                    AppLogger.TraceLogger.i("NetProcessor", "errorCode = 0, msg = success" + ",data = " + response)
                    if (input.lessonId == 0L) {
                        DebugSwitches.putLong("RequestRules_timeStamp", System.currentTimeMillis())
                    }
                } finally {
                    // Cleared in finally so that an exception from setHostRules or the callback
                    // cannot block later replies.
                    processing = false
                }
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(netError: NetError) {
                // 检查是否是当前请求的回调
                if (requestId != currentRequestId) {
                    AppLogger.TraceLogger.w("NetProcessor", "请求已过时，忽略错误回调 (this=$requestId, current=$currentRequestId)")
                    return
                }

                // Reported before switchToNextHost, so the URL is the one for the host that just
                // failed.
                ZhdErrorReporter.reportDomainError(3, HostRules.Input.getCurrentURL(), netError.getErrorCode().getErrorNo())
                AppLogger.TraceLogger.e("NetProcessor", "errorCode = " + netError.getErrorCode().getErrorNo() + ", msg = " + netError.getErrorCode().getRemoteErrMsg() + ",data = " + netError)
                
                // 切换到下一个主机
                HostRules.Input.switchToNextHost()
                
                // 保存最后一次错误
                lastError = netError
                
                // 递归重试
                requestWithRetry(context, input, callback, attemptCount + 1, requestId)
            }
        })

        // Retries reassign currentRequest from the error listener, so a later request call cancels
        // the newest attempt rather than the one returned here.
        return currentRequest
    }
}
