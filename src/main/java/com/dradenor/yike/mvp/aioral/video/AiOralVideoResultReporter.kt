/*
 * Sends a video URL for a lesson, course and tid to the server as a one-element JSON array.
 * reportAsync sends the request and reports at most one success or failure through callbacks. A
 * shared AtomicBoolean guards those callbacks, and cancelling also sets it. report wraps
 * reportAsync with a CountDownLatch and blocks the caller for up to 30 seconds. It turns a failure
 * code, a timeout or an interruption into an IllegalStateException.
 */
package com.dradenor.yike.mvp.aioral.video

import android.content.Context
import com.baidu.media.NetRequestSender
import com.baidu.media.StringUtils
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.yike.mvp.aioral.api.AiOralVideoResultUploadRequest
import com.dradenor.yike.mvp.aioral.video.job.AiOralUploadLogSanitizer
import java.io.Closeable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONObject

class AiOralVideoResultReporter(
    private val context: Context,
    private val lessonId: String,
    private val courseId: String,
    private val tid: String
) {
    /**
     * Blank identifiers fail at construction with IllegalArgumentException, so reportAsync never
     * builds a request without them.
     */
    init {
        require(!StringUtils.isBlank(lessonId)) { "lessonId must not be blank" }
        require(!StringUtils.isBlank(courseId)) { "courseId must not be blank" }
        require(!StringUtils.isBlank(tid)) { "tid must not be blank" }
    }

    /**
     * 同步等待上传结果。
     *
     * 该方法内部按“上传成功回调”或“网络层 onError 回调”返回结果；若调用线程在等待中被中断，
     * 会恢复线程中断标记。超过 30 秒未收到结果时主动取消底层请求并抛错。
     */
    fun report(videoUrl: String) {
        require(!StringUtils.isBlank(videoUrl)) { "videoUrl must not be blank" }
        val latch = CountDownLatch(1)
        // Stays null on success; the failure callback sets it before counting down, so a non-null
        // value after await returns true means the request failed.
        val errorRef = AtomicReference<String?>()
        val subscription = reportAsync(
            videoUrl = videoUrl,
            onSuccess = latch::countDown,
            onFailure = { errorCode ->
                errorRef.set(errorCode)
                latch.countDown()
            }
        )

        // runCatching routes an InterruptedException from await into the cleanup path; when 30
        // seconds pass, await returns false instead of throwing.
        val completed = runCatching {
            latch.await(REPORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        }.onFailure { throwable ->
            subscription.close()
            // Restores the interrupt status that was cleared when await threw.
            Thread.currentThread().interrupt()
            throw IllegalStateException("video result report interrupted", throwable)
        }.getOrThrow()
        if (!completed) {
            subscription.close()
            throw IllegalStateException("video result report timeout")
        }

        val errorCode = errorRef.get()
        if (errorCode != null) {
            throw IllegalStateException(errorCode)
        }
    }

    /**
     * 异步上传视频结果，仅通过回调通知成功或失败。
     *
     * 返回的 Closeable 用于取消尚未完成的请求；取消后不再触发任何回调。
     */
    fun reportAsync(
        videoUrl: String,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ): Closeable {
        require(!StringUtils.isBlank(videoUrl)) { "videoUrl must not be blank" }
        // Shared by both listeners, the catch block and the returned Closeable; whichever sets it
        // first wins, so at most one callback runs and closing after a callback does not cancel.
        val callbackDispatched = AtomicBoolean(false)
        val data = buildData(videoUrl)
        val videoUploadInput = AiOralVideoResultUploadRequest.Input.buildInput(lessonId, courseId, data)
        val tidHash = AiOralUploadLogSanitizer.hash(tid)
        logger.e(TAG, "[VIDEO] 开始上报视频结果 tidHash=$tidHash, urlHash=${AiOralUploadLogSanitizer.urlHash(videoUrl)}")
        return try {
            val request = NetRequestSender.sendRequest(
                context,
                videoUploadInput,
                object : Net.SuccessListener<AiOralVideoResultUploadRequest>() {
                    override fun onResponse(response: AiOralVideoResultUploadRequest?) {
                        if (callbackDispatched.compareAndSet(false, true)) {
                            logger.e(TAG, "[VIDEO] 视频结果上报成功 tidHash=$tidHash")
                            onSuccess()
                        }
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        // A null error yields "VIDEO_REPORT_UNKNOWN"; otherwise the network error
                        // code follows the prefix.
                        val errorCode = "VIDEO_REPORT_${error?.errorCode ?: "UNKNOWN"}"
                        if (callbackDispatched.compareAndSet(false, true)) {
                            logger.e(TAG, "[VIDEO] 视频结果上报失败 errorCode=$errorCode")
                            onFailure(errorCode)
                        }
                    }
                }
            )
            // Cancels only if no callback has run yet; if request is null, closing just sets the
            // flag, which still suppresses later callbacks.
            Closeable {
                if (callbackDispatched.compareAndSet(false, true)) {
                    request?.cancel()
                }
            }
        } catch (throwable: Exception) {
            logger.e(TAG, "[VIDEO] 视频结果上报异常 errorType=${AiOralUploadLogSanitizer.errorType(throwable)}")
            if (callbackDispatched.compareAndSet(false, true)) {
                onFailure(ERROR_REPORT_EXCEPTION)
            }
            NO_OP_CLOSEABLE
        }
    }

    /**
     * Builds a one-element array such as [{"tid":"t1","videoUrl":"u"}], which becomes the data
     * argument of buildInput.
     */
    private fun buildData(videoUrl: String): String {
        val payload = JSONObject()
            .put("tid", tid)
            .put("videoUrl", videoUrl)
        return JSONArray()
            .put(payload)
            .toString()
    }

    companion object {
        private const val TAG = "ai口述题ui"
        private const val ERROR_REPORT_EXCEPTION = "VIDEO_REPORT_EXCEPTION"
        /**
         * Longest time report waits on the latch before it cancels the request and throws.
         */
        private const val REPORT_TIMEOUT_SECONDS = 30L
        private val logger = TaggedLogger(TAG, true)
        private val NO_OP_CLOSEABLE = Closeable { }
    }
}
