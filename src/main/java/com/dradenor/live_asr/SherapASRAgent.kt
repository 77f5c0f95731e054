/*
 * Runs on-device streaming speech recognition for one of two languages and reports results through
 * Callback on the main thread. initEngine checks the model in the source directory on a worker
 * thread, copies it into internal storage, builds and initializes the engine, then posts onReady
 * or onError. Once the engine is ready, startRecognition either records from the microphone itself
 * or waits for feedAudio calls. stopRecognition ends a session, and releaseEngine also frees the
 * engine. A generation counter lets releaseEngine discard the result of an init still in flight,
 * and engineLock serializes start, stop and each feed into the engine.
 */
package com.dradenor.live_asr

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.baidu.media.TaggedLogger
import com.syrivel.asr.AsrConfig
import com.syrivel.asr.AudioRecordHelper
import com.syrivel.asr.StreamingAsrEngine
import com.syrivel.asr.model.ModelAvailabilityChecker
import java.io.File
import kotlin.concurrent.thread

/**
 * 端侧ASR引擎代理
 */
class SherapASRAgent(private val context: Context) {

    companion object {
        private const val TAG = "SherapASRAgent"
    }

    /**
     * Every method has an empty default, so an implementation overrides only the events it needs;
     * each call arrives through mainHandler.
     */
    interface Callback {
        fun onReady() {}
        fun onPartialResult(text: String) {}
        fun onFinalResult(text: String) {}
        fun onError(error: Throwable) {}
        fun onReleased() {}
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val logger = TaggedLogger(TAG, true)

    private var callback: Callback? = null

    fun setCallback(cb: Callback?) {
        callback = cb
    }

    var language: Language = Language.ENGLISH

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and the internal
     * filesDir is then used as the model source.
     */
    private var modelSourceDir: File = context.getExternalFilesDir(null) ?: context.filesDir

    /** 模型源目录，模型将从此处复制到 filesDir。默认 context.externalFilesDir，可覆盖。 */
    fun setModelSourceDir(dir: File) {
        modelSourceDir = dir
    }

    private var engine: StreamingAsrEngine? = null
    private var audioHelper: AudioRecordHelper? = null
    @Volatile
    private var running = false
    @Volatile
    private var initializing = false
    /**
     * Bumped by each initEngine and each releaseEngine. A posted init result whose captured gen no
     * longer matches is dropped, and a stale engine that finished initializing is released instead
     * of installed.
     */
    private var initGeneration = 0

    /**
     * 初始化端侧ASR引擎。
     * 加载模型、创建 StreamingAsrEngine，完成后通过 callback.onReady() 回调。
     */
    fun initEngine() {
        // A call made while an engine exists or an init is pending is ignored. releaseEngine
        // clears both conditions, so a new init can start afterwards.
        if (engine != null || initializing) return
        initializing = true
        // language is read once here, so changing it mid-init affects only the next initEngine.
        val lang = language
        val gen = ++initGeneration
        thread {
            try {
                // Availability is checked against the source directory before any file is copied,
                // while the engine itself is built from the copy under filesDir.
                val habitat = File(modelSourceDir, lang.subDir)
                val config = lang.configFactory(habitat.absolutePath)
                // 模型可用性预检查，不可用时回调 onError，由客户端回退
                val avail = ModelAvailabilityChecker().check(habitat.absolutePath, config)
                if (!avail.available) {
                    logger.e(TAG, "端侧模型不可用，回退服务端ASR: code=${avail.errorCode}, reason=${avail.reason}")
                    mainHandler.post {
                        if (gen == initGeneration) {
                            initializing = false
                            callback?.onError(IllegalStateException(avail.reason ?: "model unavailable"))
                        }
                    }
                    return@thread
                }
                // 可用性校验通过后再复制模型
                copyModelsIfNeeded(lang)
                val targetPath = File(context.filesDir, lang.subDir).absolutePath
                val newEngine = StreamingAsrEngine(StreamingAsrEngine.run {
                    val c = lang.configFactory(targetPath)
                    c
                })
                newEngine.init()
                mainHandler.post {
                    // If releaseEngine ran in the meantime, gen differs, so the new engine is
                    // released here and neither engine nor initializing is changed.
                    if (gen != initGeneration) { newEngine.release(); return@post }
                    engine = newEngine
                    initializing = false
                    logger.i(TAG, "端侧ASR引擎初始化成功: ${lang.name}")
                    callback?.onReady()
                }
            } catch (e: Throwable) {
                logger.e(TAG, "initEngine failed", e)
                mainHandler.post {
                    if (gen == initGeneration) {
                        initializing = false
                        callback?.onError(e)
                    }
                }
            }
        }
    }

    /** 是否已初始化并可开始识别 */
    val isInitialized: Boolean get() = engine != null

    /** 引擎是否正在初始化中 */
    val isInitializing: Boolean get() = initializing

    /** 是否正在录音识别中 */
    val isRunning: Boolean get() = running

    /** 停止录音识别并释放端侧引擎，停止后可 initEngine 重新初始化或创建新实例 */
    fun releaseEngine() {
        // Incremented first so any init result still queued on the main thread sees a stale
        // generation. onReleased fires even when no engine existed.
        initGeneration++
        stopRecognition()
        engine?.release()
        engine = null
        initializing = false
        callback?.onReleased()
    }

    /**
     * 启动录音识别，内部使用 AudioRecord 采集麦克风 PCM。
     * 需要 RECORD_AUDIO 权限。
     * 仅当引擎已初始化时生效。
     */
    fun startRecognition() = startRecognition(AudioSource.MIC)

    /**
     * 启动识别，不启动内部麦克风采集。
     * 由外部通过 feedAudio 推送 PCM 数据，适用于外部已有 AudioRecord 的场景。
     * 仅当引擎已初始化时生效。
     */
    fun startExternalRecognition() = startRecognition(AudioSource.EXTERNAL)

    /**
     * 停止录音识别，仅停止麦克风采集与识别，不释放端侧引擎。
     * 可重新 startRecognition 继续使用同一引擎。
     */
    fun stopRecognition() {
        // This is a cheap early exit, and running is checked again inside engineLock because
        // another thread may have stopped first. The microphone helper is stopped before the lock
        // is taken. Its feed callback also checks running under the lock, so no block reaches the
        // engine once running is false.
        if (!running) return
        audioHelper?.stop()
        audioHelper = null
        synchronized(engineLock) {
            if (!running) return
            engine?.stop()
            running = false
        }
    }

    /**
     * 向端侧引擎送入 16bit PCM 音频数据。
     * 当 startExternalRecognition 后，需由外部调用此方法推送 PCM。
     */
    fun feedAudio(pcm16: ShortArray, sampleRate: Int = 16000) {
        if (!running || audioSource != AudioSource.EXTERNAL) return
        // Converted outside the lock to keep the critical section short. Dividing by 32768 maps
        // -32768 to -1.0 and 32767 to about 0.99997; for example, 16384 becomes 0.5.
        val floatArray = FloatArray(pcm16.size) { i -> pcm16[i] / 32768.0f }
        synchronized(engineLock) {
            // Rechecked because running or audioSource can change between the first check and
            // acquiring the lock.
            if (!running || audioSource != AudioSource.EXTERNAL) return
            engine?.feedAudio(floatArray, sampleRate)
        }
    }

    /** 直接送入 float PCM */
    fun feedAudio(samples: FloatArray, sampleRate: Int = 16000) {
        // Unlike the ShortArray overload, samples are passed to the engine unchanged.
        synchronized(engineLock) {
            if (!running || audioSource != AudioSource.EXTERNAL) return
            engine?.feedAudio(samples, sampleRate)
        }
    }

    /** 音频来源：内部麦克风采集或外部推送 PCM */
    enum class AudioSource { MIC, EXTERNAL }
    private var audioSource: AudioSource = AudioSource.MIC

    fun startRecognition(source: AudioSource) {
        // With no engine, nothing happens and no callback fires. Engine start and setting running
        // happen under the lock, so a concurrent feed or stop sees a consistent state, and a
        // second start while running returns early.
        engine?.let { eng ->
            synchronized(engineLock) {
                if (running) return
                audioSource = source
                eng.start(object : StreamingAsrEngine.Callback {
                    override fun onPartialResult(text: String) {
                        mainHandler.post { callback?.onPartialResult(text) }
                    }
                    override fun onFinalResult(text: String) {
                        mainHandler.post { callback?.onFinalResult(text) }
                    }
                    override fun onError(error: Throwable) {
                        mainHandler.post { callback?.onError(error) }
                    }
                })
                running = true
            }
            if (source == AudioSource.MIC) {
                // Microphone capture is fixed at 16000 Hz, matching the rate passed with each
                // block to the engine below.
                audioHelper = AudioRecordHelper(16000, 100)
                audioHelper?.start { floats ->
                    synchronized(engineLock) {
                        if (running) engine?.feedAudio(floats, 16000)
                    }
                }
            }
        }
    }

    /**
     * Declared after its uses, but as a property initializer it is set during construction, before
     * any method can run. It guards running, audioSource and every engine start, stop and feed.
     */
    private val engineLock = Any()

    /**
     * Runs on the init worker thread. Every listed file must be readable in the source directory
     * or the whole init fails, and dstDir is created first so that copyTo has a parent directory.
     */
    private fun copyModelsIfNeeded(lang: Language) {
        val srcDir = File(modelSourceDir, lang.subDir)
        val dstDir = File(context.filesDir, lang.subDir)
        if (!dstDir.exists()) dstDir.mkdirs()
        for (name in lang.files) {
            val src = File(srcDir, name); val dst = File(dstDir, name)
            if (!src.canRead()) throw IllegalStateException(
                "Model not found: ${src.absolutePath}\n" +
                "Please adb push models to ${srcDir.absolutePath}/")
            // A destination file is copied again when missing, of a different size, or older than the source.
            if (!dst.exists() || dst.length() != src.length() || dst.lastModified() < src.lastModified()) src.copyTo(dst, true)
        }
    }

    /**
     * subDir names the same folder under both the source directory and filesDir, and files lists
     * what copyModelsIfNeeded requires. configFactory is called twice per init: once with the
     * source path for the availability check, and once with the copy's path for the engine.
     */
    enum class Language(
        internal val subDir: String,
        internal val files: List<String>,
        internal val configFactory: (String) -> AsrConfig
    ) {
        ENGLISH(
            subDir = "sherpa-streaming-en-asr",
            files = listOf(
                "encoder-epoch-99-avg-1-chunk-16-left-128.int8.onnx",
                "decoder-epoch-99-avg-1-chunk-16-left-128.onnx",
                "joiner-epoch-99-avg-1-chunk-16-left-128.onnx",
                "tokens.txt"),
            configFactory = { AsrConfig.english65M(it) }),
        CHINESE(
            subDir = "sherpa-streaming-zh-asr",
            files = listOf(
                "encoder-epoch-20-avg-1-chunk-16-left-128.int8.onnx",
                "decoder-epoch-20-avg-1-chunk-16-left-128.onnx",
                "joiner-epoch-20-avg-1-chunk-16-left-128.int8.onnx",
                "tokens.txt"),
            configFactory = { AsrConfig.chineseMultiZh(it) })
    }
}
