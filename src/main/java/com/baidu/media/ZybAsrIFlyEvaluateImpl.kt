/*
 * Connects a speech-recognition engine to a network speech-evaluation service behind the
 * VoiceEvaluateListener interface. resume() initializes the engine from a config asset and reports
 * the auth outcome, while setCallback() stores the callback and wires engine events to it; events
 * only reach a callback once setCallback() has run. A final transcript with an audio path is
 * either intercepted by the callback or uploaded with the audio through SpeechEvaluateApi in a
 * coroutine, and the reply becomes onEvaluateResult or onError. The single evaluateJob field lets
 * a new evaluation, reset() or stop() cancel the previous request, and cancel() ends the scope for
 * good.
 */
package com.baidu.media

import com.syronix.iot.pad.asr.ZybAsrEngine
import com.syronix.iot.tools.AppContext
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

/**
 * 语音识别 + 网络测评
 */
class ZybAsrIFlyEvaluateImpl : VoiceEvaluateListener, KoinComponent {

    /**
     * Evaluation coroutines run here on the main dispatcher; once cancel() cancels this scope,
     * later launches in startEvaluate never run.
     */
    private val scope = MainScope()
    @OptIn(KoinInternalApi::class)
    private val apiServiceLazy: Lazy<SpeechEvaluateApi> = lazy(KoinPlatformTools.defaultLazyMode()) {
        val _this: KoinComponent = this
        (if (_this is KoinScopeComponent) _this.scope else _this.getKoin().scopeRegistry.rootScope).get(
            SpeechEvaluateApi::class,
            null,
            null
        )
    }
    private val apiService: SpeechEvaluateApi get() = apiServiceLazy.value
    
    /**
     * Kept only for its provider, which is sent as the evaluation type.
     */
    private var evaluateParams: EngineParams? = null
    private var callback: EvaluateCallback2? = null

    private var asrEngine: AudioPlayer2 = ZybAsrEngine()

    private var evaluateJob: Job? = null

    private var configDir: String? = null

    override fun init2(params: EngineParams?): Boolean {
        evaluateParams = params
        // Mutates the caller's params object; init2 returns true whether or not params is null.
        params?.isRecognition = false
        return true
    }

    override fun start() {
        // nothing
    }

    override fun resume() {
        // Falls back to the bundled config asset name while configDir is null. On success
        // doAuthSuccess is called before onInitComplete; on failure the integer code is passed as
        // a string.
        asrEngine.initFromAsset(AppContext.getApp(), 0, buildRequestParams(configDir, "zyb_asr_config.json")) { success: Boolean, code: Int, msg: String ->
            AppLog.infoTagOnly("ZybAsrIFlyEvaluateImpl", "init->onSuccess->success:${success},code:${code},msg:${msg}")
            if (success) {
                callback?.doAuthSuccess()
                callback?.onInitComplete()
            } else {
                callback?.doAuthFail(code.toString(), msg)
            }
        }
    }

    override fun pause() {
        asrEngine.start(false)
    }

    override fun reset() {
        // Cancelling the job as well means a request already in flight reaches ensureActive
        // cancelled and reports nothing.
        asrEngine.cancel()

        evaluateJob?.cancel()
    }

    override fun stop() {
        evaluateJob?.cancel()
        asrEngine.stop()
    }

    override fun release() {
        // nothing
    }

    override fun cancel() {
        // The scope cannot be restarted, so this instance cannot evaluate again after cancel().
        asrEngine.release()
        scope.cancel()
    }

    override fun setCallback(voiceEvaluateCallback: EvaluateCallback2) {
        this.callback = voiceEvaluateCallback

        // Each call replaces the engine's listener, so only the latest registration receives
        // events.
        asrEngine.setCallBack(object : AsrListener2 {
            override fun onRecordStart() {
                AppLog.infoTagOnly("ZybAsrIFlyEvaluateImpl", "startAsr->onRecorderStart")
                callback?.onReady()
                callback?.onRecordStart()
            }

            override fun onResult(
                asrContent: String,
                isFinal: Boolean,
                audioPath: String?
            ) {
                AppLog.infoTagOnly(
                    "ZybAsrIFlyEvaluateImpl",
                    "onAsrResult->isFinal:" + isFinal + ", asrContent:" + asrContent+"，audioPath:"+audioPath
                )
                if (isFinal) {
                    // Both a non-empty audio path and non-empty text are required; otherwise the
                    // callback gets -100001 and no evaluation starts.
                    if (audioPath.isNullOrEmpty() || asrContent.isEmpty()) {
                        callback?.onError("-100001", "ZYB ASR result empty.")
                        return
                    }
                    callback?.onAsrResult(200, asrContent, audioPath.nullToEmpty())
                    // Returning true stops here, after onAsrResult but before onEvaluateStart and
                    // any upload.
                    if (callback?.onInterceptEvaluate(asrContent, audioPath) == true) {
                        AppLog.infoTagOnly("ZybAsrIFlyEvaluateImpl", "onAsrResult->onInterceptEvaluate")
                        return
                    }
                    callback?.onEvaluateStart(audioPath, asrContent)
                    // The first element of the pair is the text to evaluate; when it or the pair
                    // is null, the recognized text is sent instead, so "hello" with a null first
                    // element uploads "hello".
                    val evaluateRequestParams = callback?.getEvaluateRequestParams(asrContent)
                    startEvaluate(
                        buildRequestParams(evaluateRequestParams?.first, asrContent),
                        audioPath
                    )
                } else {
                    // Partial results always carry code 0.
                    callback?.onMiddleAsrResult(0, asrContent)
                }
            }

            override fun onError(errorCode: Int, errMsg: String) {
                AppLog.infoTagOnly(
                    "ZybAsrIFlyEvaluateImpl",
                    "startAsr->onError code:$errorCode errMsg:$errMsg"
                )
                callback?.onError(errorCode.toString(), errMsg)
            }

            override fun onVadStart() {
                AppLog.infoTagOnly("ZybAsrIFlyEvaluateImpl", "startAsr->onVadStart")
                AsrListener2.ListenerHelper.cancelListener(this)
                callback?.onVadStart()
            }

            override fun onRecordVolume(volume: Int) {
                AppLog.infoTagOnly("ZybAsrIFlyEvaluateImpl", "startAsr->onVoiceVolume:$volume")
                callback?.onRecordVolume(volume)
            }

            override fun onVadEnd() {
                AppLog.infoTagOnly("ZybAsrIFlyEvaluateImpl", "startAsr->onVadEnd")
                AsrListener2.ListenerHelper.releaseListener(this)
                callback?.onVadEnd()
            }

            override fun onStop() {
                AppLog.infoTagOnly("ZybAsrIFlyEvaluateImpl", "startAsr->onRecordEnd")
            }

            override fun onEnd() {
                AsrListener2.ListenerHelper.resetListener(this)
                callback?.onEnd()
            }
        })
    }

    private fun startEvaluate(
        content: String?,
        audioPath: String
    ) {
        // Only the newest evaluation may report back.
        evaluateJob?.cancel()
        evaluateJob = scope.launch {
            if (audioPath.isEmpty()) {
                return@launch
            }
            val result = webApiEvaluate(audioPath, content)
            // If reset(), stop() or a newer evaluation cancelled this job during the request, this
            // throws and the stale result is dropped.
            ensureActive()
            when (result) {
                is ImageResult.Failure<*> -> {
                    callback?.onError("400", result.toString())
                }
                is ImageResult.Success<*> -> {
                    callback?.onEvaluateResult(200, result.data.toString())
                }
            }
        }
    }

    private suspend fun webApiEvaluate(audioPath: String, content: String?): ImageResult<*> {
        // Empty when params or provider is null.
        val evaluateType = evaluateParams?.provider.nullToEmpty()
        // Catches failures while building the parts or performing the call; the inner runCatching
        // handles failures while reading the response.
        val result = runCatching {
            val evaluateService: SpeechEvaluateApi = apiService
            val requestFile = createFilePart(File(audioPath))
            val text = createTextPart(content.nullToEmpty())
            // The format code is derived from the audio file name alone.
            val paramA = createTextPart(getFormatCode(File(audioPath).name))
            val paramB = createTextPart(evaluateType)
            val response = evaluateService.evaluateSpeech(requestFile, text, paramA, paramB)
            runCatching {
                val url = response.raw().request.url.toString()
                if (response.isSuccessful) {
                    val body = response.body()
                    // Either convention counts as success: code 200, or errNo 0. A body with code
                    // 500 and errNo 0 is still a Success.
                    if ((body != null && body.code != null && body.code == 200) || (body != null && body.errNo != null && body.errNo == 0)) {
                        ImageResult.Success(body.data)
                    } else if (body?.msg.isNullOrEmpty()) {
                        RLogger.reportRequestFailure(url, body?.errNo ?: -1, body?.errMsg ?: body?.errStr ?: "")
                        ImageResult.Failure<Nothing>(code = body?.errNo, msg = body?.errMsg ?: body?.errStr)
                    } else {
                        RLogger.reportRequestFailure(url, body?.code ?: -1, body?.msg ?: "")
                        ImageResult.Failure<Nothing>(code = body?.code, msg = body?.errMsg ?: body?.msg)
                    }
                } else {
                    // HTTP failures keep the status code and message and are not sent to RLogger.
                    ImageResult.Failure<Nothing>(httpCode = response.code(), httpMsg = response.message())
                }
            }.getOrElse {
                // Wrapped so a failure while logging cannot replace the original error.
                runCatching {
                    val url = response.raw().request.url.toString()
                    RLogger.reportRequestFailure(url, -10000, it.message ?: "")
                }
                ImageResult.Failure<Nothing>(throwable = it)
            }
        }
        if (result.isSuccess) {
            return result.getOrThrow()
        }
        // Errors thrown outside the inner block, such as a failed call, end up here as a Failure
        // carrying the throwable.
        return ImageResult.Failure<Nothing>(throwable = result.exceptionOrNull())
    }

    /**
     * The value when there is one, else the fallback: the ASR config asset when no config dir is set, the ASR
     * text when the callback gives no evaluation text.
     */
    private fun buildRequestParams(value: String?, fallback: String): String = value ?: fallback
}
