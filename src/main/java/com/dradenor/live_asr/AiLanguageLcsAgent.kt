/*
 * Bridges speech-recognition traffic between a caller and a long-lived LCS socket, and can switch
 * recognition to a local engine. initLcsSocketConnection first optionally starts the on-device
 * engine, then fetches a token and opens the native connection, whose id lives in the shared
 * AiWriteRequestIdConstant.connectionId. The record start/stop and audio calls choose a path on
 * each call: the local engine while it reports ready, otherwise forwarding to the server. Local
 * results are wrapped in an LCS-shaped JSON envelope and delivered through the same Listener as
 * real socket messages. setAsrConfig must run before initLcsSocketConnection for the local engine
 * to be started.
 */
package com.dradenor.live_asr

import android.text.TextUtils
import android.util.Log
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.media.AppContext2
import com.baidu.media.CoroutineDispatchers
import com.baidu.media.HostConfig
import com.baidu.media.NetRequestSender
import com.baidu.media.ScopeFactory
import com.baidu.media.TaggedLogger
import kotlinx.coroutines.launch
import com.syronix.airclass.api.LcsNativeAPI
import com.syronix.airclass.api.SimpleLcsListener
import org.json.JSONObject
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 中文写作LCS代理
 *
 * asr_type=0(SERVER): 音频通过LCS上传服务端ASR（默认行为）
 * asr_type=1(ON_DEVICE): 端侧ASR识别，结果通过 listener 回调
 */
class AiLanguageLcsAgent {

    private val logger = TaggedLogger("LcsAgent", true)

    companion object {
        // Written into the asr_start, asr_text and asr_full_text payloads; asr_end carries no
        // provider field.
        private const val ON_DEVICE_PROVIDER = "sherpa"
    }


    enum class AsrType {
        SERVER,     // 0: 服务端ASR（音频流通过LCS上传）
        ON_DEVICE   // 1: 端侧ASR（本地识别）
    }

    /**
     * Receives both forwarded native socket messages and the synthesized on-device messages, which
     * arrive with msgType 2 and null data.
     */
    interface Listener {
        fun onLcsMessage(connectionId: String?, text: String?, msgType: Int, data: ByteArray?)
    }

    private var listener: Listener? = null

    // ===== 端侧ASR相关 =====
    private var asrType: AsrType = AsrType.SERVER
    private var onDeviceModelPath: String? = null
    private var onDeviceLanguage: SherapASRAgent.Language = SherapASRAgent.Language.CHINESE
    private var dispatchPartialResult: Boolean = false
    private var sherpaManager: SherapASRAgent? = null
    /**
     * Set at each on-device recognition start and used to compute the duration field of asr_text
     * payloads.
     */
    private var recognizeStartTime: Long = 0L

    // 端侧引擎回调 onReady 后才置为 true
    @Volatile
    private var onDeviceReady = false

    /**
     * Main-dispatcher scope that native socket callbacks are posted onto; release cancels it.
     */
    private val scope = ScopeFactory.create(CoroutineDispatchers.main)

    /**
     * 设置 ASR 配置
     */
    fun setAsrConfig(
        type: AsrType,
        modelLocalPath: String? = null,
        language: SherapASRAgent.Language = SherapASRAgent.Language.CHINESE,
        dispatchPartialResult: Boolean = false,
    ) {
        // Only stores values; the engine is started later by initLcsSocketConnection, so calling
        // this afterwards does not start or stop an engine.
        asrType = type
        onDeviceModelPath = modelLocalPath
        onDeviceLanguage = language
        this.dispatchPartialResult = dispatchPartialResult
    }

    /**
     * 配置并初始化端侧ASR引擎
     */
    private fun initOnDeviceAsr() {
        val modelPath = onDeviceModelPath
        // With no model path the method returns early and leaves the ready flag unchanged, so
        // on-device routing never becomes active.
        if (modelPath.isNullOrEmpty()) {
            logger.info("tag5", "端侧ASR模型路径为空，无法初始化")
            return
        }
        // 重置就绪标志，等 onReady 回调重新置为 true
        onDeviceReady = false
        // The engine wrapper is created once and reused on later inits until release clears it.
        val manager = sherpaManager ?: SherapASRAgent(AppContext2.getApplication()).also {
            sherpaManager = it
        }
        manager.setModelSourceDir(File(modelPath))
        manager.language = onDeviceLanguage
        manager.setCallback(object : SherapASRAgent.Callback {
            override fun onReady() {
                onDeviceReady = true
                logger.info("tag5", "端侧ASR引擎就绪")
            }

            override fun onPartialResult(text: String) {
                logger.info("tag5", "端侧ASR部分结果: $text")
                // Partial text is only logged unless partial dispatch was enabled in setAsrConfig.
                if (dispatchPartialResult) {
                    dispatchAsrText(text, isFinal = false)
                }
            }

            override fun onFinalResult(text: String) {
                logger.info("tag5", "端侧ASR最终结果: $text")
                // A final result produces two listener messages in order: asr_text with is_final
                // true, then asr_full_text with the same text.
                dispatchAsrText(text, isFinal = true)
                dispatchAsrFullText(text)
            }

            override fun onError(error: Throwable) {
                // Clearing the flag makes isOnDeviceAsrActive false, so later record start, stop
                // and audio calls go through the server path.
                onDeviceReady = false
                logger.info("tag5", "端侧ASR错误，回退服务端ASR: ${error.message}")
            }

            override fun onReleased() {
                onDeviceReady = false
                logger.info("tag5", "端侧ASR引擎已释放")
            }
        })
        // Readiness is set only by the onReady callback, so until then all traffic takes the
        // server path.
        manager.initEngine()
    }

    /**
     * 判断当前是否走端侧ASR路径
     */
    private fun isOnDeviceAsrActive(): Boolean {
        // Both conditions are needed: ON_DEVICE configured but not yet ready still routes to the
        // server.
        return asrType == AsrType.ON_DEVICE && onDeviceReady
    }

    /**
     * 初始化服务端长链接，拿到连接ID可以交流
     */
    fun initLcsSocketConnection(listener: Listener) {
        this.listener = listener
        // 若已配置端侧ASR，提前在此处初始化引擎
        if (asrType == AsrType.ON_DEVICE) {
            logger.info("tag5", "开始初始化端侧ASR")
            initOnDeviceAsr()
        }

        val wsTokenRequest = AIWriteStartTokenInfo.Input.buildInput()
        NetRequestSender.sendRequest(AppContext2.getApplication(),
            wsTokenRequest,
            object : Net.SuccessListener<AIWriteStartTokenInfo>() {
                override fun onResponse(writeStartModel: AIWriteStartTokenInfo) {
                    // An empty token ends the flow here, with no connection attempt and no
                    // listener call.
                    if (!TextUtils.isEmpty(writeStartModel.token)) {
                        // 获取到token值，去建链
                        val obj = JSONObject()
                        val uId = AppContext2.getInstance().uid.toString()
                        obj.put("uId", uId)
                        obj.put("reconnect_max_count", 3)
                        obj.put("ping_interval_secs", 10)
                        obj.put("auto_reconnect", true)
                        var urlConnectWssUrl: String = ""
                        val dnsHost = HostConfig.getDnsHost()
                        if (!TextUtils.isEmpty(dnsHost)) {
                            urlConnectWssUrl = "wss://$dnsHost"
                        }
                        obj.put("url", "$urlConnectWssUrl/classai/ws/connect")
                        obj.put("token", writeStartModel.token)
                        dealConnection(obj.toString())
                        logger.info("tag5","获取到token值，去建链 urlConnectWssUrl= $urlConnectWssUrl")
                    }
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(netError: NetError) {
                    Log.i("tag5", "获取token失败")
                }
            })
    }

    /**
     * 直接处理建链操作
     */
    private fun dealConnection(dataOut: String) {
        // The shared connection id is the guard: a non-empty id blocks a second connection until
        // it is cleared by a msgType 0 message or closeCurrentConnection.
        if (!TextUtils.isEmpty(AiWriteRequestIdConstant.connectionId)) {
            logger.info("tag5","长链接已经有了，不重复建链")
            return
        }
        LcsNativeAPI.startSimpleLcs(dataOut, object : SimpleLcsListener {
            override fun onSimpleLcsMessage(
                connectionId: String?,
                text: String?,
                msgType: Int,
                data: ByteArray?
            ) {
                // The native callback is re-posted onto the main scope, so the id update and the
                // listener call happen there, and stop once release cancels the scope.
                scope.launch {
                    when (msgType) {
                        // msgType 1 with a non-null id stores it, 0 clears it, and other types
                        // only reach the listener; every type is forwarded.
                        1 -> {
                            if (connectionId != null) {
                                AiWriteRequestIdConstant.connectionId = connectionId
                            }
                        }
                        0 -> {
                            AiWriteRequestIdConstant.connectionId = ""
                        }
                    }
                    this@AiLanguageLcsAgent.listener?.onLcsMessage(
                        connectionId,
                        text,
                        msgType,
                        data
                    )
                }
            }
        })

    }


    /**
     * 向长链接发送文本指令
     */
    fun sendText(text: String) {
        logger.info("tag5","业务侧请求参数："+text)
        // Sent with whatever id is currently stored, including an empty one.
        LcsNativeAPI.sendSimpleLcsText(AiWriteRequestIdConstant.connectionId, text)
    }

    /**
     * 收到ASR录音开始指令
     *   端侧ASR就绪: 启动端侧识别，不发给服务端
     *   否则: 透传给服务端
     */
    fun onRecordStart(
        startCocosParams: String,
        audioSource: SherapASRAgent.AudioSource = SherapASRAgent.AudioSource.EXTERNAL,
    ) {
        // When the engine is ready the start command is not sent to the server; an asr_start
        // message is emitted locally instead.
        if (isOnDeviceAsrActive()) {
            recognizeStartTime = System.currentTimeMillis()
            sherpaManager?.startRecognition(audioSource)
            dispatchAsrStart()
            logger.info("tag5", "端侧ASR就绪，抑制服务端启动指令；开始端侧识别, source=$audioSource")
        } else {
            sendText(startCocosParams)
        }
    }

    /**
     * 收到ASR录音停止指令
     *   端侧ASR就绪: 停止端侧识别，不发给服务端
     *   否则: 透传给服务端
     */
    fun onRecordStop(stopCocosParams: String) {
        if (isOnDeviceAsrActive()) {
            sherpaManager?.stopRecognition()
            // Emits asr_end right after stopping the engine, without waiting for any later result
            // callback.
            dispatchAsrEnd()
            logger.info("tag5", "端侧ASR就绪，抑制服务端停止指令；停止端侧识别")
        } else {
            sendText(stopCocosParams)
        }
    }

    /**
     * 收到ASR录音二进制音频
     *   端侧ASR就绪: 转换格式喂给端侧引擎
     *   否则: 通过LCS发送
     */
    fun sendBinaryASR(data: ByteArray) {
        // Routing is decided per chunk, so if the engine errors mid-stream the following chunks go
        // to the socket.
        if (isOnDeviceAsrActive()) {
            // 端侧ASR：short[] PCM16 LE 喂给引擎
            sherpaManager?.feedAudio(bytesToPcm16(data))
        } else {
            // 服务端ASR：正常通过LCS发送
            if (!TextUtils.isEmpty(AiWriteRequestIdConstant.connectionId)) {
                LcsNativeAPI.sendSimpleLcsBinary(AiWriteRequestIdConstant.connectionId, data)
            }
        }
    }

    /**
     * 是否已连接
     */
    fun isConnected(): Boolean {
        return !TextUtils.isEmpty(AiWriteRequestIdConstant.connectionId)
    }

    /**
     * 关闭当前长链接
     */
    fun closeCurrentConnection() {
        LcsNativeAPI.closeSimpleLcs(AiWriteRequestIdConstant.connectionId)
        AiWriteRequestIdConstant.connectionId = ""
    }

    /**
     * 关闭所有长链接
     */
    fun closeAllConnection() {
        LcsNativeAPI.closeAllSimpleLcs()
    }

    // ===== 端侧ASR工具方法 =====

    /**
     * 释放 listener、端侧ASR资源和协程作用域
     */
    fun release() {
        // The ready flag is cleared before the engine is released, so calls arriving during
        // teardown take the server path rather than the released engine.
        listener = null
        onDeviceReady = false
        sherpaManager?.releaseEngine()
        sherpaManager = null
        ScopeFactory.cancel(scope)
    }

    /**
     * 将 PCM16 小端 byte[] 转为 short[]，供端侧引擎 feedAudio 使用
     */
    private fun bytesToPcm16(data: ByteArray): ShortArray {
        // An odd byte count drops the last byte: 5 bytes give 2 samples.
        val shorts = ShortArray(data.size / 2)
        // Little-endian pairs: bytes 0x01, 0x02 become the sample 0x0201, which is 513.
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts)
        return shorts
    }

    /**
     * 派发端侧ASR文本（asr_text）
     */
    private fun dispatchAsrText(text: String, isFinal: Boolean) {
        val data = JSONObject().apply {
            // Milliseconds since the latest recognition start, e.g. start at 1000 and result at
            // 3500 gives 2500.
            put("duration", System.currentTimeMillis() - recognizeStartTime)
            put("is_final", isFinal)
            put("provider", ON_DEVICE_PROVIDER)
            // Always 0, as every emitted asr_text uses the same sequence.
            put("sequence", 0)
            put("status", "transcribing")
            put("text", text)
        }
        emitOnDeviceMessage("asr_text", data)
    }

    /**
     * 派发端侧ASR开始事件（asr_start）
     */
    private fun dispatchAsrStart() {
        val data = JSONObject().apply {
            put("provider", ON_DEVICE_PROVIDER)
            put("status", "started")
        }
        emitOnDeviceMessage("asr_start", data)
    }

    /**
     * 派发端侧ASR结束事件（asr_end）
     */
    private fun dispatchAsrEnd() {
        val data = JSONObject().apply {
            put("status", "stopped")
            put("text", "端侧ASR已停止")
        }
        emitOnDeviceMessage("asr_end", data)
    }

    /**
     * 派发端侧ASR全文事件（asr_full_text）
     */
    private fun dispatchAsrFullText(text: String) {
        val data = JSONObject().apply {
            put("is_final", true)
            put("provider", ON_DEVICE_PROVIDER)
            put("status", "finished")
            put("text", text)
        }
        emitOnDeviceMessage("asr_full_text", data)
    }

    /**
     * 构造模拟 LCS 消息格式，通过 listener 回调
     */
    private fun emitOnDeviceMessage(action: String, data: JSONObject) {
        // Builds an envelope shaped like a server message so the listener can handle local and
        // remote results the same way.
        val json = JSONObject().apply {
            put("version", "v1.0")
            put("requestId", AiWriteRequestIdConstant.requestId)
            put("audioType", 0)
            put("service", "chat")
            put("action", action)
            put("data", data)
            put("type", "chinese_writing")
            // Integer division to whole seconds: 12345 ms becomes 12.
            put("timestamp", System.currentTimeMillis() / 1000)
            put("errNo", 0)
        }
        // Called directly on the thread that triggered the dispatch, not through the main scope,
        // and skipped once release has cleared the listener.
        listener?.onLcsMessage(AiWriteRequestIdConstant.connectionId, json.toString(), 2, null)
    }
}
