/*
 * Runs streaming speech recognition through an evaluate engine, configured from JSON and
 * optionally gated by a voice activity detector. One of the init methods parses the config, loads
 * the VAD model and creates a FrameBuffer whose frames go to audioDataHandler, so it has to run
 * before start. Each start builds a fresh engine. The recorder's raw audio flows through
 * forwardAudioData into the buffer and then the detector, and recognition results come back
 * through recognitionCallback to the AsrListener2. The flags isRunning, speechDetected and
 * vadEnabled, plus the asrJob timer, are shared by the handler, the callbacks and start.
 */
package com.syronix.iot.pad.asr

import android.content.Context
import androidx.annotation.Keep
import com.baidu.media.AppLog
import com.baidu.media.AsrListener2
import com.baidu.media.AssetReader
import com.baidu.media.AudioPlayer2
import com.baidu.media.EvaluateEngine
import com.baidu.media.FrameBuffer
import com.baidu.media.ScopeFactory
import com.baidu.media.VadDetector
import com.baidu.media.orDefault
import com.baidu.homework.base.BaseAppManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.syronix.iot.pad.vad.VadConfig
import com.syronix.iot.tools.AppContext
import com.dradenor.voice.v1.evaluate.Constant
import com.dradenor.voice.v1.evaluate.news.EvaluateManager
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig
import com.dradenor.voice.v1.evaluate.news.config.RecognitionRequestConfig
import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class ZybAsrEngine : AudioPlayer2 {

    /**
     * All fields are nullable so that missing JSON keys parse as null; each one falls back to a
     * default where it is read, in prepareEvaluateEngine or initVadDetector.
     */
    @Keep
    data class AsrConfig(
        val from: String?,
        val scoreType: Int?,
        val isLogEnable: Boolean?,
        val isRealTimeMode: Boolean?,
        val enableAEC: Boolean?,
        val useWebSocket: Boolean?,
        val isTipsUrl: Boolean?,
        val nativeTimeout: Int?,
        val serverTimeout: Long?,
        val connectTimeout: Long?,
        val maxRetryCount: Int?,
        val domain: String?,
        val vad: VadConfig?
    )

    /**
     * Parsed from the JSON string given to onResultV2, with the is_final key mapped to isFinal.
     */
    @Keep
    data class AsrResult(
        @SerializedName("is_final") val isFinal: Int?,
        val result: Result?
    ) {
        @Keep
        data class Result(
            val text: String?,
            val partial: String?
        )

        fun isFinalResult() = isFinal == 1

        /**
         * A final result shows text and any other result shows partial, with null turned into "".
         * For example, {"is_final":1,"result":{"text":"hi"}} gives "hi", while is_final 0 with no
         * partial gives "".
         */
        val content get() = if (isFinalResult()) result?.text ?: "" else result?.partial ?: ""
    }

    /**
     * The code and msg are passed unchanged to AsrListener2.onError; NO_SPEECH is the only
     * positive code.
     */
    enum class ErrorCode2(val code: Int, val msg: String) {
        INIT_SUCCESS(0, "Init success"),
        INIT_FAILED(-1, "Init failed"),
        JSON_SYNTAX_ERROR(-2, "Json syntax error"),
        NO_SPEECH(70904, "User no speech"),
        NO_RECORD_AUDIO_PERMISSION(-3, "RECORD_AUDIO permission not granted")
    }

    private val gson by lazy {
        Gson()
    }

    private val appContext: Context = AppContext.getApp()

    private var asrConfig: AsrConfig? = null
    private var evaluateEngine: EvaluateEngine? = null
    private var callback: AsrListener2? = null
    private var vadDetector: VadDetector? = null
    private var audioSource: FrameBuffer? = null
    private var audioRecorder: Pcm2Mp3Recorder2? = null
    /**
     * Gates audioDataHandler. It is set true by start and cleared by stopAudioSource, so frames
     * arriving after a stop are ignored.
     */
    private val isRunning = AtomicBoolean(false)
    /**
     * Holds the no-speech timeout coroutine started by start; resetVadState and the next start
     * cancel it.
     */
    private var asrJob: Job? = null
    /**
     * Set by the record start and stop callbacks and reported by isPlaying.
     */
    private var recording = false
    private var vadEnabled = false
    /**
     * Overwritten from the VAD config on every prepareEvaluateEngine, before start launches the
     * timer.
     */
    private var noSpeechTimeoutMs = 5000L
    private val speechDetected = AtomicBoolean(false)
    private val scope: CoroutineScope = ScopeFactory.create()
    private var sourceType = Source.INNER_RECORD

    /**
     * With VAD on, halts the frame buffer and cancels the timeout first, so that no later frame or
     * timer fires after the error reaches the listener.
     */
    private fun handleError(code: ErrorCode2) {
        if (vadEnabled) {
            stopAudioSource()
            resetVadState()
        }
        callback?.onError(code.code, code.msg)
    }

    private fun notifyError(code: Int, msg: String) {
        if (vadEnabled) {
            stopAudioSource()
            resetVadState()
        }
        callback?.onError(code, msg)
    }

    private fun resetVadState() {
        speechDetected.set(false)
        asrJob?.cancel()
    }

    private fun stopAudioSource() {
        isRunning.set(false)
        audioSource?.reset()
    }

    /**
     * Receives engine events. Only onResultV2 turns results into listener calls; onResult and
     * onReconnect only log.
     */
    private val recognitionCallback = object : RecognitionCallback {

        override fun onError(errCode: Int, errMsg: String?) {
            AppLog.info(TAG, "onError: errCode=$errCode, errMsg=$errMsg")
            notifyError(errCode, errMsg ?: "")
        }

        override fun onReconnect() {
            AppLog.info(TAG, "onReconnect")
        }

        override fun onResult(resp: EvaluateResponse?) {
            AppLog.info(TAG, "onReconnect: resp=$resp")
        }

        override fun onReady() {
            AppLog.info(TAG, "onReady")
        }

        override fun onEnd() {
            AppLog.info(TAG, "onEnd")
            callback?.onEnd()
        }

        override fun onRecordStart(startSus: Boolean) {
            AppLog.info(TAG, "onRecordStart: startSus=$startSus")
            recording = true
            // Clears detector state left over from the previous session, so a new recording starts
            // without stale speech probabilities.
            vadDetector?.reset()
            callback?.onRecordStart()
        }

        override fun onRecordStop() {
            AppLog.info(TAG, "onRecordStop")
            recording = false
            callback?.onStop()
        }

        override fun onRecordData(dataType: Int, data: ByteArray?) {
        }

        // Empty or unparsable input is reported as JSON_SYNTAX_ERROR. Non-final results with empty
        // content are dropped. With VAD on, a final result decides between NO_SPEECH and ending
        // the VAD session.
        override fun onResultV2(result: String?) {
            if (result.isNullOrEmpty()) {
                AppLog.infoTagOnly(TAG, "onResultV2: result is empty")
                handleError(ErrorCode2.JSON_SYNTAX_ERROR)
                return
            }
            runCatching {
                val asrResult = gson.fromJson(result, AsrResult::class.java)
                val content = asrResult.content
                val isFinal = asrResult.isFinalResult()
                if (content.isEmpty() && !isFinal) {
                    // runCatching is inline, so this return leaves onResultV2 itself and no
                    // listener call is made.
                    return
                }
                AppLog.verbose(
                    TAG,
                    "onResultV2: content=$content, isFinal=$isFinal,isVadEnable:$vadEnabled"
                )
                if (vadEnabled && isFinal) {
                    // A final result without any detected speech counts as "no speech".
                    if (!speechDetected.get() && content.isEmpty()) {
                        handleError(ErrorCode2.NO_SPEECH)
                        return
                    } else {
                        stopAudioSource()
                        resetVadState()
                    }
                }
                callback?.onResult(
                    asrContent = content,
                    isFinal = isFinal,
                    audioPath = if (isFinal) getRecordFile().absolutePath else null
                )
            }.onFailure {
                AppLog.warn(TAG, "onResultV2: parse asr result failed, ${it.message}")
                handleError(ErrorCode2.JSON_SYNTAX_ERROR)
            }
        }

        override fun onRecordError(errCode: Int, errMsg: String?) {
            AppLog.info(TAG, "onRecordError: errCode=$errCode, errMsg=$errMsg")
            // Goes straight to the listener without stopAudioSource or resetVadState.
            callback?.onError(errCode, errMsg ?: "")
        }

        override fun onRecordVolume(volume: Int) {
            callback?.onRecordVolume(volume)
        }
    }

    /**
     * Called by FrameBuffer for each frame. The detector returns a map in which the presence of
     * the start or end key marks an event, and both can appear for the same frame.
     */
    private val audioDataHandler: (ByteArray) -> Unit = { data ->
        if (isRunning.get()) {
            val vadResult = vadDetector?.detect(data, true)
            val vadStart = vadResult?.get(KEY_START)
            val vadEnd = vadResult?.get(KEY_END)
            if (vadStart != null || vadEnd != null) {
                AppLog.info(TAG, "vad result=$vadResult")
            }
            if (vadStart != null) {
                speechDetected.set(true)
                callback?.onVadStart()
            }
            if (vadEnd != null) {
                AppLog.info(TAG, "vad end, stop asr")
                // Clearing isRunning first makes any frames still buffered a no-op before the
                // engine is stopped.
                stopAudioSource()
                stop()
                callback?.onVadEnd()
            }
        }
    }

    /**
     * Destroys the previous engine and builds a new request config on every start. The recorder is
     * created once with the first config and reused afterwards; only its raw-data callback is
     * reattached each time.
     */
    private fun prepareEvaluateEngine() {
        evaluateEngine?.destroy()
        val requestConfig = RecognitionRequestConfig(appContext)
        requestConfig.setFrom(asrConfig?.from ?: FROM_ID)
        requestConfig.setOperationType(1)
        requestConfig.setScoreType(asrConfig?.scoreType ?: 2)
        requestConfig.setLogEnable(asrConfig?.isLogEnable ?: true)
        requestConfig.setRealTimeMode(asrConfig?.isRealTimeMode ?: true)
        requestConfig.recognitionCallback = recognitionCallback
        val file = getRecordFile()
        // Clears any file left by the previous session, so the path passed with a final result
        // refers to this session's recording.
        if (file.exists()) {
            file.delete()
        } else {
            file.createNewFile()
        }
        requestConfig.recordConfig.setRecordFile(file)
        if (audioRecorder == null) {
            audioRecorder = Pcm2Mp3Recorder2(requestConfig)
        }
        audioRecorder?.setRawDataCallback { data -> forwardAudioData(data) }
        requestConfig.setAudioRecorder(audioRecorder)
        val recordConfig = requestConfig.recordConfig
        recordConfig.setIsenableAEC(asrConfig?.enableAEC.orDefault(false))
        // An external source makes the engine expect pushed stream data instead of running its own
        // recorder; forwardAudioData ignores raw data in that mode.
        recordConfig.sourceTpe = if (sourceType == Source.EXTERNAL_RECORD) Constant.SourceTypeEnum.STREAM_DATA else Constant.SourceTypeEnum.RECORDER
        val recognitionV2 = requestConfig.zybRequestConfig
        recognitionV2.setSelectV2(true)
        recognitionV2.debugV2 = 0
        recognitionV2.setUseWebSocket(asrConfig?.useWebSocket ?: true)
        recognitionV2.isTipsUrl = asrConfig?.isTipsUrl ?: false
        recognitionV2.nativeTimeout = asrConfig?.nativeTimeout ?: 30
        recognitionV2.setRecognitionUrl(RECOGNIZE_URL)
        val domain = asrConfig?.domain ?: TRITON_STREAMING_PRO
        recognitionV2.setExtraParams(mapOf("domain" to domain))
        // These three settings are overridden only when configured; otherwise the request config
        // keeps its own values.
        asrConfig?.serverTimeout?.let {
            recognitionV2.serverTimeout = it
        }
        asrConfig?.connectTimeout?.let {
            recognitionV2.connectTimeout = it
        }
        asrConfig?.maxRetryCount?.let {
            requestConfig.reqContext.maxRetryCount = it
        }
        noSpeechTimeoutMs = asrConfig?.vad?.noSpeechTimeoutMs ?: 5000L
        evaluateEngine = EvaluateManager.getInstance().createEvaluateEngine(requestConfig)
        // A null engine is reported as the missing-permission error. isRunning is still set by
        // start afterwards, and the engine calls there are skipped.
        if (evaluateEngine == null) {
            handleError(ErrorCode2.NO_RECORD_AUDIO_PERMISSION)
        }
    }

    private fun getRecordFile(): File {
        // Prefers the external cache dir and falls back to the internal one. The fixed name means
        // every session reuses the same file.
        return File((appContext.externalCacheDir ?: appContext.cacheDir).absolutePath, "speak_recognition_voice.mp3")
    }

    // Only the built-in recorder feeds raw audio into the VAD buffer.
    private fun forwardAudioData(data: ByteArray?) {
        if (sourceType == Source.INNER_RECORD && vadEnabled && isRunning.get() && data != null) {
            audioSource?.write(data)
        }
    }

    /**
     * The model is read from assets even when VAD is disabled, so the asset must exist for any
     * init to succeed.
     */
    private fun initVadDetector(context: Context) {
        vadEnabled = asrConfig?.vad?.enable ?: false
        // The assets.open call throws if the model is missing, in which case the init callback is
        // never called.
        val bytes = context.applicationContext.assets.open(SILERO_VAD_FILENAME).use { it.readBytes() }
        vadDetector = VadDetector(
            modelBytes = bytes,
            startThreshold = asrConfig?.vad?.startThreshold ?: 0.5f,
            endThreshold = asrConfig?.vad?.endThreshold ?: 0.5f,
            samplingRate = asrConfig?.vad?.samplingRate ?: 16000,
            minSilenceDurationMs = asrConfig?.vad?.minSilenceDurationMs ?: 1200L,
            speechPadMs = asrConfig?.vad?.speechPadMs ?: 1000L,
        )
    }

    private fun initEvaluateManager(context: Context) {
        val globalConfig = EvaluateManager.getInstance()
        // Sets the device cuid on the global config before it is passed to the shared
        // EvaluateManager.
        GlobalConfig(context).apply {
            cuid = BaseAppManager.getCuid()
            globalConfig.init(this)
        }
    }

    override fun setCallBack(callBack: AsrListener2) {
        this.callback = callBack
    }

    /**
     * Uses the built-in recorder and the bundled default config asset.
     */
    override fun init(context: Context, callBack: (Boolean, Int, String) -> Unit) {
        initWithSourceType(context, Source.INNER_RECORD, callBack)
    }

    override fun initFromAsset(
        context: Context,
        sourceType: Int,
        configAssetPath: String,
        callBack: (Boolean, Int, String) -> Unit
    ) {
        this.sourceType = sourceType
        initEvaluateManager(context)
        val result = runCatching {
            val json = AssetReader.readAssetText(context, configAssetPath)
            gson.fromJson(json, AsrConfig::class.java)
        }
        // A read or parse failure is only logged. asrConfig becomes null, so every setting takes
        // its default and VAD stays off.
        result.onFailure {
            AppLog.warn(TAG, "read config failed: ${it.message}")
        }
        this.asrConfig = result.getOrNull()
        initVadDetector(context)
        audioSource = FrameBuffer().apply {
            setFrameHandler(audioDataHandler)
        }
        callBack(true, ErrorCode2.INIT_SUCCESS.code, ErrorCode2.INIT_SUCCESS.msg)
    }

    fun initWithSourceType(
        context: Context,
        sourceType: Int,
        callBack: (Boolean, Int, String) -> Unit
    ) {
        initFromAsset(context, sourceType, ASR_CONFIG_FILENAME, callBack)
    }

    /**
     * Unlike initFromAsset, this leaves sourceType as it was, which is INNER_RECORD unless set
     * earlier.
     */
    override fun initWithJson(
        context: Context,
        configJson: String,
        callBack: (Boolean, Int, String) -> Unit
    ) {
        initEvaluateManager(context)
        val result = runCatching {
            gson.fromJson(configJson, AsrConfig::class.java)
        }
        result.onFailure {
            AppLog.warn(TAG, "read config failed: ${it.message}")
        }
        this.asrConfig = result.getOrNull()
        initVadDetector(context)
        audioSource = FrameBuffer().apply {
            setFrameHandler(audioDataHandler)
        }
        callBack(true, ErrorCode2.INIT_SUCCESS.code, ErrorCode2.INIT_SUCCESS.msg)
    }

    override fun isPlaying(): Boolean {
        return recording
    }

    /**
     * The order matters. The engine must exist before start, and the flags are set before frames
     * arrive. With the default 5000 ms, if no VAD start event comes within 5 s, the buffer and the
     * engine are stopped. If the engine then returns an empty final result, speechDetected is
     * still false and onResultV2 reports NO_SPEECH.
     */
    override fun start(isLooping: Boolean) {
        AppLog.info(TAG, "start")
        prepareEvaluateEngine()
        isRunning.set(true)
        if (vadEnabled) {
            vadDetector?.reset()
            speechDetected.set(false)
        }
        evaluateEngine?.start()
        asrJob?.cancel()
        if (vadEnabled) {
            // Stop recognition when no speech is detected within the timeout.
            asrJob = scope.launch {
                delay(noSpeechTimeoutMs)
                if (!speechDetected.get()) {
                    stopAudioSource()
                    stop()
                }
            }
        }
    }

    /**
     * Asks the engine to stop; the result callbacks still follow. cancel is handled by the engine
     * separately.
     */
    override fun stop() {
        AppLog.info(TAG, "stop")
        evaluateEngine?.stop()
    }

    override fun cancel() {
        AppLog.info(TAG, "cancel")
        evaluateEngine?.cancel()
    }

    /**
     * Detaches the raw-data callback and drops the buffer, so forwardAudioData writes nothing
     * until the next init creates a new FrameBuffer. The recorder and detector objects are kept.
     */
    override fun release() {
        if (vadEnabled) {
            stopAudioSource()
            resetVadState()
        }
        audioRecorder?.setRawDataCallback(null)
        audioSource?.reset()
        audioSource = null
        evaluateEngine?.destroy()
        evaluateEngine = null
        callback = null
        recording = false
    }

    /**
     * Plain int values passed as sourceType to initWithSourceType and initFromAsset.
     */
    class Source {
        companion object {
            const val INNER_RECORD = 0
            const val EXTERNAL_RECORD = 1
        }
    }

    companion object {
        private const val TAG = "ZybAsrEngine"

        private const val TRITON_STREAMING_PRO = "triton_streaming_pro"
        private const val FROM_ID = "demo-book-ai-teacher"
        /**
         * These keys are looked up in the map returned by VadDetector.detect.
         */
        private const val KEY_START = "start"
        private const val KEY_END = "end"
        private const val RECOGNIZE_URL = "wss://speech.asr.example/audiosearch/asr/cn/audioSearch/v2/ws/speech"
        private const val ASR_CONFIG_FILENAME = "zyb_asr_config.json"

        private const val SILERO_VAD_FILENAME = "silero_vad.ort"
    }
}
