/*
 * Drives one digital-human interaction by reacting to InteractCoordinator state changes: it starts
 * recording, sends WebSocket messages, plays TTS, starts the avatar renderer, shows the fallback
 * video and pauses or resumes the main trunk playback. install must run first: it registers as a
 * state listener and wires the dispatcher hooks, and uninstall clears them and releases the avatar
 * once. onStateChanged sends each target state to its own handler. Those handlers schedule timers
 * on TimerScheduler and hold them in the pending fields. Recorder callbacks, ASR text and server
 * errors flow back into the coordinator as events, so control loops from coordinator to
 * orchestrator to recorder and WebSocket, then through the dispatcher hooks back to the
 * coordinator. Teardown cancels every timer, resets the round state and drops the stats trackers.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.orchestrator

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.baidu.media.StatLogger
import com.baidu.media.ToastUtils
import com.bumptech.glide.Glide
import com.dradenor.yike.mvp.hx.audiorecord.VadRecorder
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import com.dradenor.yike.mvp.plugin.digitalhuman.audio.AudioRecorderBridge
import com.dradenor.yike.mvp.plugin.digitalhuman.audio.Cancellable
import com.dradenor.yike.mvp.plugin.digitalhuman.audio.TimerScheduler
import com.dradenor.yike.mvp.plugin.digitalhuman.audio.TtsAudioConsumer
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhEvent
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractDispatcher
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractState
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhStateListener
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.InteractCoordinator
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.SliceSeekController
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DhInteractNode
import com.dradenor.yike.mvp.plugin.digitalhuman.nlog.DhAttemptResult
import com.dradenor.yike.mvp.plugin.digitalhuman.nlog.DhAvatarVendor
import com.dradenor.yike.mvp.plugin.digitalhuman.nlog.DhInteractStat
import com.dradenor.yike.mvp.plugin.digitalhuman.nlog.DhInteractionStatTracker
import com.dradenor.yike.mvp.plugin.digitalhuman.nlog.DhSdkMode
import com.dradenor.yike.mvp.plugin.digitalhuman.nlog.DhTechStatCollector
import com.dradenor.yike.mvp.plugin.digitalhuman.view.DigitalHumanInteractContainerView
import com.dradenor.yike.mvp.plugin.digitalhuman.view.state.CountdownView
import com.dradenor.yike.mvp.plugin.digitalhuman.view.state.RecordingView
import com.dradenor.yike.mvp.plugin.digitalhuman.view.state.StartPromptView
import com.dradenor.yike.mvp.plugin.digitalhuman.ws.ClassAiWsClient
import com.dradenor.yike.mvp.plugin.digitalhuman.ws.WsServerMessage
import com.dradenor.yike.virtualhuman.avatar.AvatarCloseReason
import com.dradenor.yike.virtualhuman.avatar.AvatarConfig
import com.dradenor.yike.virtualhuman.avatar.AvatarInitMode
import com.dradenor.yike.virtualhuman.avatar.AvatarInitModeAwareRenderer
import com.dradenor.yike.virtualhuman.avatar.AvatarMetricBusinessContext
import com.dradenor.yike.virtualhuman.avatar.AvatarMetricLcsCommandEvent
import com.dradenor.yike.virtualhuman.avatar.AvatarMetricLcsCommandResult
import com.dradenor.yike.virtualhuman.avatar.AvatarRenderer
import com.dradenor.yike.virtualhuman.avatar.GuardVHProvider
import java.util.UUID
import kotlin.math.max

/**
 * 数字人交互编排层：监听 InteractCoordinator 状态机变化，驱动录音、WS、TTS、数字人渲染与兜底视频。
 */
class DhInteractOrchestrator internal constructor(
    private val coordinator: InteractCoordinator,
    private val dispatcher: DhInteractDispatcher,
    private val ws: ClassAiWsClient,
    private val recorderBridge: AudioRecorderBridge,
    private val recorder: VadRecorder,
    private val tts: TtsAudioConsumer,
    private val avatar: AvatarRenderer,
    internal val container: DigitalHumanInteractContainerView,
    private val avatarContainer: ViewGroup,
    private val sliceController: SliceSeekController,
    private val avatarConfig: AvatarConfig?,
    private val background: String?,
    private val fallbackVideo: String?,
    private val tokenLoader: DhTokenProvider,
    private val scheduler: TimerScheduler,
    private val liveRoomId: Long,
    private val lessonId: Long,
    private val courseId: Long,
    private val pauseTrunk: () -> Unit,
    private val resumeTrunk: () -> Unit,
    private val renderTrunkFrame: () -> Unit = {}
) : DhStateListener {

    // Replaced with a fresh UUID at each ASR_STARTING and carried by asr_start, asr_end and
    // chat_start, so all three messages of one round share it; it stays empty until the first
    // round starts.
    private var requestId: String = ""
    // Holds the latest ASR full text from the dispatcher, where null means it has not arrived in
    // this round; trySendChatStart cannot send without it, and round start and teardown reset it.
    private var pendingAsrFullText: String? = null
    // Stops a second chat_start in one round, since both onWaitingResult and onAsrFullText call
    // trySendChatStart and either may come second.
    private var chatStartSent: Boolean = false

    // Handle to the next one-second countdown tick; each tick replaces it, so cancelling it always
    // stops the chain.
    private var countdownTick: Cancellable? = null
    private val fallback = FallbackVideoLayer()
    private var backgroundView: View? = null
    // Moves the ASR text and first-frame hooks onto the main thread before they touch round state
    // or views.
    private val mainHandler = Handler(Looper.getMainLooper())

    // Uptime when the submitting (WAITING_RESULT) view was shown, with 0 meaning not shown yet;
    // the view is held for at least MIN_SUBMITTING_DISPLAY_MS from this point before a result or
    // abort is shown.
    private var waitingResultShownAt: Long = 0L
    // Set once a server error is accepted and kept until teardown; while it is set,
    // onWaitingResult and onAsrFullText return early so they cannot restart timers or send
    // chat_start ahead of the scheduled abort.
    private var serverErrorHolding = false
    private var pendingResultDispatch: Cancellable? = null
    private var pendingWsConnectTimeout: Cancellable? = null
    private var pendingAsrStartTimeout: Cancellable? = null
    private var pendingWaitingResultTimeout: Cancellable? = null
    private var pendingServerAbort: Cancellable? = null
    private var pendingSlicePlay: Cancellable? = null
    // True from pauseTrunkTracked to resumeTrunkTracked; renderPausedTrunkFrame only acts while it
    // is true.
    private var trunkSuppressedByInteract = false
    // Set by abortForLifecycleStop so that the teardown run on the next IDLE transition does not
    // resume the trunk either; only a teardown with resumeTrunkOnExit true clears it.
    private var suppressNextIdleResumeTrunk = false
    private var interactionStatTracker: DhInteractionStatTracker? = null
    private var techStatCollector: DhTechStatCollector? = null
    // The wall-clock and monotonic room-entry times are taken once at construction and passed to
    // every business session opened later.
    private val roomEnteredWallMs = System.currentTimeMillis()
    private val roomEnteredMonoMs = SystemClock.elapsedRealtime()
    // Close reason that the next teardown passes to avatar.stop, after which teardown resets it to
    // null; the avatar-error hook and the IDLE fallback only fill it when empty, while server
    // errors, lifecycle stop, uninstall and the avatar terminal-reason hook overwrite it.
    private var metricTerminalReason: AvatarCloseReason? = null
    // Makes uninstall act once per install; install sets it back to false.
    private var avatarReleased = false

    // 录制两段式回调
    private val bridgeListener = object : AudioRecorderBridge.BridgeListener {
        // Forwards to the coordinator only; the countdown view and timer start when the resulting
        // transition reaches onCountdown.
        override fun onCountdownEnter() {
            DhLog.L_LOGIC.i(TAG, "[ORCH] onCountdownEnter")
            coordinator.dispatch(DhEvent.CountdownEnter)
        }

        // Each frame is counted by byte size in the dispatcher and streamed to the WebSocket at
        // once, with no buffering here.
        override fun onPcmFrame(data: ByteArray) {
            dispatcher.onUploadFrame(data.size)
            ws.sendAudioFrame(data)
        }

        // Marks the stats tracker before dispatching RecordingEnded; the recording's end itself is
        // not delayed.
        override fun onRecordingEnded(reason: AudioRecorderBridge.EndReason) {
            DhLog.L_LOGIC.i(TAG, "[ORCH] onRecordingEnded reason=" + reason)
            interactionStatTracker?.markRecordingEnded()
            // MANUAL logs KHK_005, and SILENCE_TIMEOUT or MAX_DURATION log KHK_007; any other
            // reason logs nothing, and every reason still dispatches RecordingEnded.
            when (reason) {
                AudioRecorderBridge.EndReason.MANUAL -> StatLogger.log(DhInteractStat.KHK_005)
                AudioRecorderBridge.EndReason.SILENCE_TIMEOUT,
                AudioRecorderBridge.EndReason.MAX_DURATION -> StatLogger.log(DhInteractStat.KHK_007)
                else -> { }
            }
            coordinator.dispatch(DhEvent.RecordingEnded)
        }
    }

    // -------------------------------------------------------------------------
    // 安装 / 卸载
    // -------------------------------------------------------------------------

    fun install() {
        DhLog.L_LOGIC.i(TAG, "[ORCH] install")
        // Without this registration onStateChanged and onFallbackToTrunk are never called.
        coordinator.addListener(this)
        // Avatar callbacks go to the dispatcher, which passes them back to this class through the
        // hooks set below.
        avatar.avatarListener = dispatcher

        // 接 dispatcher 的 ASR 文本回调，切到主线程后尝试发 chat_start
        dispatcher.onAsrFullTextHook = { text ->
            mainHandler.post { onAsrFullText(text) }
        }
        // The stat hooks only mark the current tracker, so they do nothing when
        // prepareInteractionStat created none for this attempt.
        dispatcher.onWsConnectedHook = {
            interactionStatTracker?.markWsConnected()
        }
        dispatcher.onFirstTtsPacketHook = {
            interactionStatTracker?.markFirstTtsPacketReceived()
        }
        dispatcher.onSpeechPlayFinishedHook = {
            interactionStatTracker?.markRoundPlaybackFinished()
        }
        dispatcher.onAudioPcmReadyHook = {
            interactionStatTracker?.markAvatarAudioPcmReady(it)
        }

        // 把服务端错误接入状态机
        dispatcher.onServerErrorHook = { err -> handleServerError(err) }
        // An avatar error records FATAL only when no reason is set yet, so an earlier reason is
        // kept; the SDK error code still goes to the tech collector.
        dispatcher.onAvatarErrorHook = { errorCode ->
            if (metricTerminalReason == null) metricTerminalReason = AvatarCloseReason.FATAL
            techStatCollector?.markSdkError(errorCode)
        }
        // A terminal reason reported by the avatar overwrites any reason recorded so far.
        dispatcher.onAvatarTerminalReasonHook = { reason -> metricTerminalReason = reason }

        // -------- gvh_android_airclass 数字人链路诊断日志埋点 --------
        dispatcher.onSpeakStatusHook = { status ->
            DhLog.L_LOGIC.i(
                TAG,
                "[ORCH] onSpeakStatus status=" + status +
                    " state=" + coordinator.currentState
            )
        }
        // Render start marks readiness in both stat objects; removing the fallback waits for the
        // separate first-frame hook below.
        dispatcher.onRenderStartedHook = {
            DhLog.L_LOGIC.i(TAG, "[gvh_android_airclass] onRenderStarted -> 首帧信号")
            techStatCollector?.markReady()
            interactionStatTracker?.markSdkFirstFrame()
        }
        // 首帧到达 → 撤兜底
        dispatcher.onRenderFirstFrameHook = {
            DhLog.L_LOGIC.i(TAG, "[gvh_android_airclass] onRenderFirstFrame -> 撤兜底")
            mainHandler.post {
                // For interactType 114 the fallback stays until onSlicePlaying's delayed task
                // removes it; otherwise the hidden background image is made visible as the
                // fallback video is removed.
                if (!shouldKeepFallbackUntilSlice()) {
                    DhLog.L_LOGIC.i(TAG, "[ORCH] onRenderFirstFrame detach fallback")
                    backgroundView?.visibility = View.VISIBLE
                    fallback.detach()
                }
            }
        }

        // The TTS consumer's first PCM feed is recorded by the same tracker as the dispatcher
        // hooks.
        tts.onFirstPcmFeedHook = {
            interactionStatTracker?.markFirstPcmFed()
        }

        // Allows the next uninstall to run after a reinstall.
        avatarReleased = false
    }

    fun isTrunkSuppressedByInteract(): Boolean = trunkSuppressedByInteract

    // Works only in IDLE; otherwise it returns false and changes nothing. It opens an avatar
    // business session with a new lowercase UUID and the room id as text, or null when the room id
    // is not positive (for example 0), and then records the command as RECEIVED.
    fun beginMetricBusinessSession(node: DhInteractNode): Boolean {
        if (coordinator.currentState != DhInteractState.IDLE) return false
        metricTerminalReason = null
        avatar.beginBusinessSession(
            AvatarMetricBusinessContext(
                UUID.randomUUID().toString().lowercase(),
                liveRoomId.takeIf { it > 0L }?.toString(),
                roomEnteredWallMs,
                roomEnteredMonoMs
            )
        )
        recordMetricLcsCommand(node, AvatarMetricLcsCommandResult.RECEIVED)
        return true
    }

    // Records ACCEPTED or REJECTED for the node; a rejection also stops the avatar with CANCEL.
    fun recordMetricLcsDecision(node: DhInteractNode, accepted: Boolean) {
        recordMetricLcsCommand(
            node,
            if (accepted) AvatarMetricLcsCommandResult.ACCEPTED else AvatarMetricLcsCommandResult.REJECTED
        )
        if (!accepted) {
            avatar.stop(AvatarCloseReason.CANCEL)
        }
    }

    // Does nothing unless this class paused the trunk, so it cannot draw a frame over trunk
    // playback that it does not control.
    fun renderPausedTrunkFrame() {
        if (!trunkSuppressedByInteract) return
        DhLog.L_LOGIC.i(TAG, "[ORCH] renderPausedTrunkFrame")
        renderTrunkFrame()
    }

    // Closes the attempt as BACKGROUND_INTERRUPTED and tears down without resuming the trunk; the
    // suppress flag also keeps the trunk paused through the teardown that the next IDLE transition
    // triggers.
    fun abortForLifecycleStop() {
        DhLog.L_LOGIC.i(TAG, "[ORCH] abortForLifecycleStop")
        interactionStatTracker?.finish(DhAttemptResult.BACKGROUND_INTERRUPTED)
        techStatCollector?.markUserExit()
        metricTerminalReason = AvatarCloseReason.BACKGROUND
        suppressNextIdleResumeTrunk = true
        teardown(resumeTrunkOnExit = false)
    }

    // Clears every hook before teardown so that late callbacks no longer reach this object, then
    // releases the avatar with the given reason; the release cost is logged.
    fun uninstall(reason: AvatarCloseReason = AvatarCloseReason.LEAVE) {
        DhLog.L_LOGIC.i(TAG, "[ORCH] uninstall")
        if (avatarReleased) {
            DhLog.L_LOGIC.i(TAG, "[ORCH] uninstall ignored: avatar already released")
            return
        }
        // Finished here as USER_EXIT because teardown sets the tracker to null afterwards.
        interactionStatTracker?.finish(DhAttemptResult.USER_EXIT)
        coordinator.removeListener(this)
        dispatcher.onAsrFullTextHook = null
        dispatcher.onWsConnectedHook = null
        dispatcher.onFirstTtsPacketHook = null
        dispatcher.onSpeechPlayFinishedHook = null
        dispatcher.onAudioPcmReadyHook = null
        tts.onFirstPcmFeedHook = null
        dispatcher.onServerErrorHook = null
        dispatcher.onAvatarErrorHook = null
        dispatcher.onAvatarTerminalReasonHook = null
        dispatcher.onSpeakStatusHook = null
        dispatcher.onRenderStartedHook = null
        dispatcher.onRenderFirstFrameHook = null
        // teardown's avatar.stop uses this reason, and avatar.release receives the same parameter
        // directly.
        metricTerminalReason = reason
        teardown(resumeTrunkOnExit = false)
        val avatarStart = SystemClock.elapsedRealtime()
        avatar.release(reason)
        avatarReleased = true
        DhLog.L_LOGIC.i(
            TAG,
            "[ORCH] uninstall step avatar.release cost=" + (SystemClock.elapsedRealtime() - avatarStart) + "ms"
        )
    }

    // Creates a tracker only in IDLE and only for supported interact types; an unsupported type
    // also drops any tracker left from earlier. The vendor comes from the config's provider, and a
    // null config gives UNKNOWN.
    fun prepareInteractionStat(node: DhInteractNode): Boolean {
        if (coordinator.currentState != DhInteractState.IDLE) return false
        if (!DhInteractionStatTracker.supports(node.interactType)) {
            interactionStatTracker = null
            return false
        }
        val vendor = when (avatarConfig?.provider) {
            GuardVHProvider.Tencent -> DhAvatarVendor.TENCENT
            GuardVHProvider.Baidu -> DhAvatarVendor.BAIDU
            null -> DhAvatarVendor.UNKNOWN
        }
        interactionStatTracker = DhInteractionStatTracker(node.interactType, vendor)
        return true
    }

    // Only in IDLE, so a tracker that belongs to a running interaction is never dropped here.
    fun discardPreparedInteractionStat() {
        if (coordinator.currentState == DhInteractState.IDLE) {
            interactionStatTracker = null
        }
    }

    // -------------------------------------------------------------------------
    // 状态机 → 时序分发
    // -------------------------------------------------------------------------

    override fun onStateChanged(
        from: DhInteractState,
        to: DhInteractState
    ) {
        DhLog.L_LOGIC.i(TAG, "[ORCH] stateChanged from=" + from + " to=" + to)
        // A permission dialog that returns to IDLE ends the attempt as PERMISSION_DENIED; this
        // must happen before the IDLE teardown below sets the tracker to null.
        if (from == DhInteractState.PERMISSION_DIALOG && to == DhInteractState.IDLE) {
            interactionStatTracker?.finish(DhAttemptResult.PERMISSION_DENIED)
        }
        // A slice that ends counts as a finished round, recorded before teardown asks
        // hasCurrentRoundFinished.
        if (from == DhInteractState.SLICE_PLAYING && to == DhInteractState.IDLE) {
            interactionStatTracker?.markRoundPlaybackFinished()
        }
        // 回到 IDLE 时若尚无终止原因，按来源状态补记
        if (to == DhInteractState.IDLE && metricTerminalReason == null) {
            // For example, AVATAR_PLAYING to IDLE with no reason gives NORMAL, PERMISSION_DIALOG
            // gives CANCEL, and WAITING_RESULT gives FATAL.
            val reason = when (from) {
                DhInteractState.AVATAR_PLAYING,
                DhInteractState.SLICE_PLAYING -> AvatarCloseReason.NORMAL
                DhInteractState.PERMISSION_DIALOG -> AvatarCloseReason.CANCEL
                else -> AvatarCloseReason.FATAL
            }
            metricTerminalReason = reason
        }
        // 离开倒计时清空 tick
        if (to != DhInteractState.RECORDING_COUNTDOWN_10S) cancelCountdownTick()
        // Each timeout applies only to its own state and is cancelled on any transition to another
        // state; re-entering the same state does not cancel it, but its handler cancels it before
        // posting a new one.
        if (to != DhInteractState.WAITING_RESULT) cancelWaitingResultTimeout()
        if (to != DhInteractState.WS_CONNECTING) cancelWsConnectTimeout()
        if (to != DhInteractState.ASR_STARTING) cancelAsrStartTimeout()

        when (to) {
            DhInteractState.NODE_HIT -> {
                // The attempt's stats start and the trunk is paused when a node is hit, before any
                // connection work begins.
                interactionStatTracker?.start()
                pauseTrunkTracked()
            }
            DhInteractState.WS_CONNECTING -> onWsConnecting()
            DhInteractState.ASR_STARTING -> {
                // A new stats round opens before asr_start is sent, so the round's timings include
                // the ack wait.
                interactionStatTracker?.startRound()
                onAsrStarting()
            }
            DhInteractState.IDLE_RECORDING_PROMPT -> onRecordingPrompt()
            DhInteractState.RECORDING -> {
                container.showState(to)
                // The recorder already runs from IDLE_RECORDING_PROMPT; silence detection only
                // starts after the prompt animation has led here.
                recorderBridge.beginSilenceDetection()
            }
            DhInteractState.RECORDING_COUNTDOWN_10S -> onCountdown()
            DhInteractState.RECORDING_ENDED -> {
                container.showState(to)
                // asr_end uses the requestId created at ASR_STARTING for this round.
                ws.sendAsrEnd(requestId)
            }
            DhInteractState.WAITING_RESULT -> onWaitingResult()
            DhInteractState.RESULT_DISPATCH -> onResultDispatch()
            DhInteractState.AVATAR_PLAYING -> onAvatarPlaying()
            DhInteractState.SLICE_PLAYING -> onSlicePlaying()
            // The no-argument teardown resumes the trunk unless a lifecycle stop set the suppress
            // flag.
            DhInteractState.IDLE -> teardown()
            DhInteractState.FALLBACK_TO_TRUNK -> {
                // No extra work here; the toast comes from onFallbackToTrunk, and the coordinator
                // is told straight away that the fallback is done.
                coordinator.dispatch(DhEvent.FallbackComplete)
            }
            else -> { /* 其它状态不动 */ }
        }
    }

    // The flag and the trunk callbacks change together so that isTrunkSuppressedByInteract matches
    // what was last asked of the trunk.
    private fun pauseTrunkTracked() {
        trunkSuppressedByInteract = true
        pauseTrunk()
    }

    private fun resumeTrunkTracked() {
        trunkSuppressedByInteract = false
        resumeTrunk()
    }

    private fun recordMetricLcsCommand(
        node: DhInteractNode,
        result: AvatarMetricLcsCommandResult
    ) {
        // The event carries the result, the interactId, a null third argument and the interact
        // type as a string.
        avatar.recordLcsCommand(
            AvatarMetricLcsCommandEvent(
                result,
                node.interactId,
                null,
                node.interactType.toString()
            )
        )
    }

    // The failure reason becomes a numeric code through toErrorCode, for example WS gives 2001,
    // before the toast is shown.
    override fun onFallbackToTrunk(reason: DhEvent.FailureReason) {
        DhLog.L_LOGIC.i(TAG, "[ORCH] onFallbackToTrunk show toast")
        interactionStatTracker?.finish(
            DhAttemptResult.FAILURE,
            reason.toErrorCode()
        )
        showFallbackToast()
    }

    // -------------------------------------------------------------------------
    // 各状态独立时序入口
    // -------------------------------------------------------------------------

    private fun onWsConnecting() {
        DhLog.L_LOGIC.i(
            TAG,
            "[ORCH] onWsConnecting liveRoomId=" + liveRoomId +
                " lessonId=" + lessonId +
                " courseId=" + courseId +
                " avatarReady=" + (avatarConfig != null)
        )
        // If the state is still WS_CONNECTING after 6000 ms (leaving the state cancels this),
        // WsFailed(WS) is dispatched.
        interactionStatTracker?.markWsConnecting()
        cancelWsConnectTimeout()
        pendingWsConnectTimeout = scheduler.postDelayed(6000L) {
            pendingWsConnectTimeout = null
            DhLog.L_LOGIC.e(TAG, "[ORCH] ws connect timeout")
            coordinator.dispatch(DhEvent.WsFailed(DhEvent.FailureReason.WS))
        }
        // 数字人初始化与 token 加载、WS 建连同时在 WS_CONNECTING 阶段发起
        val startNeighborVoiceSlice = shouldKeepFallbackUntilSlice()
        val gate = avatarConfig == null
        DhLog.L_LOGIC.i(TAG, "[gvh_android_airclass] 链路③WS_CONNECTING avatarConfigNull=" + gate +
            " keepFallbackUntilSlice=" + startNeighborVoiceSlice +
            " avatarContainer=" + avatarContainer.javaClass.simpleName)
        // There are three branches. Type 114 shows only the fallback video and never initializes
        // the avatar. With a config, the tech collector, background, avatar init and start run,
        // and the fallback covers the avatar until the first frame. With no config, nothing is
        // attached.
        if (startNeighborVoiceSlice) {
            DhLog.L_LOGIC.i(TAG, "[ORCH] voice_slice waiting fallback only")
            fallback.attach(avatarContainer, fallbackVideo)
        } else if (avatarConfig != null) {
            // The collector exists only when the coordinator has a current node.
            val collector = coordinator.currentNode?.let { DhTechStatCollector(it.interactType) }
            collector?.markInit()
            techStatCollector = collector
            attachBackground()
            DhLog.L_LOGIC.i(TAG, "[gvh_android_airclass] 链路③ -> avatar.init + start 预热建流")
            interactionStatTracker?.markSdkPreparingStarted()
            // A mode-aware renderer reports REUSE or COLD_START; any other renderer gets a plain
            // init, which counts as COLD_START for stats.
            val initMode = (avatar as? AvatarInitModeAwareRenderer)
                ?.initWithMode(avatarConfig)
                ?: run {
                    avatar.init(avatarConfig!!)
                    AvatarInitMode.COLD_START
                }
            interactionStatTracker?.setSdkMode(
                if (initMode == AvatarInitMode.REUSE) DhSdkMode.REUSE else DhSdkMode.COLD_START
            )
            avatar.start(avatarContainer)
            fallback.attach(avatarContainer, fallbackVideo)
        } else {
            DhLog.L_LOGIC.e(TAG, "[gvh_android_airclass] 链路③中断: avatarConfig 为 null, 跳过 init/attach -> 永远无画面")
        }
        // The token load runs alongside avatar start-up; on success the WebSocket connects with
        // the dispatcher as its listener, and on failure WsFailed(WS) is dispatched, as it is for
        // the connect timeout.
        tokenLoader.load(
            { token ->
                DhLog.L_LOGIC.i(TAG, "[ORCH] tokenLoader success, connect ws")
                ws.connect(token, dispatcher)
            },
            {
                DhLog.L_LOGIC.e(TAG, "[ORCH] tokenLoader failure")
                coordinator.dispatch(DhEvent.WsFailed(DhEvent.FailureReason.WS))
            }
        )
    }

    private fun onAsrStarting() {
        // A new requestId is made even when there is no current node and the method returns early.
        requestId = UUID.randomUUID().toString()
        val node = coordinator.currentNode ?: return
        pendingAsrFullText = null
        chatStartSent = false
        DhLog.L_LOGIC.i(
            TAG,
            "[ORCH] onAsrStarting requestId=" + requestId +
                " interactId=" + node.interactId +
                " interactType=" + node.interactType +
                " sessionId=" + dispatcher.currentSessionId()
        )
        // A false return means the socket was not connected, so the failure is dispatched at once
        // and no ack timer is posted.
        val sent = ws.sendAsrStart(
            requestId,
            node.interactId,
            node.interactType,
            liveRoomId,
            lessonId,
            courseId,
            dispatcher.currentSessionId()
        )
        if (!sent) {
            DhLog.L_LOGIC.e(TAG, "[ORCH] asr_start send failed: ws not connected")
            coordinator.dispatch(DhEvent.WsFailed(DhEvent.FailureReason.ASR))
            return
        }
        cancelAsrStartTimeout()
        // The ack timer is cancelled when the state leaves ASR_STARTING; if it fires after 6000
        // ms, WsFailed(ASR) is dispatched.
        pendingAsrStartTimeout =
            scheduler.postDelayed(6000L) {
                pendingAsrStartTimeout = null
                DhLog.L_LOGIC.e(TAG, "[ORCH] asr_start ack timeout")
                coordinator.dispatch(DhEvent.WsFailed(DhEvent.FailureReason.ASR))
            }
    }

    private fun onRecordingPrompt() {
        DhLog.L_LOGIC.i(TAG, "[ORCH] onRecordingPrompt")
        // A result-dispatch timer left from the previous round must not switch the view over the
        // new prompt.
        cancelPendingResultDispatch()
        // 提示动画播放期：StartPromptView 出现动画结束后 dispatch(PromptAnimEnd)
        container.findSubviewOfType<StartPromptView>().onAppearEnd = {
            coordinator.dispatch(DhEvent.PromptAnimEnd)
        }
        container.showState(DhInteractState.IDLE_RECORDING_PROMPT)
        val node = coordinator.currentNode ?: return
        DhLog.L_LOGIC.i(
            TAG,
            "[ORCH] startRound requestId=" + requestId +
                " interactId=" + node.interactId +
                " interactType=" + node.interactType +
                " sessionId=" + dispatcher.currentSessionId() +
                " maxRecordingMs=" + node.maxRecordingMs
        )
        // Recording starts during the prompt, limited by the node's maxRecordingMs.
        recorderBridge.start(bridgeListener, node.maxRecordingMs)
        // Only types 112, 113 and 114 log a stat; any other type logs nothing.
        when (node.interactType) {
            112 -> StatLogger.log(DhInteractStat.KHK_002)
            113 -> StatLogger.log(DhInteractStat.KHK_003)
            114 -> StatLogger.log(DhInteractStat.KHK_004)
        }

        // 手动点击发送：RecordingView 和 CountdownView 各有一个按钮
        val stopRecording = {
            recorderBridge.manualStop()
        }
        container.findSubviewOfType<RecordingView>().onSendClick = stopRecording
        container.findSubviewOfType<CountdownView>().onSendClick = stopRecording

        // 启动音量检测
        recorder.startVolumeListener(VAD_INTERVAL_MS)
        pendingAsrFullText = null
        chatStartSent = false
    }

    private fun onCountdown() {
        DhLog.L_LOGIC.i(TAG, "[ORCH] onCountdown")
        container.showState(DhInteractState.RECORDING_COUNTDOWN_10S)
        startCountdownTick()
    }

    private fun startCountdownTick() {
        cancelCountdownTick()
        // The view shows 10 at once, then 9 after one second, and so on down to 0 after ten
        // seconds, when the chain stops; reaching 0 dispatches nothing, because the recording's
        // end arrives through bridgeListener.
        var remaining = 10
        container.setCountdownSeconds(remaining)

        // 每秒递减一次，直到归零
        fun scheduleNext() {
            countdownTick = scheduler.postDelayed(COUNTDOWN_TICK_MS) {
                remaining -= 1
                container.setCountdownSeconds(remaining)
                if (remaining > 0) {
                    scheduleNext()
                } else {
                    countdownTick = null
                }
            }
        }
        scheduleNext()
    }

    private fun cancelCountdownTick() {
        countdownTick?.cancel()
        countdownTick = null
    }

    private fun onWaitingResult() {
        // After a server error the abort timer decides what the user sees, so this entry must not
        // restart the submitting timers.
        if (serverErrorHolding) {
            DhLog.L_LOGIC.i(TAG, "[ORCH] onWaitingResult ignored: serverErrorHolding")
            return
        }
        DhLog.L_LOGIC.i(TAG, "[ORCH] onWaitingResult requestId=" + requestId)
        cancelPendingResultDispatch()
        waitingResultShownAt = SystemClock.elapsedRealtime()
        // A server abort left from before is cancelled here, so only a server error that arrives
        // while this state is in effect schedules a new abort.
        cancelServerAbortTimer()
        container.showState(DhInteractState.WAITING_RESULT)
        cancelWaitingResultTimeout()
        // If no result moves the state on within 6000 ms, Abort(RESULT_TIMEOUT) is dispatched.
        pendingWaitingResultTimeout =
            scheduler.postDelayed(6000L) {
                pendingWaitingResultTimeout = null
                coordinator.dispatch(DhEvent.Abort(DhEvent.FailureReason.RESULT_TIMEOUT))
            }
        // 尝试发送 chat_start（ASR 全文未到时会跳过，待 onAsrFullText 再发）
        trySendChatStart()
    }

    private fun trySendChatStart() {
        // Sends only in WAITING_RESULT, once per round, with a current node and ASR text;
        // whichever of onWaitingResult and onAsrFullText comes second does the send.
        if (coordinator.currentState != DhInteractState.WAITING_RESULT) return
        if (chatStartSent) return
        val node = coordinator.currentNode ?: return
        val fullText = pendingAsrFullText
        if (fullText == null) {
            DhLog.L_LOGIC.i(TAG, "[ORCH] trySendChatStart skipped: asr_full_text not received yet")
            return
        }
        // Blank ASR text is still sent, trimmed to an empty string.
        val trimmed = fullText.trim()
        DhLog.L_LOGIC.i(
            TAG,
            "[ORCH] trySendChatStart requestId=" + requestId +
                " interactId=" + node.interactId +
                " interactType=" + node.interactType +
                " sessionId=" + dispatcher.currentSessionId() +
                " asrTextLength=" + trimmed.length
        )
        val sent = ws.sendChatStart(
            requestId,
            node.interactId,
            node.interactType,
            liveRoomId,
            lessonId,
            courseId,
            trimmed,
            dispatcher.currentSessionId()
        )
        // A failed send leaves chatStartSent false so a later call can try again; nothing is
        // dispatched here, and the waiting-result timeout still applies.
        if (!sent) {
            DhLog.L_LOGIC.e(TAG, "[ORCH] chat_start send failed: ws not connected")
            return
        }
        DhLog.L_LOGIC.i(TAG, "[ORCH] chat_start sent")
        chatStartSent = true
        interactionStatTracker?.markChatStartSent()
    }

    private fun onServerAbort() {
        pendingServerAbort = null
        DhLog.L_LOGIC.i(TAG, "[ORCH] serverAbort fire state=" + coordinator.currentState)
        coordinator.dispatch(DhEvent.Abort(DhEvent.FailureReason.SERVER))
    }

    // Accepts errors only in RECORDING_ENDED, WAITING_RESULT and RESULT_DISPATCH and returns false
    // in other states, so the caller learns whether it was handled. It then holds the submitting
    // view and schedules the SERVER abort.
    private fun handleServerError(err: WsServerMessage.Error): Boolean {
        val s = coordinator.currentState
        if (s != DhInteractState.RECORDING_ENDED &&
            s != DhInteractState.WAITING_RESULT &&
            s != DhInteractState.RESULT_DISPATCH
        ) {
            return false
        }
        DhLog.L_LOGIC.e(
            TAG,
            "[ORCH] handleServerError requestId=" + err.requestId +
                " errNo=" + err.errNo +
                " errMsg=" + err.errMsg +
                " state=" + s
        )
        metricTerminalReason = AvatarCloseReason.FATAL

        serverErrorHolding = true
        ensureSubmittingVisible()
        // For example, if the view was shown 300 ms ago the abort waits 700 ms, and if it was
        // shown 1500 ms ago the result is -500, which max turns into 0.
        val minRemain = MIN_SUBMITTING_DISPLAY_MS - (
            if (waitingResultShownAt == 0L) 0L
            else (SystemClock.elapsedRealtime() - waitingResultShownAt))
        val delay = max(minRemain, 0L)
        cancelWaitingResultTimeout()
        // Pending result, timeout and abort timers are cleared so that only the new abort timer
        // can end the round.
        cancelPendingResultDispatch()
        cancelServerAbortTimer()
        pendingServerAbort =
            scheduler.postDelayed(delay) { onServerAbort() }
        return true
    }

    private fun ensureSubmittingVisible() {
        // A zero timestamp is filled with the current time, so the minimum display then counts
        // from this moment.
        if (waitingResultShownAt == 0L) waitingResultShownAt = SystemClock.elapsedRealtime()
        if (container.currentState != DhInteractState.WAITING_RESULT) {
            container.showState(DhInteractState.WAITING_RESULT)
        }
    }

    private fun onResultDispatch() {
        // For example, entering 400 ms after the submitting view appeared delays the result view
        // by 600 ms; at 1000 ms or more it is shown at once.
        val remaining = MIN_SUBMITTING_DISPLAY_MS -
            (SystemClock.elapsedRealtime() - waitingResultShownAt)
        DhLog.L_LOGIC.i(
            TAG,
            "[ORCH] onResultDispatch pendingDelayMs=" +
                max(remaining, 0L)
        )
        if (remaining <= 0) {
            container.showState(DhInteractState.RESULT_DISPATCH)
            return
        }
        pendingResultDispatch = scheduler.postDelayed(remaining) {
            pendingResultDispatch = null
            container.showState(DhInteractState.RESULT_DISPATCH)
        }
    }

    // The bottom view is hidden first, and TTS playback starts without waiting for the minimum
    // display time.
    private fun onAvatarPlaying() {
        DhLog.L_LOGIC.i(TAG, "[ORCH] onAvatarPlaying hideBottomUiAndStartTts")
        cancelPendingResultDispatch()
        container.showState(DhInteractState.IDLE)  // 隐藏底部状态视图
        tts.start()
    }

    private fun onSlicePlaying() {
        DhLog.L_LOGIC.i(
            TAG,
            "[ORCH] onSlicePlaying pendingSegmentId=" + dispatcher.pendingSegmentId()
        )
        // Slice 启动时序：WAITING_RESULT 最少展示 1s，再额外延迟 1100ms；trunk 在 Slice 真正触发时恢复。
        val remaining = MIN_SUBMITTING_DISPLAY_MS -
            (SystemClock.elapsedRealtime() - waitingResultShownAt)
        val sliceDelay = max(remaining, 0L) + MIN_RESULT_DISPATCH_DISPLAY_MS
        cancelPendingSlicePlay()
        pendingSlicePlay = scheduler.postDelayed(sliceDelay) {
            pendingSlicePlay = null
            // 撤兜底、恢复主线并播放切片
            fallback.detach()
            resumeTrunkTracked()
            // The trunk resumes before the slice plays, and the segment id is read when the timer
            // fires, not when it was scheduled.
            sliceController.play(dispatcher.pendingSegmentId())
        }
    }

    // Each cancel helper cancels its handle and sets it to null, so calling it again, or in
    // teardown, does nothing.
    private fun cancelPendingResultDispatch() {
        pendingResultDispatch?.cancel()
        pendingResultDispatch = null
    }

    private fun cancelWsConnectTimeout() {
        pendingWsConnectTimeout?.cancel()
        pendingWsConnectTimeout = null
    }

    private fun cancelAsrStartTimeout() {
        pendingAsrStartTimeout?.cancel()
        pendingAsrStartTimeout = null
    }

    private fun cancelWaitingResultTimeout() {
        pendingWaitingResultTimeout?.cancel()
        pendingWaitingResultTimeout = null
    }

    private fun cancelServerAbortTimer() {
        pendingServerAbort?.cancel()
        pendingServerAbort = null
    }

    private fun cancelPendingSlicePlay() {
        pendingSlicePlay?.cancel()
        pendingSlicePlay = null
    }

    // -------------------------------------------------------------------------
    // ASR 阶段消息 + chat 入场
    // -------------------------------------------------------------------------

    private fun onAsrFullText(fullText: String) {
        // Text that arrives after a server error is dropped, so no chat_start goes out for a round
        // that is being aborted.
        if (serverErrorHolding) {
            DhLog.L_LOGIC.i(TAG, "[ORCH] onAsrFullText ignored: serverErrorHolding")
            return
        }
        DhLog.L_LOGIC.i(
            TAG,
            "[ORCH] onAsrFullText blank=" + fullText.isBlank() +
                " textLength=" + fullText.length
        )
        interactionStatTracker?.markAsrFullTextReceived()
        // The text is stored even when it arrives before WAITING_RESULT; the entry into that state
        // then sends it.
        pendingAsrFullText = fullText
        // 已处于 WAITING_RESULT 时立即发 chat_start
        trySendChatStart()
    }

    // -------------------------------------------------------------------------
    // 内部辅助
    // -------------------------------------------------------------------------

    /**
     * 在 avatarContainer 上铺一张静态背景图，初始不可见，首帧到达后再显示；已铺过时直接返回。
     */
    private fun attachBackground() {
        // A null or blank URL means no background; a background already added is kept.
        val url = background?.takeIf { it.isNotBlank() } ?: return
        if (backgroundView != null) return  // 幂等
        DhLog.L_LOGIC.i(TAG, "[ORCH] attachBackground url=" + url.take(24))
        val iv = ImageView(container.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            visibility = View.INVISIBLE
        }
        avatarContainer.addView(iv)
        backgroundView = iv
        // Glide loads into the invisible view, which becomes visible only when the first frame
        // removes the fallback.
        Glide.with(avatarContainer.context).load(url).into(iv)
    }

    // Searches only the direct children, in order, and returns the first match; a missing view
    // throws IllegalStateException.
    private inline fun <reified T : View> ViewGroup.findSubviewOfType(): T {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is T) return child
        }
        throw IllegalStateException("Sub view " + T::class.simpleName + " not found")
    }

    private fun teardown() {
        teardown(true)
    }

    // Steps run in order: flush the stats, cancel every timer, reset round state, disconnect,
    // release TTS, stop the avatar, remove the fallback and background, reset the view, stop the
    // recorder and resume the trunk. Each costly step is timed in the log.
    private fun teardown(resumeTrunkOnExit: Boolean) {
        DhLog.L_LOGIC.i(
            TAG,
            "[ORCH] teardown resumeTrunkOnExit=" + resumeTrunkOnExit +
                " suppressNextIdleResumeTrunk=" + suppressNextIdleResumeTrunk +
                " state=" + coordinator.currentState
        )
        val teardownStart = SystemClock.elapsedRealtime()
        // A failed flush is logged and not rethrown, so the rest of teardown still runs.
        runCatching { techStatCollector?.flush() }
            .also { if (it.isFailure) DhLog.L_LOGIC.e(TAG, "[ORCH] techStat flush failed") }
        techStatCollector = null
        // Read before the suppress flag is cleared below. For example, after
        // abortForLifecycleStop, teardown(false) keeps the flag; the later IDLE teardown(true)
        // then gets false here and clears the flag.
        val shouldResumeTrunk = resumeTrunkOnExit && !suppressNextIdleResumeTrunk
        cancelCountdownTick()
        cancelPendingResultDispatch()
        cancelWsConnectTimeout()
        cancelAsrStartTimeout()
        cancelWaitingResultTimeout()
        cancelServerAbortTimer()
        cancelPendingSlicePlay()
        pendingAsrFullText = null
        chatStartSent = false
        serverErrorHolding = false
        waitingResultShownAt = 0L
        var stepStart = SystemClock.elapsedRealtime()
        ws.disconnect()
        DhLog.L_LOGIC.i(TAG, "[ORCH] teardown step ws.disconnect cost=" + (SystemClock.elapsedRealtime() - stepStart) + "ms")
        stepStart = SystemClock.elapsedRealtime()
        tts.release()
        DhLog.L_LOGIC.i(TAG, "[ORCH] teardown step tts.release cost=" + (SystemClock.elapsedRealtime() - stepStart) + "ms")
        stepStart = SystemClock.elapsedRealtime()
        // Uses the pending close reason, or NORMAL when there is none, and clears it so the next
        // attempt starts without one.
        avatar.stop(metricTerminalReason ?: AvatarCloseReason.NORMAL)
        metricTerminalReason = null
        DhLog.L_LOGIC.i(TAG, "[ORCH] teardown step avatar.stop cost=" + (SystemClock.elapsedRealtime() - stepStart) + "ms")
        stepStart = SystemClock.elapsedRealtime()
        fallback.detach()
        DhLog.L_LOGIC.i(TAG, "[ORCH] teardown step fallback.detach cost=" + (SystemClock.elapsedRealtime() - stepStart) + "ms")
        backgroundView?.let {
            DhLog.L_LOGIC.i(TAG, "[ORCH] removeBackground")
            avatarContainer.removeView(it)
        }
        backgroundView = null
        stepStart = SystemClock.elapsedRealtime()
        container.showState(DhInteractState.IDLE)
        DhLog.L_LOGIC.i(TAG, "[ORCH] teardown step container.showState(IDLE) cost=" + (SystemClock.elapsedRealtime() - stepStart) + "ms")
        // Only a teardown on the IDLE path (resumeTrunkOnExit true) clears the flag.
        if (resumeTrunkOnExit) {
            suppressNextIdleResumeTrunk = false
        }
        // Only a running recorder is stopped.
        if (recorder.isRecording) {
            stepStart = SystemClock.elapsedRealtime()
            recorder.stop()
            DhLog.L_LOGIC.i(TAG, "[ORCH] teardown step recorder.stop cost=" + (SystemClock.elapsedRealtime() - stepStart) + "ms")
        }
        if (shouldResumeTrunk) {
            stepStart = SystemClock.elapsedRealtime()
            resumeTrunkTracked()
            DhLog.L_LOGIC.i(TAG, "[ORCH] teardown step resumeTrunk cost=" + (SystemClock.elapsedRealtime() - stepStart) + "ms")
        }
        // SUCCESS is reported only when the current round has finished; otherwise the tracker is
        // dropped with no finish call here.
        interactionStatTracker?.let {
            if (it.hasCurrentRoundFinished()) {
                it.finish(DhAttemptResult.SUCCESS)
            }
        }
        interactionStatTracker = null
        DhLog.L_LOGIC.i(TAG, "[ORCH] teardown finish totalCost=" + (SystemClock.elapsedRealtime() - teardownStart) + "ms")
    }

    private fun showFallbackToast() {
        // Any exception from showing the toast is caught, and only its class name is logged.
        runCatching { ToastUtils.showShortToast("\u8001\u5e08\u5f00\u5c0f\u5dee\u4e86") }
            .onFailure { DhLog.L_LOGIC.e(TAG, "[ORCH] showFallbackToast skipped: " + it.javaClass.simpleName) }
    }

    private fun shouldKeepFallbackUntilSlice(): Boolean {
        return coordinator.currentNode?.interactType == 114
    }

    // Maps each failure reason to a fixed numeric error code for the stats tracker.
    private fun DhEvent.FailureReason.toErrorCode(): Int = when (this) {
        DhEvent.FailureReason.WS -> 2001
        DhEvent.FailureReason.ASR -> 3001
        DhEvent.FailureReason.SERVER -> 4001
        DhEvent.FailureReason.NO_VALID_TTS -> 4002
        DhEvent.FailureReason.RESULT_TIMEOUT -> 4003
        DhEvent.FailureReason.SLICE_RESULT -> 4004
        DhEvent.FailureReason.SDK -> 5001
        DhEvent.FailureReason.UNKNOWN -> 9001
    }

    companion object {
        private const val TAG = "[gvh_android_airclass]"

        /**
         * Interval between countdown ticks; ten ticks make up the 10-second countdown.
         */
        private const val COUNTDOWN_TICK_MS = 1000L

        /**
         * Extra delay added after the minimum submitting time before a slice starts.
         */
        private const val MIN_RESULT_DISPATCH_DISPLAY_MS = 1100L
        /**
         * Shortest time the submitting view stays up before a result, slice or server abort
         * replaces it.
         */
        private const val MIN_SUBMITTING_DISPLAY_MS = 1000L

        /**
         * Polling interval in milliseconds passed to the recorder's volume listener.
         */
        private const val VAD_INTERVAL_MS = 100

        /** Schedules the next countdown tick (see DhInteractOrchestratorCountdownTick) and keeps it cancellable. */
        internal fun startCountdownTickScheduleNext(orchestrator: DhInteractOrchestrator, remaining: kotlin.jvm.internal.Ref.IntRef) {
            // Stores the returned handle in countdownTick so cancelCountdownTick and teardown can
            // stop it.
            orchestrator.countdownTick = orchestrator.scheduler.postDelayed(COUNTDOWN_TICK_MS, DhInteractOrchestratorCountdownTick(remaining, orchestrator))
        }
    }
}
