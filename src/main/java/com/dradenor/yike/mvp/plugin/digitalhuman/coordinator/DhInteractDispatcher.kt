/*
 * Receives WebSocket server callbacks and avatar renderer callbacks from any thread and re-runs
 * each one on the main thread before it reads or changes state. Server messages become DhEvent
 * dispatches on the coordinator, or calls into the TTS consumer, the flower controller, the slice
 * map applier and optional hooks. Flags for each round are cleared when AsrStartAck arrives and
 * are combined when ChatEnd arrives. The three avatar end callbacks share one gate, which passes
 * only the first end signal seen in AVATAR_PLAYING. A server error claimed by the hook drops all
 * later messages until a connection callback clears the flag.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.coordinator

import android.os.Handler
import android.os.Looper
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import com.dradenor.yike.mvp.plugin.digitalhuman.audio.TtsAudioConsumer
import com.dradenor.yike.mvp.plugin.digitalhuman.view.overlay.FlowerVapController
import com.dradenor.yike.mvp.plugin.digitalhuman.ws.ClassAiWsClient
import com.dradenor.yike.mvp.plugin.digitalhuman.ws.WsServerMessage
import com.dradenor.yike.mvp.plugin.player.VideoSliceMapApplier
import com.dradenor.yike.virtualhuman.avatar.AvatarCloseReason
import com.dradenor.yike.virtualhuman.avatar.AvatarListener
import com.baidu.media.AvatarEndTracker

/**
 * WS / Avatar 信令分发桥。
 *
 * 把 [ClassAiWsClient.Listener] 与 [com.dradenor.yike.virtualhuman.avatar.AvatarListener]
 * 的各类回调投影为 [DhEvent]，并切回主线程驱动 [InteractCoordinator]。
 */
class DhInteractDispatcher(
    private val coordinator: InteractCoordinator,
    private val tts: TtsAudioConsumer,
    private val flowerVapController: FlowerVapController? = null,
) : ClassAiWsClient.Listener, AvatarListener {

    companion object {
        private const val TAG = "[gvh_android_airclass]"
    }

    /**
     * Bound to the main looper; postToMain uses it only when a callback arrives on another thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Receives the timestamp given to onAudioPcmReady unchanged; no coordinator event is sent for
     * it.
     */
    var onAudioPcmReadyHook: ((Long) -> Unit)? = null

    /**
     * Returning true claims the error: no Abort is dispatched and later WS messages are dropped. A
     * false result or a null hook leads to Abort(SERVER).
     */
    var onServerErrorHook: ((WsServerMessage.Error) -> Boolean)? = null
    /**
     * Fires at most once per round, on the first TtsBinary with a non-empty payload that passes
     * the interactType check.
     */
    var onFirstTtsPacketHook: (() -> Unit)? = null
    var onSpeechPlayFinishedHook: (() -> Unit)? = null
    var onAvatarErrorHook: ((Int) -> Unit)? = null
    var onAvatarTerminalReasonHook: ((AvatarCloseReason) -> Unit)? = null
    var onRenderStartedHook: (() -> Unit)? = null
    var onRenderFirstFrameHook: (() -> Unit)? = null
    var onSpeakStatusHook: ((String) -> Unit)? = null
    var onAsrFullTextHook: ((String) -> Unit)? = null
    var onWsConnectedHook: (() -> Unit)? = null

    /**
     * Holds the segmentId of the most recent VoiceSlice in the round; a later VoiceSlice
     * overwrites it, and resetRound sets it back to null.
     */
    private var pendingSegmentId: String? = null

    /**
     * Reads the field directly without switching threads, so it returns whatever the main thread
     * last wrote.
     */
    fun pendingSegmentId(): String? = pendingSegmentId

    // ==================== ChatEnd 信任标志 ====================

    private var sawHasAudio = false
    /**
     * ChatEnd reports TTS success only when both this flag and sawHasAudio are true. For example,
     * audio_info with hasAudio=true but no binary frames gives false.
     */
    private var sawTtsBinary = false
    /**
     * Set by any VoiceSlice in the round and passed to ChatEnd as its second argument.
     */
    private var segmentHit = false
    private var firstTtsPacketReported = false

    /** avatar 终态去重：同一轮只上报一次 AvatarVideoEnded */
    private var avatarEndDispatched = false

    /** 服务端错误被 hook 消费后忽略后续 WS 消息，直到下一轮或连接状态变化 */
    private var ignoreWsMessagesUntilReset = false

    /**
     * 获取 coordinator 当前 session 的 sessionId
     */
    fun currentSessionId(): String? = coordinator.currentSession?.sessionId

    // ==================== 统计 ====================

    private var uploadFrameCount = 0
    /**
     * These counters are reset on AsrStartAck and appear only in the Error log line, showing how
     * much audio was uploaded before the failure.
     */
    private var uploadByteCount = 0L

    /**
     * Runs on the caller's thread without postToMain, unlike the listener callbacks.
     */
    fun onUploadFrame(size: Int) {
        uploadFrameCount++
        uploadByteCount += size
    }

    /** 切回主线程后执行业务分发 */
    private fun postToMain(block: () -> Unit) {
        // On the main thread the block runs at once, keeping its order relative to the caller;
        // otherwise it is queued behind work already posted.
        if (Looper.myLooper() === Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    /**
     * Called only for AsrStartAck. It also clears the ignore flag and the avatar end gate, so each
     * round can report AvatarVideoEnded once.
     */
    private fun resetRound() {
        DhLog.L_LOGIC.i(TAG, "[DISPATCH] resetRound")
        ignoreWsMessagesUntilReset = false
        sawHasAudio = false
        sawTtsBinary = false
        segmentHit = false
        pendingSegmentId = null
        avatarEndDispatched = false
        firstTtsPacketReported = false
    }

    // ==================== ClassAiWsClient.Listener ====================

    override fun onAudioPcmReady(readyAtElapsedRealtimeMs: Long) {
        postToMain {
            DhLog.L_LOGIC.i(TAG, "[DISPATCH] avatar onAudioPcmReady readyAt=$readyAtElapsedRealtimeMs")
            onAudioPcmReadyHook?.invoke(readyAtElapsedRealtimeMs)
        }
    }

    override fun onConnected(connectionId: String) {
        postToMain {
            // Each connection callback clears the ignore flag, so a new connection accepts
            // messages again.
            ignoreWsMessagesUntilReset = false
            DhLog.L_LOGIC.i(TAG, "[DISPATCH] onConnected connId=$connectionId")
            // The hook runs before WsConnected is dispatched.
            onWsConnectedHook?.invoke()
            coordinator.dispatch(DhEvent.WsConnected)
        }
    }

    override fun onConnectFailed() {
        postToMain {
            ignoreWsMessagesUntilReset = false
            DhLog.L_LOGIC.e(TAG, "[DISPATCH] onConnectFailed")
            coordinator.dispatch(DhEvent.WsFailed(DhEvent.FailureReason.WS))
        }
    }

    override fun onDisconnected() {
        postToMain {
            ignoreWsMessagesUntilReset = false
            DhLog.L_LOGIC.i(TAG, "[DISPATCH] onDisconnected")
            // A disconnect is reported as Abort with reason WS, not as WsFailed.
            coordinator.dispatch(DhEvent.Abort(DhEvent.FailureReason.WS))
        }
    }

    override fun onMessage(message: WsServerMessage) {
        postToMain {
            // The check runs before the when, so AsrStartAck is dropped as well. Within this
            // class, only onConnected, onConnectFailed or onDisconnected clear the flag.
            if (ignoreWsMessagesUntilReset) {
                DhLog.L_LOGIC.i(TAG, "[DISPATCH] ignore message after serverError type=${message::class.java.simpleName}")
                return@postToMain
            }
            // Logging comes first, so the ChatEnd log line shows the flags as they stand when the
            // event is built.
            logMessage(message)
            when (message) {
                is WsServerMessage.AsrStartAck -> {
                    // Flags and counters are cleared before AsrStartAcked is dispatched, so the
                    // coordinator never sees the previous round's values.
                    resetRound()
                    resetUploadStats()
                    coordinator.dispatch(DhEvent.AsrStartAcked)
                }
                is WsServerMessage.AsrEndAck -> coordinator.dispatch(DhEvent.AsrEndAcked)
                is WsServerMessage.AsrFullText -> onAsrFullTextHook?.invoke(message.text)
                is WsServerMessage.ChatStartAck -> coordinator.dispatch(DhEvent.ChatStartAcked)
                is WsServerMessage.SessionInfo -> coordinator.onSessionInfo(message.sessionId)
                is WsServerMessage.ChatTextAudioInfo -> {
                    // The flag only ever becomes true here; a later audio_info with hasAudio=false
                    // does not clear it.
                    if (message.hasAudio) sawHasAudio = true
                }
                is WsServerMessage.ChatTextControl.VoiceSlice -> {
                    segmentHit = true
                    pendingSegmentId = message.segmentId
                }
                is WsServerMessage.ChatTextControl.MultiRoundState -> {
                    // The session state is passed straight to the coordinator, not turned into a
                    // DhEvent.
                    coordinator.onMultiRoundState(message.isContinue, message.isEnd, message.sessionId)
                }
                is WsServerMessage.ChatTextControl.Reward -> {
                    // Does nothing when no flower controller was supplied.
                    flowerVapController?.submit(message.rewardAction, null)
                }
                is WsServerMessage.ChatTextControl.DigitalHumanFinishWithMap -> {
                    if (message.finish) {
                        // A message with finish=false leaves the slice map unapplied.
                        VideoSliceMapApplier.applyMap(message.videoSliceMap)
                    }
                }
                is WsServerMessage.TtsBinary -> {
                    // A null currentNode makes this false, so the frame is handled. Frames for
                    // nodes whose interactType equals 114 are dropped before any flag is set.
                    val voiceSliceNode = coordinator.currentNode?.interactType == 114
                    if (voiceSliceNode) {
                        DhLog.L_LOGIC.i(
                            TAG,
                            "[DISPATCH] ignore tts_binary for voice_slice requestId=${message.requestId} audioId=${message.audioId} size=${message.payload.size}",
                        )
                        return@postToMain
                    }
                    // An empty payload skips the hook but still marks sawTtsBinary and is still
                    // passed to the TTS consumer.
                    if (message.payload.isNotEmpty() && !firstTtsPacketReported) {
                        firstTtsPacketReported = true
                        onFirstTtsPacketHook?.invoke()
                    }
                    sawTtsBinary = true
                    tts.onTtsBinary(message)
                }
                is WsServerMessage.ChatEnd ->
                    coordinator.dispatch(DhEvent.ChatEnd(sawHasAudio && sawTtsBinary, segmentHit))
                is WsServerMessage.Error -> {
                    // The comparison with true turns a null hook into "not consumed".
                    val consumed = onServerErrorHook?.invoke(message) == true
                    if (consumed) {
                        ignoreWsMessagesUntilReset = true
                    } else {
                        coordinator.dispatch(DhEvent.Abort(DhEvent.FailureReason.SERVER))
                    }
                }
                is WsServerMessage.Spam -> coordinator.dispatch(DhEvent.Abort(DhEvent.FailureReason.SERVER))
                else -> {}
            }
        }
    }

    /**
     * Only writes logs. AsrText and ChatTextPlain are logged here but have no branch in onMessage.
     */
    private fun logMessage(msg: WsServerMessage) {
        when (msg) {
            is WsServerMessage.AsrStartAck ->
                DhLog.L_LOGIC.i(TAG, "[DISPATCH] asr_start_ack requestId=${msg.requestId} provider=${msg.provider}")
            is WsServerMessage.AsrText ->
                DhLog.L_LOGIC.i(TAG, "[DISPATCH] asr_text requestId=${msg.requestId} final=${msg.isFinal} textLength=${msg.text.length}")
            is WsServerMessage.AsrFullText ->
                DhLog.L_LOGIC.i(TAG, "[DISPATCH] asr_full_text requestId=${msg.requestId} blank=${msg.text.isBlank()} textLength=${msg.text.length}")
            is WsServerMessage.AsrEndAck ->
                DhLog.L_LOGIC.i(TAG, "[DISPATCH] asr_end_ack requestId=${msg.requestId}")
            is WsServerMessage.ChatStartAck ->
                DhLog.L_LOGIC.i(TAG, "[DISPATCH] chat_start_ack requestId=${msg.requestId}")
            is WsServerMessage.SessionInfo ->
                DhLog.L_LOGIC.i(TAG, "[DISPATCH] session_info requestId=${msg.requestId} sessionId=${msg.sessionId}")
            is WsServerMessage.ChatTextAudioInfo ->
                DhLog.L_LOGIC.i(
                    TAG,
                    "[DISPATCH] chat_text audio_info requestId=${msg.requestId} audioId=${msg.audioId} hasAudio=${msg.hasAudio} finished=${msg.finished} textLength=${msg.text?.length ?: 0}",
                )
            is WsServerMessage.ChatTextControl.VoiceSlice ->
                DhLog.L_LOGIC.i(TAG, "[DISPATCH] chat_text control voice_slice requestId=${msg.requestId} segmentId=${msg.segmentId}")
            is WsServerMessage.ChatTextControl.MultiRoundState ->
                DhLog.L_LOGIC.i(TAG, "[DISPATCH] chat_text control multi_round_state requestId=${msg.requestId} sessionId=${msg.sessionId} continue=${msg.isContinue} end=${msg.isEnd}")
            is WsServerMessage.ChatTextControl.Reward ->
                DhLog.L_LOGIC.i(TAG, "[DISPATCH] chat_text control reward requestId=${msg.requestId} rewardAction=${msg.rewardAction}")
            is WsServerMessage.ChatTextControl.DigitalHumanFinishWithMap ->
                DhLog.L_LOGIC.i(
                    TAG,
                    "[DISPATCH] chat_text control finish_with_map requestId=${msg.requestId} finish=${msg.finish} mapSize=${msg.videoSliceMap.size}",
                )
            is WsServerMessage.ChatTextPlain ->
                DhLog.L_LOGIC.i(TAG, "[DISPATCH] chat_text plain requestId=${msg.requestId} type=${msg.customType} textLength=${msg.text.length}")
            is WsServerMessage.TtsBinary ->
                DhLog.L_LOGIC.i(
                    TAG,
                    "[DISPATCH] tts_binary requestId=${msg.requestId} audioId=${msg.audioId} finished=${msg.finished} size=${msg.payload.size}",
                )
            is WsServerMessage.ChatEnd ->
                DhLog.L_LOGIC.i(
                    TAG,
                    "[DISPATCH] chat_end requestId=${msg.requestId} type=${msg.type} ttsSuccess=${sawHasAudio && sawTtsBinary} segmentHit=${segmentHit}",
                )
            is WsServerMessage.Error ->
                DhLog.L_LOGIC.e(
                    TAG,
                    "[DISPATCH] error requestId=${msg.requestId} errNo=${msg.errNo} errMsg=${msg.errMsg} uploadFrames=$uploadFrameCount uploadBytes=$uploadByteCount",
                )
            is WsServerMessage.Spam ->
                DhLog.L_LOGIC.e(TAG, "[DISPATCH] spam requestId=${msg.requestId} message=${msg.message}")
            // Unknown is matched by equality rather than by type.
            WsServerMessage.Unknown ->
                DhLog.L_LOGIC.e(TAG, "[DISPATCH] unknown message")
            else -> {}
        }
    }

    private fun resetUploadStats() {
        uploadFrameCount = 0
        uploadByteCount = 0
    }

    // ==================== AvatarListener（统一切到主线程）====================

    override fun onError(code: Int, message: String?) {
        // The hook sees the code before Abort(SDK) is dispatched.
        postToMain {
            DhLog.L_LOGIC.e(TAG, "[DISPATCH] avatar onError code=$code message=$message")
            onAvatarErrorHook?.invoke(code)
            coordinator.dispatch(DhEvent.Abort(DhEvent.FailureReason.SDK))
        }
    }

    override fun onRenderFinished() {
        // The snapshot is taken on the calling thread before the post, so it records the
        // coordinator at callback time. It is reported only if the gate lets the end through.
        val snapshot = AvatarEndTracker.capture(coordinator)
        postToMain {
            DhLog.L_LOGIC.i(
                TAG,
                "[DISPATCH] avatar onRenderFinished state=${coordinator.currentState} pendingSegmentId=$pendingSegmentId",
            )
            dispatchAvatarEndedIfNeeded("onRenderFinished", snapshot)
        }
    }

    override fun onRenderFirstFrame() {
        postToMain {
            DhLog.L_LOGIC.i(TAG, "[DISPATCH] avatar onRenderFirstFrame")
            onRenderFirstFrameHook?.invoke()
        }
    }

    override fun onRenderStarted() {
        postToMain {
            DhLog.L_LOGIC.i(TAG, "[DISPATCH] avatar onRenderStarted")
            onRenderStartedHook?.invoke()
        }
    }

    override fun onSpeakStatus(status: String) {
        postToMain {
            DhLog.L_LOGIC.i(
                TAG,
                "[DISPATCH] avatar onSpeakStatus status=$status state=${coordinator.currentState}",
            )
            onSpeakStatusHook?.invoke(status)
        }
    }

    /**
     * 数字人播报结束。
     *
     * 处于 AVATAR_PLAYING 且本轮尚未上报时先通知 hook，再尝试上报 AvatarVideoEnded。
     * 同一轮仅上报一次（由 [avatarEndDispatched] 去重）。
     */
    override fun onSpeechPlayFinished() {
        // Taken before the thread switch for the same reason as in onRenderFinished.
        val snapshot = AvatarEndTracker.capture(coordinator)
        postToMain {
            DhLog.L_LOGIC.i(TAG, "[DISPATCH] avatar onSpeechPlayFinished state=${coordinator.currentState}")
            // This uses the same condition as the gate, so the hook fires only when an end is
            // about to be dispatched. The gate checks the state again after the hook returns.
            if (coordinator.currentState == DhInteractState.AVATAR_PLAYING && !avatarEndDispatched) {
                onSpeechPlayFinishedHook?.invoke()
            }
            dispatchAvatarEndedIfNeeded("onSpeechPlayFinished", snapshot)
        }
    }

    /**
     * 播放超时兜底，视同 avatar 正常结束。
     */
    override fun onSpeechPlayTimeout() {
        // A timeout passes through the same gate, so it only counts if no other end signal was
        // dispatched first in the round.
        val snapshot = AvatarEndTracker.capture(coordinator)
        postToMain {
            DhLog.L_LOGIC.i(TAG, "[DISPATCH] avatar onSpeechPlayTimeout(兜底) state=${coordinator.currentState}")
            dispatchAvatarEndedIfNeeded("onSpeechPlayTimeout", snapshot)
        }
    }

    override fun onTerminalReason(reason: AvatarCloseReason) {
        postToMain {
            DhLog.L_LOGIC.i(TAG, "[DISPATCH] avatar terminal reason=$reason")
            // Only the hook is notified; no coordinator event is sent.
            onAvatarTerminalReasonHook?.invoke(reason)
        }
    }

    /** 仅在 AVATAR_PLAYING 时上报，同一轮仅上报一条 AvatarVideoEnded */
    private fun dispatchAvatarEndedIfNeeded(source: String, snapshot: Any?) {
        // An end signal that arrives outside AVATAR_PLAYING is dropped without setting the flag,
        // so a later one in that state still gets through.
        if (coordinator.currentState != DhInteractState.AVATAR_PLAYING) {
            DhLog.L_LOGIC.i(TAG, "[DISPATCH] ignore early avatar end source=$source state=${coordinator.currentState}")
            return
        }
        if (avatarEndDispatched) {
            DhLog.L_LOGIC.i(TAG, "[DISPATCH] skip duplicate avatar end source=$source")
            return
        }
        // The flag is set before dispatching, so any end callback reached during the dispatch is
        // treated as a duplicate.
        avatarEndDispatched = true
        DhLog.L_LOGIC.i(TAG, "[DISPATCH] avatar end source=$source")
        coordinator.dispatch(DhEvent.AvatarVideoEnded)
        // The snapshot is reported with the name of the callback that won the gate, after the
        // coordinator has received the event.
        AvatarEndTracker.report(snapshot, source)
    }
}
