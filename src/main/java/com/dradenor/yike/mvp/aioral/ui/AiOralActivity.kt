/*
 * Runs the AI oral question page, driven by the state machine. onCreate reads the prepared
 * resources and route params from the intent, finishing at once without them. It then builds a
 * layered view tree and the players, creates the state machine and sends DownloadReady. Every
 * event goes through dispatchStateEvent, whose effects start snowball animations, TTS, recordings,
 * judging, reward and report. Async results come back on mainHandler and act only while their
 * integer token still matches the activity's field. Judging runs on a single-thread executor, and
 * its feedback is held behind a gate until the judge-to-intro animation reaches its talking loop
 * or a timeout. A recording interrupted by onPause is discarded and stored as a recovery that
 * onResume replays.
 */
package com.dradenor.yike.mvp.aioral.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.media.ResultDispatcher
import com.baidu.media.TaggedLogger
import com.baidu.media.TelemetryEvent
import com.dradenor.yike.mvp.R
import com.dradenor.yike.mvp.aioral.audio.AiOralAnswerEffect
import com.dradenor.yike.mvp.aioral.audio.AiOralAnswerInteractor
import com.dradenor.yike.mvp.aioral.audio.AiOralAnswerPlaybackLifecycle
import com.dradenor.yike.mvp.aioral.audio.AiOralAudioRecorder
import com.dradenor.yike.mvp.aioral.audio.AiOralCosAudioService
import com.dradenor.yike.mvp.aioral.audio.AiOralLiveVoiceChatStream
import com.dradenor.yike.mvp.aioral.audio.AiOralLocalTtsPlayer
import com.dradenor.yike.mvp.aioral.audio.AiOralPcmAudioPlayer
import com.dradenor.yike.mvp.aioral.audio.AiOralQuestionTtsPlayer
import com.dradenor.yike.mvp.aioral.audio.AiOralQuestionTtsRequest
import com.dradenor.yike.mvp.aioral.audio.AiOralSseQuestionTtsPlayer
import com.dradenor.yike.mvp.aioral.api.AiOralLiveNetApiAdapter
import com.dradenor.yike.mvp.aioral.bridge.AiOralBridge
import com.dradenor.yike.mvp.aioral.bridge.AiOralBridgeEvent
import com.dradenor.yike.mvp.aioral.bridge.AiOralCocosActions
import com.dradenor.yike.mvp.aioral.model.AiOralControlResult
import com.dradenor.yike.mvp.aioral.model.AiOralPreparedResources
import com.dradenor.yike.mvp.aioral.model.AiOralRouteParams
import com.dradenor.yike.mvp.aioral.model.AiOralStage
import com.dradenor.yike.mvp.aioral.navigation.AiOralNavigator
import com.dradenor.yike.mvp.aioral.navigation.AiOralReportLaunchRequest
import com.dradenor.yike.mvp.aioral.navigation.AiOralReportRouteExtras
import com.dradenor.yike.mvp.aioral.resource.AiOralResourceRegistry
import com.dradenor.yike.mvp.aioral.reward.AiOralRewardEffect
import com.dradenor.yike.mvp.aioral.reward.AiOralRewardPlayer
import com.dradenor.yike.mvp.aioral.snowball.AiOralPreparedSnowballAssetResolver
import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballAction
import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballAssetResolver
import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballVapView
import com.dradenor.yike.mvp.aioral.state.AiOralEffect
import com.dradenor.yike.mvp.aioral.state.AiOralEvent
import com.dradenor.yike.mvp.aioral.state.AiOralStateMachine
import com.dradenor.yike.mvp.aioral.video.AiOralVideoEffect
import com.baidu.media.BooleanRef
import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * AI 口述题主页：以 [AiOralStateMachine] 为主线的编排者。
 *
 * 状态机只给出业务效果（读题、开始作答、分步引导、最终复述、奖励、报告），本页把效果落到
 * 雪球 VAP 动画、本地/流式 TTS、录音、作答判定与反馈播报、交互层 UI 上。每条异步链路都带
 * token（会话号），回调只在 token 仍是当前值时生效，过期回调只记日志；退到后台时录音不开始，
 * 待恢复的动作记在 [foregroundRecovery]，回到前台再继续。
 *
 * Intent extras（由 AiOralDownloadActivity 写入）：路由 query 参数 + [AiOralReportRouteExtras]、
 * ai_oral_question_id、ai_oral_student_name、ai_oral_report_url、ai_oral_prepared_resources、
 * ai_oral_program_path。
 */
class AiOralActivity : LiveBaseActivity() {

    /** 退到后台时被拦下的录音恢复动作：回到前台时按阶段与分步继续。 */
    sealed class AiOralForegroundRecovery {
        /**
         * Stage whose recording must restart; taskStep is the task card step to restore, null
         * where no step was active.
         */
        abstract val stage: AiOralStage
        abstract val taskStep: Int?

        data class NoContentRerecord(override val stage: AiOralStage, override val taskStep: Int?) : AiOralForegroundRecovery()
        data class SpamRerecord(override val stage: AiOralStage, override val taskStep: Int?) : AiOralForegroundRecovery()
        data class RetryAnswer(override val stage: AiOralStage, override val taskStep: Int?) : AiOralForegroundRecovery()
    }

    /**
     * 奖励动画的 VAP 播放器：用雪球 VAP 视图播放 REWARD 动作。每次 mount 换一个 activeToken，
     * 旧播放的完成/失败回调因 token 不符被丢弃。
     */
    class RewardSnowballVapPlayer(
        private val vapView: AiOralSnowballVapView,
        private val assetResolver: AiOralSnowballAssetResolver,
    ) : AiOralRewardPlayer.VapPlayer {
        /**
         * Tag the overlay host looks for: attach sets the tag it is given on the view and detach
         * finds the view by tag.
         */
        override val viewTag: String = REWARD_VIEW_TAG

        /**
         * Raised by every mount and cancel; mount hands its value to both callbacks, so a token
         * taken before a later mount or cancel no longer matches.
         */
        var activeToken: Int = 0
            private set

        /**
         * Exposed so the overlay host can move this view into the overlay container.
         */
        val view: View
            get() = vapView

        override fun mount(resourceKey: String, onResult: (AiOralRewardPlayer.VapResult) -> Unit) {
            // The token is taken before the asset lookup, so even a failed mount stops earlier
            // playbacks from matching.
            val token = ++activeToken
            val asset = assetResolver.resolve(AiOralSnowballAction.REWARD)
            // The asset is always looked up as the REWARD action; resourceKey only appears in the
            // failure message, which is reported straight away.
            if (asset == null) {
                onResult(AiOralRewardPlayer.VapResult.Failed("reward asset missing: $resourceKey"))
                return
            }
            vapView.play(
                listOf(asset),
                onComplete = RewardSnowballVapPlayerMount1(token, this, onResult),
                onFailed = RewardSnowballVapPlayerMount2(token, this, onResult),
            )
        }

        override fun cancel() {
            // Bumping the token before stopping means callbacks from the stopped playback find a
            // newer token.
            activeToken++
            vapView.stop()
        }
    }

    /**
     * Main-thread handler that every async result is posted to; onDestroy removes all its pending
     * work.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * One worker thread, so judging requests and retries run one at a time in the order given.
     */
    private val workExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Set in onCreate after the views and players are built, so when it is initialised every other
     * lateinit here is set as well; onDestroy relies on that.
     */
    lateinit var stateMachine: AiOralStateMachine
        private set
    lateinit var answerInteractor: AiOralAnswerInteractor
        private set
    lateinit var answerAudioPlayer: AiOralPcmAudioPlayer
        private set
    lateinit var answerPlaybackLifecycle: AiOralAnswerPlaybackLifecycle
        private set

    private var routeParams: AiOralRouteParams? = null
    private var questionId: String? = null
    private var reportUrl: String? = null
    private var programPath: String? = null
    private var preparedResources: AiOralPreparedResources? = null

    private lateinit var interactionLayer: AiOralInteractionLayer
    private lateinit var snowballView: AiOralSnowballVapView
    private lateinit var previewContainer: FrameLayout
    private lateinit var overlayContainer: FrameLayout
    private lateinit var snowballAssetResolver: AiOralSnowballAssetResolver
    private lateinit var localTtsPlayer: AiOralLocalTtsPlayer
    private lateinit var questionTtsPlayer: AiOralQuestionTtsPlayer
    private lateinit var audioRecorder: AiOralAudioRecorder
    private var rewardPlayer: AiOralRewardPlayer? = null
    private var rewardVapPlayer: RewardSnowballVapPlayer? = null
    private var cocosHost: AiOralNaCocosHost? = null
    /**
     * Failures to send an event to the Cocos layer are only logged, and the page goes on.
     */
    private val cocosBridge = AiOralBridge(errorSink = object : AiOralBridge.ErrorSink {
        override fun onDispatchFailed(actionType: String, throwable: Throwable) {
            UI_L.e(TAG, "[COCOS_ACTION] Native事件下发失败 actionType=$actionType, error=${throwable.message}")
        }
    })

    /**
     * True from onResume to onPause; recording starts check it and turn into a stored recovery
     * when it is false.
     */
    var isInForeground: Boolean = false
        private set

    // First answer: recording begins once both the recording UI and the listen loop are ready.
    var firstAnswerRecordSession: Int = 0
    /**
     * Reset by startFirstAnswer; tryStartFirstAnswerRecording needs this and
     * firstAnswerListenLoopEntered both true before it records.
     */
    var firstAnswerRecordingUiReady: Boolean = false
    var firstAnswerListenLoopEntered: Boolean = false
    /**
     * Makes the first recording start at most once per session, however many times both readiness
     * paths call in.
     */
    private var firstAnswerRecordingStarted: Boolean = false

    // Recording and judging.
    private var recordingStage: AiOralStage? = null
    /**
     * Raised once per submitted recording; judgement effects carrying another value are dropped.
     */
    var judgingSessionToken: Int = 0
    /**
     * Stage of the recording now being judged; rerecord requests fall back to the machine's stage
     * when it is null.
     */
    var pendingJudgementStage: AiOralStage? = null
    /**
     * Last control result of the round, kept so the broadcast end can tell whether the next stage
     * is the step guide.
     */
    private var pendingControl: AiOralControlResult? = null
    /**
     * When it equals the step playStepGuide receives, that call skips its own recording start and
     * clears the field.
     */
    var earlyStepGuideRecordingStep: Int? = null
    /**
     * Step shown on the task card; it is restored into recoveries and reruns, and is null during
     * the final retell.
     */
    var activeTaskCardStep: Int? = null

    // Answer feedback broadcast (audio chunks + subtitle).
    var answerBroadcastReplayToken: Int = 0
    var answerSubtitleDisplayToken: Int = 0
    /**
     * True means no subtitle is running; the stage advance waits until both this and the audio
     * flag are true.
     */
    var answerSubtitleFinished: Boolean = true
    private var answerAudioFinished: Boolean = true
    /**
     * Makes the stage advance run once per broadcast round; resetAnswerBroadcast clears it.
     */
    private var answerBroadcastAdvanced: Boolean = false
    /**
     * Time of the first audio chunk, read on the elapsed-realtime clock; 0 means no chunk arrived,
     * so the broadcast end does not wait.
     */
    var answerAudioFirstChunkTimeMillis: Long = 0L
    /**
     * Raised for each chunk handed to playback; the broadcast end waits until it is back at zero.
     */
    var pendingAnswerAudioChunkCount: Int = 0
    /**
     * Total duration of audio buffered so far; the finishing delay is this minus the time since
     * the first chunk.
     */
    var answerAudioBufferedDurationMillis: Long = 0L
    /**
     * Marks a BroadcastFinished that arrived while chunks were still pending, so the advance waits
     * for the chunks.
     */
    var answerBroadcastFinishPending: Boolean = false
    /**
     * Raised by each feedback intro, so timeouts and ready calls of an older intro no longer
     * match.
     */
    private var feedbackIntroGateSession: Int = 0
    /**
     * While false, feedback text, audio and broadcast-end effects queue in pendingFeedbackEffects
     * instead of playing.
     */
    private var feedbackIntroGateOpen: Boolean = true
    private val pendingFeedbackEffects = mutableListOf<AiOralAnswerEffect>()

    // Rerecord / retry tokens and the recovery held while in the background.
    var rerecordFeedbackToken: Int = 0
    /**
     * Each rerecord and retry flow raises its own token, so callbacks of an earlier run of the
     * same flow can be told apart.
     */
    var spamRerecordToken: Int = 0
    var retryAnswerToken: Int = 0
    /**
     * Recovery stored while in the background, consumed by the next onResume.
     */
    var foregroundRecovery: AiOralForegroundRecovery? = null
    /**
     * Recovery that onResume is replaying; a callback continues only while this is still the same
     * object.
     */
    var activeForegroundRecovery: AiOralForegroundRecovery? = null

    /**
     * Only reward effects carrying this id are acted on.
     */
    private var rewardSessionId: String? = null

    // Like the download page, this page keeps the orientation it was opened in.
    override fun setPageOrientation(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen stays on and fullscreen for the whole session, since answers are spoken.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_FULLSCREEN)
        readIntent(intent)
        val resources = preparedResources
        // Without resources or route params the page finishes before any player or the state
        // machine exists, which onDestroy checks for.
        if (resources == null || routeParams == null) {
            UI_L.e(TAG, "[ERROR] 口述题页缺少预下载资源或路由参数，关闭页面")
            finish()
            return
        }
        // The views must exist first: the reward overlay host built in buildPlayers adds to
        // overlayContainer.
        buildContent(resources)
        buildPlayers(resources)
        // The observer only logs stage changes; all work comes from the effects that
        // dispatchStateEvent runs.
        stateMachine = AiOralStateMachine(
            observer = object : AiOralStateMachine.Observer {
                override fun onStageChanged(from: AiOralStage, to: AiOralStage) {
                    UI_L.e(TAG, "[STATE] 阶段变化 ${from.code} -> ${to.code}")
                }
            }
        )
        cocosHost?.start()
        // Resources were prepared by the download page, so the machine leaves DOWNLOAD at once.
        dispatchStateEvent(AiOralEvent.DownloadReady)
    }

    private fun readIntent(intent: Intent?) {
        // A null intent leaves the route params and resources null, so onCreate finishes.
        intent ?: return
        routeParams = AiOralReportRouteExtras.read(intent)
        questionId = intent.getStringExtra(EXTRA_QUESTION_ID)
        reportUrl = intent.getStringExtra(EXTRA_REPORT_URL)
        programPath = intent.getStringExtra(EXTRA_PROGRAM_PATH)
        preparedResources = AiOralPreparedResources.fromJson(intent.getStringExtra(EXTRA_PREPARED_RESOURCES))
    }

    private fun buildContent(resources: AiOralPreparedResources) {
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val cocosContainer = FrameLayout(this).apply { id = R.id.fl_ai_oral_cocos_content }
        previewContainer = FrameLayout(this).apply { id = R.id.fl_ai_oral_preview }
        snowballView = AiOralSnowballVapView(this)
        interactionLayer = AiOralInteractionLayer(this)
        overlayContainer = FrameLayout(this).apply {
            id = R.id.fl_ai_oral_fullscreen_overlay
            // Hidden until the reward player calls show.
            visibility = View.GONE
        }
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        // Order sets the stacking, bottom to top: Cocos content, camera preview, snowball
        // animation, interaction UI, then the fullscreen overlay.
        root.addView(cocosContainer, FrameLayout.LayoutParams(match, match))
        // The preview starts at zero size and is placed once the Cocos layer reports its area in
        // onInitNativeLayout.
        root.addView(previewContainer, FrameLayout.LayoutParams(0, 0))
        root.addView(snowballView, FrameLayout.LayoutParams(match, match))
        root.addView(interactionLayer, FrameLayout.LayoutParams(match, match))
        root.addView(overlayContainer, FrameLayout.LayoutParams(match, match))
        setContentView(root)

        interactionLayer.onStartAnswerClick = { requestStartAnswer() }
        interactionLayer.onSubmitAnswerClick = { submitAnswer(interactionLayer) }
        interactionLayer.onRetryAnswerClick = { startRetryAnswer(interactionLayer) }

        val params = routeParams
        // The update payload is built when the host asks for it; the route params are taken here,
        // while question id and program path are read from the fields at that time.
        val host = AiOralNaCocosHost(
            this,
            resources,
            AiOralNaCocosHost.createAddCallback(cocosContainer),
            {
                AiOralNaCocosHost.createUpdatePayload(
                    questionId, params?.courseId, params?.lessonId, params?.tid, params?.examId, programPath, resources
                )
            },
        )
        cocosHost = host
        cocosBridge.setSender(AiOralCocosBridgeSender(host))
    }

    private fun buildPlayers(resources: AiOralPreparedResources) {
        // Every snowball action is looked up through this resolver over the prepared resources; a
        // missing asset resolves to null.
        snowballAssetResolver = AiOralPreparedSnowballAssetResolver(resources)
        localTtsPlayer = AiOralLocalTtsPlayer(resources)
        // Question TTS results are posted to the main handler before they reach this activity's
        // listener code.
        questionTtsPlayer = AiOralSseQuestionTtsPlayer(
            AiOralLiveVoiceChatStream(streamRole = AiOralLiveVoiceChatStream.STREAM_ROLE_QUESTION_TTS),
            mainPoster = { task -> mainHandler.post { task() } })
        answerAudioPlayer = AiOralPcmAudioPlayer()
        // Answer audio playback gets its own single-thread executor, apart from the judging
        // worker.
        answerPlaybackLifecycle = AiOralAnswerPlaybackLifecycle(
            Executors.newSingleThreadExecutor(),
            AnswerPlaybackLifecycle1(answerAudioPlayer),
            AnswerPlaybackLifecycle2(answerAudioPlayer),
            AnswerPlaybackLifecycle3,
        )
        answerInteractor = AiOralAnswerInteractor(
            AiOralCosAudioService(this),
            AiOralLiveNetApiAdapter(this),
            AiOralLiveVoiceChatStream(streamRole = AiOralLiveVoiceChatStream.STREAM_ROLE_ANSWER_FEEDBACK),
        )
        audioRecorder = AiOralAudioRecorder(this, lifecycleObserver = AiOralRecorderLifecycleReference(this))

        // The registry holds the reward key only when the reward asset resolves, and contains()
        // also needs its file on disk.
        val rewardAsset = snowballAssetResolver.resolve(AiOralSnowballAction.REWARD)
        val registry = AiOralResourceRegistry(
            if (rewardAsset != null) mapOf(REWARD_RESOURCE_KEY to File(rewardAsset.mp4Path)) else emptyMap()
        )
        // The reward plays in a separate VAP view, not the main snowball view, so it can sit in
        // the overlay above everything.
        val vapPlayer = RewardSnowballVapPlayer(AiOralSnowballVapView(this), snowballAssetResolver)
        rewardVapPlayer = vapPlayer
        rewardPlayer = AiOralRewardPlayer(
            object : AiOralRewardPlayer.OverlayHost {
                override fun attach(viewTag: String) {
                    // A view can have only one parent, so it is removed from any old parent before
                    // it is added to the overlay.
                    val view = vapPlayer.view
                    (view.parent as? ViewGroup)?.removeView(view)
                    view.tag = viewTag
                    overlayContainer.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                }

                override fun detach(viewTag: String) {
                    // Does nothing when no child carries the tag.
                    overlayContainer.findViewWithTag<View>(viewTag)?.let { overlayContainer.removeView(it) }
                }

                override fun show() {
                    overlayContainer.visibility = View.VISIBLE
                }

                override fun hide() {
                    overlayContainer.visibility = View.GONE
                }
            },
            vapPlayer,
            registry,
        )
    }

    override fun onResume() {
        super.onResume()
        // Set before the recovery runs, because the recording starts it leads to check this flag.
        isInForeground = true
        cocosHost?.onResume()
        val recovery = foregroundRecovery ?: return
        // The pending recovery is moved to active, so a new onPause can store a fresh one while
        // this one is being replayed.
        foregroundRecovery = null
        activeForegroundRecovery = recovery
        UI_L.e(TAG, "[LIFECYCLE] 回到前台，恢复录音 recovery=$recovery")
        when (recovery) {
            is AiOralForegroundRecovery.NoContentRerecord, is AiOralForegroundRecovery.SpamRerecord ->
                playSnowballActionOrRun(
                    AiOralSnowballAction.INTRO_TO_LISTEN,
                    AiOralSnowballAction.LISTEN_LOOP,
                    { action -> if (action == AiOralSnowballAction.INTRO_TO_LISTEN) interactionLayer.showRecordingPreparing() },
                ) {
                    // If the page went to the background again, or another recovery replaced this
                    // one during the animation, the recording does not start.
                    if (activeForegroundRecovery === recovery && isInForeground) {
                        activeForegroundRecovery = null
                        startRerecordingByStage(interactionLayer, recovery.stage, recovery.taskStep)
                    }
                }
            is AiOralForegroundRecovery.RetryAnswer -> {
                // startRetryRecordingByStage checks the foreground again and stores a new recovery
                // if needed.
                activeForegroundRecovery = null
                startRetryRecordingByStage(interactionLayer, recovery.stage, recovery.taskStep)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isInForeground = false
        cocosHost?.onPause()
        // Only a live recording is cut; with no recording stage the audio is dropped without a
        // recovery.
        if (audioRecorder.isRecording) {
            // A recording cut by the background is dropped and restarted from the same stage on return.
            val stage = recordingStage
            audioRecorder.discard()
            // Also cancels a recording entrance animation that has not finished, so it cannot show
            // the recording UI after the discard.
            interactionLayer.cancelPendingRecordingEntrance()
            if (stage != null) {
                foregroundRecovery = AiOralForegroundRecovery.RetryAnswer(stage, activeTaskCardStep)
            }
            recordingStage = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing queued main-thread work first keeps posted callbacks from running on released
        // players.
        mainHandler.removeCallbacksAndMessages(null)
        // Without the state machine, onCreate finished early and none of the players below were
        // built.
        if (!::stateMachine.isInitialized) return
        cocosHost?.release()
        answerInteractor.cancelInFlight()
        answerPlaybackLifecycle.release()
        questionTtsPlayer.release()
        localTtsPlayer.stop()
        audioRecorder.release()
        rewardPlayer?.release()
        interactionLayer.release()
        snowballView.release()
        // shutdownNow interrupts a judging request still running on the worker.
        workExecutor.shutdownNow()
    }

    // ---------------------------------------------------------------- state machine

    /** Sends an event to the state machine and runs every effect it returns, in order. */
    fun dispatchStateEvent(event: AiOralEvent) {
        // Effects run in order on the calling thread; a handler may send another event before the
        // loop ends, as enterOralPage does when assets are missing.
        val effects = stateMachine.onEvent(event)
        UI_L.e(TAG, "[STATE] 事件 $event -> stage=${stateMachine.stage.code}, effects=$effects")
        effects.forEach(::handleStateEffect)
    }

    private fun handleStateEffect(effect: AiOralEffect) {
        when (effect) {
            AiOralEffect.EnterPage -> enterOralPage()
            AiOralEffect.PlayQuestionTts -> playQuestionTts()
            AiOralEffect.ShowStartAnswer -> showStartAnswer()
            AiOralEffect.StartFirstAnswer -> startFirstAnswer()
            is AiOralEffect.PlayStepGuide -> playStepGuide(effect.step)
            // Both judging effects only show the judging UI; the judging request itself was
            // started by submitAnswer.
            AiOralEffect.StartStepJudging, AiOralEffect.StartFinalRetellJudging -> interactionLayer.showJudging()
            AiOralEffect.PlayFinalRetellGuide -> playFinalRetellGuide()
            AiOralEffect.StartFinalRetellRecording -> startFinalRetellRecordingAfterIntroToListen(interactionLayer)
            AiOralEffect.PlayGentleEnding -> {
                UI_L.e(TAG, "[STATE] 最终复述未通过，温和结束")
                interactionLayer.hideSubtitleBubble()
            }
            AiOralEffect.EnterReward -> enterReward()
            AiOralEffect.NavigateToReport -> navigateToReport()
        }
    }

    private fun enterOralPage() {
        // Shared with the shown-action callback, so PageEntered is sent once whether the animation
        // fails or its action shows.
        val readQuestionDispatched = Ref.BooleanRef()
        val assets = listOfNotNull(
            snowballAssetResolver.resolve(AiOralSnowballAction.APPEAR_GREET_INTRO),
            snowballAssetResolver.resolve(AiOralSnowballAction.INTRO_LOOP),
        )
        // Only when both entrance assets are missing; with one missing, the other still plays.
        if (assets.isEmpty()) {
            UI_L.e(TAG, "[ERROR] 入场雪球资源缺失，直接进入读题")
            dispatchStateEvent(AiOralEvent.PageEntered)
            return
        }
        snowballView.play(
            assets,
            onFailed = { reason ->
                UI_L.e(TAG, "[ERROR] 入场动画失败 reason=$reason，直接进入读题")
                if (!readQuestionDispatched.element) {
                    readQuestionDispatched.element = true
                    dispatchStateEvent(AiOralEvent.PageEntered)
                }
            },
            onActionShown = EnterOralPage2(readQuestionDispatched, this),
        )
    }

    private fun buildQuestionTtsRequest(): AiOralQuestionTtsRequest? {
        val params = routeParams ?: return null
        // require* throws when a value is missing; the failure is logged and the request becomes
        // null, which skips reading the question.
        return runCatching {
            AiOralQuestionTtsRequest(
                requestId = "ai_oral_question_${UUID.randomUUID()}",
                tid = questionId.takeUnless { it.isNullOrBlank() } ?: params.requireTid(),
                lessonId = params.lessonId.orEmpty(),
                courseId = params.courseId.orEmpty(),
                examType = params.requireExamType(),
                examId = params.requireExamId(),
            )
        }.onFailure { UI_L.e(TAG, "[ERROR] 读题 TTS 请求参数不全 error=${it.message}") }.getOrNull()
    }

    private fun playQuestionTts() {
        val request = buildQuestionTtsRequest()
        if (request == null) {
            // With no usable request the question is not read and the flow moves straight to
            // waiting for start.
            dispatchStateEvent(AiOralEvent.QuestionReadFinished)
            return
        }
        retryQuestionTts(request)
    }

    /** Plays (or replays, from the network retry button) the question TTS of [request]. */
    fun retryQuestionTts(request: AiOralQuestionTtsRequest) {
        // A retry tap after the page has left READ_QUESTION is ignored.
        if (stateMachine.stage != AiOralStage.READ_QUESTION) return
        // The old retry handler is cleared so a tap during the new attempt does nothing.
        interactionLayer.onNetworkRetryClick = null
        questionTtsPlayer.play(request, object : AiOralQuestionTtsPlayer.Listener {
            override fun onAudioText(text: CharSequence) {
                mainHandler.post { interactionLayer.showReadingQuestion(text) }
            }

            override fun onCompleted() {
                mainHandler.post { dispatchStateEvent(AiOralEvent.QuestionReadFinished) }
            }

            override fun onError(message: String) {
                mainHandler.post {
                    UI_L.e(TAG, "[ERROR] 读题 TTS 失败 message=$message，展示网络重试")
                    // The retry handler is rebuilt for the same request on each failure.
                    val retry = QuestionTtsRetry(this@AiOralActivity, request)
                    interactionLayer.onNetworkRetryClick = { retry() }
                    interactionLayer.showNetworkRetry()
                }
            }
        })
    }

    private fun showStartAnswer() {
        // The start button appears only if the stage is still WAIT_START once the guide TTS ends.
        playLocalTtsThen(AiOralLocalTtsPlayer.POST_READING_GUIDE, "题后引导", PostReadingGuide) {
            if (stateMachine.stage == AiOralStage.WAIT_START) {
                interactionLayer.showWaitStartWithEntranceAnimation()
            }
        }
    }

    private fun playLocalTtsThen(key: String, logName: String, onText: (String) -> Unit, next: () -> Unit) {
        localTtsPlayer.play(key, LocalTtsThenListener(onText, this, key, logName, next))
    }

    private fun requestStartAnswer() {
        // With the permission already granted the answer starts at once; otherwise the result
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            interactionLayer.hideStartAnswerButton()
            dispatchStateEvent(AiOralEvent.StartAnswerPermissionReady)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are not for this flow.
        if (requestCode != REQUEST_RECORD_AUDIO) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            interactionLayer.hideStartAnswerButton()
            dispatchStateEvent(AiOralEvent.StartAnswerPermissionReady)
        } else {
            // On denial the start button stays visible, so another tap asks again.
            UI_L.e(TAG, "[PERMISSION] 录音权限被拒绝，保持等待开始")
        }
    }

    // ---------------------------------------------------------------- first answer

    private fun startFirstAnswer() {
        // A new session makes callbacks of an earlier guide or UI flow stale, and the readiness
        // flags start false again.
        val session = ++firstAnswerRecordSession
        firstAnswerRecordingUiReady = false
        firstAnswerListenLoopEntered = false
        firstAnswerRecordingStarted = false
        localTtsPlayer.play(AiOralLocalTtsPlayer.START_ANSWER_GUIDE, AiOralStartAnswerGuideTtsListener(session, this))
    }

    /** The start-answer guide TTS ended (or failed): cast the magic, then move to the listen loop. */
    fun onStartAnswerGuideFinished(session: Int, fromError: Boolean) {
        // A guide that ended for an older session is ignored.
        if (session != firstAnswerRecordSession) return
        UI_L.e(TAG, "[STATE] 开始答题引导结束 session=$session, fromError=$fromError")
        val startRecordingUiFlow = AiOralStartRecordingUiFlow(Ref.BooleanRef(), session, this, interactionLayer)
        val onAction = AiOralStartAnswerRecordingAction(startRecordingUiFlow, session, this)
        val assets = listOfNotNull(
            snowballAssetResolver.resolve(AiOralSnowballAction.MAGIC),
            snowballAssetResolver.resolve(AiOralSnowballAction.INTRO_TO_LISTEN),
            snowballAssetResolver.resolve(AiOralSnowballAction.LISTEN_LOOP),
        )
        // With no animation assets, the two actions the flow waits for are reported directly, so
        // recording still starts.
        if (assets.isEmpty()) {
            onAction(AiOralSnowballAction.MAGIC)
            onAction(AiOralSnowballAction.LISTEN_LOOP)
            return
        }
        snowballView.play(
            assets,
            onFailed = SnowballActionsFailure(assets) {
                onAction(AiOralSnowballAction.MAGIC)
                onAction(AiOralSnowballAction.LISTEN_LOOP)
            },
            onActionShown = onAction,
        )
    }

    /** Starts the first answer recording once the UI flow and the listen loop are both ready. */
    fun tryStartFirstAnswerRecording(session: Int) {
        // Each check returns quietly; the second readiness path to arrive is the one that starts
        // recording.
        if (session != firstAnswerRecordSession || firstAnswerRecordingStarted) return
        if (!firstAnswerRecordingUiReady || !firstAnswerListenLoopEntered) return
        if (stateMachine.stage != AiOralStage.FIRST_ANSWER) return
        // In the background the start becomes a RetryAnswer recovery for the first answer with no
        // step, and the started flag stays false.
        if (!isInForeground) {
            foregroundRecovery = AiOralForegroundRecovery.RetryAnswer(AiOralStage.FIRST_ANSWER, null)
            return
        }
        // Set before recording begins, so a repeat call in the same session is a no-op.
        firstAnswerRecordingStarted = true
        startRecording(AiOralStage.FIRST_ANSWER)
        interactionLayer.showRecording(playStartAnimation = false)
    }

    private fun startRecording(stage: AiOralStage) {
        // submitAnswer, startRetryAnswer and onPause read this stage to know what is being
        // recorded.
        recordingStage = stage
        audioRecorder.start()
        UI_L.e(TAG, "[RECORD] 开始录音 stage=${stage.code}, taskStep=$activeTaskCardStep")
    }

    /** Starts a guided (step guide / final retell) recording and shows the recording UI. */
    fun startGuidedAnswerRecordFile(interactionLayer: AiOralInteractionLayer, targetStage: AiOralStage) {
        // In the background the start is stored as a recovery for the target stage and the current
        // step.
        if (!isInForeground) {
            foregroundRecovery = AiOralForegroundRecovery.RetryAnswer(targetStage, activeTaskCardStep)
            return
        }
        // A second trigger while recording, such as early and normal step starts, does not restart
        // the recorder.
        if (audioRecorder.isRecording) return
        startRecording(targetStage)
        interactionLayer.showRecording(playStartAnimation = true)
    }

    // ---------------------------------------------------------------- submit & judging

    private fun submitAnswer(interactionLayer: AiOralInteractionLayer) {
        // With no recording stage, for example after a double tap, nothing is submitted.
        val stage = recordingStage ?: return
        recordingStage = null
        val recorded = audioRecorder.stop()
        interactionLayer.showRecordingEndThenLoading()
        // An empty recording skips judging and goes straight to the no-content rerecord for the
        // same stage.
        if (recorded == null) {
            UI_L.e(TAG, "[ERROR] 录音结果为空 stage=${stage.code}，按没听清补录")
            startNoContentRerecord(interactionLayer, stage)
            return
        }
        // A new token makes every effect still arriving from the previous round stale.
        val token = ++judgingSessionToken
        pendingJudgementStage = stage
        pendingControl = null
        // Tells the state machine of the submission for the three answering stages; other stages
        // send no event.
        when (stage) {
            AiOralStage.FIRST_ANSWER -> dispatchStateEvent(AiOralEvent.FirstAnswerSubmitted)
            AiOralStage.STEP_GUIDE -> dispatchStateEvent(AiOralEvent.StepGuideAnswered)
            AiOralStage.FINAL_RETELL -> dispatchStateEvent(AiOralEvent.FinalRetellAnswered)
            else -> Unit
        }
        // The broadcast state is reset before any new feedback can arrive.
        resetAnswerBroadcast()
        // The gate closes so that feedback of this round waits for the judge-to-intro animation
        // started from the intro action.
        feedbackIntroGateOpen = false
        pendingFeedbackEffects.clear()
        // Shows judge-and-loop while judging runs; the intro action gets the round's token and
        // stage.
        playSnowballActionOrRun(AiOralSnowballAction.LISTEN_TO_JUDGE, AiOralSnowballAction.JUDGE_LOOP, {}, AiOralStartIntroAction(token, this, stage, interactionLayer))
        val params = routeParams ?: return
        val handler = AiOralAnswerJudgementHandler(this, token, interactionLayer)
        // Judging runs on the worker; an exception becomes an Error effect through the same
        // handler, so it gets the token check and the retry button.
        workExecutor.execute {
            runCatching {
                answerInteractor.onRecordingFinishedStreaming(
                    recordedAudio = recorded,
                    tid = questionId.takeUnless { it.isNullOrBlank() } ?: params.tid.orEmpty(),
                    lessonId = params.lessonId.orEmpty(),
                    courseId = params.courseId.orEmpty(),
                    stage = stageNumber(stage),
                    requestId = "ai_oral_answer_${UUID.randomUUID()}",
                    examType = params.examType.orEmpty(),
                    examId = params.examId.orEmpty(),
                    onEffect = handler,
                )
            }.onFailure { handler(AiOralAnswerEffect.Error(it.message ?: "answer failed")) }
        }
    }

    /**
     * Stage code sent with the answer: 1 for the first answer, 2 for the step guide, 3 for the
     * final retell and 0 for any other stage.
     */
    private fun stageNumber(stage: AiOralStage): Int = when (stage) {
        AiOralStage.FIRST_ANSWER -> 1
        AiOralStage.STEP_GUIDE -> 2
        AiOralStage.FINAL_RETELL -> 3
        else -> 0
    }

    /** Posts an effect of judgement [token] to the main thread; a stale token is dropped there. */
    fun postAnswerJudgementEffect(token: Int, interactionLayer: AiOralInteractionLayer, effect: AiOralAnswerEffect) {
        mainHandler.post {
            // Effects of a round that has been replaced are logged and dropped.
            if (token != judgingSessionToken) {
                UI_L.e(TAG, "[LIFECYCLE] 跳过过期判定效果 token=$token, current=$judgingSessionToken, effect=$effect")
                return@post
            }
            // Only feedback output is held while the gate is closed; control, rerecord, error and
            // status effects run at once, so the state machine can change stage before the
            // feedback plays.
            val gated = effect is AiOralAnswerEffect.PlayAudioText || effect is AiOralAnswerEffect.PlayAudioChunk ||
                effect is AiOralAnswerEffect.ShowTextFallback || effect is AiOralAnswerEffect.BroadcastFinished
            if (gated && !feedbackIntroGateOpen) {
                pendingFeedbackEffects += effect
            } else {
                handleAnswerEffects(interactionLayer, listOf(effect))
            }
        }
    }

    /**
     * Plays the judge-to-intro snowball before the feedback broadcast. Feedback is released when
     * the intro shows (ready) or when the gate times out (fallback), whichever comes first.
     */
    fun playAnswerFeedbackIntro(interactionLayer: AiOralInteractionLayer) {
        // Ready and fallback share this flag, so only the first of them releases the feedback.
        val feedbackReadyNotified = Ref.BooleanRef()
        // A fresh gate id; callbacks of an earlier intro carry an old id and are skipped.
        val gateSessionId = Ref.IntRef().apply { element = ++feedbackIntroGateSession }
        val replayToken = answerBroadcastReplayToken
        val judgingToken = judgingSessionToken
        // With no stage awaiting judgement there is nothing to gate, and no timeout is posted.
        val submittedStage = pendingJudgementStage ?: return
        val fallback = AiOralFeedbackIntroFallbackLambda(feedbackReadyNotified, replayToken, this, judgingToken, submittedStage, gateSessionId, interactionLayer)
        val timeout = Runnable { fallback() }
        val cancelTimeout = AnswerFeedbackIntroGateCancelTimeout1(this, timeout)
        // If the animation never reaches its talking loop, the fallback releases the feedback
        // after the timeout.
        mainHandler.postDelayed(timeout, FEEDBACK_INTRO_GATE_TIMEOUT_MS)
        val ready = AiOralFeedbackIntroReadyLambda(feedbackReadyNotified, replayToken, this, judgingToken, submittedStage, gateSessionId, interactionLayer)
        playSnowballActionOrRun(
            AiOralSnowballAction.JUDGE_TO_INTRO,
            AiOralSnowballAction.TALK_HALF_BODY,
            { action ->
                if (action == AiOralSnowballAction.TALK_HALF_BODY) {
                    // When the talking loop shows, the timeout is cancelled and ready runs; onDone
                    // can follow for the same action, and the shared flag makes that second call
                    // do nothing.
                    cancelTimeout()
                    ready()
                }
            },
        ) {
            // Also covers missing assets and playback failure, which reach onDone at once.
            cancelTimeout()
            ready()
        }
    }

    private fun openFeedbackGate(interactionLayer: AiOralInteractionLayer) {
        feedbackIntroGateOpen = true
        // A copy is handled because handling can call clearPendingJudgement, for example on a
        // rerecord effect, which clears the list.
        val effects = pendingFeedbackEffects.toList()
        pendingFeedbackEffects.clear()
        handleAnswerEffects(interactionLayer, effects)
    }

    fun handleAnswerEffects(interactionLayer: AiOralInteractionLayer, effects: List<AiOralAnswerEffect>) {
        effects.forEach { effect ->
            when (effect) {
                // Status effects keep the judging UI up, including after a retry starts.
                AiOralAnswerEffect.UploadStarted, AiOralAnswerEffect.AsrStarted,
                AiOralAnswerEffect.VoiceChatStarted, AiOralAnswerEffect.RetryStarted -> {
                    UI_L.e(TAG, "[ANSWER] $effect")
                    interactionLayer.showJudging()
                }
                is AiOralAnswerEffect.AsrTextReceived -> UI_L.e(TAG, "[ANSWER] ASR 文本 length=${effect.text.length}")
                is AiOralAnswerEffect.CorrelationChanged -> UI_L.e(TAG, "[ANSWER] requestId=${effect.requestId}")
                is AiOralAnswerEffect.AudioUploaded -> UI_L.e(TAG, "[ANSWER] 录音已上传")
                is AiOralAnswerEffect.PlayAudioText -> showAnswerSubtitle(interactionLayer, AiOralFeedbackContent.audio(effect.text), fallback = false)
                is AiOralAnswerEffect.ShowTextFallback -> showAnswerSubtitle(interactionLayer, AiOralFeedbackContent.text(effect.text), fallback = true)
                is AiOralAnswerEffect.PlayAudioChunk -> enqueueAnswerAudio(interactionLayer, effect.data)
                is AiOralAnswerEffect.ControlReceived -> {
                    // Kept for the broadcast end, which checks whether the next stage is the step
                    // guide.
                    pendingControl = effect.result
                    dispatchStateEvent(AiOralEvent.ControlReceived(effect.result))
                }
                AiOralAnswerEffect.BroadcastFinished -> {
                    // If chunks are still queued, the finish waits for them; otherwise the delay
                    // is scheduled now.
                    answerBroadcastFinishPending = true
                    if (pendingAnswerAudioChunkCount == 0) scheduleAnswerBroadcastFinishedNow(interactionLayer)
                }
                // With no pending stage, the rerecord uses the machine's current stage.
                AiOralAnswerEffect.RerecordRequested -> startNoContentRerecord(interactionLayer, pendingJudgementStage ?: stateMachine.stage)
                AiOralAnswerEffect.SpamRerecordRequested -> startSpamRerecord(interactionLayer, pendingJudgementStage ?: stateMachine.stage)
                is AiOralAnswerEffect.Error -> {
                    UI_L.e(TAG, "[ERROR] 作答判定失败 message=${effect.message}，展示网络重试")
                    // The retry handler clears itself first so a double tap runs one retry. It
                    // uses the token current at tap time, so results of a newer round replacing
                    // this one are dropped.
                    interactionLayer.onNetworkRetryClick = {
                        interactionLayer.onNetworkRetryClick = null
                        val token = judgingSessionToken
                        workExecutor.execute {
                            val retried = answerInteractor.retry()
                            retried.forEach { postAnswerJudgementEffect(token, interactionLayer, it) }
                        }
                    }
                    interactionLayer.showNetworkRetry()
                }
            }
        }
    }

    private fun showAnswerSubtitle(interactionLayer: AiOralInteractionLayer, content: AiOralFeedbackContent, fallback: Boolean) {
        // Both tokens are captured so the completion callback can tell if a new round or subtitle
        // replaced this one.
        val replayToken = answerBroadcastReplayToken
        val subtitleToken = ++answerSubtitleDisplayToken
        // The subtitle counts as running until its completion callback sets this back.
        answerSubtitleFinished = false
        interactionLayer.resetFeedbackSubtitle()
        // Text fallback and audio text complete through different callbacks, both given the same
        // tokens.
        val onComplete: () -> Unit = if (fallback) {
            ConsumePendingAnswerTextFallback1(replayToken, this, subtitleToken, interactionLayer)
        } else {
            AppendAnswerFeedbackForChunk1(replayToken, this, subtitleToken, interactionLayer)
        }
        interactionLayer.showFeedback(content, onComplete)
    }

    private fun enqueueAnswerAudio(interactionLayer: AiOralInteractionLayer, data: String) {
        // Marked before enqueueing, so the stage advance cannot run between the enqueue and the
        // playback.
        answerAudioFinished = false
        pendingAnswerAudioChunkCount++
        val token = answerPlaybackLifecycle.currentToken()
        answerPlaybackLifecycle.enqueue(
            token,
            AiOralAnswerAudioAcceptedLambda(answerBroadcastReplayToken, this, token, data, interactionLayer),
        )
    }

    /** All answer audio is queued: wait for what is still buffered to play out, then advance. */
    fun scheduleAnswerBroadcastFinishedNow(interactionLayer: AiOralInteractionLayer) {
        answerBroadcastFinishPending = false
        val replayToken = answerBroadcastReplayToken
        // Delay left for buffered audio, never below 0: with 5000 ms buffered and the first chunk
        // 2000 ms ago, the advance waits 3000 ms. With no chunk it runs at once.
        val remaining = if (answerAudioFirstChunkTimeMillis == 0L) {
            0L
        } else {
            (answerAudioBufferedDurationMillis - (SystemClock.elapsedRealtime() - answerAudioFirstChunkTimeMillis)).coerceAtLeast(0L)
        }
        mainHandler.postDelayed({
            // A new round started during the wait makes this finish stale.
            if (replayToken != answerBroadcastReplayToken) return@postDelayed
            answerAudioFinished = true
            advanceAfterAnswerBroadcastIfReady(interactionLayer)
        }, remaining)
    }

    /** Once both audio and subtitle are done, moves to the next stage (step guide recording starts early). */
    fun advanceAfterAnswerBroadcastIfReady(interactionLayer: AiOralInteractionLayer) {
        // Every part must be done, and the advance runs once per round.
        if (!answerAudioFinished || !answerSubtitleFinished || answerBroadcastAdvanced) return
        if (answerBroadcastFinishPending || pendingAnswerAudioChunkCount > 0) return
        answerBroadcastAdvanced = true
        val replayToken = answerBroadcastReplayToken
        val control = pendingControl
        // Only a control that leads to the step guide starts recording early, together with the
        // intro-to-listen animation.
        val stepGuideControl = control?.takeIf { it.nextStage == AiOralStage.STEP_GUIDE }
        val startStepGuideRecording = AdvanceAfterAnswerBroadcastIfReadyStartStepGuideRecording1(
            Ref.BooleanRef(), replayToken, this, stepGuideControl, interactionLayer
        )
        val advance = AdvanceAfterAnswerBroadcastIfReady2(replayToken, this, startStepGuideRecording)
        // For the step guide the animation plays first; the recording start and the advance are
        // handed to its action and done callbacks.
        if (stepGuideControl != null) {
            playSnowballActionOrRun(
                AiOralSnowballAction.INTRO_TO_LISTEN,
                AiOralSnowballAction.LISTEN_LOOP,
                AdvanceAfterAnswerBroadcastIfReady1(startStepGuideRecording),
                advance,
            )
        } else {
            advance()
        }
    }

    fun clearPendingJudgement() {
        // The gate reopens, so later feedback is not held behind an intro that will never play.
        pendingJudgementStage = null
        pendingControl = null
        pendingFeedbackEffects.clear()
        feedbackIntroGateOpen = true
    }

    private fun resetAnswerBroadcast() {
        // A new replay token makes subtitle, audio and finish callbacks of the last round stale,
        // and stops its audio.
        answerBroadcastReplayToken++
        answerPlaybackLifecycle.stop("new answer round")
        // True means nothing is in flight, so an empty round can still advance.
        answerSubtitleFinished = true
        answerAudioFinished = true
        answerBroadcastAdvanced = false
        answerAudioFirstChunkTimeMillis = 0L
        pendingAnswerAudioChunkCount = 0
        answerAudioBufferedDurationMillis = 0L
        answerBroadcastFinishPending = false
    }

    // ---------------------------------------------------------------- step guide / final retell

    private fun playStepGuide(step: Int) {
        activeTaskCardStep = step
        // The task card is updated before any animation, so it shows the step even while recording
        // already runs.
        cocosBridge.sendEvent(AiOralBridgeEvent.RefreshTaskCard(isShow = true, currentStep = step))
        // Recording for this step already started during the broadcast advance, so only the card
        // update was needed.
        if (earlyStepGuideRecordingStep == step) {
            // Recording already started with the intro-to-listen animation.
            earlyStepGuideRecordingStep = null
            return
        }
        playSnowballActionOrRun(
            AiOralSnowballAction.INTRO_TO_LISTEN,
            AiOralSnowballAction.LISTEN_LOOP,
            { action -> if (action == AiOralSnowballAction.INTRO_TO_LISTEN) interactionLayer.showRecordingPreparing() },
        ) {
            // Recording starts only if the stage and step are unchanged once the listen loop
            // shows.
            if (stateMachine.stage == AiOralStage.STEP_GUIDE && activeTaskCardStep == step) {
                startGuidedAnswerRecordFile(interactionLayer, AiOralStage.STEP_GUIDE)
            }
        }
    }

    private fun playFinalRetellGuide() {
        // The final retell has no step, so the card is hidden and its step sent as 0.
        activeTaskCardStep = null
        cocosBridge.sendEvent(AiOralBridgeEvent.RefreshTaskCard(isShow = false, currentStep = 0))
        localTtsPlayer.play(AiOralLocalTtsPlayer.FINAL_RETELL, AiOralFinalRetellTtsListener(interactionLayer, this))
    }

    fun startFinalRetellRecordingAfterIntroToListen(interactionLayer: AiOralInteractionLayer) {
        // The same start object is used for the intro action and for onDone, with a fresh flag for
        // each call.
        val startRecording = AiOralFinalRetellStartRecording(Ref.BooleanRef(), this, interactionLayer)
        playSnowballActionOrRun(
            AiOralSnowballAction.INTRO_TO_LISTEN,
            AiOralSnowballAction.LISTEN_LOOP,
            AiOralFinalRetellIntroAction(interactionLayer, startRecording),
            startRecording,
        )
    }

    fun startFinalRetellRecordingIfActive(interactionLayer: AiOralInteractionLayer) {
        // A late callback after the page left the final retell does not record.
        if (stateMachine.stage != AiOralStage.FINAL_RETELL) {
            UI_L.e(TAG, "[STATE] 非最终复述阶段，跳过最终复述录音 stage=${stateMachine.stage.code}")
            return
        }
        startGuidedAnswerRecordFile(interactionLayer, AiOralStage.FINAL_RETELL)
    }

    // ---------------------------------------------------------------- rerecord / retry

    private fun startNoContentRerecord(interactionLayer: AiOralInteractionLayer, stage: AiOralStage) {
        // The token and step are taken before the pending judgement is cleared.
        val token = ++rerecordFeedbackToken
        val taskStep = activeTaskCardStep
        clearPendingJudgement()
        // One flag for the snowball branch and one for the TTS branch; each branch marks its own
        // flag and calls continueRecording, which gets both flags.
        val snowballReady = Ref.BooleanRef()
        val ttsReady = Ref.BooleanRef()
        val continueRecording = RerecordContinueAction(token, this, stage, taskStep, snowballReady, ttsReady, interactionLayer)
        // onDone reports the intro loop, whether it was reached, failed or had no assets.
        playSnowballActionOrRun(AiOralSnowballAction.JUDGE_TO_INTRO, AiOralSnowballAction.INTRO_LOOP, {}) {
            RerecordSnowballReady(snowballReady, continueRecording).invoke(AiOralSnowballAction.INTRO_LOOP)
        }
        localTtsPlayer.play(AiOralLocalTtsPlayer.NO_CONTENT, NoContentTtsListener(stage, this, RerecordTtsReady(ttsReady, continueRecording)))
    }

    private fun startSpamRerecord(interactionLayer: AiOralInteractionLayer, stage: AiOralStage) {
        // Same flow as the no-content rerecord, with its own token and the spam TTS.
        val token = ++spamRerecordToken
        val taskStep = activeTaskCardStep
        clearPendingJudgement()
        val snowballReady = BooleanRef()
        val ttsReady = BooleanRef()
        val continueRecording = SpamRerecordContinueRecording(token, this, stage, taskStep, snowballReady, ttsReady, interactionLayer)
        val snowballDone = SpamRerecordSnowballReadyAction(snowballReady, continueRecording)
        playSnowballActionOrRun(AiOralSnowballAction.JUDGE_TO_INTRO, AiOralSnowballAction.INTRO_LOOP, {}) {
            snowballDone(AiOralSnowballAction.INTRO_LOOP)
        }
        localTtsPlayer.play(AiOralLocalTtsPlayer.SPAM, AiOralSpamTtsListener(stage, this, SpamRerecordTtsReadyAction(ttsReady, continueRecording)))
    }

    private fun startRetryAnswer(interactionLayer: AiOralInteractionLayer) {
        // A retry needs a recording in progress; its stage is the one restarted.
        val stage = recordingStage ?: return
        val token = ++retryAnswerToken
        val taskStep = activeTaskCardStep
        // The current take is dropped before the retry animation and TTS.
        recordingStage = null
        audioRecorder.discard()
        interactionLayer.cancelPendingRecordingEntrance()
        val snowballReady = BooleanRef()
        val ttsReady = BooleanRef()
        val continueRecording = RetryAnswerContinueRecording(token, this, stage, taskStep, snowballReady, ttsReady, interactionLayer)
        // The snowball branch marks its flag and then tries to continue; the TTS branch does the
        // same through its listener.
        playSnowballActionOrRun(AiOralSnowballAction.RETRY_ANSWER, AiOralSnowballAction.LISTEN_LOOP, {}) {
            snowballReady.value = true
            continueRecording()
        }
        localTtsPlayer.play(AiOralLocalTtsPlayer.RE_ANSWER, RetryAnswerTtsListener(stage, token, this, RetryAnswerTtsReadyAction(ttsReady, continueRecording)))
    }

    /** Starts the recording of a no-content / spam rerecord (or a step guide) for [stage]. */
    fun startRerecordingByStage(interactionLayer: AiOralInteractionLayer, stage: AiOralStage, taskStep: Int?) {
        // The step is restored first, so the recording and any recovery carry it.
        activeTaskCardStep = taskStep
        when (stage) {
            AiOralStage.FIRST_ANSWER -> {
                // The first answer starts directly here, but only in the foreground; the other
                // stages go through the guided start, which stores a recovery.
                if (!isInForeground) return
                startRecording(AiOralStage.FIRST_ANSWER)
                interactionLayer.showRecording(playStartAnimation = true)
            }
            AiOralStage.STEP_GUIDE, AiOralStage.FINAL_RETELL -> startGuidedAnswerRecordFile(interactionLayer, stage)
            else -> UI_L.e(TAG, "[ERROR] 不支持的补录阶段 stage=${stage.code}")
        }
    }

    /** Restarts the recording after the learner asked to answer again. */
    fun startRetryRecordingByStage(interactionLayer: AiOralInteractionLayer, stage: AiOralStage, taskStep: Int?) {
        activeTaskCardStep = taskStep
        // In the background the retry becomes a recovery and restarts on return.
        if (!isInForeground) {
            foregroundRecovery = AiOralForegroundRecovery.RetryAnswer(stage, taskStep)
            return
        }
        // An active recording is left alone.
        if (audioRecorder.isRecording) return
        startRecording(stage)
        interactionLayer.showRecordingWaveForRetry()
    }

    // ---------------------------------------------------------------- snowball

    /**
     * Plays [action] followed by [loopAction]; [onAction] sees each action as it shows and [onDone]
     * runs when [loopAction] is reached. Missing assets or a playback failure run [onDone] at once.
     */
    fun playSnowballActionOrRun(
        action: AiOralSnowballAction,
        loopAction: AiOralSnowballAction,
        onAction: (AiOralSnowballAction) -> Unit,
        onDone: () -> Unit,
    ) {
        // Both actions must resolve; if either is missing, the actions are reported and onDone
        // runs on the calling thread with no animation.
        val assets = listOfNotNull(snowballAssetResolver.resolve(action), snowballAssetResolver.resolve(loopAction))
        if (assets.size < 2) {
            UI_L.e(TAG, "[ERROR] 雪球资源缺失 action=$action, loop=$loopAction，直接继续")
            onAction(action)
            onAction(loopAction)
            onDone()
            return
        }
        // A failure and the loop action showing could both occur; finish lets onDone run once.
        var done = false
        val finish = {
            if (!done) {
                done = true
                onDone()
            }
        }
        snowballView.play(
            assets,
            onFailed = SnowballActionsFailure(assets, finish),
            onActionShown = { shown ->
                onAction(shown)
                if (shown == loopAction) finish()
            },
        )
    }

    // ---------------------------------------------------------------- reward / report / video

    private fun enterReward() {
        // A new session id per reward, so effects of an earlier reward are ignored.
        val sessionId = "ai_oral_reward_${UUID.randomUUID()}"
        rewardSessionId = sessionId
        interactionLayer.hideSubtitleBubble()
        val player = rewardPlayer
        // Without a player the reward is skipped and the flow goes on at once.
        if (player == null) {
            dispatchStateEvent(AiOralEvent.RewardFinished)
            return
        }
        player.play(sessionId, AiOralEnterRewardReference(this))
    }

    fun handleRewardEffect(effect: AiOralRewardEffect) {
        // Effects of an older reward session are ignored.
        if (effect.sessionId != rewardSessionId) return
        when (effect) {
            is AiOralRewardEffect.RewardStarted -> UI_L.e(TAG, "[REWARD] 奖励动画开始")
            is AiOralRewardEffect.RewardCompleted -> UI_L.e(TAG, "[REWARD] 奖励动画完成")
            is AiOralRewardEffect.RewardFailed -> UI_L.e(TAG, "[ERROR] 奖励动画失败 reason=${effect.reason}")
            is AiOralRewardEffect.NavigateToReport -> dispatchStateEvent(AiOralEvent.RewardFinished)
        }
    }

    private fun navigateToReport() {
        val url = reportUrl
        val params = routeParams
        // Without a report URL or params the page simply closes.
        if (url.isNullOrBlank() || params == null) {
            UI_L.e(TAG, "[ERROR] 报告地址缺失，直接关闭口述题页")
            finish()
            return
        }
        // Opens the report with a view intent carrying the route extras; a failed start is logged.
        // The second callback finishes this page.
        AiOralNavigator(
            { request ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.reportUrl))
                AiOralReportRouteExtras.put(intent, request.routeParams)
                runCatching { startActivity(intent) }
                    .onFailure { UI_L.e(TAG, "[ERROR] 打开报告失败 error=${it.message}") }
            },
            { finish() },
        ).openReport(AiOralReportLaunchRequest(url, params))
    }

    fun handleVideoEffect(effect: AiOralVideoEffect) {
        UI_L.e(TAG, "[VIDEO] $effect")
    }

    fun reportAudioRecorderLifecycle(phase: String, details: Map<String, String>) {
        UI_L.e(TAG, "[RECORD] 录音生命周期 phase=$phase, details=$details")
        // Logged and also sent as a telemetry event.
        ResultDispatcher.dispatch(this, TelemetryEvent.RecordingLifecycle(phase, details))
    }

    // ---------------------------------------------------------------- cocos layout

    /** Cocos reported where the camera preview and the question card sit: place native views there. */
    fun onInitNativeLayout(layout: AiOralCocosActions.LayoutSpec) {
        val preview = layout.previewArea
        // The Cocos area values are cut to whole pixels; the size and the left and top margins
        // place the preview in the root FrameLayout.
        previewContainer.layoutParams = FrameLayout.LayoutParams(preview.width.toInt(), preview.height.toInt()).apply {
            leftMargin = preview.x.toInt()
            topMargin = preview.y.toInt()
        }
        // Clipping to the outline is turned on only for a rounded preview area.
        previewContainer.clipToOutline = preview.radius > 0
        val card = layout.questionCardArea
        // The subtitle bubble is placed at the question card's position and width.
        interactionLayer.layoutSubtitleBubble(card.x.toInt(), card.y.toInt(), card.width.toInt())
    }

    companion object {
        private const val TAG = "ai口述题ui"
        const val EXTRA_QUESTION_ID = "ai_oral_question_id"
        const val EXTRA_REPORT_URL = "ai_oral_report_url"
        const val EXTRA_PREPARED_RESOURCES = "ai_oral_prepared_resources"
        const val EXTRA_PROGRAM_PATH = "ai_oral_program_path"
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private const val REQUEST_RECORD_AUDIO = 0x0A10
        /**
         * How long the feedback gate waits for the talking loop before releasing feedback anyway.
         */
        private const val FEEDBACK_INTRO_GATE_TIMEOUT_MS = 3000L
        private const val REWARD_VIEW_TAG = "ai_oral_reward_vap_view"
        /**
         * Key the reward asset is registered under in the resource registry.
         */
        private const val REWARD_RESOURCE_KEY = "ai_oral_reward_vap"

        @JvmField
        val UI_L: TaggedLogger = TaggedLogger(TAG, true)

        /**
         * Shared end of the feedback intro gate (ready and fallback paths): releases the queued
         * feedback once, and only while the judging round, stage and gate are still current.
         */
        @JvmStatic
        fun playAnswerFeedbackIntroNotifyFeedbackReady(
            feedbackReadyNotified: Ref.BooleanRef,
            replayToken: Int,
            activity: AiOralActivity,
            judgingToken: Int,
            submittedStage: AiOralStage,
            gateSessionId: Ref.IntRef,
            interactionLayer: AiOralInteractionLayer,
            ready: Boolean,
        ) {
            // The first notification wins; later ready or timeout calls return here.
            if (feedbackReadyNotified.element) return
            // A new submission, a new broadcast round, a cleared stage or a newer gate all make
            // this call stale. For example, a timeout from the previous round finds a higher
            // judging token and is only logged.
            if (replayToken != activity.answerBroadcastReplayToken || judgingToken != activity.judgingSessionToken ||
                submittedStage != activity.pendingJudgementStage || gateSessionId.element != activity.feedbackIntroGateSession
            ) {
                UI_L.e(TAG, "[LIFECYCLE] 跳过过期反馈引导 ready=$ready, judgingToken=$judgingToken, current=${activity.judgingSessionToken}")
                return
            }
            feedbackReadyNotified.element = true
            UI_L.e(TAG, "[STATE] 反馈引导${if (ready) "就绪" else "超时降级"}，开始播报作答反馈 stage=${submittedStage.code}")
            // Opening the gate plays all the feedback queued while the intro ran.
            activity.openFeedbackGate(interactionLayer)
        }
    }
}
