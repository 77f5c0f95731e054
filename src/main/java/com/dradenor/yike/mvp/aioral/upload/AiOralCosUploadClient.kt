/*
 * Uploads a local file to COS in two stages: it posts a credential request through Net, then
 * builds a COS service from the returned session credentials and starts a TransferManager upload,
 * reporting the response's dwUrl on success. The static activeOperation slot admits one upload at
 * a time, and a second call fails with 429 while one is open. Each upload is an UploadOperation
 * that holds cancel handles for the credential request and the COS task. Whichever of complete()
 * or close() first flips its closed flag wins, so later callbacks for that operation are dropped
 * and its onSuccess or onFail runs at most once.
 */
package com.dradenor.yike.mvp.aioral.upload

import android.content.Context
import android.text.TextUtils
import com.baidu.media.TaggedLogger
import com.baidu.homework.activity.web.actions.audio2.model.InputCredentials
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.dradenor.yike.mvp.aioral.video.job.AiOralUploadLogSanitizer
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** COS 音频上传适配层 */
object AiOralCosUploadClient {

    private const val TAG = "ai口述题ui"
    private val L = TaggedLogger(TAG, true)
    private const val DEFAULT_AUDIO_UNIT = "audio"
    private const val DEFAULT_AUDIO_FILE_TYPE = "mp3"

    /**
     * One upload's lifecycle; onCompleted runs exactly once, from whichever of complete() or
     * close() wins, and uploadFile uses it to free activeOperation.
     */
    class UploadOperation(
        private val onCompleted: (UploadOperation) -> Unit
    ) : Closeable {
        /**
         * Goes from false to true once, only through compareAndSet, so complete() and close() can
         * race without both running.
         */
        private val closed = AtomicBoolean(false)
        /**
         * Cancel handle for the pending Net request; it is swapped out or closed when the
         * operation ends.
         */
        private val credentialRequest = AtomicReference<Closeable>()
        private val cosTask = AtomicReference<Closeable>()

        val isOpen: Boolean
            get() = !closed.get()

        fun bindCredentialRequest(handle: Closeable) {
            bind(credentialRequest, handle)
        }

        fun bindCosTask(handle: Closeable) {
            bind(cosTask, handle)
        }

        /**
         * Returns true only for the first finisher. It drops the handles without closing them, so
         * a finished request or task is not cancelled.
         */
        fun complete(): Boolean {
            if (!closed.compareAndSet(false, true)) {
                return false
            }
            credentialRequest.set(null)
            cosTask.set(null)
            onCompleted(this)
            return true
        }

        /**
         * Does nothing if complete() already ran, so closing after a result is harmless. Otherwise
         * it frees activeOperation first, then cancels both handles, and never calls onFail.
         */
        override fun close() {
            if (!closed.compareAndSet(false, true)) {
                return
            }
            L.e(TAG, "[UPLOAD] COS 文件上传操作关闭：取消凭证请求和 COS 上传任务")
            onCompleted(this)
            credentialRequest.getAndSet(null)?.closeQuietly()
            cosTask.getAndSet(null)?.closeQuietly()
        }

        /**
         * The second check covers a race. If bind passes the first check, close() then flips the
         * flag and takes the old value, and bind stores the handle afterwards, the re-check sees
         * closed. Its compareAndSet makes sure only one side closes the handle.
         */
        private fun bind(target: AtomicReference<Closeable>, handle: Closeable) {
            if (closed.get()) {
                L.e(TAG, "[UPLOAD] 上传操作已关闭：新绑定的异步句柄立即关闭")
                handle.closeQuietly()
                return
            }
            // Any handle bound before is closed when a new one replaces it.
            target.getAndSet(handle)?.closeQuietly()
            if (closed.get() && target.compareAndSet(handle, null)) {
                L.e(TAG, "[UPLOAD] 上传操作绑定后已关闭：异步句柄立即关闭")
                handle.closeQuietly()
            }
        }

        /**
         * Swallows exceptions from close so one failing cancel does not stop the other.
         */
        private fun Closeable.closeQuietly() {
            runCatching { close() }
        }
    }

    /**
     * Returned for rejected calls; closing it affects nothing.
     */
    private val NO_OP_CLOSEABLE = Closeable {}
    /**
     * Holds the single in-flight operation and is null when idle.
     */
    private val activeOperation = AtomicReference<UploadOperation?>()

    /**
     * Uses the fixed audio unit and the mp3 file type for the credential request.
     */
    fun uploadAudio(
        context: Context,
        filePath: String,
        onSuccess: (cosUrl: String) -> Unit,
        onFail: (errorCode: Int) -> Unit
    ): Closeable = uploadFile(context, filePath, DEFAULT_AUDIO_UNIT, DEFAULT_AUDIO_FILE_TYPE, onSuccess, onFail)

    fun uploadFile(
        context: Context,
        filePath: String,
        unit: String,
        filetype: String,
        onSuccess: (cosUrl: String) -> Unit,
        onFail: (errorCode: Int) -> Unit
    ): Closeable {
        // Clears the slot only if it still holds this operation, so a late finish cannot clear a
        // newer upload.
        val operation = UploadOperation {
            completed -> activeOperation.compareAndSet(completed, null)
        }
        // If another operation holds the slot, the new one is never registered, and onFail(429)
        // runs synchronously before returning.
        if (!activeOperation.compareAndSet(null, operation)) {
            L.e(TAG, "[UPLOAD] 正在上传中，重复调用")
            onFail(429)
            return NO_OP_CLOSEABLE
        }

        L.e(
            TAG,
            "[UPLOAD] 开始 COS 文件上传 file=${AiOralUploadLogSanitizer.file(filePath).display}, unit=$unit, filetype=$filetype"
        )
        // Credential failures are routed through completeFailure, so they report at most once and
        // free the slot.
        requestCredentials(
            context = context,
            filePath = filePath,
            unit = unit,
            filetype = filetype,
            operation = operation,
            onFail = { errorCode -> completeFailure(operation, onFail, errorCode) },
            onCredentialsReady = { credentials ->
                uploadToCos(context, credentials, filePath, operation, onSuccess, onFail)
            }
        )
        // The caller cancels by closing this; a result that arrives later is dropped.
        return operation
    }

    private fun requestCredentials(
        context: Context,
        filePath: String,
        unit: String,
        filetype: String,
        operation: UploadOperation,
        onFail: (Int) -> Unit,
        onCredentialsReady: (InputCredentials) -> Unit
    ) {
        try {
            L.e(
                TAG,
                "[UPLOAD] 开始获取 COS 凭证" +
                    " file=${AiOralUploadLogSanitizer.file(filePath).display}, unit=$unit, filetype=$filetype"
            )
            val input = InputCredentials.Input.buildInput(unit, filetype)
            // Net.post is asynchronous, and both listeners check isOpen because close() may run
            // before they fire.
            val task = Net.post(
                context,
                input,
                object : Net.SuccessListener<InputCredentials>() {
                    override fun onResponse(response: InputCredentials?) {
                        if (!operation.isOpen) {
                            L.e(TAG, "[UPLOAD] COS 凭证成功回调已丢弃：上传操作已关闭")
                            return
                        }
                        // A null response or an empty dwUrl counts as failure (500), because dwUrl
                        // is the URL later given to onSuccess.
                        if (response == null || TextUtils.isEmpty(response.dwUrl)) {
                            L.e(TAG, "[UPLOAD] 获取 COS 凭证失败：返回数据为空")
                            onFail(500)
                            return
                        }
                        L.e(
                            TAG,
                            "[UPLOAD] 获取 COS 凭证成功" +
                                " bucketHash=${AiOralUploadLogSanitizer.hash(response.bucket)}" +
                                ", urlHash=${AiOralUploadLogSanitizer.urlHash(response.dwUrl)}" +
                                ", file=${AiOralUploadLogSanitizer.file(filePath).display}"
                        )
                        // Starts the COS stage on the listener's thread.
                        onCredentialsReady(response)
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(e: NetError?) {
                        if (!operation.isOpen) {
                            L.e(TAG, "[UPLOAD] COS 凭证失败回调已丢弃：上传操作已关闭 errorCode=${e?.errorCode}")
                            return
                        }
                        L.e(TAG, "[UPLOAD] 获取 COS 凭证请求失败: ${e?.errorCode}")
                        onFail(500)
                    }
                }
            )
            // A null task means there is nothing to cancel, so the call fails at once.
            if (task == null) {
                L.e(TAG, "[UPLOAD] 获取 COS 凭证请求未创建：Net.post 返回 null")
                onFail(500)
                return
            }
            // If the operation closed during post, bind cancels the request right away.
            operation.bindCredentialRequest(Closeable { task.cancel() })
        } catch (e: Exception) {
            L.e(TAG, "[UPLOAD] 获取 COS 凭证异常 errorType=${AiOralUploadLogSanitizer.errorType(e)}")
            onFail(500)
        }
    }

    private fun uploadToCos(
        context: Context,
        credentials: InputCredentials,
        filePath: String,
        operation: UploadOperation,
        onSuccess: (String) -> Unit,
        onFail: (Int) -> Unit
    ) {
        // The operation may have closed between the credential check and this call.
        if (!operation.isOpen) {
            L.e(TAG, "[UPLOAD] 凭证已返回但 COS 上传未启动：上传操作已关闭")
            return
        }
        try {
            val creds = credentials.credentials
            // A null credentials block fails with 500 before any COS objects are created.
            if (creds == null) {
                L.e(TAG, "[UPLOAD] COS 凭证为空")
                completeFailure(operation, onFail, 500)
                return
            }

            // Each fetch returns the same session credentials from the response, and no new
            // request is made.
            val credentialProvider = object : BasicLifecycleCredentialProvider() {
                override fun fetchNewCredentials(): QCloudLifecycleCredentials {
                    return SessionQCloudCredentials(
                        creds.tmpSecretId,
                        creds.tmpSecretKey,
                        creds.sessionToken,
                        credentials.startTime,
                        credentials.expiredTime
                    )
                }
            }

            // The region comes from the credential response, and HTTPS is forced.
            val serviceConfig = CosXmlServiceConfig.Builder()
                .setRegion(credentials.regionName)
                .isHttps(true)
                .builder()
            val cosXmlService = CosXmlSimpleService(context.applicationContext, serviceConfig, credentialProvider)
            val transferManager = TransferManager(cosXmlService, TransferConfig.Builder().build())

            // Joins bucket and appId with a hyphen; for example, bucket "b" and appId "1" give
            // "b-1".
            val bucket = "${credentials.bucket}-${credentials.appId}"
            val cosPath = credentials.filename
            L.e(
                TAG,
                "[UPLOAD] 开始 COS 上传" +
                    " bucketHash=${AiOralUploadLogSanitizer.hash(bucket)}" +
                    ", cosPathHash=${AiOralUploadLogSanitizer.hash(cosPath)}"
            )

            val cosXmlUploadTask = transferManager.upload(bucket, cosPath, filePath, null)
            cosXmlUploadTask.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                    // complete() runs first; if close() already won, the result is ignored.
                    if (!operation.complete()) {
                        L.e(TAG, "[UPLOAD] COS 上传成功回调已丢弃：上传操作已关闭")
                        return
                    }
                    L.e(
                        TAG,
                        "[UPLOAD] COS 上传成功" +
                            " urlHash=${AiOralUploadLogSanitizer.urlHash(credentials.dwUrl)}"
                    )
                    // Reports the dwUrl from the credential response, not anything read from the
                    // COS result.
                    onSuccess(credentials.dwUrl)
                }

                override fun onFail(
                    request: CosXmlRequest?,
                    exception: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    L.e(
                        TAG,
                        "[UPLOAD] COS 上传失败" +
                            " clientType=${exception?.javaClass?.simpleName}" +
                            ", serviceType=${serviceException?.javaClass?.simpleName}"
                    )
                    // Client and service failures are both reduced to code 500; only their class
                    // names are logged.
                    completeFailure(operation, onFail, 500)
                }
            })
            // The handle is bound after the listener is set; if the operation already closed, the
            // task is cancelled at once.
            operation.bindCosTask(Closeable { cosXmlUploadTask.cancel(true) })
        } catch (e: Exception) {
            // Exceptions from building the service or starting the upload also fail with 500.
            L.e(TAG, "[UPLOAD] COS 上传异常 errorType=${AiOralUploadLogSanitizer.errorType(e)}")
            completeFailure(operation, onFail, 500)
        }
    }

    private fun completeFailure(
        operation: UploadOperation,
        onFail: (Int) -> Unit,
        errorCode: Int
    ) {
        // onFail fires only if this call is the one that finishes the operation; after close() or
        // an earlier result it is dropped.
        if (operation.complete()) {
            onFail(errorCode)
        } else {
            L.e(TAG, "[UPLOAD] 上传失败回调已丢弃：上传操作已关闭 code=$errorCode")
        }
    }
}
