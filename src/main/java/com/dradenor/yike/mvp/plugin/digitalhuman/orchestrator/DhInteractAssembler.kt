/*
 * Builds and wires the digital-human interaction stack for a live room, then hands it to a new
 * DhInteractOrchestrator. It first adds the bottom interaction view, the flower overlay and,
 * optionally, a test button to the room container. It then wraps the SDK avatar renderer so audio
 * goes through a pacer and SDK callbacks go through a fixed listener bridge, and builds the TTS
 * consumer, dispatcher, socket client, recorder bridge and slice-seek controller around that
 * wrapper. The shared InteractCoordinator is read when each TTS turn starts and receives the slice
 * outcome events. The trunk player is looked up on every use, so any step that needs it does
 * nothing while no player is registered.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.orchestrator

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.media.ControllerProvider
import com.baidu.media.LiveCommonHelper
import com.baidu.media.StatLogger
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import com.dradenor.yike.mvp.plugin.digitalhuman.audio.AudioRecorderBridge
import com.dradenor.yike.mvp.plugin.digitalhuman.audio.HandlerTimerScheduler
import com.dradenor.yike.mvp.plugin.digitalhuman.audio.NoOpPcmPlaybackSink
import com.dradenor.yike.mvp.plugin.digitalhuman.audio.PassthroughPcmTtsDecoder
import com.dradenor.yike.mvp.plugin.digitalhuman.audio.PcmChunkPacer
import com.dradenor.yike.mvp.plugin.digitalhuman.audio.StreamSdkAudioRecorder
import com.dradenor.yike.mvp.plugin.digitalhuman.audio.TtsAudioConsumer
import com.dradenor.yike.mvp.plugin.digitalhuman.avatar.AvatarSourcePreference
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhEvent
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractDispatcher
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.InteractCoordinator
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.SegmentSeekResolver
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.SliceSeekController
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.TrunkSeeker
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DigitalHumanConfig
import com.dradenor.yike.mvp.plugin.digitalhuman.nlog.DhInteractStat
import com.dradenor.yike.mvp.plugin.digitalhuman.security.DhTokenCipher
import com.dradenor.yike.mvp.plugin.digitalhuman.view.DigitalHumanInteractContainerView
import com.dradenor.yike.mvp.plugin.digitalhuman.view.overlay.FlowerVapController
import com.dradenor.yike.mvp.plugin.digitalhuman.view.overlay.FlowerVapOverlayHelper
import com.dradenor.yike.mvp.plugin.digitalhuman.ws.ClassAiWsClient
import com.dradenor.yike.mvp.plugin.digitalhuman.ws.LcsNativeTransport
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter
import com.dradenor.yike.virtualhuman.avatar.AvatarCloseReason
import com.dradenor.yike.virtualhuman.avatar.AvatarConfig
import com.dradenor.yike.virtualhuman.avatar.AvatarInitMode
import com.dradenor.yike.virtualhuman.avatar.AvatarInitModeAwareRenderer
import com.dradenor.yike.virtualhuman.avatar.AvatarListener
import com.dradenor.yike.virtualhuman.avatar.AvatarMetricBusinessContext
import com.dradenor.yike.virtualhuman.avatar.AvatarMetricLcsCommandEvent
import com.dradenor.yike.virtualhuman.avatar.AvatarRenderer
import com.dradenor.yike.virtualhuman.avatar.AvatarTurnContext
import com.dradenor.yike.virtualhuman.avatar.BaiduTokenCredentials
import com.dradenor.yike.virtualhuman.avatar.GuardVHProvider
import com.dradenor.yike.virtualhuman.avatar.GuardVhAvatarRenderer
import java.security.MessageDigest

object DhInteractAssembler {

    private const val TAG = "DhInteractAssembler"

    /** 交互容器底部带高度（dp） */
    private const val BAND_HEIGHT_DP = 115

    /** 测试按钮的边距（dp） */
    private const val BUTTON_MARGIN_DP = 12

    /**
     * Convenience overload that fills in a new DhTokenLoader as the token provider and otherwise
     * forwards every argument unchanged.
     */
    @JvmStatic
    fun assemble(
        context: Context,
        roomContainer: ViewGroup,
        avatarContainer: ViewGroup,
        selfAvatarContainer: ViewGroup?,
        coordinator: InteractCoordinator,
        config: DigitalHumanConfig,
        presenter: MvpVideoPlayerPresenter,
        liveRoomId: Long,
        lessonId: Long,
        courseId: Long,
        showFlowerTestButton: Boolean = false
    ): DhInteractOrchestrator = assemble(
        context, roomContainer, avatarContainer, selfAvatarContainer, coordinator, config, presenter,
        liveRoomId, lessonId, courseId, showFlowerTestButton, DhTokenLoader()
    )

    /**
     * Steps run in a fixed order: preload the fallback video, add the views, build the audio and
     * avatar path, build the slice controller, resolve the avatar config, and finally construct
     * the orchestrator.
     */
    @JvmStatic
    fun assemble(
        context: Context,
        roomContainer: ViewGroup,
        avatarContainer: ViewGroup,
        selfAvatarContainer: ViewGroup?,
        coordinator: InteractCoordinator,
        config: DigitalHumanConfig,
        presenter: MvpVideoPlayerPresenter,
        liveRoomId: Long,
        lessonId: Long,
        courseId: Long,
        showFlowerTestButton: Boolean = false,
        tokenLoader: DhTokenProvider
    ): DhInteractOrchestrator {
        // 预缓存兜底视频
        FallbackVideoPreloader.preload(context, config.fallbackVideo)

        val interactView = DigitalHumanInteractContainerView(context)
        // 交互容器挂在房间容器底部的满宽带
        roomContainer.addView(interactView, bottomBandParams(context))

        // The self-avatar container is passed as a lambda, so the helper gets its value only when
        // it calls the lambda, and that value may be null.
        val flowerVapView = FlowerVapOverlayHelper.attachAndBind(context, roomContainer) { selfAvatarContainer }
        // Each time the controller reports a play, one stat event is sent.
        val flowerVapController = FlowerVapController(player = flowerVapView, onPlay = {
            StatLogger.send(DhInteractStat.KHK_001)
        })
        // The button only exists when the flag is set; each tap submits "red_flower" with a null
        // second argument.
        if (showFlowerTestButton) {
            val testButton = buildFlowerTestButton(context) { flowerVapController.submit("red_flower", null) }
            roomContainer.addView(testButton, flowerTestButtonParams(context))
        }

        // The paced wrapper is used rather than the SDK renderer itself, and the same instance
        // goes to both TTS and the orchestrator, so TTS audio always passes through the pacer.
        val rawAvatar = createPacedAvatar(context)
        val decoder = PassthroughPcmTtsDecoder()
        val player = NoOpPcmPlaybackSink()
        // The turn context is built per TTS frame. It is null when the coordinator has no current
        // node or when requestId is missing or blank. traceId joins the non-blank ids with a
        // colon, so requestId "r1" with audioId "a2" gives "r1:a2", and a blank audioId gives
        // "r1". Wall-clock and elapsed-realtime timestamps are taken when the factory runs.
        val tts = TtsAudioConsumer(
            decoder = decoder,
            playback = player,
            avatar = rawAvatar,
            turnContextFactory = { frame ->
                val node = coordinator.currentNode ?: return@TtsAudioConsumer null
                val voiceId = frame.requestId?.takeIf { it.isNotBlank() }
                val audioId = frame.audioId?.takeIf { it.isNotBlank() }
                if (voiceId == null) return@TtsAudioConsumer null
                // traceId = requestId[:audioId]
                val traceId = listOf(voiceId, audioId).filterNotNull().joinToString(":")
                AvatarTurnContext(
                    businessTurnId = traceId,
                    lcsInteractId = node.interactId,
                    lcsRequestId = voiceId,
                    interactType = node.interactType.toString(),
                    inputTriggeredWallMs = System.currentTimeMillis(),
                    inputTriggeredMonoMs = SystemClock.elapsedRealtime()
                )
            }
        )
        // The dispatcher shares the coordinator, the TTS consumer and the flower controller built
        // above.
        val dispatcher = DhInteractDispatcher(coordinator, tts, flowerVapController)
        val client = ClassAiWsClient(LcsNativeTransport())
        // The recorder gets its audio through the video presenter. The bridge drives it with the
        // timer scheduler, and the orchestrator receives that same scheduler instance.
        val recorder = StreamSdkAudioRecorder(presenter)
        val timerScheduler = HandlerTimerScheduler()
        val audioBridge = AudioRecorderBridge(recorder, timerScheduler)

        // The resolver maps a segment id to a start time, the seeker moves the trunk player there,
        // and each outcome callback turns into one coordinator event.
        val sliceController = SliceSeekController(
            resolver = object : SegmentSeekResolver {
                // The lookup result is logged before it is returned, including a null miss.
                override fun resolve(segmentId: String): Long? {
                    val startTime = resolveSegmentStart(courseId, lessonId, segmentId)
                    DhLog.L_LOGIC.i(
                        TAG,
                        "[SLICE] resolve segmentId=$segmentId -> startMs=$startTime"
                    )
                    return startTime
                }
            },
            seeker = object : TrunkSeeker {
                // Without a registered trunk player the seek is skipped, and the log records that
                // case through trunkPlayerNull.
                override fun seekTo(positionMs: Long) {
                    val player = queryTrunkPlayer()
                    DhLog.L_LOGIC.i(
                        TAG,
                        "[SLICE] seekTo positionMs=$positionMs trunkPlayerNull=${player == null}"
                    )
                    player?.seekTo(positionMs)
                }
            },
            // The slice plays on in the trunk once it has been sought to: the interaction ends there.
            onSeeked = {
                coordinator.dispatch(DhEvent.SliceVideoEnded)
            },
            onFallback = {
                DhLog.L_LOGIC.i(TAG, "[SLICE] onFallback 未命中→SlicePlayFailed")
                coordinator.dispatch(DhEvent.SlicePlayFailed)
            }
        )

        // avatarConfig 按 DigitalHumanConfig.provider 装配；无可用 avatar 源时为 null。
        val avatarConfig = AvatarSourcePreference.resolve(config)
            ?.let { source ->
                // 腾讯 accessToken 为密文，用 appKey 解密；解密失败时沿用原值，其余厂商不传。
                val plainAccessToken = if (config.provider == GuardVHProvider.Tencent) {
                    // A null token stays null. A null appKey is passed as an empty string, and
                    // when decryption returns null the encrypted value is kept.
                    val encrypted = config.accessToken
                    encrypted?.let { DhTokenCipher.decrypt(it, config.appKey.orEmpty()) ?: it }
                } else {
                    // Providers other than Tencent get no access token in the config.
                    null
                }
                // A null appKey becomes an empty string here as well.
                AvatarConfig(
                    appKey = config.appKey.orEmpty(),
                    source = source,
                    userId = buildGuardVhUserId(),
                    accessToken = plainAccessToken,
                    provider = config.provider,
                    // 百度分支另注凭证；其余厂商 null。
                    baiduTokenCredentials = if (config.provider == GuardVHProvider.Baidu) {
                        // The appKey and accessToken fields are reused as the two credential
                        // values, each defaulting to an empty string when null.
                        BaiduTokenCredentials(
                            ak = config.appKey.orEmpty(),
                            sk = config.accessToken.orEmpty()
                        )
                    } else null
                )
            }

        // The last three lambdas act on the trunk player. The first mutes it and then pauses it.
        // The second resumes it and then unmutes it, so sound comes back only after playback
        // restarts. The third re-seeks it. Each lambda does nothing when no player is registered.
        return DhInteractOrchestrator(
            coordinator, dispatcher,
            client, audioBridge, recorder, tts,
            rawAvatar, interactView,
            avatarContainer, sliceController,
            avatarConfig, config.background,
            config.fallbackVideo,
            tokenLoader,
            timerScheduler,
            liveRoomId, lessonId, courseId,
            { queryTrunkPlayer()?.apply { muteAudio(true); pause(false) } },
            { queryTrunkPlayer()?.apply { resume(); muteAudio(false) } },
            {
                // Seeks the trunk player to the position it already reports, widening the reported
                // value to Long for seekTo.
                queryTrunkPlayer()?.let { it.seekTo(it.getCurrentPosition().toLong()) }
            },
        )
    }

    /** 主线播放器服务；未注册时为 null，调用方据此不做操作 */
    private fun queryTrunkPlayer(): IPlayControllerComponentService? =
        ControllerProvider.getInstance().getManager(IPlayControllerComponentService::class.java)

    /** 从预加载缓存的 segmentsSeq 中查找切片起点；未命中时打印诊断日志 */
    private fun resolveSegmentStart(courseId: Long, lessonId: Long, segmentId: String): Long? {
        // The forced cache read uses the course and lesson ids, and any null along the chain ends
        // in a miss.
        val cache = PreloadingCache.getInstance()
            .getValueForce(
                courseId,
                lessonId
            )
        val segmentsSeq = cache?.playVideoRules?.segmentsSeq
        // If several entries share a segment id, the first one in sequence order wins. A missing
        // cache, rules or sequence, or no matching id, gives null.
        val startTime = segmentsSeq?.firstOrNull { it.segmentId == segmentId }?.startTime
        // The miss log reports seqSize as -1 when there is no sequence, and lists the known ids,
        // or "n/a" when there are none.
        if (startTime == null) {
            DhLog.L_LOGIC.i(
                TAG,
                "[SLICE] resolve MISS segmentId=$segmentId cacheNull=${cache == null}" +
                    " seqSize=${segmentsSeq?.size ?: -1}" +
                    " ids=${segmentsSeq?.joinToString { it.segmentId } ?: "n/a"}"
            )
        }
        return startTime
    }

    /** 底部满宽带 */
    private fun bottomBandParams(context: Context): FrameLayout.LayoutParams {
        val density = context.resources.displayMetrics.density
        // Converts dp to px with round-half-up: 115 dp at density 2.75 is 316.25, plus 0.5 is
        // 316.75, which truncates to 316 px.
        val heightPx = (BAND_HEIGHT_DP * density + 0.5f).toInt()
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            heightPx
        ).apply {
            gravity = Gravity.BOTTOM
        }
    }

    /**
     * Horizontal padding uses the button margin and vertical padding is 6 dp, both converted with
     * dp().
     */
    private fun buildFlowerTestButton(context: Context, onClick: () -> Unit): TextView {
        return TextView(context).apply {
            text = "测试小红花"
            setTextColor(Color.WHITE)
            setBackgroundColor(0x99000000.toInt())
            val pad = dp(context, 6)
            setPadding(dp(context, BUTTON_MARGIN_DP), pad, dp(context, BUTTON_MARGIN_DP), pad)
            setOnClickListener { onClick() }
        }
    }

    /**
     * Hashes the app id concatenated with uid3 as UTF-8 with MD5. Because "%02x" formats each byte
     * as two unsigned hex digits, the result is always 32 lowercase hex characters, and the same
     * app and user always give the same id.
     */
    private fun buildGuardVhUserId(): String {
        val appId = BaseAppManager.getAppId()
        val uid = LiveCommonHelper.getInstance().uid3
        val source = "$appId$uid"
        val md5 = MessageDigest.getInstance("MD5").digest(source.toByteArray(Charsets.UTF_8))
            .joinToString(separator = "") { byte -> "%02x".format(byte) }
        return md5
    }

    /**
     * Returns a wrapper around GuardVhAvatarRenderer. Fed audio is queued in a PcmChunkPacer,
     * which hands chunks to the renderer's feedAudio, and every SDK callback reaches whichever
     * business listener is currently set.
     */
    private fun createPacedAvatar(context: Context): AvatarRenderer {
        val renderer = GuardVhAvatarRenderer(context)
        val audioPacer = PcmChunkPacer(
            ownerTag = TAG,
            streamName = "avatar",
            onChunk = renderer::feedAudio
        )
        // This captured variable holds the business listener for both the bridge and the wrapper's
        // property. While it is null, SDK callbacks are dropped.
        var orchestratorListener: AvatarListener? = null
        // The bridge reads orchestratorListener at the moment each callback arrives, so swapping
        // the business listener never requires handing a new object to the SDK.
        val sdkListenerBridge = object : AvatarListener {
            override fun onRenderStarted() { orchestratorListener?.onRenderStarted() }
            override fun onRenderFirstFrame() { orchestratorListener?.onRenderFirstFrame() }
            override fun onAudioPcmReady(readyAtElapsedRealtimeMs: Long) { orchestratorListener?.onAudioPcmReady(readyAtElapsedRealtimeMs) }
            override fun onSpeakStatus(status: String) { orchestratorListener?.onSpeakStatus(status) }
            override fun onSpeechPlayFinished() { orchestratorListener?.onSpeechPlayFinished() }
            override fun onSpeechPlayTimeout() { orchestratorListener?.onSpeechPlayTimeout() }
            override fun onRenderFinished() { orchestratorListener?.onRenderFinished() }
            override fun onTerminalReason(reason: AvatarCloseReason) { orchestratorListener?.onTerminalReason(reason) }
            override fun onError(code: Int, message: String?) { orchestratorListener?.onError(code, message) }
        }

        // SDK 侧始终挂桥接 listener，业务侧 listener 经 orchestratorListener 转发；
        // 每次调用 SDK 的 attach/init/start 前都重新绑定一次。
        fun bindSdkListener() {
            // Every call assigns the same bridge object, so repeated binding is harmless.
            renderer.avatarListener = sdkListenerBridge
        }
        bindSdkListener()
        // The wrapper implements both interfaces, so callers that check for
        // AvatarInitModeAwareRenderer can reach initWithMode.
        return object : AvatarRenderer, AvatarInitModeAwareRenderer {
            override fun attachInto(parent: ViewGroup) {
                bindSdkListener()
                renderer.attachInto(parent)
            }

            // The renderer is not fed directly; chunks reach it only when the pacer emits them
            // through onChunk.
            override fun feedAudio(pcm: ByteArray, isFinal: Boolean, turnContext: AvatarTurnContext?) {
                audioPacer.enqueue(pcm, isFinal, turnContext)
            }

            // The getter returns the business listener, never the bridge. The setter stores the
            // new value and then rebinds the bridge on the SDK renderer.
            override var avatarListener: AvatarListener?
                get() = orchestratorListener
                set(value) {
                    orchestratorListener = value
                    bindSdkListener()
                }

            override fun init(config: AvatarConfig) {
                bindSdkListener()
                renderer.init(config)
            }

            override fun initWithMode(config: AvatarConfig): AvatarInitMode {
                bindSdkListener()
                return renderer.initWithMode(config)
            }

            // Metric calls pass straight through without rebinding the listener.
            override fun beginBusinessSession(context: AvatarMetricBusinessContext) {
                renderer.beginBusinessSession(context)
            }

            override fun recordLcsCommand(event: AvatarMetricLcsCommandEvent) {
                renderer.recordLcsCommand(event)
            }

            override fun start(parent: ViewGroup) {
                bindSdkListener()
                renderer.start(parent)
            }

            // The pacer is reset before the renderer is stopped.
            override fun stop(reason: AvatarCloseReason) {
                audioPacer.reset()
                renderer.stop(reason)
            }

            // Release follows the same order as stop, releasing the pacer first and then the
            // renderer.
            override fun release(reason: AvatarCloseReason) {
                audioPacer.release()
                renderer.release(reason)
            }
        }
    }

    /**
     * Uses the same rounding as the band height: 12 dp at density 3.0 gives 36.5, which truncates
     * to 36 px.
     */
    private fun dp(context: Context, value: Int): Int {
        val density = context.resources.displayMetrics.density
        return (value * density + 0.5f).toInt()
    }

    /** 测试按钮落在容器右上角 */
    private fun flowerTestButtonParams(context: Context): FrameLayout.LayoutParams {
        // The same margin is applied to the top and right edges, and gravity places the button in
        // the top-end corner.
        val margin = dp(context, BUTTON_MARGIN_DP)
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.END
            rightMargin = margin
            topMargin = margin
        }
    }

}
