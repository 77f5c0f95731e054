/*
 * Runs one live pull client at a time for a stream URL, sending video packets into
 * VideoDecodePipeline and audio packets into AudioCallbackWriter, and runs a recovery state
 * machine when video stalls or decoding fails. All mutable state is guarded by stateLock.
 * attemptId acts as a generation counter: startPull, runRepull, runTransportRetry and release each
 * bump it, so callbacks and PLI results tagged with an older attempt are dropped. Recovery begins
 * in requestRecovery, which sends throttled keyframe requests (PLI) and arms a phase-0 deadline
 * watched by runRecoveryWatchdog. When that deadline expires, deadlineHandler decides what comes
 * next. A repull switches the deadline to phase 1, whose expiry marks recovery exhausted, while
 * onFramePresented confirms success and disarms everything.
 */
package com.baidu.media;

import android.util.Log;

import com.dalvenor.vh.android.GuardVH;
import com.dalvenor.vh.android.GuardVHCloudVendor;
import com.dalvenor.vh.android.GuardVHCoreBridge;
import com.dalvenor.vh.android.GuardVHLogLevel;
import com.dalvenor.vh.android.GuardVHPullBridge;
import com.dalvenor.vh.android.media.GuardVHPullClient;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import guard.render.RenderTextureView;

/**
 * Runs a Core pull client for playback and recovers video after stalls or decode
 * failures by requesting keyframes (PLI) and, when that does not help, repulling.
 */
public final class RuntimeVideoRecovery {
    /**
     * Shared logger for the class; its warn and info helpers format and dispatch lines, and some
     * paths call Log and LogDispatcher directly with its tags and category.
     */
    public static final MediaLogger LOG = new MediaLogger("media", "gvh_android", null);
    /**
     * Zero means no recovery episode is open; requestRecovery sets it on the first request of an
     * episode, and confirmation or exhaustion resets it to zero.
     */
    public long recoveryStartNanos;
    public boolean spsSeen;
    public boolean transportRetried;
    public boolean unsyncedVideoDropLogged;
    /**
     * Counts only keyframe requests whose return code was positive, while pliRequestCount counts
     * every request made for the current attempt.
     */
    public long pliSentCount;
    public long decodeOkCount;
    /**
     * Check-then-set guard so at most one recovery watchdog thread runs; the watchdog clears it
     * itself when it exits because of teardown or a disarmed deadline.
     */
    public boolean recoveryWatchdogRunning;
    public long pliRequestCount;
    public boolean recoveryConfirmArmed;
    /**
     * Baseline of decodeOkCount taken when an episode starts, at a repull, or when the recovery
     * IDR arrives, so later decode successes can be measured against it.
     */
    public long decodeOkAtRecoveryStart;
    /**
     * Episode id of the form "recovery-NNNN", cleared once recovery is confirmed; recovery events
     * are only built while it is non-null.
     */
    public String recoveryId;
    public long recoverySequence;
    /**
     * True while a runPliRequest thread is outstanding; requestRecovery refuses to start another
     * until runPliRequest clears it.
     */
    public boolean pliInFlight;
    public boolean recoveryIdrSeen;
    public long enqueueCount;
    /**
     * Current client, or null between attempts; volatile so it can be read without stateLock, but
     * every swap happens under stateLock.
     */
    public volatile GuardVHPullClient pullClient;
    public int pliAttempts;
    public boolean ppsSeen;
    /**
     * Added to each video playout time to form the pts given to the decoder; recomputed on the
     * first synced video packet of a repull and zero otherwise.
     */
    public long playoutTimebaseOffsetUs;
    public long audioPacketCount;
    /**
     * Generation counter; each new pull, repull, transport retry and release increments it, and
     * any callback carrying a different value is treated as stale.
     */
    public long attemptId;
    public long videoPacketCount;
    /**
     * Set once by release and never cleared here; every worker loop and callback checks it first
     * and bails out.
     */
    public volatile boolean teardownRequested;
    public boolean idrSeen;
    /**
     * Once set by markRecoveryExhausted, requestRecovery, runRepull and the watchdogs stop doing
     * automatic recovery; nothing in this class clears it.
     */
    public boolean recoveryExhausted;
    /**
     * Completion of an in-flight repull, invoked with 0 by onMediaPacket when the first video
     * packet of that repull attempt arrives.
     */
    public Function1 pendingRepullCompletion;
    public boolean progressWatchdogRunning;
    public long decodeSubmitCount;
    public String streamUrl;
    /**
     * Describes how recovery was matched; the recovered log line reports "pts" when it is null.
     */
    public String recoveryMatch;
    public final RenderTextureView renderView;
    public final long pullTimeoutMs;
    public final RecoveryConfig recoveryConfig;
    public final FrameSink frameSink;
    public final ObservabilityHost observabilityHost;
    public final ConfigLock configLock;
    public final SizeGate sizeGate;
    public final EventSink eventSink;
    public final DeadlineHandler deadlineHandler;
    public final ObservabilityState observability;
    public final boolean isBaiduVendor;
    public final Object stateLock;
    /**
     * Attempt whose first synced video packet still has to set playoutTimebaseOffsetUs;
     * Long.MIN_VALUE means no attempt is waiting.
     */
    public long pendingTimelineAttemptId;
    /**
     * Holds the attempt id only for the duration of videoPipeline.submit on the submitting thread,
     * so code called synchronously from submit can tell which attempt is feeding it.
     */
    public final ThreadLocal<Long> submittingAttempt;
    /**
     * Maps video pts to packet receive time while observability is on, and is capped at 256
     * entries by trimCoordinates.
     */
    public final LinkedHashMap<Long, Long> presentCoordinates;
    public final LinkedHashMap pendingPresents;
    public final HashSet pendingPresentKeys;
    public final LinkedHashMap<Long, Long> presentReceivedAt;
    /**
     * -100 means no keyframe request has completed yet; it matches the failure code the runners
     * use.
     */
    public int lastPliRc;
    /**
     * Long.MIN_VALUE means no PLI has been sent in this episode, so the interval throttle in
     * requestRecovery is skipped for the first request.
     */
    public long lastPliAtNanos;
    public String recoveryTrigger;
    public boolean trackRecoveryIdr;
    /**
     * Action the recovery watchdog re-requests on every poll in which no deadline expires; it is
     * reset to RESET_BACKEND after confirmation.
     */
    public VideoDecoderAction nextRecoveryAction;
    public long recoveryIdrPtsUs;
    public long recoveryConfirmMinPtsUs;
    public final RecoveryProgressState progressState;
    /**
     * Deadline tracker: phase 0 is the PLI deadline (6000 ms), phase 1 the repull deadline;
     * startNanos 0 means unarmed, fired blocks a second expiry, and stopped freezes it against
     * re-arming.
     */
    public final TimeGuardInfo progressLogGuard;
    /**
     * Minimum spacing between keyframe requests within an episode, checked against lastPliAtNanos.
     */
    public final long pliIntervalNanos;
    /**
     * Maximum PLI sends per episode; pliAttempts is reset when a new episode starts.
     */
    public final int pliAttemptBudget;
    /**
     * Sleep between recovery watchdog polls, so a deadline is noticed at most one poll late.
     */
    public final long deadlinePollMs;
    /**
     * Holds the attempt id of a repull still waiting for its first video packet, or Long.MIN_VALUE
     * when none is pending.
     */
    public final PendingRepull pendingRepull;
    public final VideoDecodePipeline videoPipeline;
    public final StreamSessionSnapshotHandler audioStreamConfig;
    public final AudioCallbackWriter audioCallbackWriter;
    public final ObservabilityToggleObserver observabilityObserver;

    /**
     * Stores the collaborators, derives the vendor-specific recovery policy, wires the decode
     * pipeline and audio writer listeners back to this instance, and configures the render view's
     * layout, clock and present callback.
     */
    public RuntimeVideoRecovery(RenderTextureView renderView, long pullTimeoutMs, boolean alphaModeEnabled,
            ScaleMode scaleMode, RecoveryConfig recoveryConfig, FrameSink frameSink,
            ObservabilityHost observabilityHost, ConfigLock configLock, SizeGate sizeGate, EventSink eventSink,
            AudioStallReason audioFaultModeForTest, DeadlineHandler deadlineHandler,
            ObservabilityState observability) {
        this.renderView = renderView;
        this.pullTimeoutMs = pullTimeoutMs;
        this.recoveryConfig = recoveryConfig;
        this.frameSink = frameSink;
        this.observabilityHost = observabilityHost;
        this.configLock = configLock;
        this.sizeGate = sizeGate;
        this.eventSink = eventSink;
        this.deadlineHandler = deadlineHandler;
        this.observability = observability;
        // The vendor is read once here; every later policy choice, including the repull deadline,
        // PLI pacing, layout strategy and clock source, comes from this single value.
        GuardVHCloudVendor vendor = GuardVH.currentCloudVendor();
        boolean baidu;
        if (vendor == GuardVHCloudVendor.BAIDU) {
            baidu = true;
        } else {
            baidu = false;
        }
        isBaiduVendor = baidu;
        long repullDeadlineMs;
        if (baidu) {
            repullDeadlineMs = 15000L;
        } else {
            repullDeadlineMs = 8000L;
        }
        // Holds the repull deadline, which is passed into progressLogGuard and logged in the
        // policy line.
        new AtomicLong();
        new AtomicLong();
        stateLock = new Object();
        pendingTimelineAttemptId = Long.MIN_VALUE;
        submittingAttempt = new ThreadLocal<>();
        presentCoordinates = new LinkedHashMap<>();
        pendingPresents = new LinkedHashMap<>();
        pendingPresentKeys = new HashSet<>();
        presentReceivedAt = new LinkedHashMap<>();
        lastPliRc = -100;
        lastPliAtNanos = Long.MIN_VALUE;
        recoveryTrigger = "unknown";
        trackRecoveryIdr = true;
        nextRecoveryAction = VideoDecoderAction.RESET_BACKEND;
        recoveryIdrPtsUs = Long.MIN_VALUE;
        recoveryConfirmMinPtsUs = Long.MIN_VALUE;
        progressState = new RecoveryProgressState();
        // Only the repull deadline is stored here; the phase-0 deadline of 6000 ms is fixed inside
        // runRecoveryWatchdog.
        progressLogGuard = new TimeGuardInfo(repullDeadlineMs);
        GuardVHCloudVendor tencent = GuardVHCloudVendor.TENCENT;
        // For TENCENT, PLIs are spaced at least 200 ms apart, at most 3 are sent per episode, and
        // the watchdog polls every 200 ms; other vendors use 1 s, an unbounded budget and a 1 s
        // poll.
        pliIntervalNanos = vendor == tencent ? 200000000L : 1000000000L;
        pliAttemptBudget = vendor == tencent ? 3 : Integer.MAX_VALUE;
        deadlinePollMs = vendor == tencent ? 200L : 1000L;
        pendingRepull = new PendingRepull();
        DecodeSubmittedListener submittedListener = new DecodeSubmittedListener(this);
        long pliInterval = pliIntervalNanos;
        // Each listener gets a back-reference to this instance, so decode submission, output,
        // enqueue and failure events report into the recovery state.
        videoPipeline = new VideoDecodePipeline(submittedListener, new DecodeOutputListener(this),
                new DecodeEnqueueListener(this), new DecodeFailureListener(this));
        // Audio session handling is created with the same vendor flag that picks the timeline
        // offset behaviour in onMediaPacket.
        audioStreamConfig = new StreamSessionSnapshotHandler(baidu);
        audioCallbackWriter = new AudioCallbackWriter(audioStreamConfig, audioFaultModeForTest,
                new AudioEventCallback(this), new AudioStallCallback(this), new AudioErrorCallback(this));
        observabilityObserver = new ObservabilityToggleObserver(this);
        boolean observabilityEnabled;
        // The observer is registered and the current enabled flag is read under the same lock, so
        // no toggle can slip between the two; the observer is then invoked outside the lock with
        // that value.
        synchronized (observability.lock) {
            observability.enabledObserver = observabilityObserver;
            observabilityEnabled = observability.enabled;
        }
        observabilityObserver.invoke(observabilityEnabled);
        LOG.info("runtime-video-recovery policy stall_ms=2000 pli_deadline_ms=6000 repull_deadline_ms="
                + repullDeadlineMs + " pli_interval_ms=" + pliInterval / 1000000 + " pli_attempt_budget="
                + pliAttemptBudget + " poll_ms=" + deadlinePollMs + " vendor=" + vendor);
        renderView.setAlphaModeEnabled(alphaModeEnabled);
        renderView.setScaleMode(scaleMode);
        LayoutStrategy layoutStrategy;
        // Without alpha mode the default strategy is used for every vendor; with alpha mode a
        // vendor other than the two listed makes construction throw NoWhenBranchMatchedException.
        if (!alphaModeEnabled) {
            layoutStrategy = DefaultLayoutStrategy.INSTANCE;
        } else {
            switch (vendor) {
                case TENCENT:
                    layoutStrategy = TencentAlphaLayoutStrategy.INSTANCE;
                    break;
                case BAIDU:
                    layoutStrategy = BaiduAlphaLayoutStrategy.INSTANCE;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        renderView.setLayoutStrategy(layoutStrategy);
        // Layout hints are used only when the bridge returns at least two values, and non-positive
        // entries become null; for example {0, 720} gives LayoutHints(null, 720).
        int[] hints = GuardVHCoreBridge.alphaLayoutHints();
        LayoutHints layoutHints;
        if (hints != null && hints.length >= 2) {
            int first = hints[0];
            Integer firstBoxed = first;
            Integer firstHint = first <= 0 ? null : firstBoxed;
            int second = hints[1];
            Integer secondBoxed = second;
            Integer secondHint = second > 0 ? secondBoxed : null;
            layoutHints = new LayoutHints(firstHint, secondHint);
        } else {
            layoutHints = LayoutHints.NONE;
        }
        renderView.setLayoutHints(layoutHints);
        // Future-lead recovery on the shared timeline is turned on only for vendors where
        // isBaiduVendor is false.
        renderView.setSharedTimelineFutureLeadRecoveryEnabled(!baidu);
        AudioTimelineProvider timelineProvider = new AudioTimelineProvider(audioCallbackWriter);
        AudioTimelineDiagnostic timelineDiagnostic = new AudioTimelineDiagnostic(audioCallbackWriter);
        FrameRenderer renderer = renderView.renderer;
        renderer.timelineProvider = timelineProvider;
        // When isBaiduVendor is false, the render view follows the audio writer's clock; otherwise
        // only the timeline provider set just above is attached.
        if (!baidu) {
            renderView.setClockSource(new AudioClockSource(audioCallbackWriter), true);
        }
        // Presented-frame notifications from the renderer drive recovery confirmation in
        // onFramePresented.
        renderView.setOnFramePresented(new FramePresentedCallback(this));
    }

    /**
     * Body of the gvh-playback-start thread; the callback gets the startPull code: 0 on success or
     * when a client already exists, -100 on teardown or create failure, otherwise the client's
     * start code.
     */
    public static final void runPlaybackStart(RuntimeVideoRecovery recovery, String streamUrl, Function1 callback) {
        int rc = recovery.startPull(streamUrl);
        if (callback != null) {
            callback.invoke(rc);
        }
    }

    /** Drops the oldest entries until at most 256 coordinates remain. */
    public static void trimCoordinates(LinkedHashMap<Long, Long> map) {
        while (map.size() > 256) {
            // LinkedHashMap iterates in insertion order, so the first entry is the oldest; with
            // 258 entries, two passes remove the two oldest pts values.
            Set<Map.Entry<Long, Long>> entries = map.entrySet();
            Iterator<Map.Entry<Long, Long>> iterator = entries.iterator();
            Map.Entry<Long, Long> eldest = iterator.hasNext() ? iterator.next() : null;
            if (eldest == null) {
                break;
            }
            Long key = eldest.getKey();
            // Both null guards end the loop instead of spinning when no removable key is found.
            if (key == null) {
                break;
            }
            map.remove(Long.valueOf(key.longValue()));
        }
    }

    /**
     * Body of the gvh-runtime-repull thread: it replaces the current client with a fresh one for
     * the same URL under a new attempt. On success, completion is deferred until the first video
     * packet of the new attempt; every other path invokes it right away with -100 or the start
     * code.
     */
    public static final void runRepull(RuntimeVideoRecovery recovery, Function1 completion) {
        Integer failure = -100;
        String streamUrl;
        GuardVHPullClient previousClient;
        long attempt;
        int stillCurrent;
        synchronized (recovery.stateLock) {
            // A repull after teardown or exhaustion, or before any URL was stored by startPull,
            // fails at once with -100.
            if (recovery.teardownRequested || recovery.recoveryExhausted) {
                completion.invoke(failure);
                return;
            }
            streamUrl = recovery.streamUrl;
            if (streamUrl == null) {
                completion.invoke(failure);
                return;
            }
            previousClient = recovery.pullClient;
            // Bumping the attempt and clearing the per-attempt present maps makes any callback
            // still arriving from the old client stale.
            recovery.attemptId += 1L;
            recovery.presentCoordinates.clear();
            recovery.clearPendingPresents();
            recovery.presentReceivedAt.clear();
            attempt = recovery.attemptId;
            recovery.pullClient = null;
            // Marks the new attempt as needing a timeline sync, so its first video packet
            // recomputes the offset and negative playout times are dropped until then.
            recovery.pendingTimelineAttemptId = attempt;
            recovery.playoutTimebaseOffsetUs = 0L;
            stillCurrent = 0;
            recovery.unsyncedVideoDropLogged = false;
            TimeGuardInfo deadline = recovery.progressLogGuard;
            long nanoTime = System.nanoTime();
            // Switches the deadline to phase 1 unless it is stopped; if phase 1 is already armed,
            // its start time is kept, so back-to-back repulls do not extend the repull deadline.
            if (!deadline.stopped && (deadline.phase != 1 || deadline.startNanos == 0L)) {
                deadline.phase = 1;
                deadline.startNanos = nanoTime;
                deadline.fired = false;
            }
            recovery.resetRecoveryConfirmation();
            recovery.decodeOkAtRecoveryStart = recovery.decodeOkCount;
        }
        MediaLogger logger = RuntimeVideoRecovery.LOG;
        logger.warn("runtime-video-recovery repull start attempt=" + attempt);
        if (previousClient != null) {
            // The old client is torn down outside stateLock, after the attempt was bumped, so its
            // late callbacks are already being dropped.
            recovery.teardownClient(previousClient);
        }
        // Decoder and renderer state are reset so no frame from the old attempt survives into the
        // new one.
        recovery.videoPipeline.reset();
        recovery.renderView.renderer.resetPresentation();
        GuardVHPullClient client = PullClientFactory.create(streamUrl, recovery.pullTimeoutMs);
        if (client == null) {
            logger.warn("runtime-video-recovery repull create failed attempt=" + attempt);
            // Failing to create a client ends automatic recovery; onRecoveryFailed marks it
            // exhausted and reports it once.
            recovery.onRecoveryFailed();
            completion.invoke(failure);
            return;
        }
        recovery.bindObservability(client, attempt);
        client.setDelegate(new PullClientDelegate(recovery, attempt));
        int installed;
        synchronized (recovery.stateLock) {
            // Re-checked after the unlocked create, because release or another repull may have
            // bumped attemptId in the meantime; in that case the new client is torn down instead
            // of installed.
            if (!recovery.teardownRequested && !recovery.recoveryExhausted && attempt == recovery.attemptId) {
                recovery.pullClient = client;
                // Arms the deferred completion that onMediaPacket fires on the first video packet
                // of this attempt.
                recovery.pendingRepull.attemptId = attempt;
                recovery.pendingRepullCompletion = completion;
                installed = 1;
            } else {
                installed = 0;
            }
        }
        if (installed == 0) {
            recovery.teardownClient(client);
            completion.invoke(failure);
            return;
        }
        int start = client.start();
        synchronized (recovery.stateLock) {
            // Checked again after start, which also runs without the lock; a client that lost the
            // race is torn down and its pending-repull slot cleared.
            if (!recovery.teardownRequested && !recovery.recoveryExhausted && recovery.pullClient == client
                    && attempt == recovery.attemptId) {
                stillCurrent = 1;
            }
        }
        if (stillCurrent == 0) {
            recovery.teardownClient(client);
            synchronized (recovery.stateLock) {
                if (recovery.pullClient == client) {
                    recovery.pullClient = null;
                }
                recovery.pendingRepull.attemptId = Long.MIN_VALUE;
                recovery.pendingRepullCompletion = null;
            }
            completion.invoke(failure);
            return;
        }
        if (start == 0) {
            // A keyframe is requested right after a successful start, so the new stream can begin
            // decoding quickly.
            recovery.requestFirstFramePli(client, attempt, "runtime_repull");
            return;
        }
        logger.warn("runtime-video-recovery repull start rc=" + start + " attempt=" + attempt);
        recovery.teardownClient(client);
        synchronized (recovery.stateLock) {
            if (recovery.pullClient == client) {
                recovery.pullClient = null;
            }
            recovery.pendingRepull.attemptId = Long.MIN_VALUE;
            recovery.pendingRepullCompletion = null;
        }
        // A start failure also exhausts recovery, and the completion gets the actual start code
        // instead of -100.
        recovery.onRecoveryFailed();
        completion.invoke(start);
    }

    /**
     * Body of the gvh-transport-retry thread: it swaps the current client for a fresh one under a
     * new attempt, gated by the snapshot's allowsTransportRetry for the current render
     * availability. Unlike runRepull it does not touch the recovery deadline, pending repull or
     * timeline sync, and its callback always gets a fresh snapshot.
     */
    public static final void runTransportRetry(RuntimeVideoRecovery recovery, TransportRetryCallback callback) {
        Integer failure = -100;
        FirstFrameSnapshot snapshot = recovery.snapshot();
        GuardVHPullClient previousClient;
        String streamUrl;
        int installed;
        long attempt;
        synchronized (recovery.stateLock) {
            // The snapshot is taken before entering stateLock, so the gate decision uses counters
            // that may be slightly older than the state under lock.
            if (recovery.teardownRequested || !snapshot.allowsTransportRetry(recovery.renderView.isAvailable())) {
                callback.invoke(failure, snapshot);
                return;
            }
            previousClient = recovery.pullClient;
            // A retry needs an existing client to replace; with none, the callback gets -100 and
            // the snapshot.
            if (previousClient == null) {
                callback.invoke(failure, snapshot);
                return;
            }
            streamUrl = recovery.streamUrl;
            if (streamUrl == null) {
                callback.invoke(failure, snapshot);
                return;
            }
            installed = 1;
            // Recorded so later FirstFrameSnapshot values show that a transport retry took place.
            recovery.transportRetried = true;
            recovery.attemptId += 1L;
            recovery.presentCoordinates.clear();
            recovery.clearPendingPresents();
            recovery.presentReceivedAt.clear();
            attempt = recovery.attemptId;
            recovery.pullClient = null;
        }
        recovery.logFirstFrameEvent("transport_retry_start");
        recovery.teardownClient(previousClient);
        GuardVHPullClient client = PullClientFactory.create(streamUrl, recovery.pullTimeoutMs);
        if (client == null) {
            recovery.logFirstFrameEvent("transport_retry_create_failed");
            callback.invoke(failure, recovery.snapshot());
            return;
        }
        recovery.bindObservability(client, attempt);
        client.setDelegate(new PullClientDelegate(recovery, attempt));
        synchronized (recovery.stateLock) {
            // Installed only if no teardown or newer attempt happened while the client was created
            // outside the lock.
            if (!recovery.teardownRequested && attempt == recovery.attemptId) {
                recovery.pullClient = client;
            } else {
                installed = 0;
            }
        }
        if (installed == 0) {
            recovery.teardownClient(client);
            callback.invoke(failure, recovery.snapshot());
            return;
        }
        int start = client.start();
        if (start == 0) {
            recovery.logFirstFrameEvent("transport_retry_ok");
            recovery.requestFirstFramePli(client, attempt, "retry_startup");
        } else {
            recovery.logFirstFrameEvent("transport_retry_failed");
            recovery.teardownClient(client);
            synchronized (recovery.stateLock) {
                if (recovery.pullClient == client) {
                    recovery.pullClient = null;
                }
            }
        }
        // Both start outcomes reach the callback with the raw start code, 0 meaning the retry
        // began streaming.
        callback.invoke(start, recovery.snapshot());
    }

    /**
     * Body of the gvh-video-progress-watchdog thread: it wakes every 500 ms and raises VIDEO_STALL
     * once progress has been silent for at least 2000 ms. It only checks while no recovery
     * deadline is armed, so it does not pile stall requests onto an open episode.
     */
    public static final void runProgressWatchdog(RuntimeVideoRecovery recovery) {
        while (true) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                return;
            }
            Long stalledMs;
            synchronized (recovery.stateLock) {
                if (recovery.teardownRequested || recovery.recoveryExhausted) {
                    recovery.progressWatchdogRunning = false;
                    return;
                }
                if (recovery.progressLogGuard.startNanos == 0L) {
                    RecoveryProgressState progress = recovery.progressState;
                    long nanoTime = System.nanoTime();
                    long lastProgress = progress.lastProgressNanos;
                    // Zero means no progress has been recorded yet, so nothing counts as stalled;
                    // stallReported limits reporting to one per stall until markRecoveryExhausted
                    // clears it.
                    if (lastProgress != 0L && !progress.stallReported) {
                        // Elapsed time is clamped at zero and truncated to ms; for example,
                        // progress 2 300 000 000 ns ago gives 2300 ms, which is at least 2000 and
                        // so reports a stall.
                        long elapsedMs = Math.max(nanoTime - lastProgress, 0L) / 1000000L;
                        if (elapsedMs >= 2000L) {
                            progress.stallReported = true;
                            stalledMs = elapsedMs;
                        } else {
                            stalledMs = null;
                        }
                    } else {
                        stalledMs = null;
                    }
                } else {
                    stalledMs = null;
                }
            }
            if (stalledMs != null) {
                LOG.warn("runtime-video-progress stalled elapsed_ms=" + stalledMs + "; request recovery");
                // Called outside stateLock; requestRecovery checks staleness again itself before
                // acting.
                recovery.requestRecovery(VideoDecoderAction.VIDEO_STALL);
            }
        }
    }

    /**
     * Body of the PLI thread started by requestRecovery: it sends the keyframe request to the
     * captured client and attempt, then clears pliInFlight so the next request can go. A positive
     * code logs sent, zero no_ssrc, and a negative code such as -3 logs failed.
     */
    public static final void runPliRequest(RuntimeVideoRecovery recovery, Pair<GuardVHPullClient, Long> target,
            VideoDecoderAction action) {
        int rc = recovery.requestFirstFramePli(target.getFirst(), target.getSecond().longValue(),
                "runtime_decode_failure");
        String result;
        synchronized (recovery.stateLock) {
            recovery.pliInFlight = false;
            result = rc > 0 ? "sent" : rc == 0 ? "no_ssrc" : "failed";
        }
        LOG.info("runtime-video-recovery pli_result action=" + action + " result=" + result + " rc=" + rc);
    }

    /**
     * Body of the gvh-runtime-recovery-watchdog thread: it polls every deadlinePollMs and exits
     * once the deadline is unarmed. Phase 0 expiring after 6000 ms, or phase 1 after
     * repullDeadlineMs, is passed to deadlineHandler. A phase-1 expiry also exhausts recovery.
     * Polls with no expiry re-request nextRecoveryAction, which requestRecovery throttles.
     */
    public static final void runRecoveryWatchdog(RuntimeVideoRecovery recovery) {
        while (true) {
            try {
                Thread.sleep(recovery.deadlinePollMs);
            } catch (InterruptedException e) {
                return;
            }
            Pair<Integer, Long> expired;
            boolean exhausted;
            RecoveryEvent event;
            VideoDecoderAction retryAction;
            synchronized (recovery.stateLock) {
                exhausted = false;
                TimeGuardInfo deadline = recovery.progressLogGuard;
                // An unarmed deadline means the episode ended (confirmed or exhausted), so the
                // thread stops and clears its running flag for the next startRecoveryWatchdog.
                if (recovery.teardownRequested || deadline.startNanos == 0L) {
                    recovery.recoveryWatchdogRunning = false;
                    return;
                }
                long nanoTime = System.nanoTime();
                long startNanos = deadline.startNanos;
                event = null;
                Long elapsed;
                if (startNanos != 0L && !deadline.fired) {
                    long elapsedMs;
                    if (startNanos == 0L) {
                        elapsedMs = 0L;
                    } else {
                        elapsedMs = Math.max(nanoTime - startNanos, 0L) / 1000000L;
                    }
                    int phase = deadline.phase;
                    // For example, phase 0 at 6100 ms elapsed fires, while phase 1 with an 8000 ms
                    // repull deadline at 7000 ms does not; fired keeps a deadline from firing
                    // twice.
                    if (elapsedMs >= (phase == 0 ? 6000L : deadline.repullDeadlineMs)) {
                        deadline.fired = true;
                        // A phase-1 expiry stops and disarms the deadline, so the next poll exits
                        // the loop.
                        if (phase == 1) {
                            deadline.stopped = true;
                            deadline.startNanos = 0L;
                        }
                        elapsed = elapsedMs;
                    } else {
                        elapsed = null;
                    }
                } else {
                    elapsed = null;
                }
                if (elapsed != null) {
                    expired = new Pair<>(recovery.progressLogGuard.phase, elapsed);
                } else {
                    expired = null;
                }
                if (expired == null) {
                    // With no expiry, the retry action is captured under the lock and requested
                    // after it is released.
                    retryAction = recovery.nextRecoveryAction;
                } else {
                    retryAction = null;
                }
                // Only a phase-1 expiry can exhaust recovery; markRecoveryExhausted returns true
                // just once, so the exhausted event and log are emitted at most once.
                if (expired != null && expired.getFirst().intValue() == 1) {
                    exhausted = recovery.markRecoveryExhausted();
                    if (exhausted) {
                        Long elapsedMs = expired.getSecond();
                        String id = recovery.recoveryId;
                        if (id != null) {
                            event = new RecoveryEvent(id, recovery.recoveryTrigger, "repull", "exhausted", elapsedMs);
                        }
                    }
                }
            }
            if (event != null) {
                recovery.reportRecoveryEvent(event);
            }
            if (exhausted) {
                MediaLogger logger = RuntimeVideoRecovery.LOG;
                Log.w(logger.warnTag, logger.format("runtime-video-recovery budget exhausted; auto recovery stopped"));
                GuardVHLogLevel level = GuardVHLogLevel.WARNING;
                LogDispatcher.dispatch(logger.category, level,
                        "runtime-video-recovery budget exhausted; auto recovery stopped");
            }
            if (expired == null) {
                if (retryAction != null) {
                    recovery.requestRecovery(retryAction);
                }
                // After a phase-0 expiry the loop keeps running with fired set, so later polls
                // keep re-requesting recovery until a repull switches to phase 1 or recovery is
                // confirmed.
                continue;
            }
            MediaLogger logger = RuntimeVideoRecovery.LOG;
            logger.warn("runtime-video-recovery deadline phase=" + expired.getFirst() + " elapsed_ms="
                    + expired.getSecond());
            // The handler gets the expired phase and elapsed time; a phase-1 expiry reaches it
            // even after exhaustion has been logged.
            recovery.deadlineHandler.invoke(recovery, expired.getFirst(), expired.getSecond());
        }
    }

    /** Hands the up, non-loopback interface addresses as "name|address" to the native pull layer. */
    public static void injectLocalInterfaces() {
        ArrayList<String> list = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return;
            }
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nic = networkInterfaces.nextElement();
                if (nic.isUp() && !nic.isLoopback()) {
                    Enumeration<InetAddress> inetAddresses = nic.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress address = inetAddresses.nextElement();
                        if (!address.isLoopbackAddress()) {
                            String hostAddress = address.getHostAddress();
                            if (hostAddress == null) {
                                continue;
                            }
                            // Strip the IPv6 scope id.
                            int scopeIndex = hostAddress.indexOf('%');
                            if (scopeIndex >= 0) {
                                hostAddress = hostAddress.substring(0, scopeIndex);
                            }
                            list.add(nic.getName() + "|" + hostAddress);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // On an enumeration error the addresses collected so far are still passed to the
            // native layer, possibly an empty array.
            LOG.warn("enumerate NetworkInterface failed: " + e.getMessage());
        }
        GuardVHPullBridge.nativeSetLocalInterfaces(list.toArray(new String[0]));
        LOG.info("inject local interfaces count=" + list.size() + " " + list);
    }

    /**
     * Starts or joins a recovery episode and, unless throttled, sends one keyframe request on a
     * daemon thread. The first request of an episode assigns the id, trigger and baseline and arms
     * the phase-0 deadline; later requests only retry the PLI under the in-flight, budget and
     * interval limits.
     */
    public final void requestRecovery(VideoDecoderAction action) {
        VideoDecoderAction videoStall = VideoDecoderAction.VIDEO_STALL;
        // Only decode-failure style requests are counted in observability; stall requests are left
        // out.
        if (action != videoStall) {
            ObservabilityState state = this.observability;
            if (state.enabled) {
                state.recoveryRequestCount.incrementAndGet();
            }
        }
        long nanoTime = System.nanoTime();
        String reason;
        RecoveryEvent event;
        Pair<GuardVHPullClient, Long> target;
        synchronized (stateLock) {
            if (teardownRequested) {
                return;
            }
            if (recoveryExhausted) {
                return;
            }
            // A stall request is re-validated under the lock and ignored if progress is unknown or
            // has resumed within 2000 ms.
            if (action == videoStall) {
                long lastProgress = progressState.lastProgressNanos;
                if (lastProgress == 0L || Math.max(nanoTime - lastProgress, 0L) / 1000000L < 2000L) {
                    return;
                }
            }
            long startNanos = recoveryStartNanos;
            reason = null;
            // For example, with recoverySequence at 6 this becomes "recovery-0007"; while
            // recoveryStartNanos is non-zero, later requests reuse that id.
            if (startNanos == 0L) {
                recoveryStartNanos = nanoTime;
                this.recoveryId = "recovery-" + StringsKt.padStart(String.valueOf(recoverySequence += 1L), 4, '0');
                recoveryTrigger = action == videoStall ? "video_stall" : "decode_failure";
                nextRecoveryAction = action;
                // Stall episodes do not wait for a recovery IDR; decode-failure episodes record
                // the first IDR seen in onMediaPacket.
                trackRecoveryIdr = action != videoStall;
                decodeOkAtRecoveryStart = decodeOkCount;
                this.lastPliAtNanos = Long.MIN_VALUE;
                pliAttempts = 0;
                resetRecoveryConfirmation();
                Long elapsedMs = 0L;
                String id = this.recoveryId;
                if (id != null) {
                    event = new RecoveryEvent(id, recoveryTrigger, "pli", "started", elapsedMs);
                } else {
                    event = null;
                }
            } else {
                event = null;
            }
            TimeGuardInfo deadline = this.progressLogGuard;
            // The phase-0 deadline is armed only if nothing is armed yet, so an open phase-1
            // repull deadline is never reset back to phase 0.
            if (!deadline.stopped && deadline.startNanos == 0L) {
                deadline.startNanos = nanoTime;
                deadline.phase = 0;
                deadline.fired = false;
            }
            // Called while stateLock is held, which keeps the running-flag check and set atomic
            // with respect to other requesters.
            startRecoveryWatchdog();
            // Throttle checks run in a fixed order: in-flight, budget, interval, then client; for
            // example, with a 1 s interval and the last PLI 400 ms ago, the reason is "interval".
            if (pliInFlight) {
                reason = "in_flight";
                target = null;
            } else if (pliAttempts >= pliAttemptBudget) {
                reason = "attempt_budget";
                target = null;
            } else {
                long lastPliAt = this.lastPliAtNanos;
                if (lastPliAt != Long.MIN_VALUE && nanoTime - lastPliAt < pliIntervalNanos) {
                    reason = "interval";
                    target = null;
                } else {
                    GuardVHPullClient client = this.pullClient;
                    if (client != null) {
                        this.lastPliAtNanos = nanoTime;
                        pliAttempts++;
                        pliInFlight = true;
                        // The attempt is captured so requestFirstFramePli skips its counters if a
                        // repull or release changed the attempt while the request was sent.
                        target = new Pair<>(client, attemptId);
                    } else {
                        reason = "no_client";
                        target = null;
                    }
                }
            }
        }
        // The started event is reported outside the lock, before any throttle decision is logged.
        if (event != null) {
            reportRecoveryEvent(event);
        }
        if (reason != null) {
            LOG.info("runtime-video-recovery pli_throttled action=" + action + " reason=" + reason);
            return;
        }
        if (target == null) {
            return;
        }
        Pair<GuardVHPullClient, Long> pliTarget = target;
        Thread thread = new Thread(() -> runPliRequest(this, pliTarget, action), "gvh-runtime-video-recovery");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Stops rendering and audio first, then invalidates the attempt and takes the client under the
     * lock, tears it down outside the lock, and finally releases the decoder, audio writer and
     * renderer.
     */
    public final void release() {
        FrameRenderer renderer = renderView.renderer;
        renderer.post(new RendererStopTask(renderer));
        renderView.setClockSource(null, false);
        observability.removeEnabledObserver(observabilityObserver);
        // Set before taking stateLock so callbacks and worker loops start bailing out as early as
        // possible.
        teardownRequested = true;
        AudioCallbackWriter writer = this.audioCallbackWriter;
        if (writer != null) {
            writer.stop();
        }
        GuardVHPullClient client;
        synchronized (stateLock) {
            // Bumping the attempt and clearing the pending repull makes any late repull, retry or
            // media callback stale.
            attemptId += 1L;
            presentCoordinates.clear();
            clearPendingPresents();
            presentReceivedAt.clear();
            pendingRepull.attemptId = Long.MIN_VALUE;
            pendingRepullCompletion = null;
            client = this.pullClient;
            this.pullClient = null;
        }
        if (client != null) {
            teardownClient(client);
        }
        videoPipeline.release();
        AudioCallbackWriter writerToRelease = this.audioCallbackWriter;
        if (writerToRelease != null) {
            writerToRelease.release();
        }
        renderView.renderer.release();
        MediaLogger logger = RuntimeVideoRecovery.LOG;
        Log.i(logger.infoTag, logger.format("media release finished"));
        GuardVHLogLevel level = GuardVHLogLevel.INFO;
        LogDispatcher.dispatch(logger.category, level, "media release finished");
    }

    public final boolean isRenderAvailable() {
        return renderView.isAvailable();
    }

    /**
     * Sends a keyframe request on the given client outside the lock, then updates the PLI counters
     * only if the attempt is still current and no teardown has happened; the raw return code is
     * returned either way.
     */
    public final int requestFirstFramePli(GuardVHPullClient client, long attempt, String reason) {
        int requestKeyframe = client.requestKeyframe();
        synchronized (stateLock) {
            if (attempt != attemptId || teardownRequested) {
                return requestKeyframe;
            }
            pliRequestCount += 1L;
            lastPliRc = requestKeyframe;
            if (requestKeyframe > 0) {
                pliSentCount += 1L;
            }
        }
        LOG.info("first-frame pli reason=" + reason + " attempt=" + attempt + " rc=" + requestKeyframe + " sent="
                + (requestKeyframe > 0 ? 1 : 0));
        logFirstFrameEvent(requestKeyframe > 0 ? "pli_sent" : "pli_not_sent");
        return requestKeyframe;
    }

    public final void onFramePresented(long ptsUs) {
        synchronized (stateLock) {
            if (pendingPresents.remove(Long.valueOf(ptsUs)) != null) {
                throw new ClassCastException();
            }
        }
        // Failures while recording present metrics are caught and logged so they never block
        // recovery confirmation below.
        boolean reportFailed;
        try {
            if (observability.enabled) {
                Long receivedAtMs;
                synchronized (stateLock) {
                    receivedAtMs = presentReceivedAt.remove(Long.valueOf(ptsUs));
                }
                observability.recordPresent(receivedAtMs, System.nanoTime() / 1000000L);
            }
            reportFailed = false;
        } catch (Throwable e) {
            reportFailed = true;
        }
        if (reportFailed) {
            MediaLogger logger = RuntimeVideoRecovery.LOG;
            Log.w(logger.warnTag, logger.format("observability present failed; continue recovery confirmation"));
            GuardVHLogLevel level = GuardVHLogLevel.WARNING;
            LogDispatcher.dispatch(logger.category, level,
                    "observability present failed; continue recovery confirmation");
        }
        Triple<Long, String, RecoveryEvent> result;
        synchronized (stateLock) {
            // Confirmation needs an armed, live episode and a presented pts at or past
            // recoveryConfirmMinPtsUs; earlier frames may predate the recovery and are ignored.
            if (teardownRequested || recoveryExhausted || !recoveryConfirmArmed) {
                return;
            }
            if (ptsUs < recoveryConfirmMinPtsUs) {
                return;
            }
            // Latency runs from the first request of the episode to this present, clamped at zero
            // and truncated to ms.
            long latencyMs = Math.max(System.nanoTime() - recoveryStartNanos, 0L) / 1000000L;
            String match = this.recoveryMatch;
            if (match == null) {
                match = "pts";
            }
            // Clearing the start time closes the episode, so the next requestRecovery opens a new
            // id and a fresh PLI budget.
            recoveryStartNanos = 0L;
            TimeGuardInfo deadline = this.progressLogGuard;
            // Disarming the deadline makes the recovery watchdog exit on its next poll; a stopped
            // deadline is left as it is.
            if (!deadline.stopped) {
                deadline.startNanos = 0L;
                deadline.phase = 0;
                deadline.fired = false;
            }
            resetRecoveryConfirmation();
            trackRecoveryIdr = true;
            nextRecoveryAction = VideoDecoderAction.RESET_BACKEND;
            Long latencyBoxed = latencyMs;
            String id = this.recoveryId;
            RecoveryEvent recovered = id != null
                    ? new RecoveryEvent(id, recoveryTrigger, "present", "recovered", latencyBoxed)
                    : null;
            this.recoveryId = null;
            result = new Triple<>(latencyMs, match, recovered);
        }
        RecoveryEvent event = result.getThird();
        if (event != null) {
            reportRecoveryEvent(event);
        }
        MediaLogger logger = RuntimeVideoRecovery.LOG;
        Object latency = result.getFirst();
        Object match = result.getSecond();
        logger.info("runtime-video-recovery recovered latency_ms=" + latency + " pts_us=" + ptsUs + " match=" + match
                + " present=1");
    }

    /**
     * Starts the recovery watchdog thread unless one is already running; the flag is cleared by
     * the thread itself when it exits.
     */
    public final void startRecoveryWatchdog() {
        if (recoveryWatchdogRunning) {
            return;
        }
        recoveryWatchdogRunning = true;
        Thread thread = new Thread(() -> runRecoveryWatchdog(this), "gvh-runtime-recovery-watchdog");
        thread.setDaemon(true);
        thread.start();
    }

    public final void reportRecoveryEvent(RecoveryEvent event) {
        ObservabilityState state = this.observability;
        String id = event.recoveryId;
        String trigger = event.trigger;
        String phase = event.phase;
        String result = event.result;
        Long elapsedMs = event.elapsedMs;
        if (state.enabled) {
            RecoveryEventListener listener = state.recoveryListener;
            if (listener != null) {
                long attempt = state.attemptId.get();
                Long attemptBoxed = attempt;
                // The listener gets the attempt bound by bindObservability, or null when that
                // attempt is not positive.
                listener.invoke(id, trigger, phase, result, elapsedMs, attempt <= 0L ? null : attemptBoxed);
            }
        }
    }

    public final AudioPipelineSnapshot audioSnapshot() {
        AudioCallbackWriter writer = this.audioCallbackWriter;
        if (writer != null) {
            return writer.snapshot();
        }
        return null;
    }

    /**
     * Runs runTransportRetry on a daemon thread so client teardown and start never block the
     * caller.
     */
    public final void retryTransport(TransportRetryCompletion completion) {
        TransportRetryCallback callback = completion;
        Thread thread = new Thread(() -> runTransportRetry(this, callback), "gvh-transport-retry");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Starts the 500 ms stall poller unless it is already running; the poller clears the flag when
     * it stops on teardown or exhaustion.
     */
    public final void startProgressWatchdog() {
        if (progressWatchdogRunning) {
            return;
        }
        progressWatchdogRunning = true;
        Thread thread = new Thread(() -> runProgressWatchdog(this), "gvh-video-progress-watchdog");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Runs runRepull on a daemon thread; the completion may be invoked from that thread or later
     * from the media callback thread.
     */
    public final void repull(Function1 completion) {
        Thread thread = new Thread(() -> runRepull(this, completion), "gvh-runtime-repull");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Clears all IDR and confirmation tracking for an episode; every caller here already holds
     * stateLock.
     */
    public final void resetRecoveryConfirmation() {
        recoveryIdrSeen = false;
        recoveryIdrPtsUs = Long.MIN_VALUE;
        recoveryConfirmArmed = false;
        recoveryConfirmMinPtsUs = Long.MIN_VALUE;
        recoveryMatch = null;
    }

    /**
     * Runs startPull on a daemon thread and passes its return code to the callback.
     */
    public final void startPlayback(String streamUrl, PlaybackStartCallback callback) {
        Function1 function = callback;
        Thread thread = new Thread(() -> runPlaybackStart(this, streamUrl, function), "gvh-playback-start");
        thread.setDaemon(true);
        thread.start();
    }

    /** Media callback from the pull client; kind 0 is audio, kind 1 is video. */
    public final void onMediaPacket(long attempt, int kind, int sequence, long rtpTimestamp, int flags, byte[] data,
            long playoutUs, Long receivedAt) {
        long originalPlayoutUs = playoutUs;
        System.nanoTime();
        long ptsUs;
        Iterable<String> events;
        Function1 completion;
        synchronized (stateLock) {
            // Packets from a previous attempt or arriving after release are logged and dropped
            // before they touch any counter.
            if (teardownRequested || attempt != attemptId) {
                LOG.info("stale callback dropped kind=" + kind + " attempt=" + attempt + " active=" + attemptId);
                return;
            }
            if (kind == 1) {
                long pendingTimeline = this.pendingTimelineAttemptId;
                // While the attempt waits for timeline sync, video with a negative playout time
                // cannot be placed and is dropped, logged once per attempt until the next repull
                // resets the flag.
                if (pendingTimeline == attempt && playoutUs < 0L) {
                    if (!unsyncedVideoDropLogged) {
                        unsyncedVideoDropLogged = true;
                        LOG.info("runtime-video-recovery drop unsynced video attempt=" + attempt + " playout_us="
                                + playoutUs);
                    }
                    return;
                }
                if (pendingTimeline == attempt) {
                    AudioCallbackWriter writer = this.audioCallbackWriter;
                    long timelineNowUs;
                    if (writer != null) {
                        timelineNowUs = writer.timelineNowUs();
                    } else {
                        timelineNowUs = -1L;
                    }
                    boolean independent = isBaiduVendor;
                    long offsetUs;
                    // Only when isBaiduVendor is set and both clocks are valid is video mapped
                    // onto the audio timeline: timeline 5 000 000 us and playout 1 200 000 us give
                    // an offset of 3 800 000 us; otherwise the offset is 0.
                    if (independent && timelineNowUs >= 0L && playoutUs >= 0L) {
                        offsetUs = timelineNowUs - playoutUs;
                    } else {
                        offsetUs = 0L;
                    }
                    playoutTimebaseOffsetUs = offsetUs;
                    this.pendingTimelineAttemptId = Long.MIN_VALUE;
                    LOG.info("runtime-video-recovery timeline ready attempt=" + attempt + " playout_us=" + playoutUs
                            + " timeline_now_us=" + timelineNowUs + " offset_us=" + offsetUs + " independent="
                            + independent);
                }
                ptsUs = playoutTimebaseOffsetUs + playoutUs;
                // The first video packet of a pending repull claims its completion exactly once;
                // it is invoked after the lock is released.
                PendingRepull pending = this.pendingRepull;
                if (pending.attemptId != attempt) {
                    completion = null;
                } else {
                    pending.attemptId = Long.MIN_VALUE;
                    Function1 repullCompletion = this.pendingRepullCompletion;
                    this.pendingRepullCompletion = null;
                    completion = repullCompletion;
                }
                long videoCount = this.videoPacketCount;
                boolean firstVideo = videoCount == 0L;
                this.videoPacketCount = videoCount + 1L;
                // Packets are split into NAL units and each header's low five bits (mask 0x1f)
                // give the H.264 nal_unit_type tested below.
                ArrayList<NalUnit> nals = NalParser.split(data);
                // NAL unit types: 7 = SPS, 8 = PPS, 5 = IDR slice.
                boolean firstSps = false;
                // SPS and PPS are only scanned for until first seen, while IDR is checked on every
                // packet because recovery tracking needs it.
                if (!spsSeen && !nals.isEmpty()) {
                    int size = nals.size();
                    for (int index = 0; index < size; index++) {
                        int offset = nals.get(index).headerOffset;
                        if ((data[offset] & 0x1f) == 7) {
                            firstSps = true;
                            break;
                        }
                    }
                }
                boolean firstPps = false;
                if (!ppsSeen && !nals.isEmpty()) {
                    int size = nals.size();
                    for (int index = 0; index < size; index++) {
                        int offset = nals.get(index).headerOffset;
                        if ((data[offset] & 0x1f) == 8) {
                            firstPps = true;
                            break;
                        }
                    }
                }
                boolean hasIdr = false;
                if (!nals.isEmpty()) {
                    int size = nals.size();
                    for (int index = 0; index < size; index++) {
                        int offset = nals.get(index).headerOffset;
                        if ((data[offset] & 0x1f) == 5) {
                            hasIdr = true;
                            break;
                        }
                    }
                }
                boolean idrSeenBefore = this.idrSeen;
                boolean firstIdr = !idrSeenBefore && hasIdr;
                spsSeen = spsSeen || firstSps;
                ppsSeen = ppsSeen || firstPps;
                this.idrSeen = idrSeenBefore || firstIdr;
                // In a decode-failure episode the first IDR after the episode starts is recorded
                // once, and the decode-ok baseline moves to it; a negative pts is stored as
                // Long.MIN_VALUE.
                if (trackRecoveryIdr && hasIdr && recoveryStartNanos != 0L && !recoveryIdrSeen) {
                    recoveryIdrSeen = true;
                    recoveryIdrPtsUs = ptsUs >= 0L ? ptsUs : Long.MIN_VALUE;
                    decodeOkAtRecoveryStart = decodeOkCount;
                }
                decodeSubmitCount += 1L;
                ObservabilityState state = this.observability;
                boolean observed = state.enabled;
                if (observed && state.enabled) {
                    state.videoPacketCount.incrementAndGet();
                }
                // Receive times are kept only while observability is on and only for valid pts,
                // then trimmed to the newest 256.
                if (observed && receivedAt != null && ptsUs >= 0L) {
                    presentCoordinates.put(ptsUs, receivedAt);
                    trimCoordinates(presentCoordinates);
                }
                List<String> list = new ArrayList<>();
                if (firstVideo) {
                    list.add("first_video_rtp");
                }
                if (firstSps) {
                    list.add("first_sps");
                }
                if (firstPps) {
                    list.add("first_pps");
                }
                if (firstIdr) {
                    list.add("first_idr");
                }
                // Fires only on the very first decode submit, since decodeSubmitCount is never
                // reset in this class.
                if (decodeSubmitCount == 1L) {
                    list.add("first_decode_submit");
                }
                events = list;
            } else {
                List<String> audioEvents;
                if (kind == 0) {
                    long audioCount = this.audioPacketCount;
                    boolean firstAudio = audioCount == 0L;
                    this.audioPacketCount = audioCount + 1L;
                    audioEvents = firstAudio
                            ? Collections.singletonList("first_audio_rtp")
                            : Collections.<String>emptyList();
                } else {
                    audioEvents = Collections.emptyList();
                }
                // Audio keeps its raw playout time; the video timebase offset is never applied to
                // it.
                ptsUs = originalPlayoutUs;
                events = audioEvents;
                completion = null;
            }
        }
        // First-frame events are logged and forwarded outside stateLock, because
        // logFirstFrameEvent takes the lock again to build its snapshot.
        for (String event : events) {
            logFirstFrameEvent(event);
        }
        if (completion != null) {
            LOG.info("runtime-video-recovery media-ready attempt=" + attempt + " playout_us=" + ptsUs);
            // Code 0 tells the repull caller that media is flowing on the new client.
            completion.invoke(0);
        }
        if (kind == 1) {
            // The attempt is set for the synchronous submit only and removed in finally, so a
            // throwing submit leaves nothing behind on this thread.
            submittingAttempt.set(attempt);
            try {
                System.nanoTime();
                videoPipeline.submit(data, ptsUs);
            } finally {
                submittingAttempt.remove();
            }
            return;
        } else if (kind == 0) {
            long audioCount = this.audioPacketCount;
            // Audio traces cover packet 1 and every 32nd packet after it (32, 64, 96, ...), using
            // the count already incremented under the lock.
            if (audioCount == 1L || audioCount % 32L == 0L) {
                new MediaLogger("audio_trace", "audio_trace", "pull")
                        .info("stage=platform_audio_pull ordinal=" + this.audioPacketCount + " seq=" + sequence
                        + " rtpTs=" + rtpTimestamp + " playoutUs=" + playoutUs + " bytes=" + data.length);
            }
            String traceTag = recoveryConfig.describe(playoutUs, data.length);
            // The audio writer receives the packet only when sizeGate returns false for its byte
            // length.
            if (!(Boolean) sizeGate.invoke(data.length)) {
                AudioCallbackWriter writer = this.audioCallbackWriter;
                if (writer != null) {
                    writer.write(data, playoutUs, sequence, rtpTimestamp, traceTag);
                }
            }
        }
    }

    /**
     * Builds a snapshot of the first-frame counters under the lock, logs it, then passes the event
     * name and snapshot to eventSink.
     */
    public final void logFirstFrameEvent(String event) {
        FirstFrameSnapshot snapshot = snapshot();
        LOG.info("first-frame event=" + event + " attempt=" + snapshot.attemptId + " audio=" + snapshot.audioPackets
                + " video=" + snapshot.videoPackets + " sps=" + (snapshot.spsSeen ? 1 : 0) + " pps="
                + (snapshot.ppsSeen ? 1 : 0) + " idr=" + (snapshot.idrSeen ? 1 : 0) + " decode_submit="
                + snapshot.decodeSubmits + " decode_ok=" + snapshot.decodeOk + " enqueue=" + snapshot.enqueued
                + " pli_requested=" + snapshot.pliRequested + " pli_sent=" + snapshot.pliSent + " pli_rc="
                + snapshot.pliRc);
        eventSink.onFirstFrameEvent(event, snapshot);
    }

    /**
     * Marks recovery exhausted after a failed repull; only the first call reports the terminal
     * event and logs, because markRecoveryExhausted returns false afterwards.
     */
    public final void onRecoveryFailed() {
        boolean exhausted;
        RecoveryEvent event;
        synchronized (stateLock) {
            if (teardownRequested) {
                return;
            }
            exhausted = markRecoveryExhausted();
            event = null;
            if (exhausted) {
                String id = this.recoveryId;
                if (id != null) {
                    event = new RecoveryEvent(id, recoveryTrigger, "terminal", "exhausted", null);
                }
            }
        }
        if (!exhausted) {
            return;
        }
        if (event != null) {
            reportRecoveryEvent(event);
        }
        MediaLogger logger = RuntimeVideoRecovery.LOG;
        Log.w(logger.warnTag, logger.format("runtime-video-recovery budget exhausted; auto recovery stopped"));
        GuardVHLogLevel level = GuardVHLogLevel.WARNING;
        LogDispatcher.dispatch(logger.category, level, "runtime-video-recovery budget exhausted; auto recovery stopped");
    }

    /**
     * Binds observability to a client for a given attempt before the client starts, replacing any
     * earlier client and snapshot provider. A stored Core config that the client rejects with a
     * non-zero code is only logged; with no stored config, the step counts as accepted.
     */
    public final void bindObservability(GuardVHPullClient client, long attempt) {
        ObservabilityState state = this.observability;
        RuntimeSnapshotProvider provider = new RuntimeSnapshotProvider(this);
        int accepted;
        synchronized (state.lock) {
            String coreConfig = state.coreConfig;
            accepted = coreConfig != null && client.applyObservabilityConfig(coreConfig) != 0 ? 0 : 1;
            state.client = client;
            state.snapshotProvider = provider;
            state.clientStatsReported.set(false);
            state.attemptId.set(attempt);
            // Audio and video metrics follow the current enabled flag for each newly bound client.
            state.audioMetricsEnabled.set(state.enabled);
            state.videoMetricsEnabled.set(state.enabled);
        }
        if (accepted == 0) {
            LOG.warn("observability Core config rejected attempt=" + attempt + "; continue media with partial metrics");
        }
    }

    /**
     * Caller must hold stateLock. The first call returns true and clears every episode, PLI,
     * repull and progress flag. It also stops the deadline with fired set so neither watchdog acts
     * again; later calls return false without changing anything.
     */
    public final boolean markRecoveryExhausted() {
        if (recoveryExhausted) {
            return false;
        }
        recoveryExhausted = true;
        recoveryStartNanos = 0L;
        pliInFlight = false;
        pendingRepull.attemptId = Long.MIN_VALUE;
        pendingRepullCompletion = null;
        resetRecoveryConfirmation();
        RecoveryProgressState progress = this.progressState;
        progress.lastProgressNanos = 0L;
        progress.stallReported = false;
        TimeGuardInfo deadline = this.progressLogGuard;
        deadline.stopped = true;
        deadline.startNanos = 0L;
        deadline.fired = true;
        return true;
    }

    /**
     * Starts the first client for a URL. It returns 0 without replacing anything if a client
     * already exists, -100 on teardown or create failure, and otherwise the client's start code,
     * tearing the client down when that code is non-zero.
     */
    public final int startPull(String streamUrl) {
        synchronized (stateLock) {
            if (teardownRequested) {
                return -100;
            }
            if (pullClient != null) {
                return 0;
            }
            this.streamUrl = streamUrl;
            this.attemptId += 1L;
            presentCoordinates.clear();
            clearPendingPresents();
            presentReceivedAt.clear();
        }
        // Local interface addresses are pushed to the native layer before the client is created.
        injectLocalInterfaces();
        long attempt;
        synchronized (stateLock) {
            attempt = this.attemptId;
        }
        GuardVHPullClient client = PullClientFactory.create(streamUrl, this.pullTimeoutMs);
        if (client == null) {
            LOG.warn("create pull client failed attempt=" + attempt);
            return -100;
        }
        bindObservability(client, attempt);
        client.setDelegate(new PullClientDelegate(this, attempt));
        synchronized (stateLock) {
            // Here a client that lost the race is torn down while stateLock is still held, unlike
            // the runners, which do it after releasing the lock.
            if (teardownRequested || attempt != this.attemptId) {
                teardownClient(client);
                return -100;
            }
            pullClient = client;
        }
        logFirstFrameEvent("pull_start");
        int start = client.start();
        if (start == 0) {
            logFirstFrameEvent("pull_start_ok");
            // On a successful start a startup keyframe request follows right away, tagged with
            // this attempt.
            requestFirstFramePli(client, attempt, "startup");
            return start;
        }
        LOG.warn("pull start rc=" + start + " attempt=" + attempt + "; teardown");
        logFirstFrameEvent("pull_start_failed");
        teardownClient(client);
        synchronized (stateLock) {
            if (pullClient == client) {
                pullClient = null;
            }
        }
        return start;
    }

    public final FirstFrameSnapshot snapshot() {
        FirstFrameSnapshot snapshot;
        synchronized (stateLock) {
            snapshot = snapshotLocked();
        }
        return snapshot;
    }

    /**
     * Caller must hold stateLock; it reads all first-frame counters together so the snapshot is
     * consistent.
     */
    public final FirstFrameSnapshot snapshotLocked() {
        FirstFrameSnapshot snapshot;
        snapshot = new FirstFrameSnapshot(attemptId, audioPacketCount, videoPacketCount, spsSeen, ppsSeen, idrSeen,
                decodeSubmitCount, decodeOkCount, enqueueCount, pliRequestCount, pliSentCount, lastPliRc,
                transportRetried);
        return snapshot;
    }

    public final void teardownClient(GuardVHPullClient client) {
        ObservabilityState state = this.observability;
        synchronized (state.lock) {
            // Observability is detached only if it is still bound to this client, so tearing down
            // a stale client never unbinds a newer one.
            if (state.client == client) {
                state.client = null;
                state.snapshotProvider = null;
                state.clientStatsReported.set(false);
            }
        }
        client.teardown();
    }

    public final void clearPendingPresents() {
        Iterator iterator = pendingPresents.entrySet().iterator();
        // When nothing is pending, both the present map and its key set are emptied together.
        if (!iterator.hasNext()) {
            pendingPresents.clear();
            pendingPresentKeys.clear();
            return;
        }
        Map.Entry entry = (Map.Entry) iterator.next();
        ((Number) entry.getKey()).longValue();
        if (entry.getValue() == null) {
            System.nanoTime();
            throw null;
        }
        throw new ClassCastException();
    }
}
