/*
 * Wraps one OfflineAsr recognizer in a lazily created, process-wide singleton whose public methods
 * are synchronized on the instance. Callers normally call init, with a preset model type or a full
 * config, then start and stop, and finally release. Init always throws away any earlier recognizer
 * and builds a fresh one. Start and checkModel create a recognizer on demand if none exists.
 * Recognizer callbacks are logged and forwarded to the listener stored at init, which release
 * clears.
 */
package com.syrivel.asr.manager

import com.baidu.media.TaggedLogger
import com.syrivel.asr.api.ApiResult
import com.syrivel.asr.api.AvailabilityResult
import com.syrivel.asr.api.OfflineAsr
import com.syrivel.asr.api.OfflineAsrConfig
import com.syrivel.asr.api.OfflineAsrListener
import com.syrivel.asr.api.StopResult

/**
 * The private constructor means instances come only from getInstance, so every caller shares the
 * same recognizer state.
 */
class SherpaAsrManager private constructor() {

    enum class ModelType {
        EN_65M,
        EN_20M
    }

    interface AsrListener {
        fun onPartialResult(text: String)
        fun onFinalResult(text: String)
        fun onError(code: String, message: String?)
    }

    private var asr: OfflineAsr? = null
    private var currentModelDir: String? = null

    private var asrListener: AsrListener? = null
    /**
     * Defaults to reporting permission as granted until setPermissionChecker replaces it.
     */
    private var permissionChecker: () -> Boolean = { true }

    companion object {
        private val logger = TaggedLogger("SherpaAsr", true)

        @Volatile
        private var sInstance: SherpaAsrManager? = null

        @JvmStatic
        fun getInstance(): SherpaAsrManager {
            // Double-checked locking: the unlocked read skips the lock once created, and @Volatile
            // makes the assignment visible to other threads.
            if (sInstance == null) {
                synchronized(SherpaAsrManager::class.java) {
                    if (sInstance == null) {
                        sInstance = SherpaAsrManager()
                    }
                }
            }
            // Cannot be null here, because the field is set inside the lock whenever it was still
            // null and is never cleared.
            return sInstance!!
        }
    }

    /**
     * 按模型类型生成预置配置并初始化识别器。
     * 也提供了传入自定义配置的模式。
     * @param modelDir 模型目录
     * @param modelType 模型类型
     * @param listener 结果回调
     */
    @Synchronized
    fun init(
        modelDir: String,
        modelType: ModelType = ModelType.EN_65M,
        listener: AsrListener? = null
    ): ApiResult<Unit> {
        // This when covers every enum entry, so adding a ModelType entry needs a matching branch
        // here.
        val config = when (modelType) {
            ModelType.EN_65M -> OfflineAsrConfig.english65M(modelDir = modelDir)
            ModelType.EN_20M -> OfflineAsrConfig.english20M(modelDir = modelDir)
        }

        return init(config, listener)
    }

    @Synchronized
    fun init(
        config: OfflineAsrConfig,
        listener: AsrListener? = null
    ): ApiResult<Unit> {
        asrListener = listener
        currentModelDir = config.modelPath
        // Releasing before ensureAsr forces a new recognizer; without it, ensureAsr would reuse
        // the old instance and init it a second time.
        releaseInternal()
        ensureAsr()
        // The anonymous listener reads asrListener on each callback, so a later release or re-init
        // changes where results go.
        val result = asr?.init(
            config,
            object : OfflineAsrListener {
                override fun onPartialResult(text: String) {
                    logger.e("partial", "[ASR] partial=$text")
                    asrListener?.onPartialResult(text)
                }

                override fun onFinalResult(text: String) {
                    logger.e("final", "[ASR] final=$text")
                    asrListener?.onFinalResult(text)
                }

                override fun onError(code: String, message: String?) {
                    logger.e("error", "[ASR] error code=$code, message=$message")
                    asrListener?.onError(code, message)
                }
            }
        ) ?: ApiResult.failure("ASR_INIT_NULL", "OfflineAsr instance is null")

        logger.e(
            "init",
            "[ASR] init success=${result.success}, code=${result.errorCode}, message=${result.errorMessage}, encoder=${config.asrConfig.encoderFile}, modelDir=${config.modelPath}"
        )
        return result
    }

    @Synchronized
    fun checkModel(modelDir: String): AvailabilityResult {
        ensureAsr()
        // May create a recognizer just to run the check; if asr is still null, this returns an
        // unavailable result.
        val result = asr?.isAvailable(modelDir)
            ?: AvailabilityResult(
                available = false,
                reason = "asr not initialized"
            )
        logger.e(
            "checkModel",
            "[ASR] checkModel available=${result.available}, code=${result.errorCode}, reason=${result.reason}, modelDir=$modelDir"
        )
        return result
    }

    @Synchronized
    fun start(): ApiResult<Unit> {
        ensureAsr()
        val result = asr?.startRecognition()
            ?: ApiResult.failure("ASR_START_NULL", "OfflineAsr instance is null")
        logger.e(
            "start",
            "[ASR] start success=${result.success}, code=${result.errorCode}, message=${result.errorMessage}, modelDir=$currentModelDir"
        )
        return result
    }

    @Synchronized
    fun stop(): ApiResult<StopResult> {
        // Does not call ensureAsr, so stop before init or after release returns ASR_STOP_NULL
        // without building a recognizer.
        val result = asr?.stopRecognition()
            ?: ApiResult.failure("ASR_STOP_NULL", "OfflineAsr instance is null")
        logger.e(
            "stop",
            "[ASR] stop success=${result.success}, code=${result.errorCode}, message=${result.errorMessage}, hasFinal=${result.data?.hasFinalResult}"
        )
        return result
    }

    @Synchronized
    fun release() {
        logger.e("release", "[ASR] release modelDir=$currentModelDir")
        releaseInternal()
        // The listener is cleared after the recognizer is released.
        asrListener = null
        currentModelDir = null
    }

    @Synchronized
    fun setPermissionChecker(checker: () -> Boolean) {
        permissionChecker = checker
    }

    /**
     * The lambda reads the permissionChecker field on every call, so a checker set after creation
     * is still used.
     */
    private fun ensureAsr() {
        if (asr == null) {
            asr = OfflineAsr(
                permissionChecker = {
                    permissionChecker()
                }
            )
        }
    }

    /**
     * Leaves asrListener and currentModelDir untouched; release and init handle those.
     */
    private fun releaseInternal() {
        asr?.release()
        asr = null
    }
}
