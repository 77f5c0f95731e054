/*
 * Wraps an evaluation engine behind VoiceEvaluateListener and relays its events to an
 * EvaluateCallback2. start initializes the global EvaluateManager, and init2 calls it if that has
 * not yet succeeded. init2 then discards any previous engine and builds either a recognition or an
 * evaluation request config. It can also redirect recording to a fixed cache file before asking
 * ServiceFactory's EngineFactory for a new engine. Engine events pass through the two inner
 * adapters to whatever `callback` holds at that moment, so setCallback should come before init2 if
 * its errors are to be seen.
 */
package com.baidu.media

import android.content.Context
import com.syronix.iot.tools.AppContext
import com.syronix.iot.tools.AppUtils
import com.dradenor.base.ExceptionReporter
import com.dradenor.router.ServiceFactory
import com.dradenor.voice.v1.evaluate.Constant
import com.dradenor.voice.v1.evaluate.news.EvaluateManager
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig
import com.dradenor.voice.v1.evaluate.news.config.RecognitionRequestConfig
import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
import java.io.File
import java.io.IOException
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * This adapter turns engine callbacks into EvaluateCallback2 events. When needSelfEvaluate is
 * false, scoring results are suppressed. Instead the caller gets the ASR text plus the recorded
 * file path for scoring elsewhere.
 */
class VoiceEvaluatorImpl(private val needSelfEvaluate: Boolean = true) : VoiceEvaluateListener {

    private val context: Context = AppContext.getApp()
    /**
     * Null until init2 gets an engine from the factory; cancel and every later init2 destroy it
     * and clear it.
     */
    private var engine: EvaluateEngine? = null
    /**
     * Set by init2 after validation, so it is non-empty whenever onRecordStop reads its first
     * entry.
     */
    private var refTexts: Array<String>? = null
    private var callback: EvaluateCallback2? = null
    /**
     * Reset to false at the top of start and set true only after init and download return, so an
     * exception there leaves it false and the next init2 retries start.
     */
    private var initialized = false
    /**
     * Chosen only when the config's websocket flag is off, which buildRecognitionConfig never
     * leaves it.
     */
    private val httpUrl = "https://speech.provider.example/audiosearch/asr/cn/audioSearch/v2/dynamic/recognize"
    private val wsUrl = "wss://speech.provider.example/audiosearch/asr/cn/audioSearch/v2/ws/speech"

    companion object

    /**
     * Returns the same path on every call, which lets init2 recreate the file and onRecordStop
     * report it. Falls back to the internal cache when externalCacheDir is null, and does not
     * create the file itself.
     */
    private fun createVoiceFile(): File {
        return File((context.externalCacheDir ?: context.cacheDir).absolutePath, "speak_recognition_voice.mp3")
    }

    @Throws(JSONException::class)
    private fun parseIsFinal(result: String?): Boolean {
        // Null or empty input yields false. A missing key gives optInt's default 0, so {"a":2} is
        // false and {"is_final":1} is true. Malformed JSON throws JSONException to the caller.
        return !result.isNullOrEmpty() && JSONObject(result).optInt("is_final") == 1
    }

    override fun start() {
        initialized = false
        val config = GlobalConfig(context).apply {
            cuid = DeviceUtils2.getCuid()
            useCronetHttp = false
            useCronetWebSocket = false
        }
        EvaluateManager.getInstance().init(config).download()
        initialized = true
    }

    /**
     * Does nothing until start has finished. Exceptions from the engine call are printed and
     * swallowed.
     */
    override fun pause() {
        if (!initialized) {
            return
        }
        try {
            engine?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun stop() {
        engine?.stop()
    }

    override fun release() {
        engine?.pause()
    }

    override fun reset() {
        engine?.cancel()
    }

    override fun cancel() {
        // Dropping callback as well means later engine events and init2 errors reach no one until
        // setCallback is called again.
        engine?.destroy()
        engine = null
        callback = null
    }

    override fun setCallback(voiceEvaluateCallback: EvaluateCallback2?) {
        callback = voiceEvaluateCallback
    }

    /**
     * Builds the recognition variant: operation type 1 and a fixed reference text. Its own record
     * file is deleted and recreated empty on each call. An IOException from createNewFile leaves
     * init2, because the build runs outside its try block.
     */
    @Throws(IOException::class)
    private fun buildRecognitionConfig(
        from: String,
        volumeRefreshTimeMs: Int,
        scoreType: Int,
        isChinese: Boolean,
        intermediateResult: Boolean,
        shouldRunZybNativeEvaluator: Boolean,
        isEnableAEC: Boolean,
        domain: String
    ): RecognitionRequestConfig {
        val config = RecognitionRequestConfig(context)
        config.setFrom("zyb-book-ai-teacher")
        config.setOperationType(1)
        config.setEvaluateRecord(true)
        config.setLogEnable(AppUtils.isDebugApp())
        config.setRefText("audioSearch")
        config.zybRequestConfig.setUseWebSocket(true)
        // setUseWebSocket(true) just above makes this branch always pick wsUrl.
        if (config.zybRequestConfig.isUseWebSocket) {
            config.zybRequestConfig.mRecognitionUrl = wsUrl
        } else {
            config.zybRequestConfig.mRecognitionUrl = httpUrl
        }

        val outputFile = File(
            (context.externalCacheDir ?: context.cacheDir).absolutePath,
            "voice_recognition_voice.mp3",
        )
        if (outputFile.exists()) {
            outputFile.delete()
        }
        outputFile.createNewFile()
        config.recordConfig.setRecordFile(outputFile)
        config.recordConfig.isenableAEC = isEnableAEC
        config.recordConfig.setVolumeRefreshTime(volumeRefreshTimeMs)

        config.recognitionCallback = RecognitionCallbackAdapter()
        config.zybRequestConfig.setBosDir(from)

        // The uid is sent only when account info and its uid are both non-null. Otherwise the
        // request carries just the cuid.
        AccountHelper.getAccountInfo(context)?.uid?.toInt()?.let { uid ->
            config.zybRequestConfig.setUid(uid.toString())
        }
        config.zybRequestConfig.setCuid(DeviceUtils2.getCuid())
        config.zybRequestConfig.setAkString("")
        config.zybRequestConfig.setAgeDetect(true)
        config.isChinese = isChinese
        config.setScoreType(scoreType)
        config.runZybEvaluator = true
        config.runZybNativeEvaluator = shouldRunZybNativeEvaluator
        config.setRealTimeMode(intermediateResult)
        config.recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER
        config.zybRequestConfig.realScore = 1
        config.zybRequestConfig.setSelectV2(true)
        config.zybRequestConfig.debugV2 = 0

        var flagsMapV2: HashMap<String, Any?> = HashMap<String, Any?>()
        flagsMapV2["real_score"] = 1
        flagsMapV2["age_detect"] = 1
        config.mAdditionalFlagsMapV2 = flagsMapV2

        var requestFlagsMapV2: HashMap<String, Any?> = HashMap<String, Any?>()
        // An empty domain falls back to "triton_streaming_pro"; any non-empty value is sent
        // unchanged.
        requestFlagsMapV2["domain"] = domain.ifEmpty { "triton_streaming_pro" }
        config.zybRequestConfig.setExtraParams(requestFlagsMapV2)

        return config
    }

    /**
     * Builds the evaluation variant: operation type 0, the caller's `from`, and the reference
     * texts as refTextV2. It sets no record file, so recording goes to a file only when init2 adds
     * one.
     */
    private fun buildEvaluateConfig(
        from: String,
        volumeRefreshTimeMs: Int,
        scoreType: Int,
        refTextArray: Array<String>,
        isChinese: Boolean,
        intermediateResult: Boolean,
        shouldRunZybNativeEvaluator: Boolean,
        isEnableAEC: Boolean,
    ): EvaluateRequestConfig {
        val config = EvaluateRequestConfig(context)
        config.setFrom(from)
        config.setOperationType(0)
        config.setEvaluateRecord(true)
        config.refTextV2 = refTextArray
        config.setLogEnable(AppUtils.isDebugApp())

        config.recordConfig.isenableAEC = isEnableAEC
        config.recordConfig.setVolumeRefreshTime(volumeRefreshTimeMs)
        // Chinese text uses FILTER_SPECIAL; any other text uses FILTER_NO_DISPLAY.
        config.evaluateConfig.setRefTextFilterType(
            if (isChinese) Constant.FilterTypeEnum.FILTER_SPECIAL else Constant.FilterTypeEnum.FILTER_NO_DISPLAY,
        )

        config.zybRequestConfig.setBosDir(from)

        AccountHelper.getAccountInfo(context)?.uid?.toInt()?.let { uid ->
            config.zybRequestConfig.setUid(uid.toString())
        }
        config.zybRequestConfig.setCuid(DeviceUtils2.getCuid())
        config.zybRequestConfig.setAkString("")
        config.zybRequestConfig.setUseWebSocket(true)
        config.zybRequestConfig.setAgeDetect(true)

        config.evaluateCallback = EvaluateCallbackAdapter()
        config.isChinese = isChinese
        config.setScoreType(scoreType)
        config.runZybEvaluator = true
        config.runZybNativeEvaluator = shouldRunZybNativeEvaluator
        config.setRealTimeMode(intermediateResult)
        config.recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER
        config.zybRequestConfig.realScore = 1
        config.zybRequestConfig.setSelectV2(true)
        config.zybRequestConfig.debugV2 = 0
        var flagsMapV2: HashMap<String, Any?> = HashMap<String, Any?>()
        flagsMapV2["real_score"] = 1
        flagsMapV2["age_detect"] = 1
        config.mAdditionalFlagsMapV2 = flagsMapV2
        return config
    }

    /**
     * Returns true only when an engine was created. A null param, or a null or empty refTextArray,
     * reports code "5000" and returns false. That check applies in recognition mode too, where the
     * array is stored only in refTexts.
     */
    override fun init2(param: EngineParams?): Boolean {
        param?:run{
            callback?.onError("5000","EngineParams is null")
            return false
        }
        if (param.refTextArray.isNullOrEmpty()) {
            callback?.onError("5000","EngineParams is null")
            return false
        }

        if (!initialized) {
            start()
        }
        // The old engine is destroyed before the new config is built, so a failed init2 leaves
        // engine null rather than the previous one.
        engine?.destroy()
        engine = null
        val config = if (param.isRecognition) {
            buildRecognitionConfig(
                param.from,
                param.volumeRefreshTimeMs,
                param.scoreType,
                param.isChinese,
                param.isIntermediateResult,
                param.shouldRunZybNativeEvaluator,
                param.isEnableAEC,
                param.domain
            )
        } else {
            buildEvaluateConfig(
                param.from,
                param.volumeRefreshTimeMs,
                param.scoreType,
                param.refTextArray!!,
                param.isChinese,
                param.isIntermediateResult,
                param.shouldRunZybNativeEvaluator,
                param.isEnableAEC,
            )
        }
        refTexts = param.refTextArray
        // 开关为开、或自打分&识词为关时，存储语音文件
        if (FeatureFlags2.enabled || !needSelfEvaluate) {
            val outputFile = createVoiceFile()
            if (outputFile.exists()) {
                outputFile.delete()
            }
            outputFile.createNewFile()
            config.recordConfig.setRecordFile(outputFile)
        }

        try {
            // If no EngineFactory is registered, engineInstance is null and init2 returns false
            // without calling onError.
            val engineFactory = ServiceFactory.getService(EngineFactory::class.java)
            val engineInstance = engineFactory?.createEvaluateEngine(config)
            engine = engineInstance
            return engineInstance != null
        } catch (e: Exception) {
            ExceptionReporter.report(e)
            callback?.onError("5000",e.message ?: "")
            e.printStackTrace()
            return false
        }
    }

    /**
     * Inner, so each event reads `callback` when it fires: replacing the callback redirects later
     * events, and a null one drops them. Null data or responses are dropped, null messages become
     * empty strings, and startSus is ignored.
     */
    inner class RecognitionCallbackAdapter : RecognitionCallback {
        override fun onEnd() {
            callback?.onEnd()
        }

        override fun onError(errCode: Int, errMsg: String?) {
            callback?.onError(errCode.toString(), errMsg ?: "")
        }

        override fun onReady() {
            callback?.onReady()
        }

        override fun onReconnect() {
            callback?.onReconnect()
        }

        override fun onRecordData(dataType: Int, data: ByteArray?) {
            data?.let { callback?.onRecordData(dataType, it) }
        }

        override fun onRecordError(errCode: Int, errMsg: String?) {
            callback?.onRecordError(errCode, errMsg ?: "")
        }

        override fun onRecordStart(startSus: Boolean) {
            callback?.onRecordStart()
        }

        /**
         * onAsrResult is sent after onRecordStop, with code 200, the first reference text and the
         * recording path. That file holds audio only because init2 routes recording there whenever
         * needSelfEvaluate is false.
         */
        override fun onRecordStop() {
            callback?.onRecordStop()
            // 关闭自打分时，仅返回 asr，同时返回录音文件路径，以供进行送打分
            if (!needSelfEvaluate) {
                callback?.onAsrResult(
                    200,
                    refTexts?.get(0),
                    createVoiceFile().absolutePath
                )
            }
        }

        override fun onRecordVolume(volume: Int) {
            callback?.onRecordVolume(volume)
        }

        override fun onResult(resp: EvaluateResponse?) {
            // With needSelfEvaluate false, scored responses are discarded entirely, and the caller
            // scores the file from onAsrResult instead.
            if (needSelfEvaluate) {
                resp?.let { callback?.onResult(it) }
            }
        }

        @Throws(JSONException::class)
        override fun onResultV2(result: String?) {
            // 开启自打分时全部推送；关闭自打分时，只推非 final 结果
            if (needSelfEvaluate || !parseIsFinal(result)) {
                callback?.onResultV2(result)
            }
        }
    }

    /**
     * Mirrors RecognitionCallbackAdapter for the evaluation engine with the same filtering and
     * forwarding rules, so a change to one adapter usually needs the same change in the other.
     */
    inner class EvaluateCallbackAdapter : EvaluateCallback {
        override fun onEnd() {
            callback?.onEnd()
        }

        override fun onError(errCode: Int, errMsg: String?) {
            callback?.onError(errCode.toString(), errMsg ?: "")
        }

        override fun onReady() {
            callback?.onReady()
        }

        override fun onReconnect() {
            callback?.onReconnect()
        }

        override fun onRecordData(dataType: Int, data: ByteArray?) {
            data?.let { callback?.onRecordData(dataType, it) }
        }

        override fun onRecordError(errCode: Int, errMsg: String?) {
            callback?.onRecordError(errCode, errMsg ?: "")
        }

        override fun onRecordStart(startSus: Boolean) {
            callback?.onRecordStart()
        }

        /**
         * Same ordering as in the recognition adapter: onRecordStop first, then, only without
         * self-evaluation, the ASR text with the path from createVoiceFile.
         */
        override fun onRecordStop() {
            callback?.onRecordStop()
            // 关闭自打分时，仅返回 asr，同时返回录音文件路径，以供进行送打分
            if (!needSelfEvaluate) {
                callback?.onAsrResult(
                    200,
                    refTexts?.get(0),
                    createVoiceFile().absolutePath
                )
            }
        }

        override fun onRecordVolume(volume: Int) {
            callback?.onRecordVolume(volume)
        }

        override fun onResult(resp: EvaluateResponse?) {
            if (needSelfEvaluate) {
                resp?.let { callback?.onResult(it) }
            }
        }

        @Throws(JSONException::class)
        override fun onResultV2(result: String?) {
            // 开启自打分时全部推送；关闭自打分时，只推非 final 结果
            if (needSelfEvaluate || !parseIsFinal(result)) {
                callback?.onResultV2(result)
            }
        }
    }
}
