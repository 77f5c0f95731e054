/*
 * Sends the AI oral task's network requests through NetRequestSender. fetchInitData posts the init
 * request asynchronously and hands the mapped result or the error to the caller's callback.
 * requestAsr posts a transcription request and blocks the calling thread until a listener fires or
 * a timeout passes. Query parameters are logged only after credential-like keys are masked, and
 * audio URLs are logged only as a hash.
 */
package com.dradenor.yike.mvp.aioral.api

import android.content.Context
import com.baidu.media.NetRequestSender
import com.baidu.media.StringUtils
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.yike.mvp.aioral.audio.AiOralAsrGateway
import com.dradenor.yike.mvp.aioral.model.AiOralRouteParams
import com.dradenor.yike.mvp.aioral.video.job.AiOralUploadLogSanitizer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

internal class AiOralLiveNetApiAdapter(
    private val context: Context,
) : AiOralApiAdapter, AiOralAsrGateway {
    /**
     * Each listener invocation reports to the callback once: the success listener calls either
     * onSuccess or onError, and the error listener calls onError.
     */
    override fun fetchInitData(routeParams: AiOralRouteParams, callback: AiOralApiAdapter.InitDataCallback) {
        liveNetApiLogger.e(TAG, "[INIT] 发起AI口述题初始化请求 params=" + toSafeLogString(routeParams.queryParams))

        val input = AiOralDependsRequest.Input.buildInput(routeParams.queryParams)
        NetRequestSender.post(
            context.applicationContext,
            input,
            object : Net.SuccessListener<AiOralDependsRequest>() {
                override fun onResponse(response: AiOralDependsRequest?) {
                    // runCatching turns a null response or a mapper exception into
                    // callback.onError, so no exception escapes the listener.
                    runCatching {
                        requireNotNull(response) { "depends response required" }
                        AiOralInitResponseMapper.toInitData(routeParams, response)
                    }.onSuccess { initData ->
                        liveNetApiLogger.d(TAG, "[INIT] AI口述题初始化成功 tid=${initData.questionId}")
                        callback.onSuccess(initData)
                    }.onFailure { error ->
                        liveNetApiLogger.e(TAG, "[INIT] AI口述题初始化解析失败 errorType=${AiOralUploadLogSanitizer.errorType(error)}")
                        callback.onError(error)
                    }
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    liveNetApiLogger.e(
                        TAG,
                        "[INIT] AI口述题初始化请求失败 errorCode=${error?.errorCode}, errorType=${AiOralUploadLogSanitizer.errorType(error)}"
                    )
                    // The NetError is passed through as is, so the callback may receive null.
                    callback.onError(error)
                }
            }
        )
    }

    /**
     * Turns the asynchronous post into a blocking call. A listener stores a text or an error in an
     * atomic reference and counts the latch down, while the caller waits on the latch for up to
     * ASR_TIMEOUT_SECONDS. If the listeners were delivered on the calling thread, the wait could
     * only end by timeout.
     */
    override fun requestAsr(audioUrl: String): String {
        val resultRef = AtomicReference<String>()
        val errorRef = AtomicReference<Throwable>()
        val latch = CountDownLatch(1)
        val input = AiOralAsrTranscribeRequest.buildInput(audioUrl)

        liveNetApiLogger.e(
            TAG,
            "[ASR] 发起正式 ASR 请求 urlHash=${AiOralUploadLogSanitizer.urlHash(audioUrl)}, businessType=aikoushu"
        )
        NetRequestSender.post(
            context,
            input,
            object : Net.SuccessListener<com.baidu.homework.activity.web.actions.audio2.model.InputAsrTranscribe>() {
                override fun onResponse(response: com.baidu.homework.activity.web.actions.audio2.model.InputAsrTranscribe?) {
                    // A null response or null text counts as success with an empty transcript.
                    val text = response?.text.orEmpty()
                    liveNetApiLogger.e(TAG, "[ASR] 正式 ASR 响应成功 textLength=${text.length}")
                    resultRef.set(text)
                    latch.countDown()
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    val errorCode = error?.errorCode
                    liveNetApiLogger.e(
                        TAG,
                        "[ASR] 正式 ASR 请求失败 errorCode=$errorCode, errorType=${AiOralUploadLogSanitizer.errorType(error)}"
                    )
                    // Only the error code is kept, and the NetError is not attached as the cause.
                    errorRef.set(IllegalStateException("asr request failed code=$errorCode"))
                    latch.countDown()
                }
            }
        )

        // await throws if the thread is interrupted, and the failure branch restores the interrupt
        // flag before rethrowing. A false result means 30 seconds passed without a listener
        // firing, and it becomes a timeout exception.
        runCatching {
            latch.await(ASR_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        }.onFailure { error ->
            Thread.currentThread().interrupt()
            throw IllegalStateException("asr request interrupted", error)
        }.onSuccess { completed ->
            if (!completed) {
                throw IllegalStateException("asr request timeout")
            }
        }

        // A stored error takes priority over any result, and orEmpty only guards against a null
        // result.
        errorRef.get()?.let { throw it }
        return resultRef.get().orEmpty()
    }

    override fun requestTts(text: String): String {
        return text
    }

    companion object {
        private const val TAG = "AiOralLiveNetApi"
        /**
         * Upper bound, in seconds, on how long requestAsr blocks its caller.
         */
        private const val ASR_TIMEOUT_SECONDS = 30L
        private const val TYPE_AI_ORAL = "aikoushu"
        private val liveNetApiLogger = TaggedLogger(TAG, true)
    }

    // Masks credential-like query parameters before they are logged.
    private fun toSafeLogString(queryParams: Map<String, String>): String =
        queryParams.entries.joinToString(prefix = "{", postfix = "}") { (key, value) ->
            val safeValue = when {
                key.equals("token", ignoreCase = true) -> "***"
                key.equals("cookie", ignoreCase = true) -> "***"
                key.equals("ticket", ignoreCase = true) -> "***"
                StringUtils.matches(key, "ZYBUSS", true) -> "***"
                else -> value
            }
            "$key=$safeValue"
        }
}
