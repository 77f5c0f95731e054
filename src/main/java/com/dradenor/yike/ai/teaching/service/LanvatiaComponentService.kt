/*
 * Component service that drives the Lanvatia engine for one course lesson and post-processes the
 * engine's result text. The engine is initialized when the service is constructed and destroyed in
 * onDestroy. prepareParam stores the config and wraps the H5 return callback. start, stop and
 * cancel pass through to LanvatiaEngineHelper. operateResult derives an audio URL from the result
 * JSON, downloads the file into the data directory and uploads it with an uploader chosen by
 * uploadType. It then adds the audio key or URL to that same JSON and reports it, and every
 * failure along the way is reported through onError.
 */
package com.dradenor.yike.ai.teaching.service

import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.LanvatiaConfig
import com.baidu.media.LanvatiaEngineHelper
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.LoggerHolder
import com.baidu.media.ResultCallback5
import com.baidu.media.ServiceName
import com.baidu.media.LanvatiaUtil
import com.lanvatia.aiengine.EvalResultListener
import com.dradenor.yike.ai.teaching.AITeachingRoomActivity
import com.dradenor.yike.lanvatia.util.LanvatiaResultCallback
import com.dradenor.yike.lanvatia.util.CosFileUploader
import com.dradenor.yike.lanvatia.util.CourierFileUploader
import com.dradenor.yike.lanvatia.util.IFileUploader
import org.json.JSONObject
import java.io.File

/**
 * 驰声业务项目服务层
 *1.初始化 驰声sdk
 *2.开始评测
 */
@ServiceName(name = "驰声")
class LanvatiaComponentService(
    provider: ComponentHost,
    val courseId: String,
    val lessonId: String
) : AbsComponentService(provider) {
    private val TAG = "LanvatiaComponentService"
    /**
     * Set only by prepareParam. Until then, every success, error and stop report is dropped,
     * because each use goes through a safe call.
     */
    private var resultCallback: LanvatiaResultCallback? = null
    /**
     * Null before prepareParam, so each uploadType check falls to its else branch and start uses
     * the default low seek.
     */
    private var startConfig: LanvatiaConfig? = null
    /**
     * Saved by operateResult and parsed again when the upload finishes. If operateResult runs
     * again before that, the later text is the one that gets extended.
     */
    private var resText: String = ""

    init {
        prepareHandler<AbsComponentService>()
        // On success, marks LANVATIA_INIT_TASK complete if ProcessControlComponentService is
        // registered. On failure, an error is shown only when the host context is
        // AITeachingRoomActivity.
        LanvatiaEngineHelper.initialize(controllerProvider.context, object : ResultCallback5 {
            override fun onSuccess() {
                val processControlService = ControllerProvider.getInstance()
                    .getService(ProcessControlComponentService::class.java)
                processControlService?.taskComplete(ProcessControlComponentService.TaskType.LANVATIA_INIT_TASK)
            }

            override fun onFail(code: Int, msg: String) {
                val context = provider.context
                if (context is AITeachingRoomActivity) {
                    context.showError("lanvatia init fail: ${code} / ${msg}")
                }
            }

        })
    }

    /*
     * 创建文件上传器
     */
    private fun createFileUploader(): IFileUploader {
        // Only uploadType 1 selects COS, which requires the host context to be a LiveBaseActivity;
        // the cast throws otherwise. Any other value, or no config, gets the Courier uploader.
        return if (startConfig?.uploadType == 1) {
            val activity = controllerProvider.context as LiveBaseActivity
            CosFileUploader(activity)
        } else {
            CourierFileUploader()
        }
    }

    /**
     * 上传录音文件并回传处理后的结果
     */
    private fun uploadLocalFile(localFile: File) {
        if (localFile.exists()) {
            val fileUploader = createFileUploader()
            // courseId and lessonId come from the constructor, and unit comes from the config.
            fileUploader.upload(
                localFile, mapOf(
                    "courseId" to courseId,
                    "lessonId" to lessonId,
                    "unit" to startConfig?.unit.toString()
                )
            ) { success, msg, remoteUrl ->
                if (success) {
                    try {
                        // Parses the saved resText, not the file. Invalid JSON there is reported
                        // as a processing error even though the upload succeeded.
                        val jsonObject = JSONObject(resText)
                        // uploadType 0 attaches the local file name as zybAudioKey. Any other
                        // value, including 1 or no config, attaches the uploader's remote URL as
                        // zybAudioUrl.
                        if (startConfig?.uploadType == 0) {
                            jsonObject.put("zybAudioKey", localFile.name)
                            LoggerHolder.current.error(TAG, "生成新的结果：$jsonObject")
                        } else {
                            jsonObject.put("zybAudioUrl", remoteUrl)
                            LoggerHolder.current.error(TAG, "生成新的结果(COS)：$jsonObject")
                        }

                        resultCallback?.onSuccess(jsonObject)
                    } catch (e: Exception) {
                        LoggerHolder.current.error(TAG, "结果处理异常：${e.message}")
                        resultCallback?.onError("结果处理异常：${e.message}")
                    }
                } else {
                    resultCallback?.onError(msg)
                }
            }
        } else {
            // 文件不存在处理
            val errorMsg = "上传失败：文件不存在，路径：${localFile.absolutePath}"
            LoggerHolder.current.error(TAG, errorMsg)

            resultCallback?.onError(errorMsg)
        }
    }

    fun callError(msg: String) {
        resultCallback?.onError(msg)
    }

    fun callStop() {
        // Posting keeps stop and the onStop report on the handler's thread, in that order, even
        // when callStop is called from another thread.
        handler.post {
            stop()
            resultCallback?.onStop()
        }
    }

    fun cancel() {
        LanvatiaEngineHelper.cancel()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        LanvatiaEngineHelper.destroy()
    }

    //生成下载链接
    //下载文件
    //上传文件
    //返回数据
    fun operateResult(res: String) {
        // Stored before any validation so uploadLocalFile can extend this same JSON later.
        resText = res
        var url = ""
        val audioUrl = try {
            val jsonObject = JSONObject(resText)
            url = jsonObject.optString("audioUrl", "")
            if (url.isNotEmpty()) {
                url = url.replace(Regex(":(\\d+)"), "")
                "https://$url.mp3"
            } else {
                url
            }
        } catch (e: Exception) {
            LoggerHolder.current.error(TAG, "parse result error: ${e.message}")
            // Only the JSONObject constructor can throw here, and it does so before url is
            // assigned. A parse failure therefore yields an empty URL and takes the error path
            // below.
            url
        }

        // Covers both a missing or empty audioUrl field and an unparsable result.
        if (audioUrl.isEmpty()) {
            LoggerHolder.current.error(TAG, "operateResult url is null")
            resultCallback?.onError("operateResult url is null")
            return
        }

        // 获取文件名
        val fileName = audioUrl.substringAfterLast("/").takeIf { it.isNotEmpty() }
            ?: "audio-${System.currentTimeMillis()}.mp3"
        // The path depends only on the URL's last segment, so the same URL always maps to the same
        // local file.
        val savePath = DirectoryManager.getDirectory(DirectoryManager.DIR.DATA).absolutePath + "/$fileName"

        Net.download(
            controllerProvider.context,
            audioUrl,
            savePath,
            object : Net.SuccessListener<File>() {
                override fun onResponse(response: File?) {
                    // A downloaded file then goes to uploadLocalFile, which checks again that the
                    // file exists before uploading.
                    if (response != null) {
                        // 继续执行上传
                        uploadLocalFile(response)
                    } else {
                        resultCallback?.onError("Downloaded file is null")
                    }
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    LoggerHolder.current.error(TAG, "operateResult download error: ${error?.message}")
                    resultCallback?.onError("operateResult download error: ${error?.message}")
                }
            }
        )
    }

    /**
     * 准备参数
     */
    fun prepareParam(config: LanvatiaConfig, resultCallback: HybridWebView.ReturnCallback?) {
        this.startConfig = config
        // callbackType 1 passes true to LanvatiaResultCallback, and any other value passes false.
        // Calling this again replaces both the config and the callback used for later results.
        this.resultCallback =
            LanvatiaResultCallback(handler, config.callbackType == 1, returnCallback = resultCallback)
    }

    /**
     * 开始录音
     */
    fun start(param: JSONObject, listener: EvalResultListener?) {
        // Without prepareParam, the default low seek of LanvatiaUtil is used.
        LanvatiaEngineHelper.start(
            param,
            startConfig?.speechLowSeek ?: LanvatiaUtil.defaultSpeechLowSeek,
            controllerProvider.context,
            listener
        )
    }

    /**
     * Stops the engine directly, without the onStop report that callStop adds.
     */
    fun stop() {
        LanvatiaEngineHelper.stop()
    }
}
