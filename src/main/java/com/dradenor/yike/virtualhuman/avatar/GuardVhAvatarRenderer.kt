/*
 * Adapts the app's avatar renderer interface to a GuardVHGate. It creates one gate per config,
 * attaches a render view into a host ViewGroup, feeds PCM audio in rechunked pieces and tracks
 * each interaction through a state machine from EMPTY to RELEASED. Calls run init or initWithMode,
 * then start, then feedAudio, then stop or release; gate callbacks arrive through one delegate
 * object and are ignored unless they come from the current gate in a matching state. Every
 * asynchronous step captures lifecycleGeneration or interactionGeneration and rechecks it when it
 * resumes, so results from an older gate or interaction are dropped. For the Baidu provider a
 * token is issued on a background executor, applied on the main looper, refreshed on a timer and
 * retried once on expiry.
 */
package com.dradenor.yike.virtualhuman.avatar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.baidu.media.AvatarGateRegistry
import com.baidu.media.PacketQueue
import com.baidu.media.TaggedLogger
import com.dalvenor.vh.android.GuardVHArcLogObservabilityAdapter
import com.dalvenor.vh.android.GuardVHAudioPcmReady
import com.dalvenor.vh.android.GuardVHBaiduIdentity
import com.dalvenor.vh.android.GuardVHBaiduTokenIssuer
import com.dalvenor.vh.android.GuardVHCloseReason
import com.dalvenor.vh.android.GuardVHGate
import com.dalvenor.vh.android.GuardVHGateDelegate
import com.dalvenor.vh.android.GuardVHLogLevel
import com.dalvenor.vh.android.GuardVHMetricBusinessContext
import com.dalvenor.vh.android.GuardVHMetricCollector
import com.dalvenor.vh.android.GuardVHMetricLcsCommandEvent
import com.dalvenor.vh.android.GuardVHMetricLcsCommandResult
import com.dalvenor.vh.android.GuardVHMetricRoomContext
import com.dalvenor.vh.android.GuardVHMetricTokenEvent
import com.dalvenor.vh.android.GuardVHMetricTokenStage
import com.dalvenor.vh.android.GuardVHObservabilityConfig
import com.dalvenor.vh.android.GuardVHRenderDidStartReason
import com.dalvenor.vh.android.GuardVHSessionPhase
import com.dalvenor.vh.android.service.GuardVHServiceAssetQuery
import com.dalvenor.vh.android.service.GuardVHServiceAssetResult
import com.syronix.arc.gate.Arc
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import com.dalvenor.vh.android.GuardVHConfig
import com.dalvenor.vh.android.GuardVHDriverType
import com.dalvenor.vh.android.GuardVHProtocol
import com.dalvenor.vh.android.GuardVHScaleMode
import com.dalvenor.vh.android.GuardVHSource
import com.dalvenor.vh.android.GuardVHTurnContext
import com.dalvenor.vh.android.GuardVHTurnContextSource

/**
 * Both executors can be injected; by default each is a shared single-thread daemon executor from
 * the companion object. Most state is plain vars with no locking; only isReady and pendingChunks
 * are guarded, by readyStateLock.
 */
class GuardVhAvatarRenderer(
    private val context: Context,
    private val releaseExecutor: Executor = RELEASE_EXECUTOR,
    private val tokenExecutor: Executor = TOKEN_EXECUTOR,
) : AvatarInitModeAwareRenderer {

    /**
     * Normal path: EMPTY until the first init, READY once a gate exists, STARTING from start until
     * onRenderDidStart, RUNNING while rendering, STOPPING between stop and completeStop (which
     * returns to READY), then RELEASING from release until completeRelease sets RELEASED. Audio
     * and most gate callbacks are only honored in STARTING and RUNNING.
     */
    enum class LifecycleState {
        EMPTY,
        READY,
        STARTING,
        RUNNING,
        STOPPING,
        RELEASING,
        RELEASED,
    }

    /**
     * One rechunked audio piece held back until the gate reports that rendering started;
     * turnContext travels with it so the flushed send matches the original. As a data class, its
     * equality compares pcm by array reference, not by contents.
     */
    data class PendingChunk(
        val pcm: ByteArray,
        val isFinal: Boolean,
        val turnContext: AvatarTurnContext?,
    )

    /**
     * Null before the first init and from release on. Delegate callbacks compare the calling gate
     * against it by identity to drop events from a replaced gate.
     */
    private var gate: GuardVHGate? = null
    /**
     * Compared with == in initWithMode to decide whether the existing gate can be reused.
     */
    private var activeConfig: AvatarConfig? = null
    private var renderView: View? = null
    private var activeProvider: GuardVHProvider = GuardVHProvider.Tencent
    /**
     * Set true only for the Baidu provider, and only read by the start log line.
     */
    private var activeAlphaChannelEnable: Boolean = false
    private var baiduTokenCredentials: BaiduTokenCredentials? = null
    private var baiduAgentId: String? = null
    /**
     * True for non-Baidu providers from init on. For the Baidu provider it stays false until
     * setBaiduIdentity accepts an issued token, and start defers attachment while it is false.
     */
    private var baiduIdentityReady: Boolean = true

    /**
     * Completions waiting on the in-flight token request; a merged request adds its completion
     * here, and every waiter receives that single request's result.
     */
    private val baiduTokenIssueWaiters = mutableListOf<(Boolean, String) -> Unit>()
    /**
     * Incremented by initWithMode and release; token tasks and refresh runnables capture it and
     * give up if it has changed.
     */
    private var lifecycleGeneration: Long = 0L
    /**
     * Incremented by init, start, stop and release; start's asset query and attachAndStart capture
     * it to drop the work of a superseded start.
     */
    private var interactionGeneration: Long = 0L
    /**
     * Parent parked while the Baidu identity is pending; the token success path hands it to
     * attachAndStart together with pendingAttachGeneration.
     */
    private var pendingAttachParent: ViewGroup? = null
    private var pendingAttachGeneration: Long = 0L
    /**
     * Parent given to start while a stop is still closing; completeStop replays start with it.
     */
    private var pendingStartParent: ViewGroup? = null
    private var lifecycleState: LifecycleState = LifecycleState.EMPTY
    /**
     * Gate whose stop awaits onCloseDidFinish or the deadline; completeStop only acts while this
     * still matches.
     */
    private var pendingStopGate: GuardVHGate? = null
    internal var pendingStopCollector: GuardVHMetricCollector? = null
    /**
     * Gate whose release awaits onCloseDidFinish or the deadline, kept apart from gate, which
     * release sets to null straight away.
     */
    private var pendingReleaseGate: GuardVHGate? = null
    private var pendingReleaseReason: GuardVHCloseReason = GuardVHCloseReason.NORMAL
    private var pendingReleaseCollector: GuardVHMetricCollector? = null
    /**
     * Makes completeRelease run at most once per release, even when both the close callback and
     * the deadline fire.
     */
    private var releaseCompleted: Boolean = false

    /**
     * Guards isReady and pendingChunks, which both the rechunker callback in feedAudio and the
     * flush in onRenderDidStart touch.
     */
    private val readyStateLock = Any()
    private val rechunker = PcmRechunker()
    /**
     * False until onRenderDidStart; while false, chunks are queued instead of sent.
     */
    private var isReady: Boolean = false
    private val pendingChunks = PacketQueue<PendingChunk>()
    private var pendingChunksPeak: Int = 0
    /**
     * Counts of chunks handed to the gate since the last reset, read only by logs; sendChunk
     * counts a chunk even when the gate returns a failure code.
     */
    private var fedChunkCount: Int = 0
    private var fedChunkByteCount: Long = 0L

    /**
     * Close deadlines, token refreshes and token results are all posted here, so they run on the
     * main thread.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    private var baiduTokenRefreshRunnable: Runnable? = null
    /**
     * Monotonic id of token requests; a result is applied only while activeBaiduTokenIssueId still
     * equals the id it started with.
     */
    private var baiduTokenIssueSequence: Long = 0L
    private var activeBaiduTokenIssueId: Long? = null
    /**
     * Consecutive refresh failures, fed to BaiduTokenRefreshPolicy.retryDelayMs; reset to 0 on
     * success, init and release.
     */
    private var baiduTokenRefreshFailureCount: Int = 0
    /**
     * Separate counter tagging token metric events, so the REQUESTED event and the outcome event
     * of one request share a generation.
     */
    private var metricTokenGeneration: Long = 0L
    private var activeMetricTokenGeneration: Long? = null
    /**
     * Attempted allows one expiry recovery per render; it is cleared when rendering starts and on
     * stop, init and release. InProgress marks a recovery still waiting on its token request.
     */
    private var baiduExpiredTokenRecoveryAttempted: Boolean = false
    private var baiduExpiredTokenRecoveryInProgress: Boolean = false

    /**
     * Collector of the current business session; stop and release hand it to their pending paths
     * and set this field to null.
     */
    private var metricCollector: GuardVHMetricCollector? = null

    override var avatarListener: AvatarListener? = null

    /**
     * One delegate, set on every gate this renderer creates. Handlers that change state first
     * check that the calling gate is the current one, because callbacks from a gate being stopped
     * or released can still arrive.
     */
    private val gateDelegate = object : GuardVHGateDelegate {
        override fun onSessionPhaseChanged(gate: GuardVHGate, phase: GuardVHSessionPhase) {
            LOG.i("session", "phase changed phase=$phase")
        }

        override fun onInitStep(gate: GuardVHGate, message: String) {
            LOG.i("session", "init step=$message")
        }

        override fun onRenderDidStart(gate: GuardVHGate, reason: GuardVHRenderDidStartReason) {
            // Accepted only from the current gate while starting or running, so a late start from
            // a stopped interaction cannot make the view visible.
            if (this@GuardVhAvatarRenderer.gate !== gate ||
                lifecycleState != LifecycleState.STARTING &&
                lifecycleState != LifecycleState.RUNNING
            ) {
                LOG.w("render", "ignore render started state=$lifecycleState")
                return
            }
            // A render that started proves the session works again, so a later token expiry may be
            // recovered once more.
            baiduExpiredTokenRecoveryAttempted = false
            baiduExpiredTokenRecoveryInProgress = false
            lifecycleState = LifecycleState.RUNNING
            setRenderViewVisible(true)
            // Flush audio cached while the gate was not ready yet.
            synchronized(readyStateLock) {
                // Setting the flag and draining the queue inside the same lock keeps feedAudio
                // from sending a new chunk ahead of queued ones, so the gate receives chunks in
                // submit order.
                isReady = true
                val flushCount = pendingChunks.size
                LOG.i("render", "render started reason=$reason flushPending=$flushCount")
                while (!pendingChunks.isEmpty()) {
                    val pending = pendingChunks.removeFirst()
                    sendChunk(pending.pcm, pending.isFinal, pending.turnContext)
                }
                pendingChunksPeak = 0
            }
            avatarListener?.onRenderStarted()
            // onRenderFirstFrame fires together with onRenderStarted here; no separate first-frame
            // signal is used.
            avatarListener?.onRenderFirstFrame()
        }

        override fun onRenderDidFinish(gate: GuardVHGate) {
            if (this@GuardVhAvatarRenderer.gate !== gate ||
                lifecycleState != LifecycleState.STARTING &&
                lifecycleState != LifecycleState.RUNNING
            ) {
                LOG.w("render", "ignore render finished state=$lifecycleState")
                // Even an ignored finish clears the ready flag, the queued chunks and the
                // rechunker buffer, so leftover audio cannot flow into a later start.
                resetReady()
                rechunker.reset()
                return
            }
            LOG.i("render", "render finished")
            resetReady()
            rechunker.reset()
            avatarListener?.onRenderFinished()
        }

        override fun onHostViewDidAttach(gate: GuardVHGate, view: View) {
            LOG.i("render", "host view attached viewType=${view.javaClass.simpleName}")
        }

        override fun onBackgroundSuspended(gate: GuardVHGate, elapsedBackgroundSec: Int) {
            LOG.i("session", "background suspended seconds=$elapsedBackgroundSec")
        }

        override fun onBackgroundReleasedDueToTimeout(
            gate: GuardVHGate,
            thresholdSec: Int,
            elapsedSec: Int,
        ) {
            LOG.w(
                "session",
                "background release timeout thresholdSec=$thresholdSec elapsedSec=$elapsedSec",
            )
            // Only the current gate triggers release; a timeout from an old gate is just logged.
            // release clears avatarListener, so no further callbacks reach the caller.
            if (this@GuardVhAvatarRenderer.gate === gate) {
                release(AvatarCloseReason.BACKGROUND)
            }
        }

        override fun onAudioPcmReady(gate: GuardVHGate, event: GuardVHAudioPcmReady) {
            if (this@GuardVhAvatarRenderer.gate !== gate ||
                lifecycleState != LifecycleState.STARTING &&
                lifecycleState != LifecycleState.RUNNING
            ) {
                LOG.w("speak", "ignore audio pcm ready state=$lifecycleState segmentId=${event.segmentId}")
                return
            }
            val nowMonoMs = SystemClock.elapsedRealtime()
            LOG.i(
                "speak",
                "audio pcm ready segmentId=${event.segmentId} batchId=${event.batchId} " +
                    "isSegmentStart=${event.isSegmentStart} continuity=${event.continuity} " +
                    "readyMonotonicNs=${event.readyMonotonicNs}",
            )
            // The listener gets the local monotonic time taken on arrival, not the event's
            // readyMonotonicNs, which is only logged.
            avatarListener?.onAudioPcmReady(nowMonoMs)
        }

        override fun onPerformanceReport(gate: GuardVHGate, json: String) {
            LOG.d("performance", "report=$json")
        }

        override fun onSessionError(gate: GuardVHGate, code: Int, message: String) {
            // Errors are reported in EMPTY, READY, STARTING and RUNNING, but not once stop or
            // release has begun.
            if (this@GuardVhAvatarRenderer.gate !== gate ||
                lifecycleState == LifecycleState.STOPPING ||
                lifecycleState == LifecycleState.RELEASING ||
                lifecycleState == LifecycleState.RELEASED
            ) {
                LOG.w("session", "ignore session error state=$lifecycleState code=$code")
                return
            }
            // An expiry message is offered to recovery first; when recoverExpiredBaiduToken
            // returns true it has started a refresh or reported the failure itself, so the generic
            // onError is skipped.
            if (BaiduTokenRefreshPolicy.isExpiredTokenMessage(message) &&
                recoverExpiredBaiduToken(gate, code)
            ) {
                return
            }
            LOG.e("session", "session error code=$code message=$message")
            avatarListener?.onError(code, message)
        }

        override fun onSpeakDidStart(gate: GuardVHGate) {
            LOG.i("speak", "speak started")
        }

        override fun onSpeakMetaDidStart(gate: GuardVHGate, meta: String) {
            // Matching ignores case; a meta containing both markers reports AudioStart because
            // that branch is checked first. The result is only logged.
            val status = when {
                meta.contains("AudioStart", true) -> "AudioStart"
                meta.contains("AudioOver", true) -> "AudioOver"
                else -> "unknown"
            }
            LOG.d("speak", "speak meta started status=$status meta=$meta")
        }

        override fun onSpeakStatus(
            gate: GuardVHGate,
            status: String,
            isStartSpeak: Int,
            isFinalSpeak: Int,
        ) {
            if (this@GuardVhAvatarRenderer.gate !== gate ||
                lifecycleState != LifecycleState.STARTING &&
                lifecycleState != LifecycleState.RUNNING
            ) {
                LOG.w("speak", "ignore speak status state=$lifecycleState status=$status")
                return
            }
            LOG.i(
                "speak",
                "status changed status=$status isStartSpeak=$isStartSpeak isFinalSpeak=$isFinalSpeak",
            )
            avatarListener?.onSpeakStatus(status)
        }

        override fun onSpeechDataProcessed(gate: GuardVHGate, value: Int) {
            LOG.d("speak", "speech data processed value=$value")
        }

        override fun onSpeechPlayFinished(gate: GuardVHGate) {
            if (this@GuardVhAvatarRenderer.gate !== gate ||
                lifecycleState != LifecycleState.STARTING &&
                lifecycleState != LifecycleState.RUNNING
            ) {
                LOG.w("speak", "ignore playback finished state=$lifecycleState")
                return
            }
            LOG.i("speak", "speech playback finished")
            avatarListener?.onSpeechPlayFinished()
        }

        override fun onSpeechPlayTimeout(gate: GuardVHGate) {
            if (this@GuardVhAvatarRenderer.gate !== gate ||
                lifecycleState != LifecycleState.STARTING &&
                lifecycleState != LifecycleState.RUNNING
            ) {
                LOG.w("speak", "ignore playback timeout state=$lifecycleState")
                return
            }
            LOG.w("speak", "speech playback timed out")
            avatarListener?.onSpeechPlayTimeout()
        }

        override fun onCloseDidFinish(gate: GuardVHGate) {
            LOG.i("session", "close finished")
            // A close for the gate being released completes that release. Any other gate goes to
            // completeStop, whose own guard ignores it unless it is the pending stop gate in
            // STOPPING.
            if (pendingReleaseGate === gate) {
                completeRelease(gate, pendingReleaseCollector, pendingReleaseReason, "callback")
                return
            }
            completeStop(gate, pendingStopCollector, pendingStopReason, "callback")
        }

        override fun arcLog(
            gate: GuardVHGate,
            tag: String,
            level: GuardVHLogLevel,
            message: String,
        ) {
            // Maps gate log levels onto the tagged logger; FAULT logs as an error, and any other
            // level is dropped.
            when (level) {
                GuardVHLogLevel.DEBUG -> LOG.d(tag, message)
                GuardVHLogLevel.INFO -> LOG.i(tag, message)
                GuardVHLogLevel.WARNING -> LOG.w(tag, message)
                GuardVHLogLevel.ERROR,
                GuardVHLogLevel.FAULT,
                -> LOG.e(tag, message)
                else -> Unit
            }
        }
    }

    /**
     * Starts a fresh metric collector for a business session. Any previous collector is first
     * detached from the current gate and finished with CANCEL, so two collectors never watch one
     * gate. The new collector attaches to the current gate if there is one; gates created later
     * receive it in initWithMode.
     */
    override fun beginBusinessSession(context: AvatarMetricBusinessContext) {
        metricCollector?.let { previous ->
            gate?.let { previous.detach(it) }
            finishCollector(previous, GuardVHCloseReason.CANCEL)
        }
        val collector = GuardVHMetricCollector(
            GuardVHMetricBusinessContext(
                context.businessSessionId,
                context.roomTraceId,
            ),
            GuardVHObservabilityConfig.productionStandard(1L),
            GuardVHArcLogObservabilityAdapter(
                { logType, tag, payload ->
                    Arc.writeLogWithType(logType, 2, tag, payload, "", "", "")
                },
                "gvh",
                "gvh_metric",
            ),
        ).apply {
            // Room context is recorded only for a non-blank roomTraceId; a null or blank id skips
            // it.
            context.roomTraceId?.takeIf(String::isNotBlank)?.let { roomTraceId ->
                recordRoomContext(
                    GuardVHMetricRoomContext(
                        roomTraceId,
                        context.roomEnteredWallMs,
                        context.roomEnteredMonoMs,
                    ),
                )
            }
        }
        gate?.let(collector::attach)
        metricCollector = collector
    }

    /**
     * Same as initWithMode, with the returned mode discarded.
     */
    override fun init(config: AvatarConfig) {
        initWithMode(config)
    }

    /**
     * Returns REUSE without touching anything when a gate exists for an equal config and no
     * release is running. Otherwise it tears down any old gate or pending stop, resets all
     * per-session state, creates and wires a new gate, and returns COLD_START.
     */
    override fun initWithMode(config: AvatarConfig): AvatarInitMode {
        val existingGate = gate
        if (existingGate != null && activeConfig == config &&
            lifecycleState != LifecycleState.RELEASING
        ) {
            LOG.i(
                "init",
                "reuse existing gvh gate state=$lifecycleState provider=${config.provider}",
            )
            return AvatarInitMode.REUSE
        }
        if (gate != null || pendingStopGate != null) {
            LOG.w("init", "config changed or pending stop exists, release old gate before reinitialize")
            // release clears avatarListener, so the listener is saved and restored to survive a
            // reinitialize.
            val listener = avatarListener
            release(AvatarCloseReason.LEAVE)
            avatarListener = listener
        }
        // A release still waiting for its close callback is finished now rather than at its
        // deadline, so the old gate is released before the new one is created.
        pendingReleaseGate?.let { current ->
            completeRelease(current, pendingReleaseCollector, pendingReleaseReason, "reinitialize")
        }

        // Bumping both generations makes every pending token result, refresh runnable, asset query
        // and attach of the previous gate stale.
        lifecycleGeneration++
        val generation = lifecycleGeneration
        interactionGeneration++
        cancelBaiduTokenRefresh()
        invalidateBaiduTokenIssue("reinitialized")
        pendingAttachParent = null
        pendingStartParent = null
        pendingAttachGeneration = 0L
        pendingStopGate = null
        pendingStopCollector = null

        activeProvider = config.provider
        activeConfig = config
        activeAlphaChannelEnable = config.provider == GuardVHProvider.Baidu
        // A non-Baidu session needs no identity and counts as ready at once; the Baidu provider
        // waits for the token path.
        baiduIdentityReady = config.provider != GuardVHProvider.Baidu
        baiduTokenCredentials = config.baiduTokenCredentials
        // The agent id comes from the asset key; a Project source leaves it null, and token issue
        // then fails with configuration_missing.
        baiduAgentId = (config.source as? AvatarSource.Asset)?.assetKey
        baiduTokenRefreshFailureCount = 0
        baiduExpiredTokenRecoveryAttempted = false
        baiduExpiredTokenRecoveryInProgress = false
        val gvhConfig = config.toGuardVHConfig()

        LOG.i(
            "init",
            "create gvh gate provider=${config.provider} userId=${config.userId} " +
            "source=${config.source} protocol=${gvhConfig.protocol} " +
            "driverType=${gvhConfig.driverType} scaleMode=${gvhConfig.scaleMode} " +
            "alphaChannelEnable=${gvhConfig.alphaChannelEnable}",
        )
        // Cleared before the new gate exists, so completeRelease can run for this gate's later
        // release.
        releaseCompleted = false
        lifecycleState = LifecycleState.READY
        val newGate = GuardVHGate(context, gvhConfig)

        // The delegate and collector are set before gate is published and before any token
        // request, so token metric events reach the collector.
        newGate.setGateDelegate(gateDelegate)
        metricCollector?.attach(newGate)
        AvatarGateRegistry.register(this, newGate)

        gate = newGate
        // The Baidu provider starts token issue at once; start waits on baiduIdentityReady.
        if (config.provider == GuardVHProvider.Baidu) {
            beginBaiduTokenIssue(newGate, generation, isRefresh = false)
        }
        return AvatarInitMode.COLD_START
    }

    /**
     * Begins an interaction on the existing gate. It is deferred while a stop is closing and
     * ignored while releasing or released; otherwise the state moves to STARTING with fresh audio
     * buffers and a hidden view. Attachment then happens directly, after a service asset query, or
     * once the Baidu identity is ready.
     */
    override fun start(parent: ViewGroup) {
        val currentGate = gate
        if (currentGate == null) {
            LOG.e("start", "gvh_gate is null")
            return
        }
        // The parent is remembered and replayed by completeStop; if start is called several times
        // here, the last parent wins.
        if (lifecycleState == LifecycleState.STOPPING) {
            pendingStartParent = parent
            LOG.i("start", "defer start until close finishes")
            return
        }
        if (lifecycleState == LifecycleState.RELEASING || lifecycleState == LifecycleState.RELEASED) {
            LOG.w("start", "ignore start while state=$lifecycleState")
            return
        }
        // Each start gets its own generation; asynchronous steps of an older start compare against
        // it and stop.
        val generation = ++interactionGeneration
        pendingStartParent = null
        pendingAttachParent = null
        pendingAttachGeneration = generation
        lifecycleState = LifecycleState.STARTING
        resetReady()
        rechunker.reset()
        fedChunkCount = 0
        fedChunkByteCount = 0L
        setRenderViewVisible(false)

        if (activeProvider == GuardVHProvider.Baidu) {
            // Parent and generation are parked; the token success path resumes the attach, and
            // failBaiduIdentity drops it.
            if (!baiduIdentityReady) {
                pendingAttachParent = parent
                pendingAttachGeneration = generation
                LOG.i("baidu_token", "identity pending, defer start")
                return
            }
            attachAndStart(currentGate, parent, generation)
            return
        }
        // Once a render view exists, later starts skip the asset query.
        if (renderView != null) {
            attachAndStart(currentGate, parent, generation)
            return
        }
        LOG.i("service_asset", "query service asset before start")
        // The query result does not block the start: success and failure both continue to
        // attachAndStart, provided the gate, generation and STARTING state still match when the
        // result arrives.
        currentGate.queryServiceInfo(
            GuardVHServiceAssetQuery("UniversalInteractHour", 1, 20),
        ) { result: GuardVHServiceAssetResult ->
            if (gate === currentGate &&
                interactionGeneration == generation &&
                lifecycleState == LifecycleState.STARTING
            ) {
                if (result.isSuccess) {
                    LOG.i(
                        "service_asset",
                        "query success total=${result.total} valid=${result.hasValidRemain} maxRemainMs=${result.maximumRemainMilliseconds}",
                    )
                } else {
                    LOG.e("service_asset", "query failed code=${result.code} message=${result.message ?: ""}, continue start")
                }
                attachAndStart(currentGate, parent, generation)
            } else {
                LOG.w(
                    "service_asset",
                    "ignore stale query result code=${result.code} generation=$generation current=$interactionGeneration state=$lifecycleState",
                )
            }
        }
    }

    /**
     * Runs on the main thread and rechecks the gate, generation and state, since it may be reached
     * from a posted runnable or a query callback long after start returned.
     */
    private fun attachAndStart(currentGate: GuardVHGate, parent: ViewGroup, generation: Long) {
        runOnMain {
            if (gate !== currentGate ||
                interactionGeneration != generation ||
                lifecycleState != LifecycleState.STARTING
            ) {
                LOG.w(
                    "start",
                    "ignore stale start generation=$generation current=$interactionGeneration state=$lifecycleState",
                )
                return@runOnMain
            }
            // The first attach creates the render view and uses the gate's attachAndStart; later
            // starts reuse the view and only call start on the gate.
            val firstAttach = renderView == null
            val view = renderView ?: GuardVHGate.createRenderView(parent.context).also {
                renderView = it
            }
            // Moves the view out of any old parent into the new one; if it already sits in this
            // parent, it is brought to the front instead.
            if (view.parent !== parent) {
                (view.parent as? ViewGroup)?.removeView(view)
                parent.addView(view)
            } else {
                view.bringToFront()
            }
            // The view is shown as soon as it is attached, before onRenderDidStart arrives.
            view.visibility = View.VISIBLE
            LOG.i(
                "start",
                "start gate firstAttach=$firstAttach viewType=${view.javaClass.simpleName} provider=$activeProvider alphaMode=$activeAlphaChannelEnable generation=$generation",
            )
            if (firstAttach) {
                currentGate.attachAndStart(view)
            } else {
                currentGate.start()
            }
        }
    }

    /**
     * Same as start.
     */
    override fun attachInto(parent: ViewGroup) {
        start(parent)
    }

    /**
     * Drops audio outside STARTING and RUNNING. Accepted PCM goes through the rechunker, which
     * calls back with chunks; each chunk is sent at once when ready or queued for the flush in
     * onRenderDidStart. Each chunk carries the turnContext of the feedAudio call during which the
     * rechunker emitted it.
     */
    override fun feedAudio(pcm: ByteArray, isFinal: Boolean, turnContext: AvatarTurnContext?) {
        if (lifecycleState != LifecycleState.STARTING && lifecycleState != LifecycleState.RUNNING) {
            LOG.w(
                "audio",
                "drop audio while state=$lifecycleState size=${pcm.size} final=$isFinal",
            )
            return
        }
        rechunker.submit(pcm, isFinal) { chunk, final ->
            synchronized(readyStateLock) {
                // Checking isReady and sending under the lock keeps a chunk from slipping in
                // between the flush and the flag change.
                if (isReady) {
                    sendChunk(chunk, final, turnContext)
                } else {
                    pendingChunks.addLast(PendingChunk(chunk, final, turnContext))
                    LOG.e(
                        "audio",
                        "AUDIOnot ready, cache chunk size=${chunk.size} final=$final pending=${pendingChunks.size}",
                    )
                }
            }
        }
    }

    /**
     * Does nothing without a collector. Interact and request ids are trimmed and cut to at most 80
     * characters, and blank ids become null.
     */
    override fun recordLcsCommand(event: AvatarMetricLcsCommandEvent) {
        metricCollector?.recordLcsCommand(
            GuardVHMetricLcsCommandEvent(
                result = when (event.result) {
                    AvatarMetricLcsCommandResult.RECEIVED -> GuardVHMetricLcsCommandResult.RECEIVED
                    AvatarMetricLcsCommandResult.ACCEPTED -> GuardVHMetricLcsCommandResult.ACCEPTED
                    AvatarMetricLcsCommandResult.REJECTED -> GuardVHMetricLcsCommandResult.REJECTED
                },
                lcsInteractId = event.interactId.metricIdentifier(),
                lcsRequestId = event.requestId.metricIdentifier(),
                interactType = event.interactType,
            ),
        )
    }

    /**
     * Ends the current interaction but keeps the gate for a later start. Without a gate, or with
     * no interaction started, only the collector is finished. Otherwise the state becomes
     * STOPPING, the collector moves to pendingStopCollector and gate.stop runs on the main thread;
     * completeStop finishes on onCloseDidFinish or after CLOSE_CALLBACK_DEADLINE_MS, whichever
     * comes first.
     */
    override fun stop(reason: AvatarCloseReason) {
        val currentGate = gate
        val guardVHReason = reason.toGuardVHCloseReason()
        if (currentGate == null) {
            LOG.i("stop", "gvh_gate is null, finish collector only reason=$reason")
            metricCollector?.let { finishCollector(it, guardVHReason) }
            metricCollector = null
            resetInteractionBuffers()
            return
        }
        // A second stop during STOPPING is dropped, so the first reason and collector win.
        if (lifecycleState == LifecycleState.STOPPING) {
            LOG.i("stop", "ignore duplicate stop while close is pending")
            return
        }
        // EMPTY or READY means no start since init or the last completed stop, so the gate itself
        // needs no close; deferred starts are dropped.
        if (lifecycleState == LifecycleState.EMPTY || lifecycleState == LifecycleState.READY) {
            LOG.i(
                "stop",
                "no active interaction, finish collector only reason=$reason state=$lifecycleState",
            )
            metricCollector?.detach(currentGate)
            metricCollector?.let { finishCollector(it, guardVHReason) }
            metricCollector = null
            pendingAttachParent = null
            pendingAttachGeneration = 0L
            pendingStartParent = null
            resetInteractionBuffers()
            setRenderViewVisible(false)
            return
        }
        if (lifecycleState == LifecycleState.RELEASING || lifecycleState == LifecycleState.RELEASED) {
            LOG.i("stop", "ignore stop while state=$lifecycleState")
            return
        }
        LOG.i("stop", "stop interaction reason=$reason state=$lifecycleState fedChunks=$fedChunkCount fedBytes=$fedChunkByteCount")
        // Bumping the generation cancels any attach or asset query still pending for the
        // interaction being stopped.
        interactionGeneration++
        lifecycleState = LifecycleState.STOPPING
        pendingAttachParent = null
        pendingAttachGeneration = 0L
        pendingStartParent = null
        pendingStopGate = currentGate
        pendingStopCollector = metricCollector
        pendingStopReason = guardVHReason
        // The collector leaves metricCollector now; beginBusinessSession must run again for the
        // next interaction to be measured.
        metricCollector = null
        baiduExpiredTokenRecoveryAttempted = false
        baiduExpiredTokenRecoveryInProgress = false
        resetInteractionBuffers()
        setRenderViewVisible(false)
        runOnMain {
            // A throwing gate.stop is only logged; the deadline below still completes the stop.
            runCatching {
                currentGate.stop(guardVHReason)
            }.onFailure { error ->
                LOG.e("stop", "stop gate failed error=${error.message}")
            }
            // Finish the stop even if the gate never reports onCloseDidFinish.
            mainHandler.postDelayed(
                {
                    // Acts only while this stop is still pending; a close callback that already
                    // finished it, or a release that cleared pendingStopGate, leaves the deadline
                    // a no-op.
                    if (pendingStopGate === currentGate) {
                        completeStop(currentGate, pendingStopCollector, guardVHReason, "deadline")
                    }
                },
                CLOSE_CALLBACK_DEADLINE_MS,
            )
        }
    }

    /**
     * Reason of the pending stop, read by onCloseDidFinish when it routes to completeStop.
     */
    private var pendingStopReason: GuardVHCloseReason = GuardVHCloseReason.NORMAL

    /**
     * Runs once per stop: the pendingStopGate and STOPPING check turns the later of the callback
     * and the deadline into a no-op. It finishes the stopped collector, returns to READY only
     * while the stopped gate is still current, and replays any start deferred during STOPPING.
     */
    internal fun completeStop(
        currentGate: GuardVHGate,
        collector: GuardVHMetricCollector?,
        reason: GuardVHCloseReason,
        source: String,
    ) {
        if (pendingStopGate !== currentGate || lifecycleState != LifecycleState.STOPPING) {
            return
        }
        pendingStopGate = null
        pendingStopCollector = null
        resetInteractionBuffers()
        collector?.detach(currentGate)
        collector?.let { finishCollector(it, reason) }
        // After a release the gate differs, and the state stays as release set it.
        lifecycleState = if (gate === currentGate) LifecycleState.READY else lifecycleState
        LOG.i("stop", "stop finished source=$source nextState=$lifecycleState")
        // The deferred start runs after the state leaves STOPPING, so it is not deferred a second
        // time.
        val startParent = pendingStartParent
        if (startParent != null) {
            pendingStartParent = null
            start(startParent)
        }
    }

    /**
     * Final teardown: clears all token, attach and audio state, detaches and forgets the render
     * view and listener, and hands the gate to completeRelease through the close callback or the
     * deadline. The gate falls back to pendingStopGate, so a release during a pending stop still
     * releases that gate and finishes its collector.
     */
    override fun release(reason: AvatarCloseReason) {
        // A null gate with a pending release gate means a release is already underway.
        if (gate == null && pendingReleaseGate != null) {
            LOG.i("release", "ignore duplicate release while close is pending")
            return
        }
        // Captured before the state changes; when a stop was already issued, gate.stop is not
        // called again below.
        val stopWasPending = lifecycleState == LifecycleState.STOPPING
        LOG.i("release", "final release gate reason=$reason state=$lifecycleState")
        lifecycleGeneration++
        interactionGeneration++
        lifecycleState = LifecycleState.RELEASING
        cancelBaiduTokenRefresh()
        invalidateBaiduTokenIssue("session_released")
        pendingAttachParent = null
        pendingStartParent = null
        pendingAttachGeneration = 0L
        // Identity is dropped, so a later init must issue a new token.
        baiduTokenCredentials = null
        baiduAgentId = null
        baiduIdentityReady = false
        baiduTokenRefreshFailureCount = 0
        baiduExpiredTokenRecoveryAttempted = false
        baiduExpiredTokenRecoveryInProgress = false

        val currentGate = gate ?: pendingStopGate
        val collector = metricCollector ?: pendingStopCollector
        val guardVHReason = reason.toGuardVHCloseReason()

        pendingReleaseGate = currentGate
        pendingReleaseCollector = collector
        pendingReleaseReason = guardVHReason
        pendingStopGate = null
        pendingStopCollector = null
        gate = null
        activeConfig = null
        metricCollector = null
        detachRenderView(renderView)
        renderView = null
        resetInteractionBuffers()
        // Cleared so gate callbacks during the close do not reach the caller; initWithMode
        // restores the listener when it triggers release.
        avatarListener = null

        // Nothing to close, so the release finishes synchronously and goes straight to RELEASED.
        if (currentGate == null) {
            releaseCompleted = true
            lifecycleState = LifecycleState.RELEASED
            pendingReleaseCollector = null
            collector?.let { finishCollector(it, guardVHReason) }
            return
        }

        runOnMain {
            if (!stopWasPending) {
                runCatching {
                    currentGate.stop(guardVHReason)
                }.onFailure { error ->
                    LOG.e("release", "stop gate failed error=${error.message}")
                }
            }
            // Release the gate even if the gate never reports onCloseDidFinish.
            mainHandler.postDelayed(
                {
                    // completeRelease's checks make this a no-op once the callback finished the
                    // release or a newer release replaced pendingReleaseGate.
                    completeRelease(currentGate, collector, guardVHReason, "deadline")
                },
                CLOSE_CALLBACK_DEADLINE_MS,
            )
        }
    }

    /**
     * Idempotent through releaseCompleted and the pendingReleaseGate identity check. It detaches
     * the collector, releases the gate, removes the delegate so the released gate can no longer
     * call back, and finishes the collector with the release reason.
     */
    internal fun completeRelease(
        currentGate: GuardVHGate,
        collector: GuardVHMetricCollector?,
        reason: GuardVHCloseReason,
        source: String,
    ) {
        if (releaseCompleted || pendingReleaseGate !== currentGate) {
            return
        }
        releaseCompleted = true
        lifecycleState = LifecycleState.RELEASED
        pendingReleaseGate = null
        pendingReleaseCollector = null
        collector?.detach(currentGate)
        // A failing releaseGate is only logged; the state is already RELEASED and cleanup
        // continues.
        runCatching {
            currentGate.releaseGate()
        }.onSuccess {
            LOG.i("release", "release gate finished source=$source")
        }.onFailure { error ->
            LOG.e("release", "release gate failed source=$source error=${error.message}")
        }
        currentGate.setGateDelegate(null)
        collector?.let { finishCollector(it, reason) }
    }

    private fun finishCollector(collector: GuardVHMetricCollector, reason: GuardVHCloseReason) {
        // The collector emits the end-of-session event and then shuts its own executors down.
        collector.finishBusinessSession(
            reason = reason,
        )
    }

    /**
     * Issues a Baidu token on tokenExecutor and applies it on the main thread. Only one request is
     * in flight; later calls add their completion and share its result. Missing credentials or
     * agent id fail at once. On success the identity is set on the gate, a deferred attach resumes
     * for the first issue, and the next refresh is scheduled; a failed first issue ends the
     * identity, while a failed refresh retries with backoff.
     */
    private fun beginBaiduTokenIssue(
        currentGate: GuardVHGate,
        generation: Long,
        isRefresh: Boolean,
        completion: ((Boolean, String) -> Unit)? = null,
    ) {
        completion?.let { baiduTokenIssueWaiters += it }
        // A request is already in flight; its result will notify the new waiter too.
        if (activeBaiduTokenIssueId != null) {
            LOG.i("baidu_token", "merge concurrent token request refresh=$isRefresh")
            return
        }
        // Counted even for requests that then fail on configuration, so every REQUESTED event has
        // a matching outcome event with the same generation.
        metricTokenGeneration += 1L
        val tokenGeneration = metricTokenGeneration
        metricCollector?.recordTokenEvent(
            GuardVHMetricTokenEvent(
                stage = GuardVHMetricTokenStage.REQUESTED,
                generation = tokenGeneration,
            ),
        )
        val credentials = baiduTokenCredentials
        val agentId = baiduAgentId
        // Null credentials, a blank ak or sk, or a null or blank agent id all count as missing
        // configuration.
        if (credentials == null ||
            credentials.ak.isBlank() ||
            credentials.sk.isBlank() ||
            agentId.isNullOrBlank()
        ) {
            metricCollector?.recordTokenEvent(
                GuardVHMetricTokenEvent(
                    stage = GuardVHMetricTokenStage.FAILED,
                    generation = tokenGeneration,
                    failureReason = "configuration_missing",
                ),
            )
            if (isRefresh) {
                handleBaiduTokenRefreshFailure(currentGate, generation, "baidu credentials or agentId missing")
            } else {
                failBaiduIdentity(currentGate, generation, "baidu credentials or agentId missing")
            }
            notifyBaiduTokenIssueWaiters(false, "baidu credentials or agentId missing")
            return
        }

        baiduTokenIssueSequence += 1L
        val issueId = baiduTokenIssueSequence
        // Marks the request in flight; invalidateBaiduTokenIssue clears this, which makes the
        // result below superseded.
        activeBaiduTokenIssueId = issueId
        activeMetricTokenGeneration = tokenGeneration
        LOG.i("baidu_token", if (isRefresh) "refresh begin" else "issue begin")
        tokenExecutor.execute {
            // Runs on the token executor thread; the result is posted to mainHandler before any
            // state is touched.
            val result = GuardVHBaiduTokenIssuer.issueSdkToken(
                credentials.ak,
                credentials.sk,
                agentId,
            )
            mainHandler.post {
                // Waiters are left alone here, because any current waiters belong to a request
                // started after this one was invalidated.
                if (activeBaiduTokenIssueId != issueId) {
                    metricCollector?.recordTokenEvent(
                        GuardVHMetricTokenEvent(
                            stage = GuardVHMetricTokenStage.CANCELLED,
                            generation = tokenGeneration,
                            failureReason = "superseded",
                        ),
                    )
                    LOG.w("baidu_token", "ignore superseded token result refresh=$isRefresh")
                    return@post
                }
                activeBaiduTokenIssueId = null
                activeMetricTokenGeneration = null
                // A result for a replaced gate, lifecycle or provider is cancelled, and its
                // waiters are dropped without being called.
                if (gate !== currentGate ||
                    lifecycleGeneration != generation ||
                    activeProvider != GuardVHProvider.Baidu
                ) {
                    metricCollector?.recordTokenEvent(
                        GuardVHMetricTokenEvent(
                            stage = GuardVHMetricTokenStage.CANCELLED,
                            generation = tokenGeneration,
                            failureReason = "stale_lifecycle",
                        ),
                    )
                    LOG.w("baidu_token", "ignore stale token result refresh=$isRefresh")
                    baiduTokenIssueWaiters.clear()
                    return@post
                }
                if (!result.ok || result.token.isBlank()) {
                    // Only HTTP status messages from the issuer are passed on; anything else
                    // becomes a generic reason.
                    val reason = safeTokenIssueFailure(result.message)
                    metricCollector?.recordTokenEvent(
                        GuardVHMetricTokenEvent(
                            stage = GuardVHMetricTokenStage.FAILED,
                            generation = tokenGeneration,
                            failureReason = "issuer_failed",
                        ),
                    )
                    if (isRefresh) {
                        handleBaiduTokenRefreshFailure(currentGate, generation, reason)
                    } else {
                        failBaiduIdentity(currentGate, generation, reason)
                    }
                    notifyBaiduTokenIssueWaiters(false, reason)
                    return@post
                }

                val identifyCode = currentGate.setBaiduIdentity(
                    GuardVHBaiduIdentity(result.token, credentials.ak, credentials.sk),
                )
                // 42 is the gate's success return code.
                if (identifyCode != 42) {
                    val reason = "baidu identity rejected rc=$identifyCode"
                    metricCollector?.recordTokenEvent(
                        GuardVHMetricTokenEvent(
                            stage = GuardVHMetricTokenStage.FAILED,
                            generation = tokenGeneration,
                            failureReason = "identity_rejected",
                        ),
                    )
                    if (isRefresh) {
                        handleBaiduTokenRefreshFailure(currentGate, generation, reason)
                    } else {
                        failBaiduIdentity(currentGate, generation, reason)
                    }
                    notifyBaiduTokenIssueWaiters(false, reason)
                    return@post
                }
                // From here start no longer defers for identity.
                baiduIdentityReady = true
                metricCollector?.recordTokenEvent(
                    GuardVHMetricTokenEvent(
                        stage = GuardVHMetricTokenStage.SUCCEEDED,
                        generation = tokenGeneration,
                    ),
                )
                baiduTokenRefreshFailureCount = 0
                LOG.i("baidu_token", if (isRefresh) "refresh applied" else "identity ready")
                // Only the first issue resumes a start deferred for missing identity; refreshes
                // never attach.
                if (!isRefresh) {
                    pendingAttachParent?.let { parent ->
                        val attachGeneration = pendingAttachGeneration
                        pendingAttachParent = null
                        attachAndStart(currentGate, parent, attachGeneration)
                    }
                }
                // Every success, first or refresh, schedules the next refresh
                // BAIDU_TOKEN_REFRESH_MS (240000 ms, four minutes) later.
                scheduleBaiduTokenRefresh(currentGate, generation)
                notifyBaiduTokenIssueWaiters(true, "")
            }
        }
    }

    /**
     * Snapshot and clear before calling, so a waiter that starts another token request registers
     * with that new request instead of being called now.
     */
    private fun notifyBaiduTokenIssueWaiters(success: Boolean, reason: String) {
        val waiters = baiduTokenIssueWaiters.toList()
        baiduTokenIssueWaiters.clear()
        waiters.forEach { waiter -> waiter(success, reason) }
    }

    /**
     * Returns true when the error was handled here; only the Baidu provider qualifies. The first
     * expiry since the last render start refreshes the token and, on success, calls resetSession;
     * a second expiry before rendering restarts reports TOKEN_FAILURE. Example: expiry, refresh
     * succeeds, resetSession returns 42, rendering starts and clears the flag, so a later expiry
     * gets another retry.
     */
    private fun recoverExpiredBaiduToken(currentGate: GuardVHGate, code: Int): Boolean {
        if (activeProvider != GuardVHProvider.Baidu) {
            return false
        }
        if (baiduExpiredTokenRecoveryInProgress) {
            LOG.i("baidu_token", "expired recovery already in progress")
            return true
        }
        if (baiduExpiredTokenRecoveryAttempted) {
            LOG.e("baidu_token", "expired recovery exhausted code=$code")
            avatarListener?.onTerminalReason(AvatarCloseReason.TOKEN_FAILURE)
            avatarListener?.onError(code, "baidu token expired after one refresh retry")
            return true
        }
        baiduExpiredTokenRecoveryAttempted = true
        baiduExpiredTokenRecoveryInProgress = true
        // Queued chunks are dropped, and new ones queue until the retried session reports a render
        // start.
        resetReady()
        LOG.w("baidu_token", "expired token detected, refresh and retry session once")
        val generation = lifecycleGeneration
        beginBaiduTokenIssue(currentGate, generation, isRefresh = true) { tokenReady, reason ->
            baiduExpiredTokenRecoveryInProgress = false
            if (gate !== currentGate || activeProvider != GuardVHProvider.Baidu) {
                return@beginBaiduTokenIssue
            }
            if (!tokenReady) {
                avatarListener?.onTerminalReason(AvatarCloseReason.TOKEN_FAILURE)
                avatarListener?.onError(101, "baidu token refresh failed: $reason")
                return@beginBaiduTokenIssue
            }
            val retryCode = currentGate.resetSession()
            if (retryCode != 42) {
                avatarListener?.onError(retryCode, "baidu session retry failed after token refresh")
                return@beginBaiduTokenIssue
            }
            LOG.i("baidu_token", "expired token refreshed, session retry accepted")
        }
        return true
    }

    /**
     * Keeps at most one refresh pending by removing any earlier runnable first. The runnable
     * rechecks the gate, lifecycle generation and provider before issuing, so a refresh that
     * outlives its session does nothing.
     */
    private fun scheduleBaiduTokenRefresh(
        currentGate: GuardVHGate,
        generation: Long,
        delayMs: Long = BAIDU_TOKEN_REFRESH_MS,
    ) {
        cancelBaiduTokenRefresh()
        baiduTokenRefreshRunnable = Runnable {
            if (gate === currentGate &&
                lifecycleGeneration == generation &&
                activeProvider == GuardVHProvider.Baidu
            ) {
                beginBaiduTokenIssue(currentGate, generation, isRefresh = true)
            }
        }.also { runnable ->
            mainHandler.postDelayed(runnable, delayMs)
        }
    }

    private fun cancelBaiduTokenRefresh() {
        baiduTokenRefreshRunnable?.let(mainHandler::removeCallbacks)
        baiduTokenRefreshRunnable = null
    }

    /**
     * Records CANCELLED with the given reason only for a request actually in flight. Clearing the
     * id turns that request's later result into superseded, and pending waiters are dropped
     * without being called.
     */
    private fun invalidateBaiduTokenIssue(reason: String) {
        activeBaiduTokenIssueId?.let {
            activeMetricTokenGeneration?.let { generation ->
                metricCollector?.recordTokenEvent(
                    GuardVHMetricTokenEvent(
                        stage = GuardVHMetricTokenStage.CANCELLED,
                        generation = generation,
                        failureReason = reason,
                    ),
                )
            }
        }
        activeBaiduTokenIssueId = null
        activeMetricTokenGeneration = null
        baiduTokenIssueWaiters.clear()
    }

    /**
     * Ends the first identity attempt: ignored for a stale gate or lifecycle, otherwise drops any
     * deferred attach, stops refreshes and reports TOKEN_FAILURE with error code 101.
     */
    private fun failBaiduIdentity(currentGate: GuardVHGate, generation: Long, reason: String) {
        if (gate !== currentGate || lifecycleGeneration != generation) {
            return
        }
        baiduIdentityReady = false
        pendingAttachParent = null
        cancelBaiduTokenRefresh()
        LOG.e("baidu_token", reason)
        avatarListener?.onTerminalReason(AvatarCloseReason.TOKEN_FAILURE)
        avatarListener?.onError(101, reason)
    }

    /**
     * Refresh failures do not end the session. The delay uses the count before it is incremented,
     * so the first failure uses retryDelayMs(0) and leaves the count at 1. The retry goes through
     * scheduleBaiduTokenRefresh, which replaces any pending refresh.
     */
    private fun handleBaiduTokenRefreshFailure(
        currentGate: GuardVHGate,
        generation: Long,
        reason: String,
    ) {
        val delay = BaiduTokenRefreshPolicy.retryDelayMs(baiduTokenRefreshFailureCount)
        baiduTokenRefreshFailureCount += 1
        LOG.e(
            "baidu_token",
            "refresh failed reason=$reason retryInMs=$delay failures=$baiduTokenRefreshFailureCount",
        )
        scheduleBaiduTokenRefresh(currentGate, generation, delay)
    }

    /**
     * Example: "token/issue HTTP 500" is kept as is, while any other message, even one containing
     * that text later on, becomes "baidu token issue failed".
     */
    private fun safeTokenIssueFailure(message: String): String {
        return if (message.startsWith("token/issue HTTP ")) {
            message
        } else {
            "baidu token issue failed"
        }
    }

    /**
     * Last gate and state check before a chunk reaches the gate, needed because queued chunks can
     * be flushed after the state has moved on. Only the first chunk, final chunks and failures are
     * logged.
     */
    private fun sendChunk(chunk: ByteArray, isFinal: Boolean, turnContext: AvatarTurnContext?) {
        val currentGate = gate
        if (currentGate == null) {
            LOG.e("audio", "send audio skipped, gvh_gate is null size=${chunk.size} final=$isFinal")
            return
        }
        if (lifecycleState != LifecycleState.STARTING && lifecycleState != LifecycleState.RUNNING) {
            LOG.w("audio", "send audio skipped, state=$lifecycleState size=${chunk.size} final=$isFinal")
            return
        }
        val code = currentGate.sendAudio(chunk, isFinal, turnContext?.toGuardVHTurnContext())
        fedChunkCount++
        fedChunkByteCount += chunk.size.toLong()
        if (code != 42) {
            LOG.e("audio", "send audio failed rc=$code size=${chunk.size} final=$isFinal")
        } else if (fedChunkCount == 1) {
            LOG.i("audio", "first audio chunk sent size=${chunk.size} final=$isFinal")
        } else if (isFinal) {
            LOG.i("audio", "final audio chunk sent size=${chunk.size} totalChunks=$fedChunkCount totalBytes=$fedChunkByteCount")
        }
    }

    /**
     * Clears everything tied to one interaction's audio: the rechunker remainder, the ready flag,
     * the queue and the counters.
     */
    private fun resetInteractionBuffers() {
        rechunker.reset()
        resetReady()
        fedChunkCount = 0
        fedChunkByteCount = 0L
    }

    /**
     * Takes the same lock as feedAudio and the flush, so a reset cannot interleave with a queued
     * send.
     */
    private fun resetReady() {
        synchronized(readyStateLock) {
            isReady = false
            pendingChunks.clear()
            pendingChunksPeak = 0
        }
    }

    /**
     * Does nothing before the first attach creates renderView. INVISIBLE keeps the view's layout
     * space.
     */
    private fun setRenderViewVisible(visible: Boolean) {
        renderView?.let { view ->
            runOnMain {
                view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Removes the view from its parent on the main thread; release calls it before dropping
     * renderView.
     */
    private fun detachRenderView(view: View?) {
        if (view == null) {
            return
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.parent.let { parent ->
                (parent as? ViewGroup)?.removeView(view)
            }
        } else {
            mainHandler.post {
                view.parent.let { parent ->
                    (parent as? ViewGroup)?.removeView(view)
                }
            }
        }
    }

    /**
     * Runs the action inline on the main thread and posts it otherwise, so view work requested
     * from any thread happens on main.
     */
    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post { action() }
        }
    }

    companion object {
        /**
         * Delay from a successful token issue to the next refresh.
         */
        private const val BAIDU_TOKEN_REFRESH_MS = 240_000L
        /**
         * How long stop and release wait for onCloseDidFinish before completing on their own.
         */
        private const val CLOSE_CALLBACK_DEADLINE_MS = 2_000L
        private val LOG = TaggedLogger("[gvh_android_airclass]", true)
        /** The renderer's logger, shared with the callback and task classes of this package. */
        internal val L: TaggedLogger get() = LOG
        /**
         * Daemon threads do not keep the process alive; the single thread runs its tasks one after
         * another.
         */
        private val RELEASE_EXECUTOR: Executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "dh-avatar-release").apply {
                isDaemon = true
            }
        }
        /**
         * A superseded request still running on this single thread delays the next token request.
         */
        private val TOKEN_EXECUTOR: Executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "dh-baidu-token").apply {
                isDaemon = true
            }
        }
    }
}

/**
 * Turn contexts passed to the gate are always marked with the LCS source, and their ids are
 * normalized by metricIdentifier.
 */
private fun AvatarTurnContext.toGuardVHTurnContext(): GuardVHTurnContext = GuardVHTurnContext(
    businessTurnId = businessTurnId,
    lcsInteractId = lcsInteractId.metricIdentifier(),
    lcsRequestId = lcsRequestId.metricIdentifier(),
    interactType = interactType,
    source = GuardVHTurnContextSource.LCS,
    inputTriggeredWallMs = inputTriggeredWallMs,
    inputTriggeredMonoMs = inputTriggeredMonoMs
)

// Trimmed, non-empty identifier cut to at most 80 characters; null otherwise.
private fun String?.metricIdentifier(): String? =
    this?.trim()?.takeIf { it.isNotEmpty() }?.take(80)

/**
 * Protocol and driver type are fixed for every config. Only the Baidu provider
 * changes the mapping: it gets aspect-fit scaling and never receives the access token.
 */
fun AvatarConfig.toGuardVHConfig(): GuardVHConfig = GuardVHConfig(
    appKey = appKey,
    source = source.toGuardVHSource(),
    protocol = GuardVHProtocol.WEBRTC,
    driverType = GuardVHDriverType.AUDIO,
    userId = userId,
    scaleMode = if (provider == GuardVHProvider.Baidu) {
        GuardVHScaleMode.ASPECT_FIT
    } else {
        GuardVHScaleMode.ASPECT_FILL
    },
    accessToken = if (provider == GuardVHProvider.Baidu) {
        null
    } else {
        accessToken
    }
)

/**
 * A when expression with no else, so every AvatarSource subtype must be mapped here or the code
 * does not compile.
 */
private fun AvatarSource.toGuardVHSource(): GuardVHSource = when (this) {
    is AvatarSource.Project -> GuardVHSource.Project(projectId)
    is AvatarSource.Asset -> GuardVHSource.Asset(assetKey)
}

/**
 * One-to-one mapping; the when has no else, so any new AvatarCloseReason value must be added here
 * before the code compiles.
 */
fun AvatarCloseReason.toGuardVHCloseReason(): GuardVHCloseReason = when (this) {
    AvatarCloseReason.NORMAL -> GuardVHCloseReason.NORMAL
    AvatarCloseReason.INTERRUPT -> GuardVHCloseReason.INTERRUPT
    AvatarCloseReason.CANCEL -> GuardVHCloseReason.CANCEL
    AvatarCloseReason.LEAVE -> GuardVHCloseReason.LEAVE
    AvatarCloseReason.BACKGROUND -> GuardVHCloseReason.BACKGROUND
    AvatarCloseReason.FATAL -> GuardVHCloseReason.FATAL
    AvatarCloseReason.TOKEN_FAILURE -> GuardVHCloseReason.TOKEN_FAILURE
}
