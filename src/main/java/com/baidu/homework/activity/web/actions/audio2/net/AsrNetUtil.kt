/*
 * Runs one speech-recognition request as a chain of asynchronous callbacks. Each step starts the
 * next step from inside its success listener. The shared isRequesting flag stays set while the
 * chain runs. Every failure branch clears the flag and calls onFail with 500 through resetAndFail,
 * and the final ASR success clears it before calling onSuccess. onSuccess or onFail is called once
 * per accepted call, and both run on whatever thread the network or COS listener delivers on.
 */
package com.baidu.homework.activity.web.actions.audio2.net

import android.app.Activity
import android.text.TextUtils
import com.baidu.media.NetRequestSender
import com.baidu.homework.activity.web.actions.audio2.l
import com.baidu.homework.activity.web.actions.audio2.model.InputAsrTranscribe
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

/**
 * 语音识别网络工具类。
 * 负责三步流程：
 * 1. 调用 InputCredentials 接口获取 COS 临时凭证
 * 2. 使用 COS SDK 上传音频文件到 COS
 * 3. 调用 InputAsrTranscribe 接口进行语音识别
 *
 * 同一时相只运行一个识别流程。
 */
object AsrNetUtil {

    private const val TAG = "AsrNetUtil"

    /**
     * 是否正在执行语音识别流程（获取凭证 -> 上传 COS -> ASR 识别）。
     */
    @Volatile
    var isRequesting: Boolean = false
        /**
         * Only this object writes the flag. resetAndFail clears it, and so does the ASR success
         * listener. Callers can only read it.
         */
        private set

    // ═══════════════════════════════════════════════════════════════════
    //  主入口：完整的 上传 -> 识别 流程
    // ═══════════════════════════════════════════════════════════════════

    /**
     * 执行完整的语音识别流程：获取COS凭证 -> 上传COS -> 语音识别。
     * 同一时相只运行一次，重复调用会直接返回失败。
     *
     * @param activity 用于 NetRequestSender 网络请求的 Activity
     * @param filePath 本地音频文件路径
     * @param sessionId 识别会话 ID
     * @param onSuccess 识别成功回调，参数为识别结果文本
     * @param onFail 失败回调，参数为错误码
     */
    fun uploadAndRecognize(
        activity: Activity,
        filePath: String,
        sessionId: String,
        onSuccess: (text: String) -> Unit,
        onFail: (errorCode: Int) -> Unit
    ) {
        // 同一时相只运行一次
        if (isRequesting) {
            l.d(TAG, "正在识别中，重复调用")
            // A rejected duplicate call gets 429 and returns without touching the flag, so the
            // flow already running keeps its state and its own callbacks.
            onFail(429)
            return
        }
        // The flag is set before any asynchronous work starts, so a call made during any of the
        // three steps is rejected until that flow ends.
        isRequesting = true

        l.d(TAG, "开始语音识别流程, filePath=$filePath")

        // 步骤1：获取 COS 临时凭证，然后上传到 COS 并识别
        getCredentials(activity, filePath, sessionId, onSuccess, onFail)
    }

    // ═══════════════════════════════════════════════════════════════════
    //  步骤1：获取 COS 临时凭证
    // ═══════════════════════════════════════════════════════════════════

    private fun getCredentials(
        activity: Activity,
        filePath: String,
        sessionId: String,
        onSuccess: (text: String) -> Unit,
        onFail: (errorCode: Int) -> Unit
    ) {
        // The catch only covers exceptions thrown while building or sending the request. Network
        // errors arrive later through the ErrorListener, which also maps them to 500.
        try {
            val inputCredentials = InputCredentials.Input.buildInput()
            NetRequestSender.sendRequest(activity, inputCredentials,
                object : Net.SuccessListener<InputCredentials?>() {
                    override fun onResponse(response: InputCredentials?) {
                        // The response counts as failed if it is null or has an empty dwUrl,
                        // because dwUrl is the audio URL later passed to the ASR request.
                        if (response == null || TextUtils.isEmpty(response.dwUrl)) {
                            l.e(TAG, "获取凭证失败：返回数据为空")
                            resetAndFail(onFail, 500)
                            return
                        }

                        l.d(TAG, "获取凭证成功, bucket=${response.bucket}, dwUrl=${response.dwUrl}")

                        // 步骤2：使用凭证上传到 COS
                        uploadToCos(activity, response, filePath, sessionId, onSuccess, onFail)
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(e: NetError?) {
                        l.e(TAG, "获取凭证请求失败: ${e?.errorCode}")
                        resetAndFail(onFail, 500)
                    }
                }
            )
        } catch (e: Exception) {
            l.e(TAG, "获取凭证异常: ${e.message}")
            resetAndFail(onFail, 500)
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  步骤2：使用 COS SDK 上传到 COS
    // ═══════════════════════════════════════════════════════════════════

    private fun uploadToCos(
        activity: Activity,
        credentials: InputCredentials,
        filePath: String,
        sessionId: String,
        onSuccess: (text: String) -> Unit,
        onFail: (errorCode: Int) -> Unit
    ) {
        try {
            // 构建 COS 临时密钥
            val cred = credentials.credentials
            if (cred == null) {
                l.e(TAG, "COS 凭证为空")
                resetAndFail(onFail, 500)
                return
            }

            // The provider builds its credentials from the temporary id, key and session token
            // captured from the response. It uses that response's start and expiry times, so a
            // refresh returns the same values rather than new ones.
            val credentialProvider = object : BasicLifecycleCredentialProvider() {
                override fun fetchNewCredentials(): QCloudLifecycleCredentials {
                    return SessionQCloudCredentials(
                        cred.tmpSecretId,
                        cred.tmpSecretKey,
                        cred.sessionToken,
                        credentials.startTime,
                        credentials.expiredTime
                    )
                }
            }

            // 配置 COS 服务
            val config = CosXmlServiceConfig.Builder()
                .setRegion(credentials.regionName)
                .isHttps(true)
                .builder()

            // A new service and TransferManager are built for each upload using the application
            // context, so neither holds a reference to the activity.
            val cosXmlService = CosXmlSimpleService(
                activity.applicationContext, config, credentialProvider
            )

            // 配置传输
            val transferConfig = TransferConfig.Builder().build()
            val transferManager = TransferManager(cosXmlService, transferConfig)

            // bucket 格式为 "{BucketName}-{APPID}"
            val bucket = "${credentials.bucket}-${credentials.appId}"
            val cosPath = credentials.filename

            l.d(TAG, "开始 COS 上传, bucket=$bucket, cosPath=$cosPath")

            val cosUploader = transferManager.upload(bucket, cosPath, filePath, null)
            cosUploader.setCosXmlResultListener(object : CosXmlResultListener {
                // The flag stays set here. Step 3 receives the dwUrl from the credentials
                // response, not cosPath, so the server-side URL must point at the uploaded object.
                override fun onSuccess(request: CosXmlRequest?, cosResult: CosXmlResult?) {
                    l.d(TAG, "COS 上传成功")
                    // 步骤3：调用语音识别
                    callAsrApi(activity, credentials.dwUrl, sessionId, onSuccess, onFail)
                }

                override fun onFail(
                    request: CosXmlRequest?,
                    clientException: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    l.e(TAG, "COS 上传失败: client=${clientException?.message}, " +
                            "service=${serviceException?.message}")
                    // The client and service exception details are only logged. The caller gets
                    // the same generic 500 as every other step's failure.
                    resetAndFail(onFail, 500)
                }
            })
        } catch (e: Exception) {
            l.e(TAG, "COS 上传异常: ${e.message}")
            resetAndFail(onFail, 500)
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  步骤3：调用语音识别接口
    // ═══════════════════════════════════════════════════════════════════

    private fun callAsrApi(
        activity: Activity,
        audioUrl: String,
        sessionId: String,
        onSuccess: (text: String) -> Unit,
        onFail: (errorCode: Int) -> Unit
    ) {
        try {
            val inputAsr = InputAsrTranscribe.Input.buildInput(audioUrl, sessionId)
            NetRequestSender.sendRequest(activity, inputAsr,
                object : Net.SuccessListener<InputAsrTranscribe?>() {
                    override fun onResponse(response: InputAsrTranscribe?) {
                        // The flag is cleared before onSuccess so the callback can start a new
                        // recognition right away.
                        isRequesting = false
                        // A null response or null text still counts as success, and the caller
                        // receives an empty string rather than a failure code.
                        val text = response?.text ?: ""
                        l.d(TAG, "ASR 识别完成, text=$text")
                        onSuccess(text)
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(e: NetError?) {
                        l.e(TAG, "ASR 请求失败: ${e?.errorCode}")
                        resetAndFail(onFail, 500)
                    }
                }
            )
        } catch (e: Exception) {
            l.e(TAG, "ASR 请求异常: ${e.message}")
            resetAndFail(onFail, 500)
        }
    }

    /**
     * 发生错误时释放标志位，并调用失败回调。
     */
    private fun resetAndFail(onFail: (errorCode: Int) -> Unit, code: Int) {
        // The flag is cleared before onFail so the failure callback can start a retry without
        // being rejected with 429.
        isRequesting = false
        onFail(code)
    }
}
