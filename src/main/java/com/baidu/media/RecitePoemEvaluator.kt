/*
 * Drives recited-text evaluation through an EvaluateManager and an engine created by
 * ServiceFactory, forwarding volume, results, end and errors to a VoiceEvaluateCallback2. Calls go
 * in order: init sets up the manager and the ready flag, startEvaluate tears down any earlier
 * engine and builds a new one from a fresh request config, and start runs it only after init has
 * finished. The useV2 flag picks the reference text form and decides which of onResult and
 * onResultV2 reaches the listener. stop, pause and release act on whichever engine startEvaluate
 * last created, and do nothing if none exists.
 */
package com.baidu.media

import android.content.Context
import com.dradenor.router.ServiceFactory
import com.dradenor.voice.v1.evaluate.Constant
import com.dradenor.voice.v1.evaluate.news.EvaluateManager
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig
import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import org.json.JSONObject

class RecitePoemEvaluator {

    /**
     * Held weakly so this object does not keep the context alive; it can read null once the
     * context is collected or release has run.
     */
    private var contextRef: WeakReference<Context>? = null

    /**
     * Replaced on each startEvaluate call, and null when creation failed or no factory was found.
     */
    private var engine: EvaluateEngine? = null

    /**
     * Set true only as the last step of init, so if manager init throws, start stays disabled.
     */
    private var ready: Boolean = false

    private var voiceCallback: VoiceEvaluateCallback2? = null

    private var recordReady: Boolean = false

    private var manager: EvaluateManager? = null

    /**
     * 初始化
     */
    fun init(context: Context) {
        contextRef = WeakReference(context)
        // Cleared first so that a repeated init which fails partway leaves start disabled.
        ready = false
        manager = EvaluateManager.getInstance()
        val config = GlobalConfig(context).apply {
            cuid = DeviceUtils2.getCuid()
        }
        manager?.init(config)
        ready = true
    }

    /**
     * 评测
     *  data: 评测内容
     */
    fun startEvaluate(data: Array<String>, tmpFile: File?, useV2: Boolean) {
        // The previous engine is destroyed before a new one is built, so only the newest engine
        // stays in use.
        engine?.destroy()
        // May be null after release or collection, and it is passed to the config unchanged.
        val context = contextRef?.get()
        val config = EvaluateRequestConfig(context).apply {
            from = sourceFrom
            setOperationType(0)
            zybRequestConfig.isTipsUrl = false
            setEvaluateRecord(true)
            // V2 sends the whole data array as refTextV2 with extra flags. Otherwise only data[0]
            // is used, so data must be non-empty, because this runs outside the try below.
            if (useV2) {
                zybRequestConfig.isSelectV2=true
                refTextV2 = data
                zybRequestConfig.debugV2 = 0
                mAdditionalFlagsMapV2 = HashMap<String, Any>().apply {
                    put("real_score", 1)
                    put("age_detect", 1)
                }
            } else {
                setRefText(data[0])
                zybRequestConfig.setAkString("")
                zybRequestConfig.setRealScore(1)
            }
            isLogEnable = true
            if (null != tmpFile) {
                recordConfig.setRecordFile(tmpFile)
            }
            // This is overwritten at the end of the block, so the final AEC value is false.
            recordConfig.isenableAEC = true
            recordConfig.setVolumeRefreshTime(300)
            evaluateConfig.setRefTextFilterType(Constant.FilterTypeEnum.FILTER_SPECIAL)
            zybRequestConfig.bosDir = sourceFrom
            zybRequestConfig.setUid(EmptyValues.getDescription())
            zybRequestConfig.setCuid(EmptyValues.getName())
            zybRequestConfig.isUseWebSocket = true
            //开启年龄预测
            zybRequestConfig.isAgeDetect = true

            // Both result paths are registered, but the useV2 check lets only the matching one
            // reach voiceCallback.
            evaluateCallback = object : EvaluateCallback {
                override fun onReady() {
                    recordReady = true
                }

                override fun onRecordVolume(volume: Int) {
                    //界面更新音量大小
                    voiceCallback?.onRecordVolume(volume)
                }

                override fun onRecordData(dataType: Int, data: ByteArray?) {
                }

                override fun onRecordStart(startSus: Boolean) {

                }

                override fun onRecordStop() {

                }

                override fun onResult(resp: EvaluateResponse) {
                    if (!useV2) {
                        voiceCallback?.onResult(resp)
                    }
                }

                override fun onResultV2(result: String?) {
                    if (useV2) {
                        voiceCallback?.onResultV2(result)
                    }
                }

                /**
                 * 录音工具错误
                 *
                 * @param errCode int
                 * @param errMsg  string
                 */
                override fun onRecordError(errCode: Int, errMsg: String) {

                }

                override fun onReconnect() {

                }

                /**
                 * 评分全部结束
                 */
                override fun onEnd() {
                    // The listener always gets an empty JSONObject here.
                    voiceCallback?.onEnd(JSONObject())
                }

                override fun onError(errCode: Int, errMsg: String) {
                    // Error code 5 is reported as "4003", and every other code as "4004", the same
                    // code used when engine creation throws.
                    if (errCode == 5) {
                        if (null != voiceCallback) {
                            voiceCallback?.onError("4003", errMsg)
                        }
                    } else {
                        voiceCallback?.onError("4004", errMsg)
                    }
                }

            }
            isChinese = true
            setScoreType(2)
            runZybEvaluator = true
            runZybNativeEvaluator = true
            isRealTimeMode = true
            zybRequestConfig.isUseWebSocket = true
            recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER
            // When enabled, this replaces any tmpFile set above with a fresh file in the external
            // cache dir.
            if (FeatureFlags2.enabled) {
                // Without an external cache dir no record file is set here; a failure creating the
                // file is caught and leaves the earlier record file in place.
                val path = contextRef?.get()?.externalCacheDir?.absolutePath
                if (path != null) {
                    try {
                        val file =
                            File(path, "speak_recognition_poem_voice.mp3")
                        // The old file is deleted first so that createNewFile, which does nothing
                        // if the file exists, starts from an empty file.
                        if (file.exists()) {
                            file.delete()
                        }
                        file.createNewFile()
                        recordConfig.setRecordFile(file)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            //关闭回声消除功能
            recordConfig.isenableAEC = false
        }

        // Only engine creation is guarded. On an exception the engine is null and the listener
        // gets "4004" with the message, or an empty string.
        try {
            recordReady = false
            manager = EvaluateManager.getInstance()
            val engineFactory = ServiceFactory.getService(EngineFactory::class.java)
            // A null factory leaves the engine null without any error callback, so a later start
            // does nothing.
            engine = engineFactory?.createEvaluateEngine(config)
        } catch (e: Exception) {
            e.printStackTrace()
            engine = null
            voiceCallback?.onError("4004", e.message ?: "")
        }
    }

    fun setVoiceCallback(callback: VoiceEvaluateCallback2?) {
        this.voiceCallback = callback
    }

    fun stop() {
        engine?.stop()
    }

    fun pause() {
        engine?.pause()
    }

    /**
     * The ready flag and the manager are kept, so startEvaluate can be called again, but a new
     * listener must be set.
     */
    fun release() {
        engine?.destroy()
        voiceCallback = null
        contextRef = null
    }

    fun start() {
        // This gate checks only init's flag and not recordReady. Engine exceptions are printed and
        // swallowed.
        if (!ready) {
            return
        }
        try {
            engine?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Used both as the request source and as bosDir.
         */
        private var sourceFrom: String = "oral-recite-poem"
    }
}
