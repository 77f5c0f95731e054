/*
 * Runs receive-only peer connections for a player and reports their media, ICE and stats events to
 * one PeerConnectionEvents listener. Public request methods post their work onto a single-thread
 * scheduled executor, so factory creation, peer creation, offers, remote descriptions, volume
 * changes and closing run one after another on that thread. Each peer id maps to a PeerSession
 * holding its connection, a PeerObserver and an SdpObserverImpl; both observers move native
 * callbacks back onto the same executor before calling the listener. The expected order is
 * initializeClient, requestCreatePeer, requestOffer, then setRemoteSdp. An ICE connection starts
 * periodic stats polling on a second executor that feeds a StatsCollector, and shutdown stops the
 * stats, queues closing of every session and the factory, and then shuts the executor down.
 */
package com.baidu.rtc.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.media.PeerConnectionObserverCallbacks;
import com.baidu.rtc.player.stats.BRTCStatsReport;
import com.baidu.rtc.player.stats.LinkHealthMonitor;
import com.baidu.rtc.player.stats.StatsCollector;
import com.quavito.AudioTrack;
import com.quavito.BRTCSetting;
import com.quavito.CandidatePairChangeEvent;
import com.quavito.DataChannel;
import com.quavito.EglBase;
import com.quavito.IceCandidate;
import com.quavito.Logging;
import com.quavito.MediaConstraints;
import com.quavito.MediaStream;
import com.quavito.MediaStreamTrack;
import com.quavito.NetworkChangeDetector;
import com.quavito.NetworkMonitor;
import com.quavito.PeerConnection;
import com.quavito.PeerConnectionFactory;
import com.quavito.RtpReceiver;
import com.quavito.RtpTransceiver;
import com.quavito.SdpObserver;
import com.quavito.SessionDescription;
import com.quavito.StatsObserver;
import com.quavito.StatsReport;
import com.quavito.VideoDecoder;
import com.quavito.VideoTrack;
import com.quavito.audio.AudioDeviceModule;
import com.quavito.audio.JavaAudioDeviceModule;
import com.quavito.rain;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PeerConnectionClient {
    private static final String LOG_TAG = "BRTCPlayerClient";
    /**
     * Starting value of localPort; it goes into the RTC configuration for each new peer and, in
     * UDP_RTL mode, into the rewritten remote description, and setLocalPort replaces it.
     */
    private static final int DEFAULT_PORT = 1052;
    private static final boolean DEFAULT_FLAG = false;
    
    /**
     * Held around every isShutdown check and the execute call that follows it, and also by
     * shutdown around executor.shutdown(). So once shutdown has run, no caller can post a task
     * that would be rejected.
     */
    private final Object lock = new Object();
    /**
     * Single worker thread: tasks run in the order they were posted, so state such as
     * peerConnectionFactory, sdpMediaConstraints and the sessions is changed from this thread
     * without further locking.
     */
    private final ScheduledExecutorService executor;
    /**
     * Keyed by the caller's peer id. Entries are added in createPeerConnection, removed in
     * closePeerInternal and cleared in closeAll.
     */
    private ConcurrentHashMap<BigInteger, PeerSession> peerSessions;

    private String host;
    private String signalingUrl;
    private boolean logVerbose = DEFAULT_FLAG;
    private int localPort = DEFAULT_PORT;
    private boolean videoDump = DEFAULT_FLAG;
    private boolean bFrameEnabled = DEFAULT_FLAG;
    private boolean silentStart = DEFAULT_FLAG;
    private String videoCodec = "h264";
    private String audioCodec = "mp4a-adts_48000";
    /**
     * Read only while the factory is built; true gives options2.up = false and false gives
     * options2.up = true.
     */
    public boolean hardwareAcceleration = true;
    /**
     * getValue() is copied into each RTC configuration. UDP_RTL also adds a trial flag and
     * rewrites the remote description, and UDP_MINISDP or UDP_RTL hand signalingUrl to the
     * connection before each offer.
     */
    private BRTCPlayerParameters.SignalingMode signalingMode = BRTCPlayerParameters.SignalingMode.UNKNOWN;
    private String externalLibPath;

    /**
     * Cleared by initializeClient and createPeerConnectionFactory, and set by notifyError after
     * the first error. While true, peer creation, offers and SDP handling return early, and later
     * errors are not reported.
     */
    private boolean closed;

    /**
     * Used twice: as the StatsCollector window when the collector is built, and as the polling
     * period in milliseconds passed from handleIceState to startStatsReporting.
     */
    private int statsWindowSize = 1000;
    /**
     * statsIntervalMs and statsRateMs are read only when initializeClient first builds the
     * StatsCollector, so changing them afterwards has no effect on that collector.
     */
    private int statsIntervalMs = 5000;
    private int statsRateMs = 10000;
    private int baseDelayMs = 0;

    /**
     * Separate from executor so the periodic stats polling never waits behind, or holds up,
     * session work. It is created lazily in initializeClient and set to null by shutdown.
     */
    private ScheduledExecutorService statsExecutor;

    /**
     * Hold the tracks most recently adopted by any session. Each session keeps its own copy in
     * PeerSession, and that copy is what the volume and stats code read.
     */
    private VideoTrack remoteVideoTrack;
    private AudioTrack remoteAudioTrack;

    private EglBase eglBase;
    private PeerConnectionFactory peerConnectionFactory;
    private MediaConstraints sdpMediaConstraints;
    private PeerConnectionEvents events;
    private NetworkObserverAdapter networkObserver;
    private StatsCollector statsCollector;
    private Context appContext;
    /**
     * These three flags, like the codec, delay and dump settings, are read only when the factory
     * is built, so they must be set before initializeClient runs its executor task.
     */
    private boolean externalLibEnabled = true;
    private boolean spsPpsIdrIsKeyframe = true;
    private boolean forceSoftwareDecoder = false;
    /**
     * One future is shared by all peers. Starting stats for any peer cancels the running loop, and
     * requestClosePeer cancels it whichever peer is being closed.
     */
    private ScheduledFuture<?> statsFuture;
    
    /**
     * Each call builds a separate client with its own executor; the class-level lock serializes
     * the calls but does not return a shared instance.
     */
    public static synchronized PeerConnectionClient createInstance() {
        PeerConnectionClient client = new PeerConnectionClient();
        return client;
    }

    /**
     * The executor is created only here and never replaced. After shutdown(), every request method
     * and initializeClient return early, so the instance cannot be reused.
     */
    private PeerConnectionClient() {
        executor = Executors.newSingleThreadScheduledExecutor();
        peerSessions = new ConcurrentHashMap<>();
    }

    // ==================== SdpObserverImpl ====================

    public class SdpObserverImpl implements SdpObserver {
        /**
         * Copied from the session in bindSession and set to null by clear(); while it is null,
         * every callback and posted task on this observer does nothing.
         */
        private PeerConnection peerConnection;
        /**
         * Points back to this same object, because createPeerConnection stores this observer in
         * the session before binding. It is passed to peerConnection.ke so that the local set
         * reports back here.
         */
        private SdpObserverImpl sdpObserver;
        private BigInteger peerId;
        /**
         * Written in onCreateSuccess on the callback thread and read and cleared in handleSdpSet
         * on the executor, so it is volatile.
         */
        private volatile boolean sdpUpdated;
        /**
         * Null until the first description is created. Its text is later checked for the profile
         * token and sent to onLocalDescription.
         */
        private SessionDescription localDescription;

        /**
         * Run before the connection is torn down, so that any late create or set callback, or a
         * task already queued, finds peerConnection null and returns.
         */
        void clear() {
            this.peerConnection = null;
        }

        void bindSession(PeerSession session) {
            this.peerConnection = session.peerConnection;
            this.sdpObserver = session.sdpObserver;
            this.peerId = session.peerId;
        }

        /**
         * Runs on the executor. It checks closed again because the client may have failed or
         * closed after the task was queued.
         */
        private void setLocalSdp(final SessionDescription localSdp) {
            if (peerConnection == null || PeerConnectionClient.this.closed) {
                return;
            }
            Logging.d(LOG_TAG, "Set local SDP from " + localSdp.sep + " description:" + localSdp.end);
            peerConnection.ke(sdpObserver, localSdp);
        }

        /**
         * The first creation only stores the copy. Any later creation also sets sdpUpdated, so
         * handleSdpSet reports the new description again even though the earlier check no longer
         * sees a first local set.
         */
        @Override
        public void onCreateSuccess(final SessionDescription origSdp) {
            Logging.d(LOG_TAG, "SDP on create success");
            SessionDescription sdp = new SessionDescription(origSdp.sep, origSdp.end);
            if (localDescription != null) {
                sdpUpdated = true;
            }
            this.localDescription = sdp;
            synchronized (PeerConnectionClient.this.lock) {
                if (peerConnection != null && !executor.isShutdown()) {
                    executor.execute(() -> setLocalSdp(sdp));
                } else {
                    Logging.w(LOG_TAG, "pc is closed or executor is already shutdown.");
                }
            }
        }

        /**
         * Called after both local and remote sets. The work moves to the executor, where
         * handleSdpSet decides which of the two just finished.
         */
        @Override
        public void onSetSuccess() {
            synchronized (PeerConnectionClient.this.lock) {
                if (peerConnection != null && !executor.isShutdown()) {
                    executor.execute(() -> handleSdpSet());
                } else {
                    Logging.w(LOG_TAG, "pc is closed or executor is already shutdown.");
                }
            }
        }

        /**
         * If peerConnection.mer() returns null, the set is taken as the first local one and
         * reported. Otherwise a pending sdpUpdated means a renewed local description is reported
         * and the flag is cleared, and anything else is logged as a remote set. For example, the
         * first offer gives mer() null and is reported; after the answer is applied, mer() is
         * non-null and sdpUpdated is false, so it is only logged.
         */
        private void handleSdpSet() {
            if (peerConnection == null || PeerConnectionClient.this.closed) {
                return;
            }
            // Called after either a local or a remote description has been applied
            if (peerConnection.mer() == null) {
                Logging.d(LOG_TAG, "Local SDP set successfully");
                // True only when the local description text contains that exact profile-level-id
                // token; the value is passed to the listener as isMulCodec.
                boolean has640c1f = localDescription.end.contains("profile-level-id=640c1f");
                events.onLocalDescription(localDescription, peerId, has640c1f);
            } else if (sdpUpdated) {
                Logging.d(LOG_TAG, "Local SDP update successfully");
                boolean has640c1f = localDescription.end.contains("profile-level-id=640c1f");
                events.onLocalDescription(localDescription, peerId, has640c1f);
                sdpUpdated = false;
            } else {
                Logging.d(LOG_TAG, "Remote SDP set successfully");
            }
        }

        /**
         * reportError only logs and posts notifyError, so holding the lock here just keeps the
         * isShutdown check and the post together. Only the first error while not closed reaches
         * the listener.
         */
        @Override
        public void onCreateFailure(String error) {
            synchronized (PeerConnectionClient.this.lock) {
                PeerConnectionClient.this.reportError("createSDP error: " + error);
            }
        }

        @Override
        public void onSetFailure(String error) {
            synchronized (PeerConnectionClient.this.lock) {
                PeerConnectionClient.this.reportError("setSDP error: " + error);
            }
        }
    }

    // ==================== PeerObserver ====================

    public class PeerObserver implements PeerConnection.Observer {
        /**
         * session is set by bindSession and kept after reset. peerConnection is set by bindSession
         * and cleared by reset, and every callback that hops threads checks it first.
         */
        private PeerSession session;
        private RtpReceiver.Observer firstPacketObserver;
        private PeerConnection peerConnection;

        /**
         * Clears only the client-level track fields; session.remoteAudioTrack and
         * session.remoteVideoTrack keep their values.
         */
        private void clearStreams() {
            PeerConnectionClient.this.remoteVideoTrack = null;
            PeerConnectionClient.this.remoteAudioTrack = null;
        }

        /**
         * Afterwards, callbacks are dropped with a warning, and a later CONNECTED state registers
         * no first-packet observer.
         */
        void reset() {
            this.peerConnection = null;
            this.firstPacketObserver = null;
        }

        /**
         * Passes the reported ip to onCandidateIp on the executor, with the same peerConnection
         * and shutdown checks as the other callbacks.
         */
        @Override
        public void onCandidateMock(String ip) {
            synchronized (PeerConnectionClient.this.lock) {
                if (peerConnection != null && !executor.isShutdown()) {
                    executor.execute(() -> notifyCandidateIp(ip));
                } else {
                    Logging.w(LOG_TAG, "executor is already shutdown");
                }
            }
        }

        @Override
        public void onRtlAnswerSdp(String sdp) {
            synchronized (PeerConnectionClient.this.lock) {
                if (peerConnection != null && !executor.isShutdown()) {
                    executor.execute(() -> notifyRtlAnswer(sdp));
                } else {
                    Logging.w(LOG_TAG, "executor is already shutdown");
                }
            }
        }

        private void notifyCandidateIp(String ip) {
            events.onCandidateIp(ip);
        }

        private void notifyRtlAnswer(String sdp) {
            events.onRtlAnswerSdp(sdp);
        }

        /**
         * Must run after the connection exists. createPeerConnection creates the connection with
         * this observer before binding, so callbacks that arrive in between find peerConnection
         * null and are dropped. The first-packet observer reports audio both as a first packet and
         * as first audio playout, and reports video only as a first packet.
         */
        void bindSession(PeerSession session) {
            this.session = session;
            this.peerConnection = session.peerConnection;
            firstPacketObserver = (mediaType) -> {
                Logging.d(LOG_TAG, "First rtp packet received " + mediaType.toString());
                if (events != null) {
                    events.onFirstPacketReceived(mediaType);
                    if (mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO) {
                        events.onFirstAudioFramePlayout();
                    }
                }
            };
        }

        /**
         * Signaling, receiving, gathering, candidate, data channel, renegotiation and add-track
         * callbacks are ignored by this observer.
         */
        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
        }

        /**
         * ICE state changes are handled on the executor so they are ordered with SDP and close
         * tasks.
         */
        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            synchronized (PeerConnectionClient.this.lock) {
                if (peerConnection != null && !executor.isShutdown()) {
                    executor.execute(() -> handleIceState(newState));
                } else {
                    Logging.w(LOG_TAG, "pc is closed or executor is already shutdown.");
                }
            }
        }

        /**
         * On CONNECTED, the first-packet observer is attached to each receiver returned by
         * peerConnection.sum(), the listener is told, and stats polling starts for this session's
         * peer with statsWindowSize as the period; with the default 1000 that is every 1000 ms.
         * DISCONNECTED and FAILED are only forwarded, and other states are only logged.
         */
        private void handleIceState(PeerConnection.IceConnectionState state) {
            Logging.d(LOG_TAG, "IceConnectionState: " + state);
            if (state == PeerConnection.IceConnectionState.CONNECTED) {
                for (RtpReceiver receiver : peerConnection.sum()) {
                    if (firstPacketObserver != null) {
                        receiver.ke(firstPacketObserver);
                    }
                }
                events.onIceConnected();
                startStatsReporting(session.peerId, statsWindowSize);
            } else if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
                events.onIceDisconnected();
            } else if (state == PeerConnection.IceConnectionState.FAILED) {
                events.onIceFailed();
            }
        }

        /**
         * Handed straight to PeerConnectionObserverCallbacks on the callback thread, without the
         * executor hop or lock used by the other callbacks.
         */
        @Override
        public void onConnectionChange(final PeerConnection.PeerConnectionState newState) {
            PeerConnectionObserverCallbacks.onPeerConnectionStateChange(this, newState);
        }

        @Override
        public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
            PeerConnectionObserverCallbacks.onStandardizedIceConnectionChange(this, newState);
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        /**
         * Only a failed check reaches the listener; a supported result is dropped in
         * notifyMtuCheck.
         */
        @Override
        public void onIceSessionMtuCheckResult(boolean supported) {
            synchronized (PeerConnectionClient.this.lock) {
                if (peerConnection != null && !executor.isShutdown()) {
                    executor.execute(() -> notifyMtuCheck(supported));
                } else {
                    Logging.w(LOG_TAG, "executor is already shutdown");
                }
            }
        }

        private void notifyMtuCheck(boolean supported) {
            if (!supported) {
                events.onIceSessionMtuCheckFailed();
            }
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        }

        /**
         * Forwards the session id to onIceSessionCreated on the executor.
         */
        @Override
        public void onIceSessionCreated(String sessionId) {
            synchronized (PeerConnectionClient.this.lock) {
                if (peerConnection != null && !executor.isShutdown()) {
                    executor.execute(() -> notifyIceSessionCreated(sessionId));
                } else {
                    Logging.w(LOG_TAG, "executor is already shutdown");
                }
            }
        }

        @Override
        public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
            PeerConnectionObserverCallbacks.onCandidatePairChanged(this, event);
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        }

        private void notifyIceSessionCreated(String sessionId) {
            events.onIceSessionCreated(sessionId);
        }

        /**
         * Adopting a stream's tracks happens on the executor so it cannot interleave with
         * closePeerInternal for the same session.
         */
        @Override
        public void onAddStream(final MediaStream stream) {
            synchronized (PeerConnectionClient.this.lock) {
                if (peerConnection != null && !executor.isShutdown()) {
                    executor.execute(() -> handleAddStream(stream));
                } else {
                    Logging.w(LOG_TAG, "pc is closed or executor is already shutdown.");
                }
            }
        }

        /**
         * A track from stream.ke or stream.me is adopted only when that list holds exactly one
         * entry, but the has-video and has-audio flags only test for non-empty lists. For example,
         * a stream with two entries in ke and one in me stores only the video track, calls
         * onRemoteRender with an empty user id, and then reports hasVideo true and hasAudio true.
         */
        private void handleAddStream(MediaStream stream) {
            if (peerConnection == null || PeerConnectionClient.this.closed) {
                return;
            }
            Logging.d(LOG_TAG, "=========== onAddStream ==========");
            if (stream.ke.size() == 1) {
                PeerConnectionClient.this.remoteAudioTrack = stream.ke.get(0);
                session.remoteAudioTrack = PeerConnectionClient.this.remoteAudioTrack;
            }
            if (stream.me.size() == 1) {
                PeerConnectionClient.this.remoteVideoTrack = stream.me.get(0);
                PeerConnectionClient.this.remoteVideoTrack.ke(true);
                session.remoteVideoTrack = PeerConnectionClient.this.remoteVideoTrack;
                events.onRemoteRender(session, "");
            }
            boolean hasVideo = stream.me.size() != 0;
            boolean hasAudio = stream.ke.size() != 0 ? true : false;
            events.onRemoteStreamStats(hasVideo, hasAudio, session.peerId);
        }

        /**
         * Clears only the client-level track fields on the executor; the session keeps its track
         * references, so stats and volume still see them.
         */
        @Override
        public void onRemoveStream(final MediaStream stream) {
            synchronized (PeerConnectionClient.this.lock) {
                if (peerConnection != null && !executor.isShutdown()) {
                    executor.execute(() -> clearStreams());
                } else {
                    Logging.w(LOG_TAG, "pc is closed or executor is already shutdown.");
                }
            }
        }

        @Override
        public void onDataChannel(final DataChannel dc) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onAddTrack(final RtpReceiver receiver, final MediaStream[] mediaStreams) {
        }

        /**
         * Handed to PeerConnectionObserverCallbacks on the callback thread, like the connection
         * and candidate-pair changes.
         */
        @Override
        public void onTrack(RtpTransceiver transceiver) {
            PeerConnectionObserverCallbacks.onRtpTransceiverAdded(this, transceiver);
        }
    }

    // ==================== VideoDecoderCallbackAdapter ====================

    public static class VideoDecoderCallbackAdapter implements VideoDecoder.VideoDecoderCallback {
        /**
         * Holds the listener given when the factory was built; a later change of events does not
         * reach decoders created from that factory. The SEI uuid and frame id are dropped when
         * forwarding.
         */
        PeerConnectionEvents events;

        VideoDecoderCallbackAdapter(PeerConnectionEvents events) {
            this.events = events;
        }

        @Override
        public void onDecoderOpened(int codecType, int needWait) {
            if (events != null) {
                events.onDecoderOpened(codecType, needWait);
            }
        }

        @Override
        public void onFirstFrameDecoded(int width, long renderTimeMs) {
            if (events != null) {
                events.onFirstFrameDecoded(width, renderTimeMs);
            }
        }

        @Override
        public void onSEIRecv(ByteBuffer seiDatas, String uuid, long frameId) {
            if (events != null) {
                events.onSEIRecv(seiDatas);
            }
        }
    }

    // ==================== NetworkObserverAdapter ====================

    public static class NetworkObserverAdapter implements NetworkMonitor.NetworkObserver {
        /**
         * Created once, in the first createPeerConnectionFactory, and bound to the listener
         * current at that time.
         */
        PeerConnectionEvents events;

        NetworkObserverAdapter(PeerConnectionEvents events) {
            this.events = events;
        }

        @Override
        public void onConnectionTypeChanged(NetworkChangeDetector.ConnectionType connectionType) {
            if (events != null) {
                events.onConnectionTypeChanged(connectionType);
            }
        }
    }

    // ==================== PeerConnectionEvents ====================

    public interface PeerConnectionEvents {
        /**
         * isMulCodec carries the profile-token check from handleSdpSet. Of the two
         * onRemoteStreamStats overloads, only the Boolean form with a peer id is called in this
         * class.
         */
        void onLocalDescription(final SessionDescription sdp, final BigInteger peerId, boolean isMulCodec);
        void onStatsReport(final BRTCStatsReport reports);
        void onPeerConnectionClosed();
        void onPeerConnectionError(final String description);
        void onPeerClosed(final BigInteger peerId);
        void onFirstPacketReceived(MediaStreamTrack.MediaType mediaType);
        void onFirstAudioFramePlayout();
        void onRemoteRender(PeerSession session, String userId);
        void onRemoteDescription(SessionDescription sdp, BigInteger peerId);
        void onRemoteStreamStats(Boolean hasVideo, Boolean hasAudio, BigInteger peerId);
        void onIceSessionCreated(String sessionId);
        void onIceSessionMtuCheckFailed();
        void onIceConnected();
        void onIceDisconnected();
        void onIceFailed();
        void onSEIRecv(ByteBuffer seiDatas);
        void onDecoderOpened(int codecType, int needWait);
        void onFirstFrameDecoded(int width, long renderTimeMs);
        void onRemoteStreamStats(String timeStamp, String SSRC);
        void onLinkHealthDown(BRTCStatsReport reports);
        void onLinkHealthUp(BRTCStatsReport reports);
        void onLinkBreak(BRTCStatsReport reports);
        void onRtlAnswerSdp(String sdp);
        void onCandidateIp(String ip);
        void onConnectionTypeChanged(NetworkChangeDetector.ConnectionType connectionType);
    }

    // ==================== Initialization ====================

    public void initializeClient(Context appContext, EglBase eglBase, PeerConnectionEvents events) {
        // Listener, EGL base, closed flag and remote tracks are reset here on the caller's thread.
        // The factory itself is built later on the executor, where appContext is finally set from
        // the argument.
        this.events = events;
        this.appContext = null;
        this.eglBase = eglBase;
        this.peerConnectionFactory = null;
        this.closed = false;
        this.remoteVideoTrack = null;
        this.remoteAudioTrack = null;
        // Created only when missing, and shutdown sets it to null, so re-initializing before
        // shutdown reuses the same stats thread.
        if (statsExecutor == null) {
            statsExecutor = Executors.newScheduledThreadPool(1);
        }
        // The collector and its link-health listener are built once per client. Health-up is
        // ignored; health-down and link-break are posted to the executor and sent to the events
        // argument captured here, not to the field.
        if (statsCollector == null) {
            statsCollector = new StatsCollector(statsWindowSize);
            statsCollector.setRateMs(statsRateMs);
            statsCollector.setIntervalMs(statsIntervalMs);
            statsCollector.setLinkHealthListener(new LinkHealthMonitor.LinkHealthListener() {
                @Override
                public void onLinkHealthUp(BRTCStatsReport stats) {
                }

                @Override
                public void onLinkHealthDown(BRTCStatsReport stats) {
                    synchronized (PeerConnectionClient.this.lock) {
                        if (executor != null && !executor.isShutdown()) {
                            executor.execute(() -> dispatchLinkHealthDown(events, stats));
                        } else {
                            Logging.w(LOG_TAG, "onLinkHealthDown: executor is already shutdown");
                        }
                    }
                }

                private static void dispatchLinkHealthDown(PeerConnectionEvents events, BRTCStatsReport stats) {
                    if (events != null) {
                        events.onLinkHealthDown(stats);
                    }
                }

                @Override
                public void onLinkBreak(BRTCStatsReport stats) {
                    synchronized (PeerConnectionClient.this.lock) {
                        if (executor != null && !executor.isShutdown()) {
                            executor.execute(() -> dispatchLinkBreak(events, stats));
                        } else {
                            Logging.w(LOG_TAG, "onLinkBreak: executor is already shutdown");
                        }
                    }
                }

                private static void dispatchLinkBreak(PeerConnectionEvents events, BRTCStatsReport stats) {
                    if (events != null) {
                        events.onLinkBreak(stats);
                    }
                }
            });
        }
        // Once the executor is shut down, no factory is built, and later peer requests also return
        // at their own shutdown checks.
        if (executor.isShutdown()) {
            Logging.w(LOG_TAG, "executor is already shutdown");
            return;
        }
        executor.execute(() -> initializeOnExecutor(appContext));
    }

    /**
     * Running on the executor means any requestCreatePeer posted after initializeClient finds the
     * factory already built.
     */
    private void initializeOnExecutor(Context appContext) {
        createPeerConnectionFactory(appContext);
    }

    // ==================== Peer lifecycle ====================

    public void requestCreatePeer(EglBase.Context renderContext, BigInteger peerId) {
        // Only posts creation; the session appears in peerSessions when the task runs, and until
        // then offers and remote SDP for this id find no session and are dropped.
        synchronized (lock) {
            if (executor.isShutdown()) {
                Logging.w(LOG_TAG, "executor is already shutdown");
                return;
            }
            executor.execute(() -> createPeer(peerId));
        }
    }

    /**
     * Rebuilds the shared offer constraints before creating the connection. A failure is reported
     * through reportError and rethrown, but because the task was submitted to a scheduled
     * executor, the exception is held in the task's future rather than ending the worker thread.
     */
    private void createPeer(BigInteger peerId) {
        try {
            initSdpMediaConstraints();
            createPeerIfReady(peerId);
        } catch (Exception e) {
            e.printStackTrace();
            reportError("Failed to create peer connection: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Requires createPeerConnectionFactory to have run and no error to have been reported;
     * otherwise the request is only logged.
     */
    private void createPeerIfReady(BigInteger peerId) {
        if (peerConnectionFactory == null || closed) {
            Logging.e(LOG_TAG, "PeerConnection factory is not created");
            return;
        }
        createPeerConnection(peerId);
    }

    /**
     * The configuration has an empty ICE server list and Plan B semantics. host is applied only
     * when non-empty, and localPort and the low-cost network policy always are. The session is
     * stored in peerSessions before its observers are bound.
     */
    private PeerConnection createPeerConnection(BigInteger peerId) {
        Logging.d(LOG_TAG, "Create peer connection.");

        List<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();
        final PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        rtcConfig.d = PeerConnection.SdpSemantics.PLAN_B;
        rtcConfig.mer = 400;
        rtcConfig.b = false;
        rtcConfig.ag = this.signalingMode.getValue();
        if (!TextUtils.isEmpty(this.host)) {
            rtcConfig.ain = this.host;
        }
        rtcConfig.fall = this.localPort;
        rtcConfig.sum = PeerConnection.CandidateNetworkPolicy.LOW_COST;

        PeerObserver peerObserver = new PeerObserver();
        SdpObserverImpl sdpObserver = new SdpObserverImpl();
        PeerConnection peerConnection = peerConnectionFactory.ke(rtcConfig, peerObserver);
        PeerSession session = new PeerSession();
        session.peerId = peerId;
        session.sdpObserver = sdpObserver;
        session.peerObserver = peerObserver;
        session.peerConnection = peerConnection;
        peerSessions.put(peerId, session);
        peerObserver.bindSession(session);
        sdpObserver.bindSession(session);
        Logging.d(LOG_TAG, "Peer connection created.");
        return peerConnection;
    }

    /**
     * Both receive flags are set to "true". The single instance is replaced on each createPeer and
     * used by every later offer.
     */
    private void initSdpMediaConstraints() {
        sdpMediaConstraints = new MediaConstraints();
        sdpMediaConstraints.ke.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        sdpMediaConstraints.ke.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
    }

    public BRTCPlayerParameters.SignalingMode getSignalingMode() {
        return signalingMode;
    }

    // ==================== Peer connection factory ====================

    private void createPeerConnectionFactory(Context context) {
        // Runs on the executor from initializeClient. It clears closed, stores the context that
        // createAudioDeviceModule reads next, and builds the trial string, factory and audio
        // module in that order.
        Logging.d(LOG_TAG, "Create peer connection factory.");
        closed = false;
        appContext = context;
        // Trial entries are Name/Value/ pairs joined end to end, and each added piece ends with
        // '/' to keep that shape. For example, the default videoCodec adds
        // "BRTC.Video.Codec.Type/h264/", and baseDelayMs of 200 adds "BRTC.Player.BaseDelay/200/".
        String fieldTrials = "WebRTC-FlexFEC-03-Advertised/Enabled/" +
                "WebRTC-FlexFEC-03/Enabled/" +
                "BRTC-Encoder-BitrateMode/2/";
        fieldTrials += "BRTC.HisiH264HW/Enabled/";
        fieldTrials += "BRTC.MTK.H264.Decode/Enabled/";
        fieldTrials += "BRTC.MTK.H264.Decode/Enabled/";
        fieldTrials += "BRTC.Aac.Codec/Enabled/";
        fieldTrials += "BRTC.Network.Detection.Mode/0/";
        fieldTrials += "WebRTC-H264HighProfile/Enabled/";
        fieldTrials += "WebRTC-MediaTekH264/Enabled/";
        fieldTrials += "BRTC.Jitter.Retransmission/Enabled/";
        fieldTrials += "WebRTC-AddRttToPlayoutDelay/Enabled/";
        fieldTrials += "BRTC.Instance.Player/Enabled/";
        fieldTrials += "BRTC.Audio.Latency.Compensate/Enabled/";
        if (this.signalingMode == BRTCPlayerParameters.SignalingMode.UDP_RTL) {
            fieldTrials += "BRTC.Player.SignalingOverRtlUDP/Enabled/";
        }
        if (!TextUtils.isEmpty(videoCodec)) {
            fieldTrials += "BRTC.Video.Codec.Type/" + videoCodec + "/";
        }
        if (!TextUtils.isEmpty(audioCodec)) {
            fieldTrials += "BRTC.Audio.Codec.Type/" + audioCodec + "/";
        }
        if (bFrameEnabled) {
            fieldTrials += "BRTC.Player.BFrame/Enabled/";
        }
        if (silentStart) {
            fieldTrials += "BRTC.Player.SilentStart/Enabled/";
        }
        // Zero and negative delays add nothing, so the base delay entry appears only for positive
        // values.
        if (baseDelayMs > 0) {
            fieldTrials += ("BRTC.Player.BaseDelay/" + baseDelayMs + "/");
        }
        if (spsPpsIdrIsKeyframe) {
            fieldTrials += "WebRTC-SpsPpsIdrIsH264Keyframe/Enabled/";
        }
        if (videoDump) {
            fieldTrials += "BRTC.Player.VideoDump/Enabled/";
        }
        if (forceSoftwareDecoder) {
            fieldTrials += "BRTC.ForceSoftwareDecoder/Enabled/";
        }
        // The external library options are applied only when enabled is true and the path is
        // non-empty; otherwise the options carry only the context and trial string.
        PeerConnectionFactory.up.ke options = PeerConnectionFactory.up.ke(context).ke(fieldTrials);
        Logging.d(LOG_TAG, "Enable external lib: " + externalLibEnabled + " path:" + externalLibPath);
        if (externalLibEnabled && !TextUtils.isEmpty(externalLibPath)) {
            options.ke(new rain.me());
            options.me(externalLibPath);
        }
        // Global initialization with the trial string must come before the factory builder below,
        // which builds on it.
        PeerConnectionFactory.ke(options.ke());
        AudioDeviceModule adm = createAudioDeviceModule();
        // eglBase must be non-null here; initializeClient stores it before posting this task.
        // Decoder callbacks go to the listener through VideoDecoderCallbackAdapter.
        com.quavito.end decoderFactory = new com.quavito.end(eglBase.getEglBaseContext(), true);
        decoderFactory.ke(new VideoDecoderCallbackAdapter(events));

        PeerConnectionFactory.Options options2 = new PeerConnectionFactory.Options();
        options2.me = true;
        options2.up = (this.hardwareAcceleration == true) ? false : true;
        peerConnectionFactory = PeerConnectionFactory.me()
                .ke(options2)
                .ke(adm)
                .ke(decoderFactory)
                .ke();

        // The observer is registered only the first time. Later factory builds keep the first
        // adapter and its listener, and shutdown unregisters it without clearing the field.
        if (networkObserver == null) {
            networkObserver = new NetworkObserverAdapter(events);
            NetworkMonitor.getInstance().me(networkObserver);
        }
        Logging.d(LOG_TAG, "Peer connection factory created.");
        // The module is released once it has been given to the builder. It is null when
        // createAudioDeviceModule caught an exception, and then nothing is released.
        if (adm != null) {
            adm.release();
        }

        // Verbose mode also adds thread names and timestamps to log lines; otherwise only errors
        // are logged.
        final Logging.Severity severity;
        if (logVerbose) {
            Logging.enableLogThreads();
            Logging.enableLogTimeStamps();
            severity = Logging.Severity.LS_VERBOSE;
        } else {
            severity = Logging.Severity.LS_ERROR;
        }
        Logging.enableLogToDebugOutput(severity);
        // Clock sync runs on its own plain thread, so the executor can continue with queued peer
        // tasks while it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BRTCSetting.syncNTPTime();
            }
        }).start();
    }

    /**
     * Every audio track error goes through reportError, so the first one marks the client closed
     * and stops further peer setup. If building the module throws, null is returned and passed on
     * to the factory builder.
     */
    private AudioDeviceModule createAudioDeviceModule() {
        final JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback = new JavaAudioDeviceModule.AudioTrackErrorCallback() {
            @Override
            public void onWebRtcAudioTrackInitError(String errorMessage) {
                Logging.e(LOG_TAG, "onWebRtcAudioTrackInitError: " + errorMessage);
                reportError(errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.when errorCode, String errorMessage) {
                Logging.e(LOG_TAG, "onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage);
                reportError(errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackError(String errorMessage) {
                Logging.e(LOG_TAG, "onWebRtcAudioTrackError: " + errorMessage);
                reportError(errorMessage);
            }
        };
        try {
            return JavaAudioDeviceModule.ke(appContext)
                    .ke(audioTrackErrorCallback)
                    .sep(48000)
                    .sum(true)
                    .ke(2)
                    .ke();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ==================== SDP ====================

    public void requestOffer(BigInteger peerId, boolean offerRequested) {
        // Only posts the offer; it runs after any earlier queued createPeer for the same id, which
        // is what makes the session and constraints exist.
        synchronized (lock) {
            if (executor.isShutdown()) {
                Logging.w(LOG_TAG, "executor is already shutdown");
                return;
            }
            executor.execute(() -> createOfferTask(peerId, offerRequested));
        }
    }

    /**
     * Indirection so the lambda posted by requestOffer calls a single method on the executor.
     */
    private void createOfferTask(BigInteger peerId, boolean offerRequested) {
        createOffer(peerId, offerRequested);
    }

    /**
     * offerRequested is recorded on the session even if its connection is gone. In UDP_MINISDP or
     * UDP_RTL mode with a non-empty signalingUrl, peerConnection.ke(signalingUrl) is called before
     * peerConnection.me with the session's SDP observer and the shared constraints.
     */
    private void createOffer(BigInteger peerId, boolean offerRequested) {
        PeerSession session = peerSessions.get(peerId);
        if (session == null) {
            Logging.w(LOG_TAG, "No peer session for offer: " + peerId);
            return;
        }
        session.offerRequested = offerRequested;
        PeerConnection peerConnection = session.peerConnection;
        if (peerConnection != null && !PeerConnectionClient.this.closed) {
            Logging.d(LOG_TAG, "PC Create OFFER");
            if ((this.signalingMode == BRTCPlayerParameters.SignalingMode.UDP_MINISDP ||
                    this.signalingMode == BRTCPlayerParameters.SignalingMode.UDP_RTL) &&
                    !TextUtils.isEmpty(signalingUrl)) {
                peerConnection.ke(signalingUrl);
            }
            peerConnection.me(session.sdpObserver, sdpMediaConstraints);
        }
    }

    /**
     * Accepted from any thread; the actual apply is posted to the executor behind any queued
     * creation or offer.
     */
    public void setRemoteSdp(BigInteger peerId, final SessionDescription sdp) {
        synchronized (lock) {
            if (executor.isShutdown()) {
                Logging.w(LOG_TAG, "executor is already shutdown");
                return;
            }
            executor.execute(() -> applyRemoteSdp(peerId, sdp));
        }
    }

    /**
     * Drops the description when the session is missing, already marked closed, or the client has
     * failed. Every "sendrecv" in the text becomes "sendonly", because String.replace replaces all
     * matches, so "a=sendrecv" becomes "a=sendonly". Empty or null text skips the replacement. In
     * UDP_RTL mode the copy also gets sdpToSet.ke with host and the port as a string.
     */
    private void applyRemoteSdp(BigInteger peerId, SessionDescription sdp) {
        PeerSession session = peerSessions.get(peerId);
        final PeerConnection peerConnection = session != null ? session.peerConnection : null;
        final SdpObserverImpl sdpObserverImpl = session != null ? session.sdpObserver : null;
        if (peerConnection == null || session.closed || PeerConnectionClient.this.closed) {
            Logging.e(LOG_TAG, "Drop invoke setRemoteDescription since invalid status.");
            return;
        }
        String inputSdp = sdp.end;
        if (!TextUtils.isEmpty(inputSdp)) {
            boolean containsSendrecv = inputSdp.contains("sendrecv");
            if (containsSendrecv) {
                inputSdp = inputSdp.replace("sendrecv", "sendonly");
            }
        }
        SessionDescription sdpToSet = new SessionDescription(sdp.sep, inputSdp);
        if (this.signalingMode == BRTCPlayerParameters.SignalingMode.UDP_RTL) {
            sdpToSet.ke(this.host, "" + this.localPort);
        }
        Logging.d(LOG_TAG, "setRemoteDescription: " + sdpToSet.end);
        peerConnection.me(sdpObserverImpl, sdpToSet);
    }

    // ==================== Audio control ====================

    public void applyVolume(BigInteger peerId, double volume) {
        // Posted so the change is ordered after the session's stream has been adopted. A missing
        // executor or one already shut down silently ignores the call.
        synchronized (lock) {
            if (executor == null || executor.isShutdown()) {
                return;
            }
            executor.execute(() -> applyVolumeInternal(peerId, volume));
        }
    }

    /**
     * Returns without effect for a null id, an unknown or closed session, or a session whose audio
     * track has not yet been adopted by handleAddStream.
     */
    private void applyVolumeInternal(BigInteger peerId, double volume) {
        if (peerSessions == null || peerId == null) {
            return;
        }
        PeerSession session = peerSessions.get(peerId);
        if (session == null || session.closed || session.remoteAudioTrack == null) {
            return;
        }
        Logging.d(LOG_TAG, "setVolume: " + peerId + " volume: " + volume);
        session.remoteAudioTrack.ke(volume);
    }

    // ==================== Shutdown and cleanup ====================

    private void closeAllOnExecutor() {
        // Indirection so shutdown can queue a single method as the last task on the executor.
        closeAll();
    }

    /**
     * Each session is first marked closed and has its observers cleared, so callbacks arriving
     * while the connection is torn down are dropped. Then peerConnection.ke() and up() are called
     * and the map is cleared. The factory is released afterwards, and onPeerConnectionClosed is
     * called even when there were no sessions.
     */
    private void closeAll() {
        Logging.d(LOG_TAG, "Closing all peer connection.");
        if (peerSessions != null) {
            int sessionSize = peerSessions.size();
            for (int i = 0; i < sessionSize; i++) {
                PeerSession session = (PeerSession) peerSessions.values().toArray()[i];
                session.closed = true;
                if (session.sdpObserver != null) {
                    session.sdpObserver.clear();
                    session.sdpObserver = null;
                }
                if (session.peerObserver != null) {
                    session.peerObserver.reset();
                    session.peerObserver = null;
                }
                if (session.peerConnection != null) {
                    session.peerConnection.ke();
                    session.peerConnection.up();
                    session.peerConnection = null;
                }
            }
            peerSessions.clear();
        }
        Logging.d(LOG_TAG, "Closing peer connection factory.");
        if (peerConnectionFactory != null) {
            peerConnectionFactory.sep();
            peerConnectionFactory = null;
            PeerConnectionFactory.the();
            PeerConnectionFactory.and();
        }
        Logging.d(LOG_TAG, "callback onPeerConnectionClosed.");
        events.onPeerConnectionClosed();
        Logging.d(LOG_TAG, "Closing peer connection done.");
    }

    /**
     * The session is marked closed at once under the lock, so a volume, remote SDP or stats task
     * that runs before closePeerInternal already skips it. The shared stats future is also
     * cancelled, whatever peer it was started for.
     */
    public void requestClosePeer(BigInteger peerId) {
        synchronized (lock) {
            if (executor == null || executor.isShutdown()) {
                return;
            }
            if (peerSessions != null) {
                PeerSession session = peerSessions.get(peerId);
                if (session != null) {
                    session.closed = true;
                }
            }
            if (statsFuture != null) {
                Logging.d(LOG_TAG, "cancel stats future.");
                statsFuture.cancel(true);
                statsFuture = null;
            }
            executor.execute(() -> closePeerInternal(peerId));
        }
    }

    /**
     * Same per-session teardown order as closeAll, then the entry is removed and onPeerClosed is
     * sent. An unknown id returns quietly with no callback.
     */
    private void closePeerInternal(BigInteger peerId) {
        Logging.d(LOG_TAG, "Closing peer connection: " + peerId);
        if (peerSessions != null) {
            PeerSession session = peerSessions.get(peerId);
            if (session == null) {
                return;
            }
            if (session.sdpObserver != null) {
                session.sdpObserver.clear();
                session.sdpObserver = null;
            }
            if (session.peerObserver != null) {
                session.peerObserver.reset();
                session.peerObserver = null;
            }
            if (session.peerConnection != null) {
                session.peerConnection.ke();
                session.peerConnection.up();
                session.peerConnection = null;
            }
            peerSessions.remove(peerId);
            Logging.d(LOG_TAG, peerId + " : peer connection  closed.");
            events.onPeerClosed(peerId);
        }
    }

    /**
     * Stats stop first, then the network observer is unregistered and the collector released, so a
     * late stats callback finds statsCollector null. closeAll is queued before
     * executor.shutdown(), which still runs tasks already in the queue, so every session and the
     * factory close after pending work. Exceptions are only logged.
     */
    public void shutdown() {
        try {
            synchronized (lock) {
                if (statsExecutor != null) {
                    if (statsFuture != null) {
                        Logging.d(LOG_TAG, "cancel stats future.");
                        statsFuture.cancel(true);
                        statsFuture = null;
                    }
                    Logging.d(LOG_TAG, "mStatsExecutor.shutdownNow ");
                    statsExecutor.shutdownNow();
                    statsExecutor = null;
                }
                if (networkObserver != null) {
                    NetworkMonitor.getInstance().when(networkObserver);
                }
                if (statsCollector != null) {
                    statsCollector.release();
                    statsCollector = null;
                }
                executor.execute(() -> this.closeAllOnExecutor());
                executor.shutdown();
            }
        } catch (Exception e) {
            Logging.d(LOG_TAG, "pc close exception:" + e.getMessage());
        }
    }

    // ==================== Stats ====================

    public void startStatsReporting(final BigInteger peerId, final long periodMs) {
        // Each tick runs on statsExecutor. It polls only while statsFuture is non-null, the
        // session is open, and at least one remote track was adopted. Reports from
        // peerConnection.ke go into the collector from onComplete, and updateStats and getReport
        // run right after the request, so if onComplete arrives later, that tick's report is built
        // from the reports stored by an earlier tick.
        Runnable getStatsTask = new Runnable() {
            @Override
            public void run() {
                PeerSession session = peerSessions.get(peerId);
                if (statsFuture != null && session != null && !session.closed
                        && (session.remoteAudioTrack != null || session.remoteVideoTrack != null)) {
                    PeerConnection peerConnection = session.peerConnection;
                    if (peerConnection != null) {
                        if (!peerConnection.ke(new StatsObserver() {
                            @Override
                            public void onComplete(StatsReport[] statsReports) {
                                final StatsCollector collector = statsCollector;
                                if (collector != null) {
                                    collector.setReports(statsReports);
                                }
                            }
                        }, null)) {
                            Logging.d(LOG_TAG, "get rtc states failure!");
                        }
                        final StatsCollector collector = statsCollector;
                        if (collector != null && !session.closed) {
                            collector.updateStats();
                        }
                        if (events != null && collector != null) {
                            events.onStatsReport(collector.getReport());
                        }
                    }
                }
            }
        };
        // Cancelling first keeps at most one polling loop alive across all peers.
        if (statsFuture != null) {
            Logging.d(LOG_TAG, "cancel stats future.");
            statsFuture.cancel(true);
            statsFuture = null;
        }
        if (statsExecutor != null && !statsExecutor.isShutdown()) {
            // The first run comes 1000 ms after scheduling, then one every periodMs. With no stats
            // executor, or one already shut down, nothing is scheduled and statsFuture stays null.
            statsFuture = statsExecutor.scheduleAtFixedRate(getStatsTask, 1000, periodMs, TimeUnit.MILLISECONDS);
        }
    }

    // ==================== Error reporting ====================

    private void reportError(final String errorMessage) {
        // Callable from any thread, including audio callbacks; the listener call is always posted
        // to the executor, and is dropped with a warning once it is shut down.
        Logging.e(LOG_TAG, "peer connection error: " + errorMessage);
        if (executor.isShutdown()) {
            Logging.w(LOG_TAG, "executor is already shutdown");
            return;
        }
        executor.execute(() -> notifyError(errorMessage));
    }

    /**
     * Only the first error while the client is open reaches the listener. Setting closed then
     * stops further peer creation, offers and SDP handling until the factory is rebuilt.
     */
    private void notifyError(final String errorMessage) {
        if (!closed) {
            events.onPeerConnectionError(errorMessage);
            closed = true;
        }
    }

    // ==================== Property setters ====================

    public void configureExternalLib(boolean enabled, String libPath) {
        // Both values are read only when the factory is built; a non-empty path is needed as well
        // as enabled for the library options to apply.
        this.externalLibEnabled = enabled;
        this.externalLibPath = libPath;
    }

    /**
     * Adds the force-software-decoder trial when the factory is next built; existing factories are
     * unchanged.
     */
    public void setForceSoftwareDecoder(boolean force) {
        this.forceSoftwareDecoder = force;
    }

    /**
     * Like silent start, this only changes the trial string of a factory built afterwards.
     */
    public void setBFrameEnabled(boolean enabled) {
        this.bFrameEnabled = enabled;
    }

    public void setSilentStart(boolean silent) {
        this.silentStart = silent;
    }

    /**
     * Only positive values add a base delay trial entry.
     */
    public void setBaseDelayMs(int ms) {
        this.baseDelayMs = ms;
    }

    /**
     * In UDP_MINISDP mode with no host set yet, host is taken from the URL's host part, so
     * setSignalingMode must come first and any explicit setHost call must come before this to win.
     */
    public void setSignalingUrl(String signalingUrl) {
        this.signalingUrl = signalingUrl;
        if (this.signalingMode == BRTCPlayerParameters.SignalingMode.UDP_MINISDP && TextUtils.isEmpty(this.host)) {
            this.host = Uri.parse(signalingUrl).getHost();
        }
    }

    /**
     * Read at each peer creation, where an empty value is skipped, and in UDP_RTL mode when the
     * remote description is applied.
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Read at each peer creation and, in UDP_RTL mode, written as a string into each remote
     * description.
     */
    public void setLocalPort(int port) {
        this.localPort = port;
    }

    /**
     * Picks the log severity when the factory is next built: verbose with threads and timestamps,
     * or errors only.
     */
    public void setLogVerbose(boolean verbose) {
        this.logVerbose = verbose;
    }

    public void setVideoDump(boolean enabled) {
        this.videoDump = enabled;
    }

    /**
     * Takes effect only when the factory is next built.
     */
    public void setHardwareAcceleration(boolean enabled) {
        this.hardwareAcceleration = enabled;
    }

    /**
     * An empty or null codec leaves out the video codec trial entry; the same applies to
     * setAudioCodec.
     */
    public void setVideoCodec(String codec) {
        this.videoCodec = codec;
    }

    public void setAudioCodec(String codec) {
        this.audioCodec = codec;
    }

    /**
     * Read while building the factory, at each peer creation, before offers and when applying
     * remote descriptions, so changing it between those steps mixes modes.
     */
    public void setSignalingMode(BRTCPlayerParameters.SignalingMode mode) {
        this.signalingMode = mode;
    }

    /**
     * Affects a collector built afterwards and the polling period of every later ICE connection.
     */
    public void setStatsWindowSize(int size) {
        this.statsWindowSize = size;
    }

    /**
     * Read only when initializeClient first builds the collector; setStatsRateMs behaves the same
     * way.
     */
    public void setStatsIntervalMs(int intervalMs) {
        this.statsIntervalMs = intervalMs;
    }

    public void setStatsRateMs(int rateMs) {
        this.statsRateMs = rateMs;
    }

    /**
     * When true, the factory built afterwards gets the SPS/PPS/IDR keyframe trial entry; it is
     * true by default.
     */
    public void setSpsPpsIdrIsKeyframe(boolean enabled) {
        this.spsPpsIdrIsKeyframe = enabled;
    }
}
