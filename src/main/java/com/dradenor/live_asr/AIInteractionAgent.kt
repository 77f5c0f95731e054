/*
 * Runs one AI interaction session. It fetches a token, opens a long-lived connection through
 * LcsNativeAPI, and sends speech recognition either to a local engine or to the server over that
 * connection. Results from the local engine are wrapped in the same JSON envelope the server uses
 * and go through deliverRawMessage, so ASR callbacks and tracking see one message format from both
 * paths. The current connection id, request id and ASR type live in AiWriteRequestIdConstant and
 * are read and written by almost every method. Call setAIInteractionConfig and setupASREngine
 * before startASR so routing can pick the on-device engine, and call destroy last.
 */
package com.dradenor.live_asr

import android.text.TextUtils
import android.util.Log
import com.baidu.media.DeviceTypeHelper
import com.baidu.media.HostConfig
import com.baidu.media.LiveCommonHelper
import com.baidu.media.NetRequestSender
import com.baidu.media.ServiceLocator2
import com.baidu.media.SwitchConfig2
import com.baidu.media.SwitchKey
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.config.DeviceRecommendType
import com.syronix.airclass.api.LcsNativeAPI
import com.syronix.airclass.api.SimpleLcsListener
import com.syronix.airclass.services.`in`.ai.IAsrModelDownloadService
import com.dradenor.live_asr.config.AIInteractionConfig
import com.dradenor.live_asr.config.AsrPriority
import com.dradenor.live_asr.interfaces.AIInteractionASRCallbacks
import com.dradenor.live_asr.interfaces.AIInteractionConnectionCallbacks
import com.dradenor.live_asr.interfaces.AIInteractionInterface
import com.dradenor.live_asr.interfaces.AIStatusCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap

/**
 * Every routing decision reads config and onDeviceReady at call time, so changing either takes
 * effect on the next call. After destroy the coroutine scope is cancelled for good, and later
 * connection messages are never processed.
 */
class AIInteractionAgent : AIInteractionInterface {
    internal val logger = TaggedLogger("AIAgent", true)
    /**
     * Connection listener callbacks are moved onto this Main-dispatcher scope, so state changes
     * and client callbacks from incoming messages run on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var config = AIInteractionConfig()
    private var asrCallbacks: AIInteractionASRCallbacks? = null
    internal var connectionCallbacks: AIInteractionConnectionCallbacks? = null
    /**
     * Created on the first successful setupASREngine pass and reused after that. It is released
     * and set to null in destroy.
     */
    private var sherpaManager: SherapASRAgent? = null
    /**
     * One-shot guard that lets the session callback hear only the first result. Only stopSession
     * clears it.
     */
    @Volatile internal var sessionResultNotified = false
    private var sessionCallback: AIStatusCallback? = null
    /**
     * True from startSession until notifySessionResult or stopSession. It stops
     * fallbackToServerSessionIfNeeded from starting a second session while one is still
     * connecting.
     */
    @Volatile private var sessionConnecting = false

    /**
     * Set to true only by the engine's onReady. The skip path, the missing-model path, onError and
     * onReleased all clear it.
     */
    @Volatile private var onDeviceReady = false
    /**
     * Start of the current on-device recognition. dispatchAsrText uses it for the duration field.
     */
    private var recognizeStartTime = 0L

    // ================== 灰度与埋点 ==================
    private var traceId = ""                     // 链路 ID
    /**
     * Set by ensureTraceStarted and cleared by destroy. Until then traceId stays empty, and every
     * tracking event carries that empty trace_id.
     */
    @Volatile private var traceStarted = false
    /**
     * Base time for dur_ms in every asr_setup end event.
     */
    private var setupStartMs = 0L
    /**
     * Base time for dur_ms in every lcr_connect end event, whether the connection succeeded or
     * failed.
     */
    private var connectStartMs = 0L

    // ===== 埋点状态 =====
    /** ASR 阶段开始时刻（供 asr_start / asr_finish 计算 dur_ms） */
    private var asrStartMs = 0L
    /** 当前录音会话累计送入的 PCM 字节数（供 asr_finish 透出 pcm_bytes） */
    private var pcmBytes = 0L
    /** 当前会话是否已上报首字埋点（onASRText 首次命中时发一次） */
    private var firstTextDone = false
    /** asr_start 回调时刻（用来算 first_text 阶段耗时） */
    private var firstTextStartMs = 0L
    /** TTS 开始时刻（发送 chat_start 时记录） */
    private var ttsStartMs = 0L

    // ================== ASA 连接 ==================

    override fun startSession(callback: AIStatusCallback) {
        // The callback is stored rather than called here. The result arrives later through
        // notifySessionResult, from the token failure branches or from the connection listener.
        sessionCallback = callback
        sessionConnecting = true
        connectStartMs = System.currentTimeMillis()
        trackPoint("lcr_connect", "start")

        val writeStartInput = AIWriteStartTokenInfo.Input.buildInput()
        NetRequestSender.request(
            LiveCommonHelper.getApplication(),
            writeStartInput,
            object : Net.SuccessListener<AIWriteStartTokenInfo>() {
                override fun onResponse(writeStartModel: AIWriteStartTokenInfo) {
                    // An empty token ends the attempt before any connection is tried, and it still
                    // reports lcr_connect end with the error code.
                    if (TextUtils.isEmpty(writeStartModel.token)) {
                        logger.e("startSession", "token empty")
                        trackPoint(
                            "lcr_connect", "end",
                            mapOf(
                                "err_code" to STATUS_ERROR.toString(),
                                "dur_ms" to (System.currentTimeMillis() - connectStartMs).toString()
                            )
                        )
                        notifySessionResult(STATUS_ERROR, "token empty")
                        return
                    }
                    val connectData = JSONObject()
                    connectData.put("uId", LiveCommonHelper.getInstance().uid.toString())
                    // These reconnect and ping options go to the native connection as part of the
                    // JSON string built here.
                    connectData.put("reconnect_max_count", 3)
                    connectData.put("ping_interval_secs", 10)
                    connectData.put("auto_reconnect", true)
                    val host = HostConfig.getDnsHost()
                    val url = if (!TextUtils.isEmpty(host)) "wss://$host" else ""
                    connectData.put("url", "$url/classai/ws/connect")
                    connectData.put("token", writeStartModel.token)
                    // If a connection id is already stored, dealConnection returns at once, and
                    // this call then produces no connection events.
                    dealConnection(connectData.toString())
                    logger.i("startSession", "token ok, connecting: $url")
                }
            },
            object : Net.ErrorListener() {
                // Token request failure ends the attempt with the same error tracking and session
                // result as an empty token.
                override fun onErrorResponse(netError: NetError) {
                    logger.e("startSession", "get token failed")
                    trackPoint(
                        "lcr_connect", "end",
                        mapOf(
                            "err_code" to STATUS_ERROR.toString(),
                            "dur_ms" to (System.currentTimeMillis() - connectStartMs).toString()
                        )
                    )
                    notifySessionResult(STATUS_ERROR, "get token failed")
                }
            }
        )
    }

    override fun stopSession(callback: AIStatusCallback) {
        // Closes the connection by its stored id and clears the id, so sendPCM stops sending
        // binary data. It also resets both session flags so a later startSession can report a
        // result again. The callback always gets OK, synchronously.
        LcsNativeAPI.closeSimpleLcs(AiWriteRequestIdConstant.connectionId)
        AiWriteRequestIdConstant.connectionId = ""
        sessionResultNotified = false
        sessionConnecting = false
        callback.onStatus(STATUS_OK, "")
    }

    override fun sendRawText(text: String) {
        // Takes the requestId from any outgoing JSON, so replies carrying that id pass the
        // requestId filter in dealConnection.
        val requestId = parseRequestId(text)
        if (requestId.isNotEmpty()) AiWriteRequestIdConstant.requestId = requestId
        // 检测到 chat_start 标志真正开始 TTS/LLM 生成朗读
        if (parseAction(text) == "chat_start") {
            // Start time for the dur_ms that the chat_end branch of dispatchAsrCallbackByAction
            // reports.
            ttsStartMs = System.currentTimeMillis()
            trackPoint(
                "tts", "start",
                mapOf(
                    "req_id" to AiWriteRequestIdConstant.requestId,
                    "err_code" to "0"
                )
            )
        }
        LcsNativeAPI.sendSimpleLcsText(AiWriteRequestIdConstant.connectionId, text)
    }

    // ================== ASR 控制（灰度分流点） ==================

    override fun setupASREngine(callback: AIStatusCallback) {
        // 进入端侧引擎准备流程前，先打开本轮链路的 trace 起始点
        ensureTraceStarted()
        // 灰度分流：仅当 灰度=开 + 优先级=端侧优先 + 本地ASR开关=开 + 设备非低端 才准备端侧引擎
        if (!config.asrGrayEnabled || config.asrPriority != AsrPriority.ON_DEVICE_FIRST
            || !isLocalAsrSwitchOn() || isLowDevices()
        ) {
            // Skipping the local engine still reports OK, because the server path stays usable.
            // For example, gray on, ON_DEVICE_FIRST, switch on but a low-end device still takes
            // this branch.
            logger.i(
                "setupASREngine",
                "gray off or server-first or ASR Switch off or low device, skip on-device engine"
            )
            // Keeps isOnDeviceAsrActive false, so startASR, stopASR and sendPCM use the server.
            onDeviceReady = false
            callback.onStatus(STATUS_OK, "")
            // 兜底：onlyASR 模式下建立云端会话
            fallbackToServerSessionIfNeeded()
            return
        }

        setupStartMs = System.currentTimeMillis()
        // 准备端侧引擎开始
        trackPoint(
            "asr_setup", "start",
            mapOf("eng" to "local")
        )

        // The service may not be registered, so both it and its model path can be null.
        val modelDownloadService =
            ServiceLocator2.getInstance().getService(IAsrModelDownloadService::class.java)
        val path = modelDownloadService?.getModelPath()

        // A missing service, a model that is not downloaded, or an empty path each fail the same
        // way: error status, then the server fallback.
        if (modelDownloadService == null || !modelDownloadService.isModelDownloaded() || path.isNullOrEmpty()) {
            logger.e("setupASREngine", "asr model path empty, fallback server")
            onDeviceReady = false
            // 准备端侧引擎失败：asr_setup end (ERROR)
            trackPoint(
                "asr_setup", "end",
                mapOf(
                    "eng" to "local",
                    "err_code" to STATUS_ERROR.toString(),
                    "dur_ms" to (System.currentTimeMillis() - setupStartMs).toString()
                )
            )
            callback.onStatus(STATUS_ERROR, "asr model path empty")
            fallbackToServerSessionIfNeeded()
            return
        }

        // Cleared before init, so startASR calls made before onReady still go to the server.
        onDeviceReady = false
        // An existing engine instance is reused, but its model dir, language and callback are set
        // again on every setup.
        if (sherpaManager == null) {
            sherpaManager = SherapASRAgent(LiveCommonHelper.getApplication())
        }
        sherpaManager?.setModelSourceDir(File(path))
        sherpaManager?.language = config.language
        // Each setup replaces the engine callback, so the engine's status reaches only the
        // callback passed to the latest setupASREngine call.
        sherpaManager?.setCallback(object : SherapASRAgent.Callback {
            override fun onReady() {
                onDeviceReady = true
                logger.i("setupASREngine", "on-device engine ready")
                // 准备端侧引擎成功：asr_setup end (OK)
                trackPoint(
                    "asr_setup", "end",
                    mapOf(
                        "eng" to "local",
                        "err_code" to STATUS_OK.toString(),
                        "dur_ms" to (System.currentTimeMillis() - setupStartMs).toString()
                    )
                )
                callback.onStatus(STATUS_OK, "")
            }

            // Partial text goes out only when dispatchPartialResult is set, and then as asr_text
            // with is_final false.
            override fun onPartialResult(text: String) {
                Log.i("AIInteract", "asr partial: $text")
                // 默认只记日志；只有 dispatchPartialResult=true 才真正下发，避免高频回调塞爆桥
                if (config.dispatchPartialResult) {
                    dispatchAsrText(text, false)
                }
            }

            // One final result produces two messages: asr_text with is_final true, then
            // asr_full_text.
            override fun onFinalResult(text: String) {
                logger.i("setupASREngine", "asr final: $text")
                dispatchAsrText(text, true)
                dispatchAsrFullText(text)
            }

            // An engine error switches routing back to the server and can open the server session
            // in onlyASR mode.
            override fun onError(error: Throwable) {
                onDeviceReady = false
                logger.e("setupASREngine", "on-device engine error, fallback server: ${error.message}")
                // 准备端侧引擎失败（onError）：asr_setup end (ERROR)
                trackPoint(
                    "asr_setup", "end",
                    mapOf(
                        "eng" to "local",
                        "err_code" to STATUS_ERROR.toString(),
                        "dur_ms" to (System.currentTimeMillis() - setupStartMs).toString()
                    )
                )
                callback.onStatus(STATUS_ERROR, error.message ?: "engine error")
                fallbackToServerSessionIfNeeded()
            }

            // Only routing is affected here. No status callback or tracking is sent on release.
            override fun onReleased() {
                onDeviceReady = false
                logger.i("setupASREngine", "on-device engine released")
            }
        })
        // The status callback is called from onReady or onError, not from this method.
        sherpaManager?.initEngine()
    }

    /**
     * onlyASR 模式下尚未建立连接时，自动建立云端会话作为兜底。
     */
    private fun fallbackToServerSessionIfNeeded() {
        // The fallback runs only in onlyASR mode and only when no connection exists or is being
        // established. Its callback only logs, and the result still goes through
        // notifySessionResult to the current sessionCallback.
        if (config.onlyASR && TextUtils.isEmpty(AiWriteRequestIdConstant.connectionId) && !sessionConnecting) {
            logger.i("setupASREngine", "onlyASR fallback: start server session")
            startSession(object : AIStatusCallback {
                override fun onStatus(statusNo: Int, errorStr: String) {
                    logger.i("setupASREngine", "fallback server session result: status=$statusNo, err=$errorStr")
                }
            })
        }
    }

    /**
     * The request id is stored before trackAsrStart so asr_start start carries the new req_id. The
     * callback gets OK at once on both paths; recognition outcomes come through the ASR callbacks.
     */
    override fun startASR(requestID: String, callback: AIStatusCallback) {
        AiWriteRequestIdConstant.requestId = requestID

        // 埋点：ASR 阶段开始
        trackAsrStart()

        // Routing is decided on every call, so an engine that failed after setup sends this
        // request to the server.
        if (isOnDeviceAsrActive()) {
            recognizeStartTime = System.currentTimeMillis()
            // While on-device ASR is active, sendPCM feeds this engine.
            sherpaManager?.startRecognition(SherapASRAgent.AudioSource.EXTERNAL)
            // A synthetic asr_start message makes onASRStarted and the asr_start end and
            // first_text start events fire just as they do for the server path.
            dispatchAsrStart()
            logger.i("startASR", "on-device asr started, requestID=$requestID")
        } else {
            // Server path: sends an asr_start control message, with the type taken from
            // config.protocolParams.
            requestASR(requestID, resolveAsrType(), "asr_start")
            logger.i("startASR", "server asr, requestID=$requestID")
        }
        callback.onStatus(STATUS_OK, "")
    }

    override fun stopASR(callback: AIStatusCallback) {
        // 埋点：ASR 阶段结束
        trackAsrFinish()

        if (isOnDeviceAsrActive()) {
            sherpaManager?.stopRecognition()
            // A synthetic asr_end message triggers onASREnd and asr_finish end with errNo 0 and
            // the pcm_bytes counted so far.
            dispatchAsrEnd()
            logger.i("stopASR", "on-device asr stopped")
        } else {
            // Stops the request stored in shared state, which is the one set by the last startASR
            // or outgoing message.
            requestASR(AiWriteRequestIdConstant.requestId, resolveAsrType(), "asr_end")
            logger.i("stopASR", "server asr stopped")
        }
        callback.onStatus(STATUS_OK, "")
    }

    /**
     * Cocos variant of startASR. The request id comes from the raw parameter JSON. The server path
     * forwards that JSON unchanged instead of building an asr_start message, and no status
     * callback is given.
     */
    fun onCocosRecordStart(
        startCocosParams: String,
        audioSource: SherapASRAgent.AudioSource = SherapASRAgent.AudioSource.EXTERNAL
    ) {
        val requestId = parseRequestId(startCocosParams)
        if (requestId.isNotEmpty()) AiWriteRequestIdConstant.requestId = requestId

        // 埋点：Cocos 路径也触发一次 ASR 阶段开始
        trackAsrStart()

        if (isOnDeviceAsrActive()) {
            recognizeStartTime = System.currentTimeMillis()
            sherpaManager?.startRecognition(audioSource)
            dispatchAsrStart()
            logger.i("onCocosRecordStart", "on-device asr started, source=$audioSource")
        } else {
            sendRawText(startCocosParams)
            logger.i("onCocosRecordStart", "server asr, forward cocos params")
        }
    }

    /**
     * Cocos variant of stopASR. The server path forwards the stop parameters unchanged.
     */
    fun onCocosRecordStop(stopCocosParams: String) {
        // 埋点：Cocos 路径 ASR 阶段结束
        trackAsrFinish()

        if (isOnDeviceAsrActive()) {
            sherpaManager?.stopRecognition()
            dispatchAsrEnd()
            logger.i("onCocosRecordStop", "on-device asr stopped")
        } else {
            sendRawText(stopCocosParams)
            logger.i("onCocosRecordStop", "server asr, forward cocos params")
        }
    }

    /**
     * Bytes are counted before routing, so pcm_bytes includes data that is dropped when no
     * connection exists.
     */
    override fun sendPCM(data: ByteArray) {
        pcmBytes += data.size.toLong()
        if (isOnDeviceAsrActive()) {
            // Little-endian bytes become 16-bit samples. An odd trailing byte is dropped, so 5
            // bytes give 2 samples.
            sherpaManager?.feedAudio(bytesToPcm16(data))
        } else if (!TextUtils.isEmpty(AiWriteRequestIdConstant.connectionId)) {
            // Server path: raw bytes are sent only while a connection id is stored. Otherwise the
            // data is silently discarded.
            LcsNativeAPI.sendSimpleLcsBinary(AiWriteRequestIdConstant.connectionId, data)
        }
    }

    /**
     * Closes every simple LCS connection in the native layer. Unlike stopSession, it leaves the
     * stored connection id and the session flags as they are.
     */
    fun closeAllConnection() {
        LcsNativeAPI.closeAllSimpleLcs()
    }

    /**
     * Replaces the whole config. It is read again at each routing, tracking and setup call.
     */
    override fun setAIInteractionConfig(config: AIInteractionConfig) {
        this.config = config
    }

    override fun setASRCallbacks(callbacks: AIInteractionASRCallbacks?) {
        this.asrCallbacks = callbacks
    }

    override fun setConnectionCallbacks(callbacks: AIInteractionConnectionCallbacks?) {
        this.connectionCallbacks = callbacks
    }

    /**
     * Tracking goes first, while the connection id still exists, so trace end still carries
     * lcr_id. stopSession then clears the id.
     */
    override fun destroy() {
        // 关闭本轮链路 trace
        if (traceStarted) {
            trackPoint("trace", "end", mapOf("err_code" to "0"))
            traceStarted = false
            traceId = ""
        }
        stopSession(object : AIStatusCallback {
            override fun onStatus(statusNo: Int, errorStr: String) {}
        })
        connectionCallbacks = null
        asrCallbacks = null
        sessionCallback = null
        onDeviceReady = false
        // Releasing the engine may trigger onReleased, which only clears onDeviceReady.
        sherpaManager?.releaseEngine()
        sherpaManager = null
        config = AIInteractionConfig()
        // Cancelling the scope makes the connection listener close late connections and ignore
        // messages from then on.
        scope.cancel()
    }

    // ================== 连接处理 ==================

    private fun dealConnection(dataOut: String) {
        // Only one connection is kept. A stored id means startSession's connect request is
        // skipped.
        if (!TextUtils.isEmpty(AiWriteRequestIdConstant.connectionId)) {
            logger.i("dealConnection", "already connected, skip")
            return
        }
        LcsNativeAPI.startSimpleLcs(dataOut, object : SimpleLcsListener {
            override fun onSimpleLcsMessage(
                connectionId: String?, message: String?, type: Int, bytes: ByteArray?
            ) {
                // Incoming messages are handled on the agent's scope, so after destroy cancels
                // that scope, later messages are not processed and a late connection is closed.
                // Type 1 means connected, type 0 means the connection failed, and any other type
                // carries data.
                if (!scope.isActive) {
                    if (type == 1 && !connectionId.isNullOrEmpty()) LcsNativeAPI.closeSimpleLcs(connectionId)
                    return
                }
                scope.launch {
                    when (type) {
                        1 -> {
                            // A null id on the connected event leaves the stored id as it was.
                            connectionId?.let { AiWriteRequestIdConstant.connectionId = it }
                            // 连接成功 -> lcr_connect end (OK)
                            trackPoint(
                                "lcr_connect", "end",
                                mapOf(
                                    "err_code" to STATUS_OK.toString(),
                                    "dur_ms" to (System.currentTimeMillis() - connectStartMs).toString()
                                )
                            )
                            // Connection listeners hear about the result before the session
                            // callback does.
                            connectionCallbacks?.onConnectionStatus(type, STATUS_OK, "")
                            notifySessionResult(STATUS_OK, "")
                        }
                        0 -> {
                            // Clearing the id lets a later startSession connect again, and stops
                            // sendPCM from sending binary data.
                            AiWriteRequestIdConstant.connectionId = ""
                            // 连接失败 -> lcr_connect end (ERROR)
                            trackPoint(
                                "lcr_connect", "end",
                                mapOf(
                                    "err_code" to STATUS_ERROR.toString(),
                                    "dur_ms" to (System.currentTimeMillis() - connectStartMs).toString()
                                )
                            )
                            connectionCallbacks?.onConnectionStatus(type, STATUS_ERROR, "connect failed")
                            notifySessionResult(STATUS_ERROR, "connect failed")
                        }
                        else -> {
                            // Data messages for any other request are dropped, such as late
                            // results from a previous request after startASR set a new id. A
                            // message with no requestId parses to empty and passes only while the
                            // current id is empty too.
                            val msgRequestId = parseRequestId(message)
                            if (msgRequestId != AiWriteRequestIdConstant.requestId) {
                                logger.i(
                                    "onRawMessage",
                                    "requestId mismatch, drop (cur=${AiWriteRequestIdConstant.requestId}, msg=$msgRequestId)"
                                )
                                return@launch
                            }
                            deliverRawMessage(connectionId, message, type, bytes)
                        }
                    }
                }
            }
        })
    }

    // ================== ASA 下行分发 ==================

    internal fun deliverRawMessage(
        connectionId: String?, message: String?, type: Int, bytes: ByteArray?
    ) {
        // Server data messages and synthetic on-device messages both arrive here. Raw listeners
        // always get the message first, before it is parsed for ASR callbacks.
        connectionCallbacks?.onRawMessage(connectionId, message, type, bytes)
        dispatchAsrCallbackByAction(message)
    }

    private fun dispatchAsrCallbackByAction(message: String?) {
        // Empty or non-JSON messages reach only the raw listener.
        if (message.isNullOrEmpty()) return
        val root = try {
            JSONObject(message)
        } catch (e: Exception) {
            return
        }
        // 解析下行的错误码 / 文本，供埋点与业务透传
        val errNo = root.optInt("errNo", 0)
        // Text is taken from data.text, or an empty string when either is missing.
        val text = root.optJSONObject("data")?.optString("text") ?: ""
        val reqId = AiWriteRequestIdConstant.requestId
        // The engine label reflects routing when the message arrives. After an engine error
        // mid-request, it reads cloud.
        val eng = currentEng()

        // Actions not listed below get no ASR callback or tracking beyond the raw delivery.
        when (root.optString("action")) {
            "asr_start" -> {
                // ASR 开始下行 -> asr_start end
                trackPoint(
                    "asr_start", "end",
                    mapOf(
                        "req_id" to reqId,
                        "eng" to eng,
                        "err_code" to errNo.toString(),
                        "dur_ms" to (System.currentTimeMillis() - asrStartMs).toString()
                    )
                )
                // first_text 耗时从收到 asr_start 开始计算
                firstTextStartMs = System.currentTimeMillis()
                // Starts the first_text measurement, which the first asr_text of this ASR phase
                // ends.
                trackPoint(
                    "first_text", "start",
                    mapOf(
                        "req_id" to reqId,
                        "eng" to eng
                    )
                )
                // errNo is 0 when the message lacks it, and it is always 0 for on-device messages.
                asrCallbacks?.onASRStarted(errNo)
            }
            "asr_end" -> {
                // ASR 结束 -> asr_finish end (err_code 取下行 errNo)
                trackPoint(
                    "asr_finish", "end",
                    mapOf(
                        "req_id" to reqId,
                        "eng" to eng,
                        "err_code" to errNo.toString(),
                        "dur_ms" to (System.currentTimeMillis() - asrStartMs).toString(),
                        "pcm_bytes" to pcmBytes.toString()
                    )
                )
                // pcm_bytes covers all PCM passed to sendPCM since the last trackAsrStart.
                asrCallbacks?.onASREnd(errNo)
            }
            "asr_full_text" -> {
                // ASR 全文
                asrCallbacks?.onASRFullText(text)
            }
            "asr_text" -> {
                // 流式增量文本
                if (!firstTextDone) {
                    // Only the first asr_text of a phase is tracked. trackAsrStart clears this
                    // flag for the next phase.
                    firstTextDone = true
                    // 首条文本到达时上报 first_text end
                    trackPoint(
                        "first_text", "end",
                        mapOf(
                            "req_id" to reqId,
                            "eng" to eng,
                            "err_code" to STATUS_OK.toString(),
                            "dur_ms" to (System.currentTimeMillis() - firstTextStartMs).toString()
                        )
                    )
                }
                // Partial and final text both come through this callback. is_final is not passed
                // on.
                asrCallbacks?.onASRText(text)
            }
            "chat_end" -> {
                // chat_end -> tts end
                trackPoint(
                    "tts", "end",
                    mapOf(
                        "req_id" to reqId,
                        "err_code" to errNo.toString(),
                        "dur_ms" to (System.currentTimeMillis() - ttsStartMs).toString()
                    )
                )
            }
        }
    }

    // ================== 端侧结果派发 ==================

    private fun dispatchAsrText(text: String, isFinal: Boolean) {
        // duration is milliseconds since recognition started. sequence is always 0, whether the
        // text is partial or final.
        val data = JSONObject()
        data.put("duration", System.currentTimeMillis() - recognizeStartTime)
        data.put("is_final", isFinal)
        data.put("provider", ON_DEVICE_PROVIDER)
        data.put("sequence", 0)
        data.put("status", "transcribing")
        data.put("text", text)
        emitOnDeviceMessage("asr_text", data)
    }

    /**
     * Synthetic end message. It carries no provider field.
     */
    private fun dispatchAsrEnd() {
        val data = JSONObject()
        data.put("status", "stopped")
        data.put("text", "端侧ASR已停止")
        emitOnDeviceMessage("asr_end", data)
    }

    private fun dispatchAsrStart() {
        val data = JSONObject()
        data.put("provider", ON_DEVICE_PROVIDER)
        data.put("status", "started")
        emitOnDeviceMessage("asr_start", data)
    }

    private fun dispatchAsrFullText(text: String) {
        val data = JSONObject()
        data.put("is_final", true)
        data.put("provider", ON_DEVICE_PROVIDER)
        data.put("status", "finished")
        data.put("text", text)
        emitOnDeviceMessage("asr_full_text", data)
    }

    /**
     * Builds the same envelope as server messages. It calls deliverRawMessage directly, so it
     * skips the requestId filter in dealConnection, and type 2 marks it as a data message. The
     * timestamp is in seconds and errNo is 0.
     */
    private fun emitOnDeviceMessage(action: String, data: JSONObject) {
        val root = JSONObject()
        root.put("version", "v1.0")
        root.put("requestId", AiWriteRequestIdConstant.requestId)
        root.put("audioType", 0)
        root.put("service", "chat")
        root.put("action", action)
        root.put("data", data)
        root.put("type", AiWriteRequestIdConstant.type)
        root.put("timestamp", System.currentTimeMillis() / 1000)
        root.put("errNo", 0)
        deliverRawMessage(AiWriteRequestIdConstant.connectionId, root.toString(), 2, null)
    }

    // ================== 工具方法 ==================

    private fun requestASR(requestId: String, type: String, action: String) {
        // Storing type here also sets the type field that emitOnDeviceMessage puts into on-device
        // messages.
        AiWriteRequestIdConstant.requestId = requestId
        AiWriteRequestIdConstant.type = type
        val root = JSONObject()
        root.put("version", "v1.0")
        root.put("requestId", requestId)
        root.put("type", type)
        root.put("service", "asr")
        root.put("action", action)
        root.put("timestamp", System.currentTimeMillis() / 1000)
        root.put("data", JSONObject())
        // Goes through sendRawText, which reads the requestId again. The action is never
        // chat_start, so no tts tracking starts.
        sendRawText(root.toString())
    }

    /**
     * Returns an empty string when protocolParams has no "type" entry.
     */
    private fun resolveAsrType(): String = config.protocolParams["type"]?.toString() ?: ""

    /**
     * Returns an empty string for null, empty or invalid JSON, and for JSON without a requestId
     * key.
     */
    private fun parseRequestId(json: String?): String {
        if (json.isNullOrEmpty()) return ""
        return try { JSONObject(json).optString("requestId") } catch (e: Exception) { "" }
    }

    private fun parseAction(json: String?): String {
        if (json.isNullOrEmpty()) return ""
        return try { JSONObject(json).optString("action") } catch (e: Exception) { "" }
    }

    /**
     * 当前实际使用的 ASR 引擎标签：端侧可用时为 local，否则为 cloud。
     */
    private fun currentEng(): String {
        return if (isOnDeviceAsrActive()) "local" else "cloud"
    }

    /**
     * 引擎优先级标签：端侧优先为 "local,cloud"，否则为 "cloud,local"。
     */
    private fun engPri(): String {
        return if (config.asrPriority == AsrPriority.ON_DEVICE_FIRST) "local,cloud" else "cloud,local"
    }

    /**
     * 统一 ASA 链路事件上报。
     *
     * @param pt 事件项（trace/lcr_connect/asr_setup/asr_start/first_text/asr_finish/tts）
     * @param op 事件动作（start/end）
     * @param extra 额外透传的上下文参数（如 err_code、dur_ms 等），会合入上报 map 顶层
     */
    internal fun trackPoint(pt: String, op: String, extra: Map<String, String> = emptyMap()) {
        // Base fields are written first, so extra entries with the same key override them. lcr_id
        // is present only while connected.
        val fb = HashMap<String, String>()
        fb.put("trace_id", traceId)
        fb.put("pt", pt)
        fb.put("op", op)
        fb.put("gray_on", if (config.asrGrayEnabled) "1" else "0")
        fb.put("eng_pri", engPri())
        val connectionId = AiWriteRequestIdConstant.connectionId
        if (!TextUtils.isEmpty(connectionId)) fb.put("lcr_id", connectionId)
        fb.putAll(extra)
        ASREvent.track(fb)
    }

    /**
     * One trace per agent until destroy. Its id is the millisecond time of the first
     * setupASREngine call.
     */
    private fun ensureTraceStarted() {
        if (traceStarted) return
        traceStarted = true
        // 生成本轮链路埋点的链路 ID
        traceId = System.currentTimeMillis().toString()
        // 开始链路埋点：trace start
        trackPoint("trace", "start")
    }

    /** ASR 阶段开始：重置本轮计时与计数，并上报 asr_start start */
    private fun trackAsrStart() {
        // Resets per-phase timing, the first-text flag and the PCM counter, so each ASR phase
        // reports only its own numbers.
        asrStartMs = System.currentTimeMillis()
        firstTextDone = false
        pcmBytes = 0L
        trackPoint(
            "asr_start", "start",
            mapOf(
                "req_id" to AiWriteRequestIdConstant.requestId,
                "eng" to currentEng()
            )
        )
    }

    /** ASR 阶段结束：停止识别时上报 asr_finish start */
    private fun trackAsrFinish() {
        trackPoint(
            "asr_finish", "start",
            mapOf(
                "req_id" to AiWriteRequestIdConstant.requestId,
                "eng" to currentEng()
            )
        )
    }

    /**
     * The switch counts as on only when its match value is exactly 1.
     */
    private fun isLocalAsrSwitchOn(): Boolean = SwitchConfig2.getSwitch(SwitchKey.local_asr_switch).match == 1L

    /** 设备推荐等级为不推荐或不支持时视为低端设备 */
    private fun isLowDevices(): Boolean {
        // Both NOT_RECOMMEND and NOT_SUPPORT count as low-end. Any other recommend type allows the
        // local engine.
        val recommendType = DeviceTypeHelper.getRecommendType()
        val isLow = recommendType == DeviceRecommendType.NOT_RECOMMEND.feTypeVal
                || recommendType == DeviceRecommendType.NOT_SUPPORT.feTypeVal
        logger.i("isLowDevices", "isLowDevices:$isLow")
        return isLow
    }

    /** 实际生效的ASR：灰度命中且端侧引擎可用时走端侧，否则回退云端 */
    private fun isOnDeviceAsrActive(): Boolean {
        // All three must hold. Switching config to server-first routes to the cloud even while the
        // engine is ready.
        return config.asrGrayEnabled && config.asrPriority == AsrPriority.ON_DEVICE_FIRST && onDeviceReady
    }

    /**
     * sessionConnecting is cleared even when no callback is stored. With a callback, only the
     * first status since the last stopSession is delivered, so a connect failure after a success
     * goes unreported.
     */
    internal fun notifySessionResult(status: Int, errMsg: String) {
        sessionConnecting = false
        val cb = sessionCallback ?: return
        if (!sessionResultNotified) {
            sessionResultNotified = true
            cb.onStatus(status, errMsg)
        }
    }

    /**
     * asShortBuffer reads bytes.size / 2 samples in little-endian order.
     */
    private fun bytesToPcm16(bytes: ByteArray): ShortArray {
        val shorts = ShortArray(bytes.size / 2)
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts)
        return shorts
    }

    /**
     * Status codes passed to every AIStatusCallback and used as err_code in tracking: 0 for
     * success, -1 for failure.
     */
    companion object {
        /** 端侧 ASR 的 provider 标签 */
        private const val ON_DEVICE_PROVIDER = "sherpa"
        private const val STATUS_ERROR = -1
        private const val STATUS_OK = 0
    }
}
