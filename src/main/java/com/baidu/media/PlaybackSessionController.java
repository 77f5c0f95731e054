/*
 * Runs one streaming avatar session. It creates and configures a native core handle, opens the
 * session on a dedicated event thread, and drains core events as JSON to drive the speech engine
 * and its gate. It starts a media playback coordinator when a stream address arrives, watches for
 * the first rendered frame with a recheck and a timeout deadline, and escalates runtime video
 * recovery. It also tracks per-turn audio playback until the audio drains or times out. A
 * generation counter, bumped by start, stop and release, lets delayed callbacks and queued events
 * detect that they are stale. Work is spread over the caller's thread, the event HandlerThread,
 * the main looper and short-lived daemon threads, and all turn bookkeeping is guarded by turnLock.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.dalvenor.vh.android.GuardVH;
import com.dalvenor.vh.android.GuardVHBaiduIdentity;
import com.dalvenor.vh.android.GuardVHCloudVendor;
import com.dalvenor.vh.android.GuardVHConfig;
import com.dalvenor.vh.android.GuardVHCoreBridge;
import com.dalvenor.vh.android.GuardVHGate;
import com.dalvenor.vh.android.GuardVHGateDelegate;
import com.dalvenor.vh.android.GuardVHGateState;
import com.dalvenor.vh.android.GuardVHPullBridge;
import com.dalvenor.vh.android.GuardVHRenderDidStartReason;
import com.dalvenor.vh.android.GuardVHScaleMode;
import com.dalvenor.vh.android.GuardVHSessionPhase;
import com.dalvenor.vh.android.GuardVHSource;
import com.dalvenor.vh.android.media.GuardVHPullClient;
import guard.render.RenderTextureView;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaybackSessionController {

    /**
     * Log tag shared by every Log call in this class; the stage-tagged trace output goes through
     * logger instead.
     */
    private static final String TAG = "gvh_android";

    public final Context context;

    public final GuardVHConfig config;

    /**
     * Resolved configuration. Its mediaRender alpha flag must be non-null at construction, while
     * its project auto-reconnect flag is optional and only forwarded to the core when present.
     */
    public final EffectiveConfiguration effectiveConfig;

    public final ObservabilityState mediaBridge;

    /**
     * Read once in the constructor. It decides the render target's alpha mode, which layout
     * strategy is chosen, and the alpha argument handed to the playback coordinator and the core
     * configure call.
     */
    public final boolean alphaEnabled;

    /**
     * Records generation, enabled state, render loop state and event-loop liveness for
     * diagnostics. Its name is built from this instance's identity hash, so log lines from
     * concurrent controllers can be told apart.
     */
    public final RenderStateWatcher watcher;

    /**
     * Trace logger for turn and drain stages (turn_begin, final_mark, drain_wait, barrier_request,
     * backend_finished and so on).
     */
    public final TagLogger logger;

    /**
     * Held only while asking the core to cancel a pending open, so the zero check and the call see
     * the same handle.
     */
    public final Object nativeLock;

    public GuardVHBaiduIdentity baiduIdentity;

    /**
     * Zero means there is no core instance. start creates it and resets it to 0 if preparation
     * fails; many paths test for 0 to skip native calls.
     */
    public volatile long nativeHandle;

    /**
     * Incremented by start, stop and release. Posted work and event batches capture it and drop
     * themselves when it no longer matches, so a callback queued for an old session cannot act on
     * a new one.
     */
    public volatile long generation;

    /**
     * Bumped on each surface resume and reset to 0 by resetRenderState. It is pushed to the render
     * view so that a first-present callback can be matched to the epoch it belongs to.
     */
    public volatile long displayEpoch;

    /**
     * Epoch whose first frame has already been reported. It stops a second notification for the
     * same epoch, and when non-null the next resume reports RESUMED instead of COLD_START.
     */
    public Long presentedEpoch;

    /**
     * Drives which calls are accepted. start refuses OPENING, CLOSING and RELEASED; the Started
     * event sets RUNNING; the Closed event drops back to ATTACHED or IDLE.
     */
    public volatile ConnectionState2 lifecycleState;

    /**
     * Reason handed to the gate with the first frame. It is captured in onFirstPresent, so a later
     * resume cannot change a notification that is already queued.
     */
    public volatile GuardVHRenderDidStartReason renderStartReason;

    /**
     * At most one coordinator at a time. It is set on the main thread by startPlaybackCoordinator
     * and detached by closeCoordinator or releasePlayback before those release it on a daemon
     * thread.
     */
    public RuntimeVideoRecovery playbackCoordinator;

    /**
     * Generation in which a session error has already been reported. It suppresses duplicate
     * errors and drops late SessionCreated, SessionReady and Started events from a session that
     * already failed.
     */
    public volatile Long terminalErrorGen;

    /**
     * The view passed to start. Any object is stored, but only a RenderTextureView gets configured
     * and receives self-built playback.
     */
    public Object renderTarget;

    /**
     * Receives logs, errors, speech text, diagnostics and playback results. When it is null,
     * dispatchEvent drops every event and the notification paths skip their callbacks.
     */
    public SpeechEngine2 engine;

    /**
     * Set by suspendPlayback and cleared by stop and release. While true, new playback is not
     * started and recovery completions are ignored, but core events keep flowing because the
     * generation is unchanged.
     */
    public volatile boolean suspended;
    /**
     * Last non-empty play_stream_addr from a SessionCreated event; release clears it.
     */
    public String playStreamAddr;
    /**
     * Set when a Closed event is dispatched; pumpEventsBriefly uses it to stop polling early.
     */
    public volatile boolean closeObserved;
    /**
     * Counts drainEvents calls while performance collection is on, to thin out memory samples;
     * cleared by the session reset posted from stop and release.
     */
    public long perfSampleCount;
    /**
     * Generation whose session reconnect is in flight. A Fault event for that same generation is
     * deferred rather than reported, until the reconnect completion clears this field.
     */
    public volatile Long baiduReconnectGen;
    /**
     * Close continuations re-poll until this thread has finished, so afterClose never runs while a
     * reconnect is still calling into the core.
     */
    public volatile Thread reconnectThread;
    /**
     * Whether playbackTick has been posted. Each path that posts the tick checks and sets this
     * first, and cancelLoadTask clears it and removes the tick, so at most one tick is queued.
     */
    public boolean loadPending;
    /**
     * Suffix source for generated anonymous turn keys. It only grows until clearPlaybackTurns
     * resets it to 0.
     */
    public long anonTurnCounter;
    /**
     * Key of the turn that audio packets, SEI states and answer ids are attributed to; null means
     * none of them is recorded.
     */
    public String activeTurnKey;
    /**
     * reqId of the most recently drained or timed-out turn.
     */
    public String lastReqId;

    /**
     * Named "tvh-event" and started in the constructor, so every instance owns a live thread until
     * the final release quits it.
     */
    public final HandlerThread eventThread;

    /**
     * Serializes openSession, polling, first-frame deadlines, drain ticks, session resets and
     * close continuations on the event thread.
     */
    public final Handler eventHandler;

    /**
     * Used for render-view epoch binding, playback start and first-frame notification, all of
     * which must run on the main looper.
     */
    public final Handler mainHandler;

    /**
     * Guards playbackTurnsByKey, activeTurnKey, anonTurnCounter and lastReqId. Some methods that
     * run under it call others that lock it again, which Java monitors allow.
     */
    public final Object turnLock = new Object();

    /**
     * Turn states in insertion order. An entry leaves the map when it drains or times out, or when
     * the whole map is cleared on session reset, error or close.
     */
    public final LinkedHashMap<String, PlaybackTurnState> playbackTurnsByKey = new LinkedHashMap<>();

    /**
     * Current first-frame attempt. armFirstFrameWatch replaces it and cancelFirstFrameWatch sets
     * it to null; the deadline runnables read it when they fire.
     */
    public volatile FirstFrameAttempt firstFrameWatch;

    /**
     * Posted with a 15 ms delay whenever loadPending goes from false to true.
     */
    public final PlaybackTickRunnable playbackTick;

    /**
     * Queued right after openSession by start; stop and release remove it from the event handler.
     */
    public final PollTask pollTask;

    public final ContextHolder2 platformInfo;

    /**
     * Kept as fields so the very same Runnable instances can be passed to removeCallbacks when the
     * watch is cancelled or the frame arrives.
     */
    public final Runnable firstFrameRecheckTask;

    public final Runnable firstFrameTimeoutTask;

    public PlaybackSessionController(
            Context context,
            GuardVHConfig config,
            EffectiveConfiguration effectiveConfiguration,
            ObservabilityState observabilityMediaBridge
    ) {
        super();
        Boolean alphaChannelEnable;
        this.context = context;
        this.config = config;
        this.effectiveConfig = effectiveConfiguration;
        this.mediaBridge = observabilityMediaBridge;
        // A missing alpha flag is rejected here with IllegalArgumentException, before any thread
        // is started.
        alphaChannelEnable = effectiveConfiguration.mediaRender.getAlphaChannelEnable();
        if (alphaChannelEnable == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        this.alphaEnabled = alphaChannelEnable;
        // The hex identity hash makes the watcher id unique per controller instance, for example
        // "android-1b2c3d4".
        this.watcher = new RenderStateWatcher("android-" + Integer.toHexString(System.identityHashCode(this)));
        this.logger = new TagLogger("audio_trace", "audio_trace", "backend");
        this.nativeLock = new Object();
        this.lifecycleState = ConnectionState2.IDLE;
        this.renderStartReason = GuardVHRenderDidStartReason.COLD_START;
        // The thread must be started before getLooper is called, because getLooper waits for the
        // thread's looper to exist.
        HandlerThread thread = new HandlerThread("tvh-event");
        thread.start();
        this.eventThread = thread;
        this.eventHandler = new Handler(this.eventThread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.playbackTick = new PlaybackTickRunnable(this);
        this.pollTask = new PollTask(this);
        this.platformInfo = new ContextHolder2(context);
        this.firstFrameRecheckTask = () -> firstFrameRecheck(this);
        this.firstFrameTimeoutTask = () -> onFirstFrameTimeout(this);
    }

    /**
     * Runs on the event thread 6 s after the watch is armed, as a one-shot recovery attempt. It
     * stops early if the attempt is stale, already presented, already recovering, or if there is
     * no coordinator. Otherwise it snapshots the pipeline and requests a key frame if video
     * packets have already arrived. It then logs the stage and, for the TENCENT vendor only,
     * starts a transport retry when the fresh snapshot says recovery is eligible.
     */
    public static final void firstFrameRecheck(PlaybackSessionController session) {
        FirstFrameAttempt attempt = session.firstFrameWatch;
        if (attempt == null || !session.isFirstFrameWatchActive(attempt) || attempt.presented || attempt.recoveryStarted) {
            return;
        }
        RuntimeVideoRecovery coordinator = session.playbackCoordinator;
        if (coordinator == null) {
            return;
        }
        // Set before any work, so a second run against the same attempt returns at the guard
        // above.
        attempt.recoveryStarted = true;
        int pliRc = 0;
        PipelineSnapshot before = coordinator.snapshot();
        attempt.snapshot = before;
        if (before.videoCount > 0L) {
            GuardVHPullClient client;
            long streamHandle = 0L;
            // The client and its stream handle are read together under the coordinator's lock, so
            // the key-frame request uses a matching pair.
            synchronized (coordinator.lock) {
                client = coordinator.pullClient;
                if (client != null) {
                    streamHandle = coordinator.streamHandle;
                }
            }
            // -100: no pull client attached yet
            pliRc = client == null ? -100 : coordinator.requestKeyFrame(client, streamHandle, "recovery");
        }
        // A second snapshot is taken after the key-frame request, so the eligibility check and the
        // log line reflect that request.
        PipelineSnapshot snapshot = coordinator.snapshot();
        attempt.snapshot = snapshot;
        boolean eligible = GuardVH.currentCloudVendor() == GuardVHCloudVendor.TENCENT
                && snapshot.isRecoveryEligible(coordinator.isRenderAvailable());
        SpeechEngine2 current = session.engine;
        if (current != null) {
            current.log("first-frame recovery-check gen=" + attempt.generation
                    + " attempt=" + snapshot.attemptId
                    + " eligible=" + eligible
                    + " stage=" + snapshot.describeStage()
                    + " pliRc=" + pliRc);
        }
        if (eligible) {
            coordinator.startTransportRetry(new TransportRetryCallback(session, attempt));
        }
    }

    /**
     * Drains events up to ten times with a 40 ms sleep between passes, then once more, so it
     * blocks for about 400 ms at most. It stops early once a Closed event has been seen or the
     * handle is 0. An interrupt restores the thread's flag and returns without the final drain.
     */
    public static final void pumpEventsBriefly(PlaybackSessionController k) {
        for (int i = 0; i < 10; i++) {
            k.drainEvents();
            if (k.closeObserved || k.nativeHandle == 0L) return;
            try {
                Thread.sleep(40);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        k.drainEvents();
    }

    /**
     * Posted by start, so the open runs on the event thread. Any return code other than 42 puts
     * the state back to IDLE and reports that code as a session error.
     */
    public static final void openSessionOnEventThread(PlaybackSessionController session) {
        int rc = GuardVHCoreBridge.openSession(session.nativeHandle);
        if (rc != 42) {
            session.lifecycleState = ConnectionState2.IDLE;
            session.reportSessionError(rc, "openSession failed rc=" + rc);
        }
    }

    /**
     * Used when closeCoordinator finds no coordinator; it still waits for any reconnect thread
     * before running afterClose.
     */
    public static final void postCloseWithoutCoordinator(PlaybackSessionController session, Function0 afterClose) {
        awaitReconnectThreadThen(session, afterClose);
    }

    /**
     * Runs on the "gvh-playback-close" daemon thread. The finally block posts the continuation to
     * the event thread even when release throws, so afterClose still runs. The failure is logged
     * and then rethrown, which ends that daemon thread.
     */
    public static final void releaseCoordinatorThenClose(RuntimeVideoRecovery coordinator, PlaybackSessionController session, Function0 afterClose) {
        try {
            coordinator.release();
        } catch (Throwable t) {
            Log.w(TAG, "playback release failed: " + t.getMessage(), t);
            throw t;
        } finally {
            session.eventHandler.post(() -> finishCloseAfterPlayback(session, afterClose));
        }
    }

    public static final void finishCloseAfterPlayback(PlaybackSessionController session, Function0 afterClose) {
        awaitReconnectThreadThen(session, afterClose);
    }

    /**
     * Runs on the event thread and re-posts itself every 25 ms while the reconnect thread is
     * alive. For example, a reconnect that still needs 60 ms causes about three retries. Once the
     * thread is gone it clears the field and invokes afterClose exactly once.
     */
    public static final void awaitReconnectThreadThen(PlaybackSessionController session, Function0 afterClose) {
        Thread reconnectThread = session.reconnectThread;
        if (reconnectThread != null && reconnectThread.isAlive()) {
            session.eventHandler.postDelayed(() -> {
                retryCloseAfterDelay(session, afterClose);
            }, 25L);
            return;
        }
        session.reconnectThread = null;
        afterClose.invoke();
    }

    public static final void retryCloseAfterDelay(PlaybackSessionController session, Function0 afterClose) {
        awaitReconnectThreadThen(session, afterClose);
    }

    /**
     * Runs on the main thread, posted by startPlaybackWhenReady. It drops a stale generation, a
     * closing or released session and a suspended one, and does nothing if a coordinator already
     * exists. Otherwise it binds the epoch and first-frame listener to the view, configures the
     * view, builds a coordinator whose callbacks capture this session and generation, arms the
     * first-frame watch for the BAIDU vendor only, and starts the pull. Any throwable is logged
     * and handed to failPlaybackSetup on the event thread.
     */
    public static final void startPlaybackCoordinator(long generation, PlaybackSessionController session, String reason, RenderTextureView target, String addr) {
        RuntimeVideoRecovery coordinator;
        AudioStallReason audioReason = AudioStallReason.NONE;
        if (generation != session.generation || session.lifecycleState == ConnectionState2.CLOSING || session.lifecycleState == ConnectionState2.RELEASED || session.suspended) {
            Log.i(TAG, "ignore stale playback start reason=" + reason + " gen=" + generation + " current=" + session.generation);
            return;
        }
        if (session.playbackCoordinator != null) {
            return;
        }
        // The epoch is bound before the coordinator exists, so the listener can match the first
        // presented frame against the current displayEpoch.
        target.setDisplayEpoch(session.displayEpoch);
        target.resetPendingEpoch();
        target.setOnFirstFramePresented(new FirstFramePresentedListener(session));
        try {
            session.configureRenderTarget(target);
            GuardVHCloudVendor vendor = GuardVH.currentCloudVendor();
            // Only the BAIDU vendor hands its core handle to the coordinator; every other vendor
            // gets 0.
            long coreHandle = vendor == GuardVHCloudVendor.BAIDU
                    ? session.nativeHandle
                    : 0L;
            boolean alpha = session.alphaEnabled;
            GuardVHScaleMode configuredScaleMode = session.config.getScaleMode();
            ScaleMode scaleMode;
            // Scale modes other than the two mapped ones throw here, which lands in the catch
            // below and is reported as a setup failure.
            switch (configuredScaleMode) {
                case ASPECT_FIT:
                    scaleMode = ScaleMode.ASPECT_FIT;
                    break;
                case ASPECT_FILL:
                    scaleMode = ScaleMode.ASPECT_FILL;
                    break;
                default:
                    throw new SpeechException();
            }
            coordinator = new RuntimeVideoRecovery(
                    target,
                    coreHandle,
                    alpha,
                    scaleMode,
                    new PlaybackKeyLookup(session),
                    new FrameSink(session),
                    new ObservabilityHost(session),
                    new PostCloseAction(session, generation),
                    new PlaybackTurnCheck(session),
                    new FirstFrameEventHandler(session, generation),
                    audioReason,
                    new SourceCallback(session, generation),
                    session.mediaBridge
            );
            // Published before startPlayback, so callbacks fired during the start already find it
            // on the session.
            session.playbackCoordinator = coordinator;
            // The watcher stays enabled only while a coordinator is attached; closeCoordinator and
            // releasePlayback turn it off.
            session.watcher.setEnabled(true);
            boolean baidu = GuardVH.currentCloudVendor() == GuardVHCloudVendor.BAIDU;
            if (baidu) {
                session.armFirstFrameWatch(generation, session.displayEpoch, coordinator);
            }
            coordinator.startPlayback(addr, new PullStartCallback(session, generation, coordinator, reason, baidu));
        } catch (Throwable t) {
            Log.w(TAG, "MediaPullCoordinator start failed reason=" + reason + ": " + t.getMessage(), t);
            session.eventHandler.post(() -> {
                failPlaybackSetup(generation, session, reason, t);
            });
        }
    }

    /**
     * Runs on the event thread. It reports code -2001 only if no start, stop or release has bumped
     * the generation since the failed setup.
     */
    public static final void failPlaybackSetup(long generation, PlaybackSessionController session, String reason, Throwable t) {
        if (generation == session.generation) {
            session.reportSessionError(-2001, "media pull setup failed reason=" + reason + " detail=" + t.getMessage());
        }
    }

    /**
     * Release path for suspension: failures are only logged and never rethrown, unlike
     * releaseCoordinatorThenClose.
     */
    public static final void suspendCoordinator(RuntimeVideoRecovery coordinator) {
        try {
            coordinator.release();
        } catch (Throwable t) {
            Log.w(TAG, "playback suspend release failed: " + t.getMessage(), t);
        }
    }

    /**
     * Event-thread entry posted by onFramePresented.
     */
    public static final void handleFirstPresent(PlaybackSessionController session, long epoch) {
        session.onFirstPresent(epoch);
    }

    /**
     * Runs on the "gvh-release-audit" daemon thread after the final release has quit the event
     * thread. It waits up to 2 s for that thread to end, then up to another 2 s, in 10 ms steps,
     * for the renderer's pending flag to clear, so the worst case is about 4 s. It then publishes
     * the final render metrics, resets the watcher, records whether the event loop is still alive,
     * and logs a summary. Any throwable is rethrown unchanged through sneakyRethrow.
     */
    public static final void auditRelease(PlaybackSessionController session, RenderTextureView target) {
        try {
            session.eventThread.join(2000L);
            long deadline = SystemClock.uptimeMillis() + 2000L;
            // target never changes inside the loop, so the loop only ends through the break,
            // either when pending is clear or when the deadline passes.
            while (target != null) {
                CacheStore2 renderer = target.renderer;
                if (!renderer.pending || SystemClock.uptimeMillis() >= deadline) {
                    break;
                }
                Thread.sleep(10L);
            }
            session.publishRenderMetrics(target);
            session.watcher.reset(0);
            boolean alive = session.eventThread.isAlive();
            RenderStateWatcher watcher = session.watcher;
            // The stop time is recorded only when the event loop has actually ended; a live loop
            // stores null.
            Long stoppedAtMs = SystemClock.uptimeMillis();
            if (alive) {
                stoppedAtMs = null;
            }
            synchronized (watcher.lock) {
                watcher.eventLoopAlive = alive;
                watcher.eventLoopStoppedAtMs = stoppedAtMs;
            }
            Log.i(
                    TAG,
                    "release finished closeEventObserved="
                            + session.closeObserved
                            + " watcher="
                            + session.watcher.loopState().describe()
            );
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    /**
     * Posted to the event thread by stop, so it runs after event work that is already queued.
     */
    public static final void resetSessionState(PlaybackSessionController session) {
        session.clearPlaybackTurns();
        session.cancelLoadTask();
        session.perfSampleCount = 0L;
    }

    /**
     * Posted to the event thread by release; it does the same clearing as the stop variant.
     */
    public static final void resetSessionStateAfterRelease(PlaybackSessionController session) {
        session.clearPlaybackTurns();
        session.cancelLoadTask();
        session.perfSampleCount = 0L;
    }

    /**
     * Runs on the main thread. It pushes the current displayEpoch to the view and clears the
     * view's pending epoch, so the next present is judged against the new epoch.
     */
    public static final void bindDisplayEpoch(PlaybackSessionController session) {
        Object target = session.renderTarget;
        RenderTextureView renderTarget = target instanceof RenderTextureView ? (RenderTextureView) target : null;
        if (renderTarget != null) {
            renderTarget.setDisplayEpoch(session.displayEpoch);
        }
        if (renderTarget != null) {
            renderTarget.resetPendingEpoch();
        }
    }

    /**
     * Runs on the event thread 12 s after the watch is armed. It races onFramePresented through
     * the arbiter under the arbiter's monitor. Ordinal 0 is claimed by moving the state to 3;
     * ordinal 2 also counts as a timeout; ordinals 1 and 3 mean the timeout lost, so the present
     * path runs instead. A timeout reports -2103 with elapsed time, pipeline stage and packet
     * counters from a fresh snapshot, or from the attempt's last snapshot or event when there is
     * no coordinator.
     */
    public static final void onFirstFrameTimeout(PlaybackSessionController session) {
        FirstFrameAttempt attempt = session.firstFrameWatch;
        if (attempt == null || !session.isFirstFrameWatchActive(attempt) || attempt.presented) {
            return;
        }
        DeadlineArbiter arbiter = attempt.deadlineArbiter;
        boolean timedOut;
        // arbiter states: 1 pending, 2 presented, 3 timed out, 4 cancelled
        synchronized (arbiter) {
            int ordinal = ArbiterState.ordinal(arbiter.state);
            if (ordinal == 0) {
                arbiter.state = 3;
                timedOut = true;
            } else if (ordinal == 2) {
                timedOut = true;
            } else if (ordinal == 1 || ordinal == 3) {
                timedOut = false;
            } else {
                throw new SpeechException();
            }
        }
        // Handing off to onFirstPresent lets its own checks decide whether the frame is still
        // reported.
        if (!timedOut) {
            session.onFirstPresent(attempt.displayEpoch);
            return;
        }
        RuntimeVideoRecovery coordinator = session.playbackCoordinator;
        // A fresh snapshot is preferred; with no coordinator the counters fall back to the last
        // snapshot stored on the attempt, and to -1 or 0 if there is none.
        PipelineSnapshot snapshot = coordinator != null ? coordinator.snapshot() : attempt.snapshot;
        attempt.snapshot = snapshot;
        String stage = snapshot != null ? snapshot.describeStage() : attempt.lastEvent;
        session.reportSessionError(
                -2103,
                "first frame timeout elapsedMs="
                        + (SystemClock.uptimeMillis() - attempt.startedAtMs)
                        + " stage=" + stage
                        + " attempt=" + (snapshot != null ? snapshot.attemptId : -1L)
                        + " audio=" + (snapshot != null ? snapshot.audioCount : 0L)
                        + " video=" + (snapshot != null ? snapshot.videoCount : 0L)
                        + " decode=" + (snapshot != null ? snapshot.decodeCount : 0L)
                        + " enqueue=" + (snapshot != null ? snapshot.enqueueCount : 0L)
        );
    }

    /**
     * Runs on the event thread with the result of the reconnect thread. The completion is ignored
     * if the generation, handle or coordinator has changed, or if the session is closing, released
     * or suspended. Code 42 starts a repull through BaiduReconnectCallback; any other code
     * exhausts recovery and reports -2102. Both branches clear baiduReconnectGen when it matches,
     * so later Fault events are no longer deferred.
     */
    public static final void onBaiduReconnectDone(
            long generation,
            PlaybackSessionController session,
            long nativeHandle,
            RuntimeVideoRecovery expectedCoordinator,
            int rc,
            long elapsedMs
    ) {
        if (generation != session.generation
                || nativeHandle != session.nativeHandle
                || session.playbackCoordinator != expectedCoordinator
                || session.lifecycleState == ConnectionState2.CLOSING
                || session.lifecycleState == ConnectionState2.RELEASED
                || session.suspended
        ) {
            Log.i(
                    TAG,
                    "ignore stale baidu session reconnect completion gen="
                            + generation
                            + " currentGen="
                            + session.generation
                            + " rc="
                            + rc
                            + " suspended="
                            + session.suspended
            );
            return;
        }
        SpeechEngine2 current = session.engine;
        if (current != null) {
            current.log("runtime-video-recovery baidu session reconnect rc=" + rc + " gen=" + generation);
        }
        if (rc != 42) {
            expectedCoordinator.exhaustRecovery();
            session.reportSessionError(
                    -2102,
                    "runtime video recovery baidu session reconnect failed provider_code="
                            + rc
                            + " elapsedMs="
                            + elapsedMs
            );
            Long reconnectGen = session.baiduReconnectGen;
            if (reconnectGen != null && reconnectGen == generation) {
                session.baiduReconnectGen = null;
            }
        } else {
            Long reconnectGen = session.baiduReconnectGen;
            if (reconnectGen != null && reconnectGen == generation) {
                session.baiduReconnectGen = null;
            }
            expectedCoordinator.startRepull(new BaiduReconnectCallback(session, generation, nativeHandle, expectedCoordinator, elapsedMs));
        }
    }

    /**
     * Runs on the reconnect daemon thread, so the blocking native reconnect stays off the event
     * thread. A zero handle yields code 105 without calling the core. The result is then posted
     * back to the event thread.
     */
    public static final void scheduleSessionReconnect(long nativeHandle, PlaybackSessionController session, long generation, RuntimeVideoRecovery expectedCoordinator, long elapsedMs) {
        int rc = nativeHandle == 0L
                ? 105
                : GuardVHCoreBridge.tryAutoReconnect(nativeHandle, 108);
        session.eventHandler.post(() -> {
            onBaiduReconnectDone(generation, session, nativeHandle, expectedCoordinator, rc, elapsedMs);
        });
    }

    /**
     * Posted to the main thread by resetRenderState. It re-pushes the now reset epoch and clears
     * the view's pending epoch.
     */
    public static final void refreshRenderTarget(PlaybackSessionController session) {
        Object target = session.renderTarget;
        RenderTextureView renderTarget = target instanceof RenderTextureView ? (RenderTextureView) target : null;
        if (renderTarget != null) {
            renderTarget.setDisplayEpoch(session.displayEpoch);
        }
        if (renderTarget != null) {
            renderTarget.resetPendingEpoch();
        }
    }

    /**
     * Runs on the main thread. It logs the first frame, then marks the gate ready and calls its
     * delegate when on the main looper and the gate is not released; otherwise it posts a
     * RenderDidStartRunnable. When both performance flags are on it also records a first_render
     * memory sample.
     */
    public static final void notifyFirstFrame(PlaybackSessionController session, GuardVHRenderDidStartReason reason, long epoch, long elapsedMs) {
        final SpeechEngine2 current = session.engine;
        if (current == null) return;
        current.log("first frame presented reason=" + reason + " epoch=" + epoch + " elapsedMs=" + elapsedMs);
        GateEventDispatcher dispatcher = current.dispatcher;
        if (dispatcher != null) {
            GuardVHGate gate = dispatcher.gate;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (gate.getState() != GuardVHGateState.RELEASED) {
                    GateObservability observability = gate.observability;
                    // The gate receives the reason as a lower-case enum name, using the US locale
                    // so the result does not depend on the device language.
                    String reasonName = reason.name().toLowerCase(Locale.US);
                    observability.markRenderStarted(reasonName);
                    gate.isReady = true;
                    gate.state = GuardVHGateState.READY;
                    GuardVHGateDelegate delegate = gate.getGateDelegate();
                    if (delegate != null) {
                        delegate.onRenderDidStart(gate, reason);
                    }
                }
            } else {
                gate.mainHandler.post(new RenderDidStartRunnable(gate, reason));
            }
        }
        if (session.config.getEnablePerformanceCollection() && session.config.getEnablePerformanceReport()) {
            String phaseName = session.nativeHandle == 0L ? "Invalid" : GuardVHCoreBridge.phaseName(session.nativeHandle);
            current.recordDiagnostic(MemoryReporter.buildMemoryEvent(session.context, "first_render", phaseName, Collections.emptyMap()));
        }
    }

    /**
     * It refuses with code 106 while OPENING or CLOSING, and after RELEASED. A handle left from an
     * earlier start is reused as is, so configuration runs once per handle. A new handle goes
     * through configure, auto-reconnect, identity and static auth in that order; each step runs
     * only if the previous one returned 42. Any other result resets the handle to 0 and reports
     * that code. On success it opens a new generation, binds the view and queues openSession
     * followed by pollTask on the event thread.
     */
    public final void start(View view) {
        if (!(lifecycleState == ConnectionState2.OPENING) && !(lifecycleState == ConnectionState2.CLOSING)) {
            if (!(lifecycleState == ConnectionState2.RELEASED)) {
                int rc = 106;
                if (nativeHandle == 0L) {
                    if (lifecycleState != ConnectionState2.RELEASED) {
                        if (nativeHandle == 0L) {
                            long createdHandle = GuardVHCoreBridge.create();
                            nativeHandle = createdHandle;
                            // A zero handle from create is reported with code 199.
                            if (createdHandle == 0) {
                                rc = 199;
                            } else {
                                synchronized (watcher.lock) {
                                    watcher.coreCreated = true;
                                }
                                // The source decides both the type number (0 for Project, 1 for
                                // Asset) and the identifier passed to the core; any other source
                                // type throws.
                                GuardVHSource source = this.config.getSource();
                                int type;
                                if (source instanceof GuardVHSource.Project) {
                                    type = 0;
                                } else if (source instanceof GuardVHSource.Asset) {
                                    type = 1;
                                } else {
                                    throw new SpeechException();
                                }
                                GuardVHSource source2 = this.config.getSource();
                                String path;
                                if (source2 instanceof GuardVHSource.Project) {
                                    path = ((GuardVHSource.Project) source2).getVirtualmanProjectId();
                                } else if (source2 instanceof GuardVHSource.Asset) {
                                    path = ((GuardVHSource.Asset) source2).getAssetVirtualmanKey();
                                } else {
                                    throw new SpeechException();
                                }
                                rc = GuardVHCoreBridge.configure(
                                        nativeHandle,
                                        this.config.getAppKey(),
                                        type,
                                        path,
                                        this.config.getProtocol().getRaw(),
                                        this.config.getDriverType().getRaw(),
                                        this.config.getUserId(),
                                        this.config.getHeartbeatSecs(),
                                        this.config.getStreamMaxIntervalMs(),
                                        this.alphaEnabled
                                );
                                if (rc == 42) {
                                    Boolean autoReconnect = this.effectiveConfig.project.getAutoReconnect();
                                    if (autoReconnect != null) {
                                        rc = GuardVHCoreBridge.setSessionAutoReconnect(nativeHandle, autoReconnect);
                                    }
                                    if (rc == 42) {
                                        GuardVHBaiduIdentity baiduIdentity = this.baiduIdentity;
                                        if (baiduIdentity != null) {
                                            rc = GuardVHCoreBridge.setBaiduIdentity(nativeHandle, baiduIdentity.getBearer(), baiduIdentity.getAk(), baiduIdentity.getSk());
                                        }
                                        if (rc == 42) {
                                            String accessToken = this.config.getAccessToken();
                                            // A null or empty access token skips static auth and
                                            // keeps the success code.
                                            if (!(accessToken == null || accessToken.length() == 0)) {
                                                rc = GuardVHCoreBridge.setStaticAuth(nativeHandle, accessToken, this.config.getTokenExpiresAtUnix());
                                            } else {
                                                rc = 42;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            rc = 42;
                        }
                    }
                    if (rc != 42) {
                        nativeHandle = 0L;
                        SpeechEngine2 current = this.engine;
                        if (current != null) {
                            current.reportError(rc, "prepare failed");
                        }
                        return;
                    }
                }
                // Bumping the generation before anything is queued makes events and callbacks
                // captured for the previous session stale.
                this.generation += 1;
                this.watcher.setGeneration(this.generation);
                // Clearing the terminal marker lets the new generation report its own first error.
                this.terminalErrorGen = null;
                this.closeObserved = false;
                resetRenderState();
                this.lifecycleState = ConnectionState2.OPENING;
                this.renderTarget = view;
                Object target = view;
                // A view that is not a RenderTextureView is still stored as renderTarget, but it
                // is not configured and self-built playback never starts for it.
                if (!(target instanceof RenderTextureView)) {
                    target = null;
                }
                RenderTextureView renderTarget = (RenderTextureView) target;
                if (renderTarget != null) {
                    configureRenderTarget(renderTarget);
                    renderTarget.setRenderingActive(true);
                    publishRenderMetrics(renderTarget);
                }
                SpeechEngine2 current = this.engine;
                if (current != null) {
                    current.log("connect start");
                }
                // prepareOpen runs synchronously on the caller's thread; openSession and the poll
                // task then run in that order on the event thread.
                GuardVHCoreBridge.prepareOpen(this.nativeHandle);
                this.eventHandler.post(() -> openSessionOnEventThread(this));
                this.eventHandler.post(this.pollTask);
                return;
            }
            SpeechEngine2 current = this.engine;
            if (current != null) {
                current.reportError(106, "start ignored after release");
            }
            return;
        }
        SpeechEngine2 current = this.engine;
        if (current != null) {
            current.reportError(106, "start ignored while gate is busy");
        }
    }

    /**
     * Applies alpha mode, scale mode, layout strategy and core layout hints to the view. The
     * strategy is the no-alpha one when alpha is off, and vendor-specific for TENCENT and BAIDU;
     * any other vendor, or an unmapped scale mode, throws. Hints need at least two entries, and
     * each non-positive entry becomes null: {720, 0} gives width 720 and height null, while a null
     * array or a single entry gives LayoutHints.EMPTY.
     */
    public final void configureRenderTarget(RenderTextureView target) {
        target.setAlphaModeEnabled(this.alphaEnabled);
        GuardVHScaleMode configuredScaleMode = this.config.getScaleMode();
        ScaleMode scaleMode;
        switch (configuredScaleMode) {
            case ASPECT_FIT:
                scaleMode = ScaleMode.ASPECT_FIT;
                break;
            case ASPECT_FILL:
                scaleMode = ScaleMode.ASPECT_FILL;
                break;
            default:
                throw new SpeechException();
        }
        target.setScaleMode(scaleMode);
        GuardVHCloudVendor vendor = GuardVH.currentCloudVendor();
        boolean alpha = this.alphaEnabled;
        NodeFactory strategy;
        if (!alpha) {
            strategy = NoAlphaLayoutStrategy.INSTANCE;
        } else {
            switch (vendor) {
                case TENCENT:
                    strategy = TencentAlphaLayoutStrategy.INSTANCE;
                    break;
                case BAIDU:
                    strategy = BaiduAlphaLayoutStrategy.INSTANCE;
                    break;
                default:
                    throw new SpeechException();
            }
        }
        target.setLayoutStrategy(strategy);
        int[] hints = GuardVHCoreBridge.alphaLayoutHints();
        LayoutHints layoutHints = hints != null && hints.length >= 2
                ? new LayoutHints(
                hints[0] > 0 ? (Integer) hints[0] : (Integer) null,
                hints[1] > 0 ? (Integer) hints[1] : (Integer) null
        )
                : LayoutHints.EMPTY;
        target.setLayoutHints(layoutHints);
        boolean alpha2 = this.alphaEnabled;
        Integer w = target.getLayoutHints().width;
        Integer h = target.getLayoutHints().height;
        Log.i(TAG, "alpha-layout-pipeline vendor=" + vendor + " alpha=" + alpha2 + " hints=" + w + "x" + h);
        CopyOnWriteArrayList parsed = TagLogger.instances;
        TagLogger logger = new TagLogger("frametear", "gvh_android_frametear", "alpha");
        boolean alpha3 = this.alphaEnabled;
        Integer w2 = target.getLayoutHints().width;
        Integer h2 = target.getLayoutHints().height;
        logger.info("alpha-layout-pipeline vendor=" + vendor + " alpha=" + alpha3 + " hints=" + w2 + "x" + h2);
    }

    /**
     * Guarded by nativeLock; with a zero handle nothing is sent to the core.
     */
    public final void cancelOpen() {
        synchronized (this.nativeLock) {
            if (this.nativeHandle != 0) {
                GuardVHCoreBridge.requestOpenCancel(this.nativeHandle);
            }
        }
    }

    /**
     * The RTP fault and reorder state on the pull bridge are reset on every call. The rest runs
     * only with a live handle that is not already closing or released. The generation is bumped
     * before the coordinator is closed, so its late callbacks are seen as stale. The turn reset
     * and the close continuation are both queued on the event thread.
     */
    public final void stop() {
        cancelOpen();
        GuardVHPullBridge.clearVideoRtpFault();
        GuardVHPullBridge.resetTencentVideoRtpReorderPackets();
        if (nativeHandle != 0L && this.lifecycleState != ConnectionState2.CLOSING && this.lifecycleState != ConnectionState2.RELEASED) {
            this.lifecycleState = ConnectionState2.CLOSING;
            this.closeObserved = false;
            this.generation += 1;
            this.watcher.setGeneration(this.generation);
            cancelFirstFrameWatch("stop");
            this.suspended = false;
            resetRenderState();
            Object target = this.renderTarget;
            RenderTextureView renderTarget = target instanceof RenderTextureView ? (RenderTextureView) target : null;
            if (renderTarget != null) {
                renderTarget.setRenderingActive(false);
                publishRenderMetrics(renderTarget);
            }
            this.eventHandler.removeCallbacks(this.pollTask);
            this.eventHandler.post(() -> resetSessionState(this));
            closeCoordinator(new StopCloseAction(this));
        }
    }

    /**
     * Ignored when already suspended, without a handle, or while closing or released. Bumping the
     * epoch here makes the next first frame count as a new presentation. The generation is not
     * bumped, so core events keep flowing while SessionCreated no longer starts playback.
     * Releasing the coordinator happens on the event thread.
     */
    public final void suspendPlayback() {
        if (this.suspended || nativeHandle == 0L || this.lifecycleState == ConnectionState2.RELEASED || this.lifecycleState == ConnectionState2.CLOSING) {
            return;
        }
        this.suspended = true;
        onSurfaceResumed();
        Object target = this.renderTarget;
        RenderTextureView renderTarget = target instanceof RenderTextureView ? (RenderTextureView) target : null;
        if (renderTarget != null) {
            renderTarget.setRenderingActive(false);
            publishRenderMetrics(renderTarget);
        }
        this.eventHandler.post(() -> suspendOnEventThread(this));
    }

    /**
     * Runs on the event thread: it stops the drain tick and detaches and releases playback without
     * closing the core session.
     */
    public static final void suspendOnEventThread(PlaybackSessionController session) {
        session.cancelLoadTask();
        session.releasePlayback();
        SpeechEngine2 current = session.engine;
        if (current != null) {
            current.log("[gvh_lifecycle] suspend");
        }
    }

    /**
     * With a live handle that is not yet released, it first runs a close much like stop: it also
     * clears playStreamAddr and finishes through ReleaseCloseAction, and the state stays CLOSING
     * rather than RELEASED. Otherwise it does the final teardown: RELEASED state, renderer
     * resources freed once, view reference dropped, event thread quit safely, and a daemon audit
     * started. Unlike stop, it does not refuse while already CLOSING.
     */
    public final void release() {
        cancelOpen();
        if (nativeHandle != 0L && this.lifecycleState != ConnectionState2.RELEASED) {
            this.lifecycleState = ConnectionState2.CLOSING;
            this.generation += 1;
            this.watcher.setGeneration(this.generation);
            cancelFirstFrameWatch("release");
            this.suspended = false;
            this.playStreamAddr = null;
            this.eventHandler.removeCallbacks(this.pollTask);
            Object target = this.renderTarget;
            RenderTextureView renderTarget = target instanceof RenderTextureView ? (RenderTextureView) target : null;
            if (renderTarget != null) {
                renderTarget.setRenderingActive(false);
                publishRenderMetrics(renderTarget);
            }
            this.eventHandler.post(() -> resetSessionStateAfterRelease(this));
            closeCoordinator(new ReleaseCloseAction(this));
            return;
        }
        RenderTextureView releasedTarget;
        this.lifecycleState = ConnectionState2.RELEASED;
        Object target2 = this.renderTarget;
        if (target2 instanceof RenderTextureView) {
            releasedTarget = (RenderTextureView) target2;
        } else {
            releasedTarget = null;
        }
        if (releasedTarget != null) {
            CacheStore2 renderer = releasedTarget.renderer;
            // Setting the renderer state to RELEASED first makes a repeated final release skip
            // this block.
            if (renderer.state != ResourceState.RELEASED) {
                renderer.state = ResourceState.RELEASED;
                renderer.dirty = false;
                renderer.surface = null;
                renderer.frameCallback = null;
                renderer.releaseSurface();
                renderer.stopRenderThread();
            }
        }
        this.renderTarget = null;
        this.eventThread.quitSafely();
        startReleaseAudit(releasedTarget);
    }

    /**
     * The audit thread is a daemon, so it never keeps the process alive during its waits of up to
     * 4 s.
     */
    public final void startReleaseAudit(RenderTextureView target) {
        Thread thread = new Thread(() -> auditRelease(this, target), "gvh-release-audit");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * An attempt counts only while it is still the current watch, belongs to the current
     * generation, is not cancelled, and the session is not closing or released.
     */
    public final boolean isFirstFrameWatchActive(FirstFrameAttempt attempt) {
        return firstFrameWatch == attempt
                && attempt.generation == generation
                && !attempt.cancelled
                && lifecycleState != ConnectionState2.CLOSING
                && lifecycleState != ConnectionState2.RELEASED;
    }

    /**
     * Cancels any previous attempt as "superseded", then arms a new one with a 12000 ms deadline
     * and posts the recheck at 6000 ms and the timeout at 12000 ms. For example, armed at uptime
     * 100000 the recheck fires near 106000 and the timeout near 112000, which is also the stored
     * deadline.
     */
    public final void armFirstFrameWatch(long generation, long epoch, RuntimeVideoRecovery coordinator) {
        cancelFirstFrameWatch("superseded");
        long startedAtMs = SystemClock.uptimeMillis();
        firstFrameWatch = new FirstFrameAttempt(
                generation,
                epoch,
                startedAtMs,
                startedAtMs + 12000L,
                coordinator.snapshot()
        );
        SpeechEngine2 current = this.engine;
        if (current != null) {
            current.log(
                    "first-frame armed gen="
                            + generation
                            + " epoch="
                            + epoch
                            + " deadlineMs=12000"
                            + " surfaceReady="
                            + coordinator.isRenderAvailable()
            );
        }
        this.eventHandler.postDelayed(this.firstFrameRecheckTask, 6000L);
        this.eventHandler.postDelayed(this.firstFrameTimeoutTask, 12000L);
    }

    /**
     * Marks a pending attempt cancelled and moves its arbiter from state 1 to 4, logging the
     * reason. Presented or already cancelled attempts are left unchanged. Both deadline runnables
     * are removed and the watch is cleared in every case, even when no attempt exists.
     */
    public final void cancelFirstFrameWatch(String reason) {
        FirstFrameAttempt attempt = firstFrameWatch;
        if (attempt != null) {
            if (!attempt.presented && !attempt.cancelled) {
                attempt.cancelled = true;
                DeadlineArbiter arbiter = attempt.deadlineArbiter;
                synchronized (arbiter) {
                    if (arbiter.state == 1) {
                        arbiter.state = 4;
                    }
                }
                Log.i(
                        TAG,
                        "first-frame cancelled reason="
                                + reason
                                + " gen=" + attempt.generation
                                + " event=" + attempt.lastEvent
                );
            }
        }
        this.eventHandler.removeCallbacks(this.firstFrameRecheckTask);
        this.eventHandler.removeCallbacks(this.firstFrameTimeoutTask);
        this.firstFrameWatch = null;
    }

    /**
     * Converts the renderer's state into a watcher update. Ordinals 0, 1 and 2 map to ACTIVE, IDLE
     * and RELEASED; any other ordinal throws. A null view reports RELEASED with false flags and
     * generation 0.
     */
    public final void publishRenderMetrics(RenderTextureView view) {
        RenderLifecycleSnapshot snapshot;
        if (view != null) {
            CacheStore2 renderer = view.renderer;
            snapshot = new RenderLifecycleSnapshot(renderer.state, renderer.dirty, renderer.pending, renderer.generationCounter.get());
        } else {
            snapshot = null;
        }
        if (snapshot == null) {
            this.watcher.update(RenderLoopState.RELEASED, false, false, 0L);
            return;
        }
        int ordinal = snapshot.state.ordinal();
        RenderLoopState loopState;
        if (ordinal == 0) {
            loopState = RenderLoopState.ACTIVE;
        } else if (ordinal == 1) {
            loopState = RenderLoopState.IDLE;
        } else if (ordinal == 2) {
            loopState = RenderLoopState.RELEASED;
        } else {
            throw new SpeechException();
        }
        this.watcher.update(loopState, snapshot.dirty, snapshot.pending, snapshot.generation);
    }

    /**
     * Besides surface resume, suspendPlayback also calls this to start a new epoch. Once any frame
     * has been presented, the next first frame is reported as RESUMED. The epoch is pushed to the
     * view on the main thread.
     */
    public final void onSurfaceResumed() {
        this.displayEpoch += 1;
        if (this.presentedEpoch != null) {
            this.renderStartReason = GuardVHRenderDidStartReason.RESUMED;
        }
        this.mainHandler.post(() -> {
            bindDisplayEpoch(this);
        });
    }

    /**
     * Handles SEI states for the BAIDU vendor with positive answer ids, and only when the id
     * matches the active turn's bound answer. State 1 ends speaking, fires onDataProcessed once
     * per turn, records the submitted-packet count once as the drain target, and marks final data
     * if none has arrived yet. State 3 records speaking time, refreshes drain progress after the
     * final mark, and posts the tick on the first speaking signal. Other states are ignored.
     */
    public final void onBaiduSeiState(long answerId, int subType) {
        if (GuardVH.currentCloudVendor() == GuardVHCloudVendor.BAIDU && answerId > 0) {
            synchronized (turnLock) {
                String key = activeTurnKey;
                if (key == null) return;
                PlaybackTurnState turn = playbackTurnsByKey.get(key);
                if (turn == null) return;
                Long activeAnswerId = turn.baiduAnswerId;
                if (activeAnswerId == null || activeAnswerId != answerId) {
                    Log.i(TAG, "[playback-drain] ignore core baidu state=" + subType + " answer_id=" + answerId + ": not active local turn");
                    return;
                }
                if (subType == 1) {
                    turn.baiduSeiSpeakingObserved = false;
                    boolean wasProcessed = turn.baiduSpeechDataProcessedFired;
                    turn.baiduSpeechDataProcessedFired = true;
                    // The submitted count is fixed only on the first state 1 and later serves as
                    // the expected packet count in awaitAudioDrain.
                    if (turn.baiduFinalSubmittedPackets < 0) {
                        long submitted = 0L;
                        RuntimeVideoRecovery coordinator = playbackCoordinator;
                        if (coordinator != null) {
                            AudioPipelineStats stats = coordinator.getStatsSnapshot();
                            if (stats != null) {
                                submitted = stats.submittedPackets;
                            }
                        }
                        turn.baiduFinalSubmittedPackets = submitted;
                    }
                    if (!wasProcessed) {
                        SpeechEngine2 current = engine;
                        if (current != null) {
                            GateEventDispatcher dispatcher = current.dispatcher;
                            if (dispatcher != null) {
                                dispatcher.onDataProcessed(current, 1);
                            }
                        }
                    }
                    if (!turn.finalSpeakReceived) {
                        Log.i(TAG, "[playback-drain] baidu SEI 3->1; verify local playback drain");
                        // Called while turnLock is held; markFinalData locks it again, which the
                        // monitor allows. Passing null ids makes it fall back to the active turn.
                        markFinalData(null, null, true);
                    }
                    return;
                }
                if (subType != 3) return;
                boolean wasSpeaking = turn.baiduSeiSpeakingObserved;
                turn.baiduSeiSpeakingObserved = true;
                long now = SystemClock.uptimeMillis();
                turn.baiduSeiLastSpeakingAtMs = now;
                if (turn.finalSpeakReceived) {
                    turn.playbackDrainLastProgressAtMs = now;
                }
                // Only the transition into speaking posts the tick, and only when none is already
                // queued.
                if (!wasSpeaking && !loadPending) {
                    loadPending = true;
                    eventHandler.postDelayed(playbackTick, 15L);
                }
            }
        }
    }

    /**
     * Pulls pending core events as one JSON array and dispatches each one. With performance
     * collection on, calls 1 to 5 and every 25th call (25, 50, 75...) are sampled. A failed native
     * call, an empty string or "[]" returns early, and a parse failure logs the raw text and drops
     * the whole batch.
     */
    public final void drainEvents() {
        if (this.nativeHandle == 0) return;
        if (config.getEnablePerformanceCollection()) {
            long sampleIndex = perfSampleCount + 1L;
            perfSampleCount = sampleIndex;
            boolean shouldSample = sampleIndex <= 5L || sampleIndex % 25L == 0L;
            if (shouldSample) {
                if (config.getEnablePerformanceCollection() && config.getEnablePerformanceReport()) {
                    Map<String, String> tags = new LinkedHashMap<>();
                    tags.put("sample_index", String.valueOf(perfSampleCount));
                    tags.put("lifecycle_state", lifecycleState.name());
                    String phase = "Unknown";
                    try {
                        // A failing phase lookup keeps "Unknown" instead of aborting the sample.
                        phase = nativeHandle == 0L ? "Invalid" : GuardVHCoreBridge.phaseName(nativeHandle);
                    } catch (Throwable ignored) {
                    }
                    SpeechEngine2 current = engine;
                    if (current != null) {
                        current.recordDiagnostic(MemoryReporter.buildMemoryEvent(this.context, "steady_state_sample", phase, tags));
                    }
                }
            }
        }
        String json;
        try {
            json = GuardVHCoreBridge.drainEventsJson(nativeHandle);
        } catch (Throwable t) {
            Log.w(TAG, "drainEventsJson failed: " + t.getMessage());
            return;
        }
        if (json.length() == 0 || Objects.equals(json, "[]")) return;
        if (config.getEnablePerformanceCollection()) {
            if (config.getEnablePerformanceReport()) {
                SpeechEngine2 current = engine;
                if (current != null) current.recordDiagnostic(json);
            }
        }
        JSONArray arr;
        try {
            arr = new JSONArray(json);
        } catch (Throwable t) {
            Log.w(TAG, "parse events failed: " + json);
            return;
        }
        // The generation is read once per batch, so if another thread starts or stops mid-batch,
        // the remaining events are dropped as stale in dispatchEvent.
        long gen = generation;
        int n = arr.length();
        for (int i = 0; i < n; i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj != null) {
                // Each event is guarded separately, so one event that throws does not stop the
                // rest of the batch.
                try {
                    dispatchEvent(obj, gen);
                } catch (Throwable t) {
                    Log.w(TAG, "dispatchEvent threw: " + t.getMessage(), t);
                }
            }
        }
    }

    /**
     * Drops every event while no engine is set, and drops events from an older generation. Gate
     * notifications are applied directly on the main looper and posted through the gate's handler
     * otherwise. Session errors, drive failures and faults clear all turns and stop the drain tick
     * before reporting.
     */
    public final void dispatchEvent(JSONObject ev, long eventGen) {
        String type;
        final SpeechEngine2 current = engine;
        if (current == null) return;
        if (eventGen != generation) {
            Log.i(TAG, "drop stale event " + ev.optString("type") + " gen=" + eventGen + " current=" + generation);
            return;
        }
        type = ev.optString("type");
        Long terminalGen = terminalErrorGen;
        // After a terminal error in this generation, these start-type events are dropped so a
        // failed session never looks as if it came up.
        if (terminalGen != null && terminalGen == generation) {
            if (Objects.equals(type, "SessionCreated")
                    || Objects.equals(type, "SessionReady")
                    || Objects.equals(type, "Started")) {
                Log.i(TAG, "drop post-terminal event " + type + " gen=" + generation);
                return;
            }
        }
        if (type == null) return;

        switch (type) {
            case "SessionCreated": {
                GateEventDispatcher dispatcher = current.dispatcher;
                if (dispatcher != null) {
                    GuardVHGate gate = dispatcher.gate;
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        gate.observability.recordEvent("cloud_session_created", "cloud_session_created");
                    } else {
                        gate.mainHandler.post(new CloudSessionRunnable(gate));
                    }
                }
                String addr = ev.optString("play_stream_addr");
                if (addr.length() > 0) playStreamAddr = addr;
                long gen = generation;
                current.log("SessionCreated addr=" + addr);
                // Playback starts only with a non-empty address and while not suspended. A
                // suspended session keeps the address in playStreamAddr and starts nothing here.
                if (addr.length() > 0 && !suspended) {
                    startPlaybackWhenReady(addr, gen, "SessionCreated");
                } else {
                    if (addr.length() > 0) {
                        Object obj = renderTarget;
                        if (obj != null && !(obj instanceof RenderTextureView)) {
                            Log.w(TAG, "renderTarget is not AlphaRenderView; self-built playback skipped");
                        }
                    }
                }
                break;
            }
            case "SessionReady": {
                GateEventDispatcher dispatcher = current.dispatcher;
                if (dispatcher != null) {
                    GuardVHGate gate = dispatcher.gate;
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        gate.observability.recordEvent("cloud_session_ready", "cloud_session_ready");
                    } else {
                        gate.mainHandler.post(new CloudSessionReadyTask(gate));
                    }
                }
                current.log("SessionReady");
                break;
            }
            case "Started":
                // Only this event moves the state to RUNNING; onFirstPresent ignores IDLE and
                // ATTACHED, so frames before open are not reported.
                lifecycleState = ConnectionState2.RUNNING;
                current.log("core session started (WSS)");
                break;
            case "SessionError": {
                clearPlaybackTurns();
                cancelLoadTask();
                int code = ev.optInt("code", 102);
                // A missing code defaults to 102, and 102 is reported as -2001; any other code is
                // passed through, for example 500 stays 500.
                reportSessionError(code == 102 ? -2001 : code, "control channel failed provider_code=" + code + " detail=" + ev.optString("message"));
                break;
            }
            case "DriveFailed":
                clearPlaybackTurns();
                cancelLoadTask();
                // optInt gives 0 when the code is missing, and that 0 is what is reported.
                reportSessionError(ev.optInt("code"), ev.optString("message"));
                break;
            case "SpeakStatus": {
                String kind = ev.optString("kind");
                String text = ev.optString("text", "");
                // Absent or JSON-null numeric fields become null or 0 rather than throwing; an
                // empty req_id is treated as null.
                Integer finalType = ev.has("final_type") && !ev.isNull("final_type") ? ev.optInt("final_type") : null;
                int isStartInt = ev.has("is_start_speak") && !ev.isNull("is_start_speak") ? ev.optInt("is_start_speak") : 0;
                int isFinalInt = ev.has("is_final_speak") && !ev.isNull("is_final_speak") ? ev.optInt("is_final_speak") : 0;
                String reqId = ev.optString("req_id");
                if (reqId.length() <= 0) {
                    reqId = null;
                }
                Integer speechId = ev.has("speech_id") && !ev.isNull("speech_id") ? ev.optInt("speech_id") : null;
                Log.i(TAG, "speak_status kind=" + kind + " finalType=" + finalType
                        + " isStartSpeak=" + isStartInt
                        + " isFinalSpeak=" + isFinalInt
                        + " reqId=" + reqId + " speechId=" + speechId);
                GateEventDispatcher dispatcher = current.dispatcher;
                if (dispatcher != null) {
                    GuardVHGate gate = dispatcher.gate;
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (gate.getState() != GuardVHGateState.RELEASED) {
                            GuardVHGateDelegate delegate = gate.getGateDelegate();
                            if (delegate != null) {
                                delegate.onSpeakStatus(gate, kind, isStartInt, isFinalInt);
                            }
                        }
                    } else {
                        gate.mainHandler.post(new SpeakStatusRunnable(gate, kind, isStartInt, isFinalInt));
                    }
                }
                // The speak-did-start notification fires only when beginSpeakTurn opened a new
                // turn; a repeated start for the same key returns false and is not reported again.
                if (isStartInt != 0 && beginSpeakTurn(reqId, speechId)) {
                    GateEventDispatcher startDispatcher = current.dispatcher;
                    if (startDispatcher != null) {
                        GuardVHGate gate = startDispatcher.gate;
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (gate.getState() != GuardVHGateState.RELEASED) {
                                gate.observability.markSpeakStarted();
                                gate.state = GuardVHGateState.SPEAKING;
                                GuardVHGateDelegate delegate = gate.getGateDelegate();
                                if (delegate != null) {
                                    delegate.onSpeakDidStart(gate);
                                }
                            }
                        } else {
                            gate.mainHandler.post(new SpeakDidStartRunnable(gate));
                        }
                    }
                }
                // For the TENCENT vendor, AudioOver is the final mark: the gate gets
                // onDataProcessed with the event's is_final_speak value, and the turn is marked
                // with fromPlatform false.
                if (GuardVH.currentCloudVendor() == GuardVHCloudVendor.TENCENT
                        && Objects.equals(kind, "AudioOver")) {
                    Log.i(TAG, "Tencent AudioOver reqId=" + reqId + " speechId=" + speechId + " finalType=" + finalType);
                    logger.info("stage=platform_audio_over gen=" + generation + " reqId=" + reqId + " speechId=" + speechId + " finalType=" + finalType);
                    GateEventDispatcher overDispatcher = current.dispatcher;
                    if (overDispatcher != null) {
                        overDispatcher.onDataProcessed(current, isFinalInt);
                    }
                    markFinalData(reqId, speechId, false);
                }
                if (text.length() > 0) current.onSpeechText(text);
                break;
            }
            case "Sei":
                current.onSpeechText(ev.optString("json"));
                break;
            case "BaiduSeiState": {
                // Missing fields default to -1 and 0; onBaiduSeiState ignores non-positive answer
                // ids.
                long rawBaiduAnswerId = ev.optLong("answer_id", -1L);
                int subType = ev.optInt("state", 0);
                GateEventDispatcher dispatcher = current.dispatcher;
                if (dispatcher != null) {
                    GuardVHGate gate = dispatcher.gate;
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        gate.observability.onBaiduSeiState(rawBaiduAnswerId, subType);
                    } else {
                        gate.mainHandler.post(new ObservabilityReportTask(gate, rawBaiduAnswerId, subType));
                    }
                }
                onBaiduSeiState(rawBaiduAnswerId, subType);
                break;
            }
            case "RawWssUpstreamAudio": {
                // The event is redacted before it reaches any log.
                String redactedEvent = JsonRedactor.redact(ev.toString());
                Log.i(TAG, "raw_wss_upstream_audio=" + redactedEvent);
                current.log("raw_wss_upstream_audio=" + redactedEvent);
                // For the BAIDU vendor a positive answer id here is bound to the active turn,
                // which later lets SEI states be matched to it.
                if (GuardVH.currentCloudVendor() == GuardVHCloudVendor.BAIDU
                        && ev.has("answer_id") && !ev.isNull("answer_id")) {
                    long answerId = ev.optLong("answer_id", -1L);
                    if (answerId > 0) {
                        GateEventDispatcher dispatcher = current.dispatcher;
                        if (dispatcher != null) {
                            GuardVHGate gate = dispatcher.gate;
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                gate.observability.onAnswerLoaded(answerId);
                            } else {
                                gate.mainHandler.post(new LoadObservabilityTask(gate, answerId));
                            }
                        }
                        String reqId = ev.optString("req_id");
                        bindAnswerId(answerId, reqId.length() > 0 ? reqId : null);
                    }
                }
                break;
            }
            case "DownstreamEnvelope":
                Log.i(TAG, "downstream_envelope=" + ev);
                current.log("downstream_envelope=" + ev);
                break;
            case "RawWssDownstream":
                String rawJson = ev.optString("json");
                if (rawJson.length() > 0) {
                    Log.i(TAG, "raw_wss_downstream=" + rawJson);
                    current.log("raw_wss_downstream=" + rawJson);
                }
                break;
            case "Fault": {
                Long baiduGen = baiduReconnectGen;
                // While a session reconnect of this generation is in flight, a Fault is only
                // logged; onBaiduReconnectDone decides the outcome.
                if (baiduGen != null && baiduGen == generation) {
                    Log.i(TAG, "defer Core Fault to baidu runtime recovery completion gen=" + generation);
                    current.log("runtime-video-recovery baidu Core Fault deferred gen=" + generation);
                } else {
                    clearPlaybackTurns();
                    cancelLoadTask();
                    reportSessionError(199, ev.optString("message"));
                }
                break;
            }
            case "PhaseChanged": {
                String phaseName = ev.optString("phase");
                if (phaseName.length() <= 0) break;
                final GuardVHSessionPhase phase;
                // Any phase name not listed maps to UNKNOWN; an empty name is skipped above.
                switch (phaseName) {
                    case "Uninitialized":
                        phase = GuardVHSessionPhase.UNINITIALIZED;
                        break;
                    case "Loading":
                        phase = GuardVHSessionPhase.LOADING;
                        break;
                    case "Ready":
                        phase = GuardVHSessionPhase.READY;
                        break;
                    case "Running":
                        phase = GuardVHSessionPhase.RUNNING;
                        break;
                    case "Paused":
                        phase = GuardVHSessionPhase.PAUSED;
                        break;
                    case "Stopping":
                        phase = GuardVHSessionPhase.STOPPING;
                        break;
                    case "Stopped":
                        phase = GuardVHSessionPhase.STOPPED;
                        break;
                    case "Error":
                        phase = GuardVHSessionPhase.ERROR;
                        break;
                    default:
                        phase = GuardVHSessionPhase.UNKNOWN;
                        break;
                }
                GateEventDispatcher dispatcher = current.dispatcher;
                if (dispatcher != null) {
                    GuardVHGate gate = dispatcher.gate;
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (gate.getState() != GuardVHGateState.RELEASED) {
                            gate.sessionPhase = phase;
                            GuardVHGateDelegate delegate = gate.getGateDelegate();
                            if (delegate != null) {
                                delegate.onSessionPhaseChanged(gate, phase);
                            }
                        }
                    } else {
                        gate.mainHandler.post(new SessionPhaseRunnable(gate, phase));
                    }
                }
                break;
            }
            case "Closed": {
                closeObserved = true;
                GateEventDispatcher dispatcher = current.dispatcher;
                if (dispatcher != null) {
                    GuardVHGate gate = dispatcher.gate;
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        gate.observability.markClosed();
                    } else {
                        gate.mainHandler.post(new ClosedNotifyRunnable(gate));
                    }
                }
                clearPlaybackTurns();
                cancelLoadTask();
                // A released session keeps RELEASED; otherwise the state becomes ATTACHED when a
                // view is still bound, or IDLE when none is.
                if (lifecycleState != ConnectionState2.RELEASED)
                    lifecycleState = (renderTarget != null ? ConnectionState2.ATTACHED : ConnectionState2.IDLE);
                GateEventDispatcher finishDispatcher = current.dispatcher;
                if (finishDispatcher != null) {
                    GuardVHGate gate = finishDispatcher.gate;
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (gate.getState() != GuardVHGateState.RELEASED) {
                            gate.isReady = false;
                            gate.observability.recordFinish(Boolean.FALSE, null, "render_finished");
                            gate.state = GuardVHGateState.STOPPED;
                            GuardVHGateDelegate delegate = gate.getGateDelegate();
                            if (delegate != null) {
                                delegate.onRenderDidFinish(gate);
                            }
                        }
                    } else {
                        gate.mainHandler.post(new RenderFinishTask(gate));
                    }
                }
                break;
            }
            case "Heartbeat":
            default:
                break;
        }
    }

    /**
     * Ignored if the generation or coordinator has changed or the session is closing, released or
     * suspended. Phase 0 escalates to a session reconnect for the BAIDU vendor and to a local
     * repull for other vendors; any nonzero phase exhausts recovery and reports -2102.
     */
    public final void onRecoveryEscalation(long generation, RuntimeVideoRecovery coordinator, int phase, long elapsedMs) {
        if (generation != this.generation || this.playbackCoordinator != coordinator || this.lifecycleState == ConnectionState2.CLOSING || this.lifecycleState == ConnectionState2.RELEASED || this.suspended) {
            Log.i(TAG, "ignore stale runtime recovery escalation gen=" + generation + " phase=" + phase + " currentGen=" + this.generation + " suspended=" + this.suspended);
            return;
        }
        SpeechEngine2 current = this.engine;
        if (current != null) {
            current.log("runtime-video-recovery escalation phase=" + phase + " elapsedMs=" + elapsedMs + " gen=" + generation);
        }
        if (phase != 0) {
            coordinator.exhaustRecovery();
            reportSessionError(-2102, "runtime video recovery exhausted after repull elapsedMs=" + elapsedMs);
        } else if (GuardVH.currentCloudVendor() == GuardVHCloudVendor.BAIDU) {
            escalateToBaiduReconnect(generation, coordinator, elapsedMs);
        } else {
            Log.w(TAG, "runtime-video-recovery escalate to local repull elapsedMs=" + elapsedMs);
            coordinator.startRepull(new RepullListener(this, generation, coordinator, elapsedMs));
        }
    }

    /**
     * Under the coordinator's lock, escalation is entered only if the coordinator is neither
     * closed nor stopped and its recovery tracker has a start time. The tracker is moved to phase
     * 1 with a fresh start time unless it is paused or already in phase 1, pending recovery is
     * cancelled, and the escalation mark copies the recovery mark. Failing to enter exhausts
     * recovery with -2102. Otherwise the reconnect runs on a daemon thread against the handle
     * captured here.
     */
    public final void escalateToBaiduReconnect(final long generation, final RuntimeVideoRecovery coordinator, final long elapsedMs) {
        boolean entered = false;
        synchronized (coordinator.lock) {
            if (!coordinator.closed && !coordinator.stopped) {
                RecoveryPhaseTracker tracker = coordinator.recoveryPhase;
                if (tracker.phaseStartedAtNanos != 0L) {
                    long nanoTime = System.nanoTime();
                    if (!tracker.paused && (tracker.phase != 1 || tracker.phaseStartedAtNanos == 0L)) {
                        tracker.phase = 1;
                        tracker.phaseStartedAtNanos = nanoTime;
                        tracker.phaseReported = false;
                    }
                    coordinator.cancelPendingRecovery();
                    coordinator.escalationMark = coordinator.recoveryMark;
                    entered = true;
                }
            }
        }
        if (!entered) {
            coordinator.exhaustRecovery();
            reportSessionError(-2102, "runtime video recovery could not enter baidu session reconnect elapsedMs=" + elapsedMs);
            return;
        }
        final long expectedHandle = this.nativeHandle;
        // Set before the thread starts, so a Fault event that arrives during the reconnect is
        // already deferred.
        this.baiduReconnectGen = generation;
        Log.w(TAG, "runtime-video-recovery escalate to baidu session reconnect elapsedMs=" + elapsedMs);
        Thread thread = new Thread(() -> scheduleSessionReconnect(expectedHandle, this, generation, coordinator, elapsedMs), "gvh-baidu-session-reconnect");
        thread.setDaemon(true);
        // Stored before start, so close continuations wait for this thread.
        this.reconnectThread = thread;
        thread.start();
    }

    /**
     * Only the first error per generation reaches the engine; it also cancels the first-frame
     * watch. Later errors in the same generation are only logged. For example, in generation 3 a
     * -2103 is reported and a following 199 is suppressed, while after start moves to generation 4
     * errors are reported again.
     */
    public final void reportSessionError(int code, String message) {
        long gen = this.generation;
        Long terminalGen = this.terminalErrorGen;
        if (terminalGen == null || terminalGen != gen) {
            this.terminalErrorGen = gen;
            cancelFirstFrameWatch("session_error_" + code);
            SpeechEngine2 current = this.engine;
            if (current != null) {
                current.reportError(code, message);
            }
            return;
        }
        Log.i(TAG, "suppress duplicate session error gen=" + gen + " code=" + code + " message=" + message);
    }

    /**
     * Races the timeout task for a matching, uncancelled attempt of the current generation and
     * epoch. Ordinal 0 is claimed by moving the state to 2, ordinal 1 is also accepted, and
     * ordinals 2 and 3 reject the frame. Without a matching attempt the frame is always forwarded;
     * either way the work then moves to the event thread.
     */
    public final void onFramePresented(long epoch) {
        FirstFrameAttempt attempt = this.firstFrameWatch;
        if (attempt != null && attempt.generation == generation && attempt.displayEpoch == epoch && !attempt.cancelled) {
            DeadlineArbiter arbiter = attempt.deadlineArbiter;
            boolean accepted;
            synchronized (arbiter) {
                int ordinal = ArbiterState.ordinal(arbiter.state);
                if (ordinal == 0) {
                    arbiter.state = 2;
                    accepted = true;
                } else if (ordinal == 1) {
                    accepted = true;
                } else if (ordinal == 2 || ordinal == 3) {
                    accepted = false;
                } else {
                    throw new SpeechException();
                }
            }
            if (!accepted) {
                Log.i(TAG, "ignore first present after timeout/cancel gen=" + generation + " epoch=" + epoch);
                return;
            }
        }
        eventHandler.post(() -> handleFirstPresent(this, epoch));
    }

    /**
     * Runs on the event thread. It ignores CLOSING, RELEASED, IDLE and ATTACHED states, an epoch
     * other than the current one, an epoch already reported, frames after a terminal error in this
     * generation, and a watch for another generation or epoch or one that was cancelled. On
     * success it marks the attempt presented, removes both deadlines, and notifies on the main
     * thread with the elapsed time, or -1 when no watch was armed.
     */
    public final void onFirstPresent(long epoch) {
        ConnectionState2 state = lifecycleState;
        if (state == ConnectionState2.CLOSING || state == ConnectionState2.RELEASED || state == ConnectionState2.IDLE || state == ConnectionState2.ATTACHED) return;
        if (epoch != displayEpoch) return;
        Long presented = presentedEpoch;
        if (presented != null && presented == epoch) return;
        Long terminalGen = terminalErrorGen;
        if (terminalGen != null && terminalGen == generation) {
            Log.i(TAG, "ignore first present after terminal error gen=" + generation + " epoch=" + epoch);
            return;
        }
        final FirstFrameAttempt attempt = firstFrameWatch;
        if (attempt != null) {
            if (attempt.generation != generation || attempt.displayEpoch != epoch || attempt.cancelled) {
                Log.i(TAG, "ignore stale first present gen=" + attempt.generation + "/" + generation + " epoch=" + attempt.displayEpoch + "/" + epoch);
                return;
            }
            attempt.presented = true;
            attempt.lastEvent = "first_present";
            eventHandler.removeCallbacks(firstFrameRecheckTask);
            eventHandler.removeCallbacks(firstFrameTimeoutTask);
        }
        presentedEpoch = epoch;
        final GuardVHRenderDidStartReason gateStartReason = renderStartReason;
        final long elapsedMs = (attempt != null)
                ? SystemClock.uptimeMillis() - attempt.startedAtMs
                : -1L;
        mainHandler.post(() -> notifyFirstFrame(this, gateStartReason, epoch, elapsedMs));
    }

    /**
     * Nothing starts without a RenderTextureView; the coordinator itself is built on the main
     * thread.
     */
    public final void startPlaybackWhenReady(String addr, long generation, String reason) {
        Object target = this.renderTarget;
        RenderTextureView renderTarget = target instanceof RenderTextureView ? (RenderTextureView) target : null;
        if (renderTarget == null) return;
        mainHandler.post(() -> startPlaybackCoordinator(generation, this, reason, renderTarget, addr));
    }

    /**
     * Detaches the coordinator synchronously, so later code no longer sees it. On the calling
     * thread it marks the coordinator closed and stops audio at once; the blocking release runs on
     * a daemon thread. afterClose then runs on the event thread once any reconnect thread has
     * finished. With no coordinator it goes straight to that wait.
     */
    public final void closeCoordinator(Function0 afterClose) {
        final RuntimeVideoRecovery coord = this.playbackCoordinator;
        this.playbackCoordinator = null;
        this.watcher.setEnabled(false);
        if (coord == null) {
            eventHandler.post(() -> postCloseWithoutCoordinator(this, afterClose));
            return;
        }
        coord.closed = true;
        AudioOutputChain playbackEngine = coord.playbackEngine;
        if (playbackEngine != null) {
            playbackEngine.stopAndReset();
        }
        Thread thread = new Thread(() -> releaseCoordinatorThenClose(coord, this, afterClose), "gvh-playback-close");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Suspend counterpart of closeCoordinator. It also cancels the first-frame watch and suspends
     * the renderer, has no continuation, and only logs release failures.
     */
    public final void releasePlayback() {
        cancelFirstFrameWatch("release_playback");
        RuntimeVideoRecovery coord = this.playbackCoordinator;
        this.playbackCoordinator = null;
        this.watcher.setEnabled(false);
        Object target = this.renderTarget;
        RenderTextureView renderTarget = target instanceof RenderTextureView ? (RenderTextureView) target : null;
        if (renderTarget != null) {
            renderTarget.renderer.suspendRender();
        }
        if (coord == null) return;
        coord.closed = true;
        AudioOutputChain playbackEngine = coord.playbackEngine;
        if (playbackEngine != null) {
            playbackEngine.stopAndReset();
        }
        Thread thread = new Thread(() -> suspendCoordinator(coord), "gvh-playback-suspend");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Used by start and stop: epoch 0, nothing presented, COLD_START reason. The view is then
     * refreshed on the main thread.
     */
    public final void resetRenderState() {
        displayEpoch = 0;
        presentedEpoch = null;
        renderStartReason = GuardVHRenderDidStartReason.COLD_START;
        mainHandler.post(() -> refreshRenderTarget(this));
    }

    /**
     * Binds a BAIDU answer id to the active turn under turnLock. The same id only refreshes reqId,
     * and an unbound turn takes the id. A turn bound to a different id keeps it if it has already
     * seen speaking or a final mark, and the new id is then not recorded. Otherwise a new
     * "baidu-drive:" turn is created with the current submitted-packet baseline and becomes
     * active; for example, an idle turn bound to 7 followed by answer 8 gives a new turn bound to
     * 8. The old turn stays in the map.
     */
    public final void bindAnswerId(long answerId, String reqId) {
        synchronized (turnLock) {
            String key = activeTurnKey;
            if (key == null) return;
            PlaybackTurnState turn = playbackTurnsByKey.get(key);
            if (turn == null) return;
            Long activeAnswerId = turn.baiduAnswerId;
            if (activeAnswerId != null && activeAnswerId == answerId) {
                turn.reqId = reqId != null ? reqId : turn.reqId;
                return;
            }
            if (turn.baiduAnswerId == null) {
                turn.reqId = reqId != null ? reqId : turn.reqId;
                turn.baiduAnswerId = answerId;
                return;
            }
            if (turn.baiduSeiSpeakingObserved || turn.finalSpeakReceived) return;
            anonTurnCounter++;
            String turnKey = BAIDU_ANONYMOUS_TURN_PREFIX + anonTurnCounter;
            long baseline = 0L;
            RuntimeVideoRecovery coordinator = playbackCoordinator;
            if (coordinator != null) {
                AudioPipelineStats stats = coordinator.getStatsSnapshot();
                if (stats != null) {
                    baseline = stats.submittedPackets;
                }
            }
            // last argument is the default-parameter mask of the turn state constructor
            PlaybackTurnState nextTurn = new PlaybackTurnState(reqId, null, answerId, baseline, 1071382522);
            playbackTurnsByKey.put(turnKey, nextTurn);
            activeTurnKey = turnKey;
            Log.i(TAG, "[playback-drain] bind new baidu answer_id=" + answerId + " key=" + turnKey);
        }
    }

    /**
     * For the BAIDU vendor only. A still-pending active turn with no final mark blocks a new drive
     * turn and the method returns. One that has its final mark but has not yet drained or timed
     * out is timed out as superseded. A new anonymous drive turn then starts with the current
     * submitted-packet baseline and becomes active.
     */
    public final void beginBaiduDriveTurn() {
        if (GuardVH.currentCloudVendor() != GuardVHCloudVendor.BAIDU) return;
        synchronized (turnLock) {
            String oldKey = activeTurnKey;
            PlaybackTurnState oldTurn = oldKey != null ? playbackTurnsByKey.get(oldKey) : null;
            if (oldKey != null && oldTurn != null) {
                boolean finalReceived = oldTurn.finalSpeakReceived;
                if (!finalReceived && !oldTurn.playbackDrainedFired && !oldTurn.playbackDrainTimeoutFired) {
                    return;
                }
                if ((finalReceived || oldTurn.baiduSeiSpeakingObserved)
                        && !oldTurn.playbackDrainedFired && !oldTurn.playbackDrainTimeoutFired) {
                    timeoutPlaybackDrain(oldKey, oldTurn, "superseded-by-new-baidu-drive", -1L);
                }
            }
            anonTurnCounter++;
            String key = BAIDU_ANONYMOUS_TURN_PREFIX + anonTurnCounter;
            long baseline = 0L;
            RuntimeVideoRecovery coordinator = playbackCoordinator;
            if (coordinator != null) {
                AudioPipelineStats stats = coordinator.getStatsSnapshot();
                if (stats != null) {
                    baseline = stats.submittedPackets;
                }
            }
            PlaybackTurnState turn = new PlaybackTurnState(null, null, null, baseline, 1071644667);
            playbackTurnsByKey.put(key, turn);
            activeTurnKey = key;
            Log.i(TAG, "[playback-drain] begin baidu drive turn " + describeTurn(key, turn));
            RuntimeVideoRecovery current = playbackCoordinator;
            if (current != null) {
                AudioOutputChain playbackEngine = current.playbackEngine;
                if (playbackEngine != null) {
                    playbackEngine.traceEvent("begin");
                }
            }
        }
    }

    /**
     * Resolves the key from reqId, then speechId, else a fresh anonymous key, so a start with
     * neither id always opens a new turn. A different pending active turn is timed out as
     * superseded. A turn that already started is only re-activated and returns false, so a
     * duplicate start such as a second "req:abc" does not reset its progress. Otherwise every
     * drain field is reset and the baseline is taken from the coordinator's submitted packets, and
     * it returns true.
     */
    public final boolean beginSpeakTurn(String reqId, Integer speechId) {
        synchronized (turnLock) {
            String key = resolveTurnKey(reqId, speechId, false);
            if (key == null) return false;
            String oldKey = activeTurnKey;
            if (oldKey != null) {
                if (!Objects.equals(oldKey, key)) {
                    PlaybackTurnState oldTurn = playbackTurnsByKey.get(oldKey);
                    if (oldTurn != null && !oldTurn.playbackDrainedFired && !oldTurn.playbackDrainTimeoutFired) {
                        Log.i(TAG, "[playback-drain] supersede active turn old=" + describeTurn(oldKey, oldTurn) + " newKey=" + key);
                        timeoutPlaybackDrain(oldKey, oldTurn, "superseded-by-new-turn", -1L);
                    }
                }
            }
            PlaybackTurnState turn = playbackTurnsByKey.get(key);
            if (turn == null) {
                turn = new PlaybackTurnState(reqId, speechId, null, 0L, 1073741820);
                playbackTurnsByKey.put(key, turn);
            }
            turn.reqId = reqId != null ? reqId : turn.reqId;
            turn.speechId = speechId != null ? speechId : turn.speechId;
            if (turn.didStartSpeak) {
                activeTurnKey = key;
                return false;
            }
            turn.didStartSpeak = true;
            turn.didReceiveAnyAudioPacketInTurn = false;
            turn.lastAudioPlayoutUs = -1L;
            turn.finalSpeakReceived = false;
            turn.finalSpeakReceivedAtMs = 0L;
            turn.lastObservedCompletedPackets = -1L;
            turn.lastObservedWrittenFrames = -1L;
            turn.lastObservedPlayedFrames = -1L;
            turn.playbackDrainLastProgressAtMs = 0L;
            turn.playbackDrainedFired = false;
            turn.playbackDrainTimeoutFired = false;
            turn.playbackDrainPendingLogCounter = 0L;
            turn.remoteAudioOverReceived = false;
            turn.lastAudioIngressAtMs = 0L;
            long baseline = 0L;
            RuntimeVideoRecovery coordinator = playbackCoordinator;
            if (coordinator != null) {
                AudioPipelineStats stats = coordinator.getStatsSnapshot();
                if (stats != null) {
                    baseline = stats.submittedPackets;
                }
            }
            turn.audioPacketCountAtTurnStart = baseline;
            turn.audioPacketCount = 0L;
            turn.baiduFinalSubmittedPackets = -1L;
            turn.drainTargetWrittenFrames = -1L;
            turn.finalBarrierRequested = false;
            turn.finalBarrierDone = false;
            turn.finalBarrierFailed = false;
            turn.finalBarrierTargetPacket = -1L;
            turn.finalBarrierWrittenFrames = -1L;
            activeTurnKey = key;
            Log.i(TAG, "[playback-drain] begin speak turn " + describeTurn(key, turn));
            logger.info("stage=turn_begin gen=" + generation + " " + describeTurn(key, turn) + " baseline=" + turn.audioPacketCountAtTurnStart);
            RuntimeVideoRecovery current = playbackCoordinator;
            if (current != null) {
                AudioOutputChain playbackEngine = current.playbackEngine;
                if (playbackEngine != null) {
                    playbackEngine.traceEvent("begin");
                }
            }
            return true;
        }
    }

    /**
     * Marks a turn's final data once; a second call for the same key returns after re-activating
     * it. Without ids it falls back to the active turn. The TENCENT vendor sets
     * remoteAudioOverReceived. A platform mark before any audio makes the drain wait for the first
     * packet. The tick is posted if idle, and vendors other than TENCENT check the drain policy at
     * once.
     */
    public final void markFinalData(String reqId, Integer speechId, boolean fromPlatform) {
        synchronized (turnLock) {
            String key = resolveTurnKey(reqId, speechId, true);
            if (key == null) return;

            PlaybackTurnState turn = playbackTurnsByKey.get(key);
            if (turn == null) {
                turn = new PlaybackTurnState(reqId, speechId, null, 0L, 1073741820);
                playbackTurnsByKey.put(key, turn);
            }
            turn.reqId = reqId != null ? reqId : turn.reqId;
            turn.speechId = speechId != null ? speechId : turn.speechId;
            activeTurnKey = key;

            if (turn.finalSpeakReceived) {
                return;
            }

            turn.finalSpeakReceived = true;
            turn.remoteAudioOverReceived = GuardVH.currentCloudVendor() == GuardVHCloudVendor.TENCENT;
            long now = SystemClock.uptimeMillis();
            turn.finalSpeakReceivedAtMs = now;
            turn.playbackDrainLastProgressAtMs = now;
            turn.waitForFirstAudioBeforeDrain = fromPlatform && !turn.didReceiveAnyAudioPacketInTurn;

            Log.i(TAG, "[playback-drain] final data received lastAudioPlayoutUs=" + turn.lastAudioPlayoutUs
                    + " " + describeTurn(key, turn));
            logger.info("stage=final_mark gen=" + generation + " " + describeTurn(key, turn) + " packets=" + turn.audioPacketCount);

            if (!loadPending) {
                loadPending = true;
                eventHandler.postDelayed(playbackTick, 15L);
            }
            if (GuardVH.currentCloudVendor() != GuardVHCloudVendor.TENCENT) {
                checkDrainPolicy(key, turn);
            }
        }
    }

    /**
     * Counts audio for the active turn only. For the BAIDU vendor, after the final mark with a
     * recorded submitted count, packets only re-check the drain. Each counted packet logs on count
     * 1, every 32nd, and the first three after the final mark. It also clears any earlier barrier,
     * because new audio makes the old barrier target out of date, and keeps the highest
     * non-negative playout time.
     */
    public final void onAudioPacket(long playoutUs, int bytes) {
        synchronized (this.turnLock) {
            String key = this.activeTurnKey;
            if (key == null) {
                return;
            }
            PlaybackTurnState turn = this.playbackTurnsByKey.get(key);
            if (turn == null) {
                return;
            }
            if (GuardVH.currentCloudVendor() == GuardVHCloudVendor.BAIDU
                    && turn.finalSpeakReceived && turn.baiduFinalSubmittedPackets >= 0L) {
                checkDrainPolicy(key, turn);
                return;
            }
            // tiny packets after the final mark only re-check the drain
            if (turn.finalSpeakReceived && bytes <= 3) {
                checkDrainPolicy(key, turn);
                return;
            }
            if (!turn.didReceiveAnyAudioPacketInTurn) {
                Log.i(TAG, "[playback-drain] first audio packet " + describeTurn(key, turn));
            }
            turn.didReceiveAnyAudioPacketInTurn = true;
            long count = turn.audioPacketCount + 1L;
            turn.audioPacketCount = count;
            if (count == 1L || count % 32L == 0L || (turn.finalSpeakReceived && count <= 3L)) {
                this.logger.info("stage=packet_event gen=" + this.generation + " key=" + key + " count=" + turn.audioPacketCount + " final=" + turn.finalSpeakReceived + " playoutUs=" + playoutUs + " bytes=" + bytes + " barrier=" + turn.finalBarrierTargetPacket);
            }
            turn.lastAudioIngressAtMs = SystemClock.uptimeMillis();
            turn.drainTargetWrittenFrames = -1L;
            turn.finalBarrierRequested = false;
            turn.finalBarrierDone = false;
            turn.finalBarrierFailed = false;
            turn.finalBarrierTargetPacket = -1L;
            turn.finalBarrierWrittenFrames = -1L;
            turn.waitForFirstAudioBeforeDrain = false;
            if (playoutUs >= 0 && playoutUs > turn.lastAudioPlayoutUs) {
                turn.lastAudioPlayoutUs = playoutUs;
            }
            if (turn.finalSpeakReceived) {
                turn.playbackDrainLastProgressAtMs = SystemClock.uptimeMillis();
                this.checkDrainPolicy(key, turn);
            }
        }
    }

    /**
     * Runs once per check and stops once the turn has drained or timed out. For the BAIDU vendor
     * before the final mark, it only enforces SEI idleness: with a 3000 ms timeout and the last
     * speaking signal at uptime 10000, a check at 13500 sees 3500 and times the turn out. After
     * the final mark it waits for the first audio if required, finishes at once for a turn with no
     * audio, and otherwise waits on the audio pipeline.
     */
    public final void checkDrainPolicy(String key, PlaybackTurnState turn) {
        if (turn.playbackDrainedFired || turn.playbackDrainTimeoutFired) return;

        if (GuardVH.currentCloudVendor() == GuardVHCloudVendor.BAIDU && !turn.finalSpeakReceived) {
            long timeoutMs = config.getPlaybackDrainTimeoutMs();
            long lastSignal = turn.baiduSeiLastSpeakingAtMs;
            if (timeoutMs > 0 && lastSignal > 0) {
                long elapsed = SystemClock.uptimeMillis() - lastSignal;
                if (elapsed >= timeoutMs) {
                    timeoutPlaybackDrain(key, turn, BAIDU_DRAIN_REASON_SEI_IDLE, elapsed);
                }
            }
            return;
        }

        if (!turn.finalSpeakReceived) return;

        if (turn.waitForFirstAudioBeforeDrain) {
            logDrainWait(key, turn, "waiting first baidu audio packet");
            scheduleDrainCheck(key, turn);
            return;
        }

        if (!turn.didReceiveAnyAudioPacketInTurn) {
            Log.i(TAG, "[playback-drain] drain immediately " + describeTurn(key, turn) + " reason=no-audio-turn");
            finishDrainedTurn(key, turn, "no-audio-turn", -1L);
            return;
        }

        awaitAudioDrain(key, turn);
    }

    /**
     * For the TENCENT vendor it first waits 250 ms after the last audio ingress. It then needs a
     * stats snapshot and records whether any counter moved, which refreshes the progress time. It
     * waits until decoding has completed all expected packets, then requests one final barrier for
     * that count. Once the barrier is done for that same count it fixes the written-frame target
     * and finishes when played frames reach it. For example, with 120 expected and 118 completed
     * it waits; later it requests a barrier for 120, and with a target of 48000 it finishes once
     * played is at least 48000. Each wait also enforces the timeout.
     */
    public final void awaitAudioDrain(String key, PlaybackTurnState turn) {
        if (GuardVH.currentCloudVendor() == GuardVHCloudVendor.TENCENT) {
            long now = SystemClock.uptimeMillis();
            long lastIngress = turn.lastAudioIngressAtMs;
            if (lastIngress > 0 && now - lastIngress < 250L) {
                logDrainWait(key, turn, "waiting post-AudioOver RTP settle");
                scheduleDrainCheck(key, turn);
                return;
            }
        }

        RuntimeVideoRecovery coordinator = playbackCoordinator;
        AudioPipelineStats snapshot = coordinator != null ? coordinator.getStatsSnapshot() : null;
        if (snapshot == null) {
            logDrainWait(key, turn, "waiting internal AudioTrack snapshot");
            scheduleDrainCheck(key, turn);
            return;
        }

        long completed = snapshot.completedPackets;
        boolean progressed = completed > turn.lastObservedCompletedPackets
                || snapshot.writtenFrames > turn.lastObservedWrittenFrames
                || snapshot.playedFrames > turn.lastObservedPlayedFrames;

        turn.lastObservedCompletedPackets = completed;
        turn.lastObservedWrittenFrames = snapshot.writtenFrames;
        turn.lastObservedPlayedFrames = snapshot.playedFrames;
        if (progressed) {
            turn.playbackDrainLastProgressAtMs = SystemClock.uptimeMillis();
        }

        if (turn.finalBarrierFailed) {
            timeoutPlaybackDrain(key, turn, "audio-playout-damaged", -1L);
            return;
        }

        // For the BAIDU vendor the count fixed at SEI state 1 is used; otherwise the live
        // submitted count, which may still grow.
        long expectedPackets = GuardVH.currentCloudVendor() == GuardVHCloudVendor.BAIDU
                && turn.baiduFinalSubmittedPackets >= 0L
                ? turn.baiduFinalSubmittedPackets
                : snapshot.submittedPackets;

        if (snapshot.completedPackets < expectedPackets) {
            logDrainWait(key, turn, "waiting opus decode submitted=" + snapshot.submittedPackets + "/" + expectedPackets + " completed=" + snapshot.completedPackets + "/" + expectedPackets);
            scheduleDrainCheck(key, turn);
            return;
        }

        if (turn.finalBarrierDone && turn.finalBarrierTargetPacket == expectedPackets) {
            if (turn.drainTargetWrittenFrames < 0) {
                turn.drainTargetWrittenFrames = turn.finalBarrierWrittenFrames;
                Log.i(TAG, "[playback-drain] AudioTrack drain target reqId=" + turn.reqId + " writtenFrames=" + turn.drainTargetWrittenFrames);
                logger.info("stage=drain_target gen=" + generation + " key=" + key + " target=" + turn.drainTargetWrittenFrames + " submitted=" + expectedPackets + " played=" + snapshot.playedFrames);
            }

            long played = snapshot.playedFrames;
            long target = turn.drainTargetWrittenFrames;
            if (played >= target) {
                finishDrainedTurn(key, turn, "audiotrack-drained", played);
                return;
            }

            logDrainWait(key, turn, "waiting AudioTrack head=" + played + " target=" + target);
            scheduleDrainCheck(key, turn);
            return;
        }

        if (!turn.finalBarrierRequested) {
            turn.finalBarrierRequested = true;
            turn.finalBarrierTargetPacket = expectedPackets;
            logger.info("stage=barrier_request gen=" + generation + " key=" + key + " submitted=" + expectedPackets + " completed=" + snapshot.completedPackets + " written=" + snapshot.writtenFrames + " played=" + snapshot.playedFrames);
            logDrainWait(key, turn, "waiting final opus decode barrier");
            RuntimeVideoRecovery current = playbackCoordinator;
            if (current != null) {
                FinalBarrierCallback callback = new FinalBarrierCallback(this, key);
                AudioOutputChain playbackEngine = current.playbackEngine;
                // With no audio chain the callback gets an immediate result with zero frames and
                // no success, so the barrier state is decided without waiting.
                if (playbackEngine == null) {
                    callback.onResult(new AudioFinalBarrierResult(expectedPackets, 0L, -1L, null, false));
                } else {
                    playbackEngine.requestFinalBarrier(expectedPackets, callback);
                }
            }
        } else {
            logDrainWait(key, turn, "final opus decode barrier pending");
        }
        scheduleDrainCheck(key, turn);
    }

    /**
     * Fires at most once per turn and excludes a timeout. It reports playback finished to the
     * engine, traces the event, removes the turn, clears the active key if it matches, and stops
     * the tick once no turns remain.
     */
    public final void finishDrainedTurn(String key, PlaybackTurnState turn, String reason, long nowPlayoutUs) {
        if (turn.playbackDrainedFired || turn.playbackDrainTimeoutFired) return;

        turn.playbackDrainedFired = true;
        lastReqId = turn.reqId;
        Log.i(TAG, "android_playback_drained reason=" + reason
                + " reqId=" + turn.reqId
                + " speechId=" + turn.speechId
                + " lastAudioPlayoutUs=" + turn.lastAudioPlayoutUs
                + " nowPlayoutUs=" + nowPlayoutUs
                + " key=" + key);
        logger.info("stage=backend_finished gen=" + generation + " key=" + key + " reqId=" + turn.reqId + " packets=" + turn.audioPacketCount + " barrier=" + turn.finalBarrierTargetPacket + " target=" + turn.drainTargetWrittenFrames + " played=" + nowPlayoutUs + " delegate=" + (engine != null));

        SpeechEngine2 current = engine;
        if (current != null) current.onPlaybackFinished();
        logger.info("stage=backend_delegate_return gen=" + generation + " key=" + key + " reqId=" + turn.reqId);
        RuntimeVideoRecovery coordinator = playbackCoordinator;
        if (coordinator != null) {
            AudioOutputChain playbackEngine = coordinator.playbackEngine;
            if (playbackEngine != null) {
                playbackEngine.traceEvent("local_finished");
            }
        }

        playbackTurnsByKey.remove(key);
        if (Objects.equals(activeTurnKey, key)) activeTurnKey = null;
        if (playbackTurnsByKey.isEmpty()) cancelLoadTask();
    }

    /**
     * Fires at most once per turn and excludes a finish. It logs the pipeline's barrier
     * diagnostics, notifies onPlayTimeout, and removes the turn like a finish. For an SEI-idle
     * timeout on a turn that never fired onDataProcessed, it fires that first so the gate still
     * gets its data-processed signal.
     */
    public final void timeoutPlaybackDrain(String key, PlaybackTurnState turn, String reason, long elapsedMs) {
        if (turn.playbackDrainedFired || turn.playbackDrainTimeoutFired) return;

        RuntimeVideoRecovery coordinator = playbackCoordinator;
        AudioPipelineStats snapshot = coordinator != null ? coordinator.getStatsSnapshot() : null;
        if (snapshot != null) {
            long now = SystemClock.uptimeMillis();
            // The barrier state is taken from the latest timestamp that is set (non-negative):
            // finished, then started, then queued.
            String barrierState = (snapshot.barrierFinishedAt >= 0) ? "finished"
                    : (snapshot.barrierStartedAt >= 0) ? "started"
                    : (snapshot.barrierRequestedAt >= 0) ? "queued" : "not-requested";
            long requestedAt = snapshot.barrierRequestedAt;
            // Queue delay is start minus request, or now minus request while not yet started,
            // clamped at 0, and -1 if never requested. For example, requested 1000 and started
            // 1040 gives 40; requested 1000, not started, now 1300 gives 300.
            long queueDelay = requestedAt < 0 ? -1L
                    : snapshot.barrierStartedAt >= 0 ? MathUtil2.coerceAtLeast(snapshot.barrierStartedAt - requestedAt, 0L)
                    : MathUtil2.coerceAtLeast(now - requestedAt, 0L);
            Log.i(TAG, "[playback-drain] timeout snapshot reason=" + reason
                    + " barrierState=" + barrierState
                    + " barrierTarget=" + snapshot.barrierTarget
                    + " barrierQueueDelayMs=" + queueDelay
                    + " submitted=" + snapshot.submittedPackets
                    + " completed=" + snapshot.completedPackets
                    + " decoderCompleted=" + snapshot.decoderCompletedPackets
                    + " failed=" + snapshot.failedPackets
                    + " decodeFailed=" + snapshot.decodeFailed
                    + " writeFailed=" + snapshot.writeFailed
                    + " writtenFrames=" + snapshot.writtenFrames
                    + " playedFrames=" + snapshot.playedFrames);
        }

        boolean releaseWithoutFinalAck = Objects.equals(reason, BAIDU_DRAIN_REASON_SEI_IDLE)
                && !turn.baiduSpeechDataProcessedFired;
        if (releaseWithoutFinalAck) {
            turn.baiduSpeechDataProcessedFired = true;
        }
        turn.playbackDrainTimeoutFired = true;
        lastReqId = turn.reqId;
        Log.i(TAG, "android_playback_drain_timeout reason=" + reason
                + " reqId=" + turn.reqId
                + " speechId=" + turn.speechId
                + " lastAudioPlayoutUs=" + turn.lastAudioPlayoutUs
                + " elapsedMs=" + elapsedMs
                + " key=" + key);
        logger.info("stage=backend_timeout gen=" + generation + " key=" + key + " reqId=" + turn.reqId + " reason=" + reason + " elapsedMs=" + elapsedMs);

        if (releaseWithoutFinalAck) {
            SpeechEngine2 current = engine;
            if (current != null) {
                GateEventDispatcher dispatcher = current.dispatcher;
                if (dispatcher != null) {
                    dispatcher.onDataProcessed(current, 1);
                }
            }
        }
        SpeechEngine2 current = engine;
        if (current != null) {
            GateEventDispatcher dispatcher = current.dispatcher;
            if (dispatcher != null) {
                dispatcher.onPlayTimeout(current);
            }
        }

        playbackTurnsByKey.remove(key);
        if (Objects.equals(activeTurnKey, key)) activeTurnKey = null;
        if (playbackTurnsByKey.isEmpty()) cancelLoadTask();
    }

    /**
     * Posts nothing; it only times the turn out when the later of the final-mark time and the last
     * progress time is at least the drain timeout ago. For example, timeout 5000, final at 20000,
     * progress at 22000 and now 27100 gives 5100 and a timeout. A timeout of 0 or less disables
     * this check.
     */
    public final void scheduleDrainCheck(String key, PlaybackTurnState turn) {
        if (!turn.finalSpeakReceived || turn.playbackDrainedFired || turn.playbackDrainTimeoutFired) return;

        long timeoutMs = config.getPlaybackDrainTimeoutMs();
        long lastProgress = Math.max(turn.finalSpeakReceivedAtMs, turn.playbackDrainLastProgressAtMs);
        if (timeoutMs <= 0 || lastProgress <= 0) return;

        long elapsed = SystemClock.uptimeMillis() - lastProgress;
        if (elapsed >= timeoutMs) {
            timeoutPlaybackDrain(key, turn, "playout-timeout", elapsed);
        }
    }

    /**
     * Clears the flag and removes the queued tick, so the next post path can queue it again.
     */
    public final void cancelLoadTask() {
        if (!loadPending) return;
        loadPending = false;
        eventHandler.removeCallbacks(playbackTick);
    }

    /**
     * Drops every turn and resets the anonymous counter; it does not stop the tick, so callers
     * pair it with cancelLoadTask.
     */
    public final void clearPlaybackTurns() {
        synchronized (turnLock) {
            playbackTurnsByKey.clear();
            activeTurnKey = null;
            anonTurnCounter = 0L;
            lastReqId = null;
        }
    }

    /**
     * Key priority is reqId, then speechId, then, if allowed, the active key, else a new anonymous
     * key. For example "a" gives "req:a", speechId 5 gives "speech:5", and otherwise "anon:N" with
     * N increased on every call. Callers hold turnLock, which guards the counter.
     */
    public final String resolveTurnKey(String reqId, Integer speechId, boolean fallbackToActive) {
        String reqKey = reqId != null ? REQ_KEY_PREFIX + reqId : null;
        if (reqKey != null) return reqKey;

        String speechKey = speechId != null ? SPEECH_KEY_PREFIX + speechId.intValue() : null;
        if (speechKey != null) return speechKey;

        if (fallbackToActive) {
            String activeKey = activeTurnKey;
            if (activeKey != null) return activeKey;
        }

        anonTurnCounter++;
        return ANONYMOUS_TURN_PREFIX + anonTurnCounter;
    }

    public static String describeTurn(String key, PlaybackTurnState turn) {
        return "key=" + key
                + " reqId=" + turn.reqId
                + " speechId=" + turn.speechId
                + " final=" + turn.finalSpeakReceived
                + " lastAudioPlayoutUs=" + turn.lastAudioPlayoutUs
                + " finalAtMs=" + turn.finalSpeakReceivedAtMs;
    }

    /**
     * Counts every wait but logs only the first three and every 20th (1, 2, 3, 20, 40...), so a
     * long wait does not flood the log.
     */
    public final void logDrainWait(String key, PlaybackTurnState turn, String reason) {
        turn.playbackDrainPendingLogCounter++;
        if (turn.playbackDrainPendingLogCounter <= 3L
                || turn.playbackDrainPendingLogCounter % 20L == 0L) {
            Log.i(TAG, "[playback-drain] " + describeTurn(key, turn) + " " + reason);
            logger.info("stage=drain_wait gen=" + generation + " " + describeTurn(key, turn) + " packets=" + turn.audioPacketCount + " " + reason);
        }
    }

    // Rethrows checked exceptions from the audit thread unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The distinct prefixes keep ids from different sources apart, for example "req:5" and
     * "speech:5".
     */
    private static final String REQ_KEY_PREFIX = "req:";
    private static final String SPEECH_KEY_PREFIX = "speech:";
    private static final String ANONYMOUS_TURN_PREFIX = "anon:";
    private static final String BAIDU_ANONYMOUS_TURN_PREFIX = "baidu-drive:";
    /**
     * Also serves as the marker that timeoutPlaybackDrain compares against to decide whether
     * onDataProcessed must be fired on an SEI-idle timeout.
     */
    private static final String BAIDU_DRAIN_REASON_SEI_IDLE = "baidu-sei-idle-missing";
}
