/*
 * Wraps a speech SDK so callers can run either a scored read-aloud evaluation against reference
 * text or a recognition session, and passes every engine event on to one stored listener. Callers
 * are expected to call setCallback, then startEvaluation, then start. startEvaluation runs
 * initEngine once, throws away any previous engine and builds a new one from a request config.
 * pause, stop, cancel and release act on whichever engine is current. Two inner adapters turn the
 * SDK's evaluate and recognition callbacks into calls on the stored listener, and events are
 * dropped while that listener is null. Every method except setCallback first offers its arguments
 * to PatchProxy.proxy, and when the returned object reports isSupported it returns that result
 * instead of running its own body.
 */
package com.baidu.media

import android.content.Context

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.tools.AppUtils
import com.dradenor.base.ExceptionReporter
import com.dradenor.router.ServiceFactory
import com.dradenor.voice.v1.evaluate.Constant
import com.dradenor.voice.v1.evaluate.news.EvaluateManager
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig
import com.dradenor.voice.v1.evaluate.news.config.RecognitionRequestConfig
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig
import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback

import java.io.File

/**
 * Holds at most one engine at a time. The engine is replaced on each startEvaluation and cleared
 * by release; the Context is used for the SDK configs and for cache directories.
 */
class VoiceEvaluator(private val context: Context) {

    /**
     * changeQuickRedirect is the static value handed to every PatchProxy.proxy call in this class
     * and in both inner adapters; it stays null unless something assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Becomes true only after initEngine finishes without throwing. start refuses to act while it
     * is false, and startEvaluation uses it to run initEngine only the first time.
     */
    private var initialized = false
    /**
     * Null before the first successful startEvaluation, after a failed engine creation and after
     * release. Every call on it uses ?. so those states are silent no-ops.
     */
    private var engine: EvaluateEngine? = null

    /**
     * Read by the adapters each time an event arrives, so replacing or clearing it changes where
     * later events go without rebuilding the engine.
     */
    private var callback: EvaluateListener? = null

    /**
     * HTTP endpoint that buildRecognitionConfig picks only when the recognition request is not set
     * to use a WebSocket.
     */
    private val recognitionUrl =
        "https://speech.voice.example/audiosearch/asr/cn/audioSearch/v2/dynamic/recognize"

    /**
     * WebSocket endpoint that buildRecognitionConfig stores as the recognition URL when the
     * request uses a WebSocket.
     */
    private val webSocketUrl =
        "wss://speech.voice.example/audiosearch/asr/cn/audioSearch/v2/ws/speech"

    /**
     * Unlike start, this does not check initialized; with no current engine it does nothing.
     */
    fun stop() {
        // When the proxy reports isSupported, the redirected call has handled stop and the local
        // body is skipped. The empty argument array and Void.TYPE describe a method with no
        // parameters and no result.
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                32275,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        engine?.stop()
    }

    /**
     * Builds and installs a new engine, returning true only when the factory hands back a non-null
     * engine. Recording does not begin here; start must be called afterwards.
     */
    fun startEvaluation(
        from: String,
        volumeRefreshTimeMs: Int,
        scoreType: Int,
        refTextArray: Array<String>,
        isChinese: Boolean,
        intermediateResult: Boolean,
        shouldRunZybNativeEvaluator: Boolean,
        isEnableAEC: Boolean,
        isRecognition: Boolean,
    ): Boolean {
        // Booleans go into the argument array as Bytes 1 or 0, while the parallel type array
        // declares Boolean.TYPE. For example, isChinese=true and isRecognition=false travel as 1
        // and 0.
        val proxyResult = PatchProxy.proxy(
            arrayOf(
                from,
                volumeRefreshTimeMs,
                scoreType,
                refTextArray,
                (if (isChinese) 1 else 0).toByte(),
                (if (intermediateResult) 1 else 0).toByte(),
                (if (shouldRunZybNativeEvaluator) 1 else 0).toByte(),
                (if (isEnableAEC) 1 else 0).toByte(),
                (if (isRecognition) 1 else 0).toByte()
            ), this, changeQuickRedirect, false, 32270, arrayOf(
                String::class.java,
                Integer.TYPE,
                Integer.TYPE,
                Array<String>::class.java,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE
            ), java.lang.Boolean.TYPE
        )
        // A supported redirect supplies the Boolean result directly, so none of the engine setup
        // below runs.
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // Lazy one-time setup: after the first successful initEngine, later sessions skip straight
        // to rebuilding the engine.
        if (!initialized) {
            initEngine()
        }
        // The old engine is destroyed and the field cleared before the new config is built. If
        // creation fails later, engine stays null rather than pointing at the destroyed instance.
        engine?.destroy()
        engine = null
        // isRecognition selects the config type. refTextArray only reaches the evaluate config;
        // the recognition branch uses a fixed reference text instead.
        val config: RequestConfig = if (isRecognition) {
            buildRecognitionConfig(
                from,
                volumeRefreshTimeMs,
                scoreType,
                isChinese,
                intermediateResult,
                shouldRunZybNativeEvaluator,
                isEnableAEC
            )
        } else {
            buildEvaluateConfig(
                from,
                volumeRefreshTimeMs,
                scoreType,
                refTextArray,
                isChinese,
                intermediateResult,
                shouldRunZybNativeEvaluator,
                isEnableAEC
            )
        }
        // When the flag is on, this file replaces the recordFile set by either builder. That
        // includes the voice_recognition_voice.mp3 file that buildRecognitionConfig has just
        // created.
        if (FeatureFlags.isEnabled) {
            val file = File(context.externalCacheDir?.absolutePath, "speak_recognition_voice.mp3")

            // Deleting and then recreating leaves an empty file, so each session records into a
            // fresh file rather than appending to the last one.
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            config.recordConfig.recordFile = file
        }

        // Starts unassigned, so both the try path and the catch path must set it before the
        // return.
        var isSuccess: Boolean
        try {
            // If no EngineFactory service is registered, the !! on the next line throws a
            // NullPointerException. The catch below turns that into an onError callback and a
            // false result.
            val factory = ServiceFactory.getService(EngineFactory::class.java)
            engine = factory!!.createEvaluateEngine(config)
            // Success means only that an engine object exists; whether it can actually record is
            // reported later through the adapters.
            isSuccess = engine != null
        } catch (exception: Exception) {
            // On any exception the error is reported, the listener gets code 5000 with the
            // exception message (which may be null), and the method returns false with engine left
            // null.
            ExceptionReporter.report(exception)
            callback?.onError(5000, exception.message)
            isSuccess = false
            exception.printStackTrace()
        }
        return isSuccess
    }

    /**
     * Only acts once initialized is true, so calling start before any startEvaluation does
     * nothing.
     */
    fun start() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                32272,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Exceptions thrown by the engine's start are printed and swallowed, so the caller gets no
        // signal here. Failures surface only through the listener's error callbacks.
        if (initialized) {
            try {
                engine?.start()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Sets up the shared EvaluateManager singleton. Call this before creating an engine;
     * startEvaluation does so on first use.
     */
    fun initEngine() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                32269,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Cleared first so that if any step below throws, the flag stays false and the next
        // startEvaluation retries the whole setup.
        initialized = false
        // The global config carries the device id from DeviceUtils2 and turns off Cronet for both
        // HTTP and WebSocket traffic.
        val config = GlobalConfig(context)
        config.cuid = DeviceUtils2.getCuid()
        config.useCronetHttp = false
        config.useCronetWebSocket = false
        // init returns the manager, so download is invoked on the same instance right after it is
        // configured.
        EvaluateManager.getInstance().init(config).download()
        // Reached only when init and download both return normally.
        initialized = true
    }

    /**
     * Passes straight to the current engine; like stop and cancel it ignores initialized.
     */
    fun pause() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                32273,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        engine?.pause()
    }

    /**
     * Passes to the current engine without clearing it. The engine stays installed until the next
     * startEvaluation or release.
     */
    fun cancel() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                32276,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        engine?.cancel()
    }

    /**
     * Not routed through PatchProxy. A null argument mutes all later events without touching the
     * engine.
     */
    fun setCallback(voiceEvaluateCallBack: EvaluateListener?) {
        callback = voiceEvaluateCallBack
    }

    /**
     * Destroys the engine and drops the listener. initialized stays true, so a later
     * startEvaluation reuses the earlier SDK setup without calling initEngine again.
     */
    fun release() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                32277,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        engine?.destroy()
        engine = null
        callback = null
    }

    /**
     * Builds the scored-reading request: operation type 0, with the caller's refTextArray as
     * refTextV2 and EvaluateCallbackAdapter receiving events.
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
        val proxyResult = PatchProxy.proxy(
            arrayOf(
                from,
                volumeRefreshTimeMs,
                scoreType,
                refTextArray,
                (if (isChinese) 1 else 0).toByte(),
                (if (intermediateResult) 1 else 0).toByte(),
                (if (shouldRunZybNativeEvaluator) 1 else 0).toByte(),
                (if (isEnableAEC) 1 else 0).toByte()
            ), this, changeQuickRedirect, false, 32278, arrayOf(
                String::class.java,
                Integer.TYPE,
                Integer.TYPE,
                Array<String>::class.java,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE
            ), EvaluateRequestConfig::class.java
        )
        // A supported redirect returns its own config object, and none of the settings below are
        // applied.
        if (proxyResult.isSupported) {
            return proxyResult.result as EvaluateRequestConfig
        }
        val config = EvaluateRequestConfig(context).apply {
            setFrom(from)
            setOperationType(0)
            setEvaluateRecord(true)
            refTextV2 = refTextArray

            // SDK logging follows whether the app is a debug build.
            setLogEnable(AppUtils.isDebugApp())

            // volumeRefreshTimeMs sets how often the recorder reports volume, which arrives
            // through onRecordVolume.
            recordConfig.run {
                isenableAEC = isEnableAEC
                volumeRefreshTime = volumeRefreshTimeMs //录音音量回调时长
            }

            // Chinese sessions use FILTER_SPECIAL for reference text filtering; every other
            // session uses FILTER_NO_DISPLAY.
            evaluateConfig.setRefTextFilterType(if (isChinese) Constant.FilterTypeEnum.FILTER_SPECIAL else Constant.FilterTypeEnum.FILTER_NO_DISPLAY)

            // The caller's from value is used twice here: as the request source above and as
            // bosDir.
            zybRequestConfig.run {
                bosDir = from
                // The chain of safe calls skips setting uid when there is no account info or no
                // uid, leaving the config's own default in place.
                AccountHelper.getAccountInfo(context)?.uid?.toInt()?.run {
                    uid = this.toString()
                }
                cuid = DeviceUtils2.getCuid()
                akString = ""
                isUseWebSocket = true
                isAgeDetect = true
            }
            // A new adapter is created per config, but it forwards to this instance's callback
            // field, so listener changes still apply.
            evaluateCallback = EvaluateCallbackAdapter()
            this.isChinese = isChinese
            this.scoreType = scoreType
            runZybEvaluator = true
            runZybNativeEvaluator = shouldRunZybNativeEvaluator
            // intermediateResult turns on real-time mode, presumably so partial results arrive
            // before the end.
            realTimeMode = intermediateResult
            recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER
            zybRequestConfig.realScore = 1
            zybRequestConfig.setSelectV2(true)
            zybRequestConfig.debugV2 = 0
            // The V2 flag map repeats the real_score and age_detect values already set on
            // zybRequestConfig, both as 1.
            mAdditionalFlagsMapV2 = hashMapOf<String, Any>(
                "real_score" to 1,
                "age_detect" to 1
            )
        }
        return config
    }

    /**
     * 构建识别的配置
     */
    private fun buildRecognitionConfig(
        from: String,
        volumeRefreshTimeMs: Int,
        scoreType: Int,
        isChinese: Boolean,
        intermediateResult: Boolean,
        shouldRunZybNativeEvaluator: Boolean,
        isEnableAEC: Boolean,
    ): RecognitionRequestConfig {
        // Same redirect check as in buildEvaluateConfig, with refTextArray absent from both the
        // argument and type arrays because recognition does not take it.
        val proxyResult = PatchProxy.proxy(
            arrayOf(
                from,
                volumeRefreshTimeMs,
                scoreType,
                (if (isChinese) 1 else 0).toByte(),
                (if (intermediateResult) 1 else 0).toByte(),
                (if (shouldRunZybNativeEvaluator) 1 else 0).toByte(),
                (if (isEnableAEC) 1 else 0).toByte()
            ),
            this,
            changeQuickRedirect,
            false,
            32280,
            arrayOf(
                String::class.java,
                Integer.TYPE,
                Integer.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE
            ),
            RecognitionRequestConfig::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as RecognitionRequestConfig
        }
        // Recognition uses a fixed source string and operation type 1; the caller's from value
        // only reaches bosDir below.
        val config = RecognitionRequestConfig(context).apply {
            setFrom("zyb-book-ai-teacher")
            setOperationType(1)

            // Recognition sends this fixed reference text no matter what the caller passed.
            refText = "audioSearch"

            setEvaluateRecord(true)

            setLogEnable(AppUtils.isDebugApp())

            // The flag is set to true just before the branch, so the WebSocket URL is the one
            // stored.
            zybRequestConfig.isUseWebSocket = true
            if (zybRequestConfig.isUseWebSocket) {
                zybRequestConfig.mRecognitionUrl = webSocketUrl
            } else {
                zybRequestConfig.mRecognitionUrl = recognitionUrl
            }

            // Falls back to the internal cache directory when external storage is unavailable, so
            // the file path always has a parent directory.
            val file = File((context.externalCacheDir ?: context.cacheDir).absolutePath, "voice_recognition_voice.mp3")
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            recordConfig.recordFile = file

            // These are the same recorder settings as in the evaluate config: the AEC switch and
            // the volume callback interval.
            recordConfig.run {
                isenableAEC = isEnableAEC
                volumeRefreshTime = volumeRefreshTimeMs //录音音量回调时长
            }

            // 录音回调
            recognitionCallback = RecognitionCallbackAdapter()

            // bosDir, uid and device id are filled the same way as in the evaluate config.
            // WebSocket use is set separately above.
            zybRequestConfig.run {
                bosDir = from
                AccountHelper.getAccountInfo(context)?.uid?.toInt()?.run {
                    uid = this.toString()
                }
                cuid = DeviceUtils2.getCuid()
                akString = ""
                isAgeDetect = true
            }

            this.isChinese = isChinese
            this.scoreType = scoreType
            // runZybEvaluator is enabled here too, alongside the native evaluator switch taken
            // from the caller.
            runZybEvaluator = true
            runZybNativeEvaluator = shouldRunZybNativeEvaluator
            realTimeMode = intermediateResult
            recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER
            zybRequestConfig.realScore = 1
            zybRequestConfig.setSelectV2(true)
            zybRequestConfig.debugV2 = 0
            mAdditionalFlagsMapV2 = hashMapOf<String, Any>(
                "real_score" to 1,
                "age_detect" to 1
            )
            // The extra params add a domain entry that only recognition requests carry.
            zybRequestConfig.setExtraParams(hashMapOf<String, Any>("domain" to "triton_mono"))
        }
        return config
    }

    /**
     * An inner class, so it can read the outer callback field. It forwards each recognition event
     * unchanged, except where noted.
     */
    inner class RecognitionCallbackAdapter : RecognitionCallback {

        /**
         * Every handler uses ?. on callback, so after release or setCallback(null) the events are
         * dropped silently.
         */
        override fun onReady() {
            if (PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    32298,
                    arrayOfNulls(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onReady()
        }

        /**
         * resp is nullable in this interface and is passed on as-is, so the listener must handle a
         * null response.
         */
        override fun onResult(resp: EvaluateResponse?) {
            if (PatchProxy.proxy(
                    arrayOf(resp),
                    this,
                    changeQuickRedirect,
                    false,
                    32301,
                    arrayOf(EvaluateResponse::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onResult(resp)
        }

        /**
         * SDK error codes pass through untouched; they are separate from the 5000 that
         * startEvaluation sends when engine creation fails.
         */
        override fun onError(errCode: Int, errMsg: String?) {
            if (PatchProxy.proxy(
                    arrayOf(errCode, errMsg),
                    this,
                    changeQuickRedirect,
                    false,
                    32300,
                    arrayOf(Integer.TYPE, String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onError(errCode, errMsg)
        }

        override fun onEnd() {
            if (PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    32303,
                    arrayOfNulls(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onEnd()
        }

        override fun onReconnect() {
            if (PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    32299,
                    arrayOfNulls(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onReconnect()
        }

        /**
         * The V2 result arrives as a raw string and is forwarded without parsing.
         */
        override fun onResultV2(result: String?) {
            if (PatchProxy.proxy(
                    arrayOf(result),
                    this,
                    changeQuickRedirect,
                    false,
                    32302,
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onResultV2(result)
        }

        /**
         * startSus is included in the redirect arguments but not forwarded. The listener's
         * onRecordStart is called even when startSus is false.
         */
        override fun onRecordStart(startSus: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf((if (startSus) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    32293,
                    arrayOf(java.lang.Boolean.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onRecordStart()
        }

        /**
         * Called at the interval set by volumeRefreshTimeMs in the config.
         */
        override fun onRecordVolume(volume: Int) {
            if (PatchProxy.proxy(
                    arrayOf(volume),
                    this,
                    changeQuickRedirect,
                    false,
                    32295,
                    arrayOf(Integer.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onRecordVolume(volume)
        }

        /**
         * Recording errors go to onRecordError, kept apart from the request-level onError.
         */
        override fun onRecordError(errCode: Int, errMsg: String?) {
            if (PatchProxy.proxy(
                    arrayOf(errCode, errMsg),
                    this,
                    changeQuickRedirect,
                    false,
                    32297,
                    arrayOf(Integer.TYPE, String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onRecordError(errCode, errMsg)
        }

        override fun onRecordStop() {
            if (PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    32296,
                    arrayOfNulls(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onRecordStop()
        }

        /**
         * dataType and the possibly null byte array are forwarded as-is; no copy is made here.
         */
        override fun onRecordData(dataType: Int, data: ByteArray?) {
            if (PatchProxy.proxy(
                    arrayOf(dataType, data),
                    this,
                    changeQuickRedirect,
                    false,
                    32294,
                    arrayOf(Integer.TYPE, ByteArray::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onRecordData(dataType, data)
        }
    }

    /**
     * Same forwarding as RecognitionCallbackAdapter, but for the evaluate interface and its own
     * set of redirect ids.
     */
    inner class EvaluateCallbackAdapter : EvaluateCallback {
        override fun onReady() {
            if (PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    32287,
                    arrayOfNulls(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onReady()
        }

        /**
         * Unlike the recognition adapter, this interface declares resp as non-null.
         */
        override fun onResult(resp: EvaluateResponse) {
            if (PatchProxy.proxy(
                    arrayOf(resp),
                    this,
                    changeQuickRedirect,
                    false,
                    32290,
                    arrayOf(EvaluateResponse::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onResult(resp)
        }

        /**
         * Passes the SDK's code and message straight through to the listener's onError.
         */
        override fun onError(errCode: Int, errMsg: String?) {
            if (PatchProxy.proxy(
                    arrayOf(errCode, errMsg),
                    this,
                    changeQuickRedirect,
                    false,
                    32289,
                    arrayOf(Integer.TYPE, String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onError(errCode, errMsg)
        }

        /**
         * Marks the end of an evaluation session; nothing here clears the engine or the listener.
         */
        override fun onEnd() {
            if (PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    32292,
                    arrayOfNulls(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onEnd()
        }

        override fun onReconnect() {
            if (PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    32288,
                    arrayOfNulls(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onReconnect()
        }

        override fun onResultV2(result: String?) {
            if (PatchProxy.proxy(
                    arrayOf(result),
                    this,
                    changeQuickRedirect,
                    false,
                    32291,
                    arrayOf(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onResultV2(result)
        }

        /**
         * As in the recognition adapter, startSus is dropped and the listener learns only that
         * recording start was reported.
         */
        override fun onRecordStart(startSus: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf((if (startSus) 1 else 0).toByte()),
                    this,
                    changeQuickRedirect,
                    false,
                    32282,
                    arrayOf(java.lang.Boolean.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onRecordStart()
        }

        /**
         * Volume values are forwarded unchanged, at the interval set by volumeRefreshTimeMs.
         */
        override fun onRecordVolume(volume: Int) {
            if (PatchProxy.proxy(
                    arrayOf(volume),
                    this,
                    changeQuickRedirect,
                    false,
                    32284,
                    arrayOf(Integer.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onRecordVolume(volume)
        }

        /**
         * Recording errors during evaluation reach the same listener method used for recognition.
         */
        override fun onRecordError(errCode: Int, errMsg: String?) {
            if (PatchProxy.proxy(
                    arrayOf(errCode, errMsg),
                    this,
                    changeQuickRedirect,
                    false,
                    32286,
                    arrayOf(Integer.TYPE, String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onRecordError(errCode, errMsg)
        }

        /**
         * Forwards only the notification; the recorded file stays wherever recordConfig pointed
         * it.
         */
        override fun onRecordStop() {
            if (PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    32285,
                    arrayOfNulls(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onRecordStop()
        }

        /**
         * Raw recorder data is forwarded with its type code, so the listener sees the same stream
         * in both modes.
         */
        override fun onRecordData(dataType: Int, data: ByteArray?) {
            if (PatchProxy.proxy(
                    arrayOf(dataType, data),
                    this,
                    changeQuickRedirect,
                    false,
                    32283,
                    arrayOf(Integer.TYPE, ByteArray::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            callback?.onRecordData(dataType, data)
        }
    }
}
