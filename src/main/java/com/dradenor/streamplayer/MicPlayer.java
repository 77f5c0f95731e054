/*
 * Wraps a native microphone player behind a Java API whose work runs on a caller-supplied
 * ScheduledExecutorService, and turns native events into calls on a MicPlayerCallback. The
 * constructor queues creation of the native instance; init, startPlayer, updateSdp, TakeScreenshot
 * and releasePlayer then queue further native calls that use the stored handle. The native side
 * reports back through a MicCallBackEvent, which logs, attaches the remote video track to the
 * configured renderers, polls stats once connected and forwards results to mCallback. State is
 * read through GetState, which combines the native handle, a local stop flag and the native status
 * code.
 */
package com.dradenor.streamplayer;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.webrtc.EglBase;
import com.quavito.Logging;
import org.webrtc.MediaStream;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;

public class MicPlayer {
    /**
     * Hook passed to every PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, the method returns that result, or simply returns, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String courseId;
    private String extraData;

    /**
     * Callback contract implemented by MicCallBackEvent; the constructor hands that object to
     * nativeCreateMicPlayer as the receiver of these events.
     */
    public interface MicEvent {
        void onJoinRoomSuccess(String sdpType, String sdp);

        void onJoinRoomFailed(String reason);

        void onAnswerFailed(String stream);

        void onIceConnected(String roomId, String uid);

        void onIceDisconnected(Constants.Stream stream);

        void onIceConnectionFailed(String streamId);

        void onIceStateChange(int state, String streamId);

        void onPeerConnectionError(int code, String message);

        void onStreamAdd(MediaStream stream, String streamId, String label);

        void onStreamRemove(String streamId, String label);

        void onLocalDescription(String sdp);

        void onAudioStatitcs(StatsReport[] reports);

        void onFalseJoin();

        void onScreenshot(int width, int height, byte[] data);
    }

    public void enableMicLog(boolean enabled) {
    }

    /**
     * Registers the listener with Util and also bridges Logging's output to it, so both logging
     * paths reach one sink.
     */
    public void setLogWriteListener(final Util.WriteLogListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57433, new Class[]{Util.WriteLogListener.class}, Void.TYPE).isSupported) {
            Util.setLogWriteListener(listener);
            // The bridge captures the listener and checks it on each write, so passing null here
            // makes Logging output go nowhere instead of throwing.
            Logging.setWriteListener(new Logging.LogListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void writeLog(int level, String tag, String message) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(level), tag, message}, this, changeQuickRedirect, false, 57450, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                        if (listener != null) {
                            listener.writeLog(level, tag, message);
                        }
                    }

                }
            });
        }
    }

    /**
     * Built in the constructor with this player as its owner and passed to the native side both at
     * creation and on every stats poll.
     */
    MicCallBackEvent callbackEvent = null;

    public static enum MicPlayerState {
        MicPlayerStateClose,
        MicPlayerStateConnecting,
        MicPlayerStateConnected,
        MicPlayerStatePlaying;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private static final String TAG = "MicPlayer";
    private static final int CONNECT_CONFIRM_TIME = 10000;
    Context mContext;
    private String mUid;
    private String mTeacherUid;
    private String mRoomId;
    private String mHttpUrl;
    /**
     * Set to the wall-clock time in startPlayer and used by onIceConnected to report how long
     * connecting took; init resets it to 0.
     */
    private long mConnectTime = 0L;
    private int subscribeCount = 0;
    /**
     * Dereferenced without a null check by every MicCallBackEvent handler, so SetCallback must run
     * before the native side can raise events.
     */
    MicPlayerCallback mCallback;
    int subViewWidth = 0;
    int subViewHeight = 0;
    EglBase rootEglBase;
    /**
     * Label of the stream now bound to the renderers; onStreamAdd skips a stream whose label
     * matches, and releasePlayer clears it so the same label binds again after a restart.
     */
    private String currentLabel = "";
    SurfaceViewRenderer mRemoteRenderer;
    SurfaceViewRenderer mRemoteRendererSub;
    /**
     * Native handle; 0 means the creation task has not run yet, and GetState treats that as
     * closed.
     */
    long nativeInstance = 0L;
    /**
     * Set by releasePlayer before its native close is queued, so GetState reports closed at once
     * rather than after the queued task runs; startPlayer clears it.
     */
    private boolean stopInThreadPool = false;
    /**
     * Handle of the repeating stats poll, kept so a later ICE connect can cancel the previous poll
     * before scheduling a new one.
     */
    private ScheduledFuture<?> statsPollFuture;

    /**
     * The native instance is created on the executor, not here, so nativeInstance stays 0 until
     * that task runs. Later methods queue their own tasks on the same executor and rely on the
     * creation task having run first.
     */
    public MicPlayer(Context mContext, ScheduledExecutorService executor, String directory) {
        this.mContext = mContext;
        this.executor = executor;
        this.callbackEvent = new MicCallBackEvent(this);
        this.executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57444, new Class[0], Void.TYPE).isSupported) {
                    // The callback object must exist before this task runs, which is why
                    // callbackEvent is assigned above it.
                    MicPlayer.this.nativeInstance = MicPlayer.nativeCreateMicPlayer(MicPlayer.this.callbackEvent, directory);
                    Logging.d("MicPlayer", "navite instance: " + MicPlayer.this.nativeInstance);
                }

            }
        });
        Util.log("MicPlayer", "MicPlayer: ");
    }

    /**
     * Resolved on the calling thread, not the executor. The handle check and the stop flag
     * short-circuit before any native call, so the native status is only read for a live,
     * unreleased instance.
     */
    public MicPlayerState GetState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57431, new Class[0], MicPlayerState.class);
        if (result.isSupported) {
            return (MicPlayerState)result.result;
        } else if (this.nativeInstance == 0L) {
            return MicPlayerState.MicPlayerStateClose;
        } else if (this.stopInThreadPool) {
            return MicPlayerState.MicPlayerStateClose;
        } else {
            // The native status code is the ordinal of MicPlayerState.
            int status = nativeGetMicStatus(this.nativeInstance);
            // A native status outside 0 to 3 would throw ArrayIndexOutOfBoundsException here,
            // because there are exactly four states.
            return MicPlayerState.values()[status];
        }
    }

    public void SetCallback(MicPlayerCallback mCallback) {
        if (!PatchProxy.proxy(new Object[]{mCallback}, this, changeQuickRedirect, false, 57424, new Class[]{MicPlayerCallback.class}, Void.TYPE).isSupported) {
            Util.log("MicPlayer", "SetCallback: ");
            this.mCallback = mCallback;
        }
    }

    public void SetEglBase(EglBase rootEglBase) {
        this.rootEglBase = rootEglBase;
    }

    /**
     * Only stores the views and sub-view size; onStreamAdd reads them when it builds the
     * VideoRenderer, so this must be called before a video stream arrives.
     */
    public void SetRenderers(SurfaceViewRenderer mRemoteRenderer, SurfaceViewRenderer mRemoteRendererSub, int subViewWidth, int subViewHeight) {
        Object[] args = new Object[]{mRemoteRenderer, mRemoteRendererSub, new Integer(subViewWidth), new Integer(subViewHeight)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] argTypes = new Class[]{SurfaceViewRenderer.class, SurfaceViewRenderer.class, Integer.TYPE, Integer.TYPE};
        if (!PatchProxy.proxy(args, this, redirect, false, 57423, argTypes, Void.TYPE).isSupported) {
            this.mRemoteRenderer = mRemoteRenderer;
            this.mRemoteRendererSub = mRemoteRendererSub;
            this.subViewWidth = subViewWidth;
            this.subViewHeight = subViewHeight;
            Util.log("MicPlayer", "SetRenderers: ");
        }
    }

    /**
     * Reads the frame from the renderer built in onStreamAdd, on the executor thread, and delivers
     * it through mCallback.onScreenshot on that same thread. Nothing happens if no stream has been
     * bound yet.
     */
    public void TakeScreenshot() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57430, new Class[0], Void.TYPE).isSupported) {
            if (this.executor != null) {
                this.executor.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57448, new Class[0], Void.TYPE).isSupported) {
                            if (MicPlayer.this.remoteRenderContainer != null) {
                                int width = MicPlayer.nativeGetRenderWidth(MicPlayer.this.remoteRenderContainer.nativeVideoRenderer);
                                int height = MicPlayer.nativeGetRenderHeight(MicPlayer.this.remoteRenderContainer.nativeVideoRenderer);
                                Logging.d("MicPlayer", "get image width[" + width + "] height[" + height + "]");
                                // A zero or negative size means no frame has been rendered yet, so
                                // no bytes are fetched and no callback fires.
                                if (width > 0 && height > 0) {
                                    byte[] data = MicPlayer.nativeGetRenderBytes(MicPlayer.this.remoteRenderContainer.nativeVideoRenderer);
                                    if (MicPlayer.this.mCallback != null) {
                                        MicPlayer.this.mCallback.onScreenshot(width, height, data);
                                    }
                                }
                            }
                        }

                    }
                });
            }

        }
    }

    VideoRenderer remoteRenderContainer;
    VideoTrack localVideoTrack;
    VideoTrack remoteVideoTrack;
    ScheduledExecutorService executor;

    /**
     * Stores the session identifiers and resets the connect timer and subscribe counter, then
     * queues the HTTP host for the native instance. It returns true without waiting for that task,
     * so the result does not reflect whether the host was accepted.
     */
    public boolean init(String mUid, String mTeacherUid, String mRoomId, String mHttpUrl, ScheduledExecutorService service, String courseId, String extraData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mUid, mTeacherUid, mRoomId, mHttpUrl, service, courseId, extraData}, this, changeQuickRedirect, false, 57425, new Class[]{String.class, String.class, String.class, String.class, ScheduledExecutorService.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            this.mUid = mUid;
            this.mTeacherUid = mTeacherUid;
            this.mRoomId = mRoomId;
            this.mHttpUrl = mHttpUrl;
            this.mConnectTime = 0L;
            this.subscribeCount = 0;
            this.extraData = extraData;
            this.courseId = courseId;
            Util.log("MicPlayer", "rtc player init with uid: " + this.mUid + " roomId: " + this.mRoomId + " teacherUid: "
                    + this.mTeacherUid);
            // Queued after the constructor's creation task, so on an executor that runs tasks in
            // submission order nativeInstance is already set when this reads it.
            this.executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57445, new Class[0], Void.TYPE).isSupported) {
                        MicPlayer.nativeMicSetHttpHost(MicPlayer.this.nativeInstance, MicPlayer.this.mHttpUrl);
                    }

                }
            });
            return true;
        }
    }

    /**
     * Currently only evaluates notStart and discards the result; action and content are not used.
     */
    void logMicAction(String action, String content) {
        if (!PatchProxy.proxy(new Object[]{action, content}, this, changeQuickRedirect, false, 57422, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            this.notStart();
        }
    }

    /**
     * Applied synchronously, and only when GetState reports Playing; in any other state the
     * request is dropped, not stored for later.
     */
    public void muteMic(boolean mute) {
        if (!PatchProxy.proxy(new Object[]{new Byte((byte)(mute ? 1 : 0))}, this, changeQuickRedirect, false, 57429, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.GetState() == MicPlayerState.MicPlayerStatePlaying) {
                nativeMicSetMute(this.nativeInstance, mute);
            }

        }
    }

    /**
     * True for every path that yields MicPlayerStateClose: no native handle yet, a release in
     * progress, or a native status of 0.
     */
    public boolean notStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57426, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return this.GetState() == MicPlayerState.MicPlayerStateClose;
        }
    }

    /**
     * Marks the player closed immediately, then queues close and leave-room on the executor, where
     * they run after any tasks already queued.
     */
    public void releasePlayer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57432, new Class[0], Void.TYPE).isSupported) {
            // Clearing the label lets onStreamAdd bind a stream with the same label after the
            // player is started again.
            this.currentLabel = "";
            Util.log("MicPlayer", "room[" + this.mRoomId + "] release player");
            this.stopInThreadPool = true;
            if (this.executor != null) {
                this.executor.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57449, new Class[0], Void.TYPE).isSupported) {
                            // Close runs before leave-room, and both reuse mUid as the uid and the
                            // user id.
                            MicPlayer.nativeMicClose(MicPlayer.this.nativeInstance);
                            MicPlayer.nativeMicLeaveRoom(MicPlayer.this.nativeInstance, MicPlayer.this.mUid,
                                    MicPlayer.this.mRoomId, MicPlayer.this.mUid);
                            MicPlayer.this.subscribeCount = 0;
                        }

                    }
                });
            }

        }
    }

    /**
     * Records the start time for the cost log in onIceConnected and clears the stop flag so
     * GetState reads the native status again, then queues the native start with the identifiers
     * set by init.
     */
    public void startPlayer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57427, new Class[0], Void.TYPE).isSupported) {
            Util.log("MicPlayer", "mic player start");
            this.mConnectTime = System.currentTimeMillis();
            this.stopInThreadPool = false;
            this.executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57446, new Class[0], Void.TYPE).isSupported) {
                        MicPlayer.nativeMicStartMic(MicPlayer.this.nativeInstance, MicPlayer.this.mUid, MicPlayer.this.mRoomId, MicPlayer.this.courseId, MicPlayer.this.extraData);
                    }

                }
            });
        }
    }

    /**
     * The SDP string is captured by the task and passed to the native instance unchanged on the
     * executor thread.
     */
    public void updateSdp(final String sdpObj) {
        if (!PatchProxy.proxy(new Object[]{sdpObj}, this, changeQuickRedirect, false, 57428, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57447, new Class[0], Void.TYPE).isSupported) {
                        Util.log("MicPlayer", "-------------> update sdp");
                        MicPlayer.nativeMicUpdateSdp(MicPlayer.this.nativeInstance, sdpObj);
                    }

                }
            });
        }
    }

    private static native int nativeGetRenderWidth(long renderer);

    private static native int nativeGetRenderHeight(long renderer);

    private static native byte[] nativeGetRenderBytes(long renderer);

    /**
     * Returns the handle stored in nativeInstance; the event object is the receiver for every
     * MicEvent callback.
     */
    private static native long nativeCreateMicPlayer(MicEvent event, String directory);

    private static native void nativeMicStartMic(long instance, String uid, String roomId, String courseId, String extraData);

    private static native void nativeMicSetTrackStatsCallBack(long instance, MicEvent event);

    private static native void nativeMicClose(long instance);

    private static native int nativeGetMicStatus(long instance);

    private static native void nativeMicLeaveRoom(long instance, String uid, String roomId, String userId);

    private static native void nativeMicUpdateSdp(long instance, String sdp);

    private static native void nativeMicAnswer(long instance, String uid, String roomId, String streamId, String sdp);

    private static native void nativeMicSetHttpHost(long instance, String host);

    private static native void nativeMicSetMute(long instance, boolean mute);

    private static native void nativeLogMicAction(long instance, String action, String content);

    /**
     * Receives native events and translates them into MicPlayerCallback calls using numeric trace
     * and failure codes. It reads the outer player's fields directly and also through mPlayer,
     * which the constructor sets to the owning player.
     */
    public class MicCallBackEvent implements MicEvent {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RTCStatsBuilder statusBuild = new RTCStatsBuilder();
        private MicPlayer mPlayer;

        public MicCallBackEvent(final MicPlayer mPlayer) {
            this.mPlayer = mPlayer;
        }

        /**
         * Only logs and emits trace 20014 with an empty payload; the offered SDP is logged but not
         * applied here.
         */
        public void onJoinRoomSuccess(final String sdpType, String sdp) {
            if (!PatchProxy.proxy(new Object[]{sdpType, sdp}, this, changeQuickRedirect, false, 57451, new Class[]{
                    String.class, String.class}, Void.TYPE).isSupported) {
                Util.log("MicPlayer", "Room[" + MicPlayer.this.mRoomId + "] join success, get sdp " + sdpType + ":" + sdp);
                Util.log("MicPlayer","--------------->onJoinSuccess");
                mPlayer.mCallback.onMicTrace(20014, "");
                Util.log("MicPlayer", "Room[" + MicPlayer.this.mRoomId + "] Mic client[" + MicPlayer.this.mUid
                        + "] create");
            }
        }

        /**
         * Reported as failure 20013, with the current state attached so the receiver can tell how
         * far the connection got.
         */
        public void onJoinRoomFailed(final String reason) {
            if (!PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 57452, new Class[]{
                    String.class}, Void.TYPE).isSupported) {
                Util.log("MicPlayer", "--------------->onJoinRoomFailed");
                MicPlayer.this.mCallback.onMicFailed(20013, "join room[" + MicPlayer.this.mRoomId + "] failed: "
                        + reason, MicPlayer.this.GetState());
            }
        }

        public void onAnswerFailed(final String stream) {
            if (!PatchProxy.proxy(new Object[]{stream}, this, changeQuickRedirect, false, 57453, new Class[]{
                    String.class}, Void.TYPE).isSupported) {
                Util.log("MicPlayer", "--------------->onAnswerFailed");
                MicPlayer.this.mCallback.onMicFailed(20015, "send answer sdp failed with stream : " + stream,
                        MicPlayer.this.GetState());
            }
        }

        /**
         * Emitted as trace 20006 with the payload uid_roomId_sdp, for example "u1_r1_v=0..." for
         * uid "u1" and room "r1".
         */
        public void onLocalDescription(String sdp) {
            if (!PatchProxy.proxy(new Object[]{sdp}, this, changeQuickRedirect, false, 57454, new Class[]{
                    String.class}, Void.TYPE).isSupported) {
                Util.log("MicPlayer", "--------------->onLocalDescription");
                mPlayer.mCallback.onMicTrace(20006, MicPlayer.this.mUid + "_" + MicPlayer.this.mRoomId + "_" + sdp);
                Util.log("MicPlayer", "Room[" + MicPlayer.this.mRoomId + "] answer sdp ready");
            }
        }

        /**
         * Reached either directly from native code or through onIceStateChange on state 2. The
         * Connected check keeps a repeat call from restarting the poll or reporting the connection
         * twice while that state holds.
         */
        public void onIceConnected(String roomId, String uid) {
            if (!PatchProxy.proxy(new Object[]{roomId, uid}, this, changeQuickRedirect, false, 57455, new Class[]{
                    String.class, String.class}, Void.TYPE).isSupported) {
                Util.log("MicPlayer","--------------->onIceConnected");
                if (MicPlayer.this.GetState() != MicPlayerState.MicPlayerStateConnected) {
                    // Elapsed milliseconds since startPlayer: a start at 1000 and a connect at
                    // 1350 logs 350ms. If startPlayer never ran, mConnectTime is 0 and the
                    // difference cast to int is not a duration.
                    int cost = (int)(System.currentTimeMillis() - MicPlayer.this.mConnectTime);
                    Util.log("MicPlayer", "Room[" + MicPlayer.this.mRoomId + "] Mic communication success, cost: "
                            + cost + "ms");
                    // Poll track stats once a second while the player is open.
                    if (MicPlayer.this.statsPollFuture != null) {
                        // Passing false lets a poll that is already running finish; only future
                        // runs are stopped.
                        MicPlayer.this.statsPollFuture.cancel(false);
                    }
                    // First run is immediate, then each run starts 1000 ms after the previous one
                    // ends. The task stays scheduled after a release and simply skips the native
                    // call while GetState reports closed.
                    MicPlayer.this.statsPollFuture = MicPlayer.this.executor.scheduleWithFixedDelay(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57464, new Class[0], Void.TYPE).isSupported) {
                                if (MicPlayer.this.GetState() != MicPlayerState.MicPlayerStateClose) {
                                    MicPlayer.nativeMicSetTrackStatsCallBack(MicCallBackEvent.this.getOuterPlayer().nativeInstance, MicCallBackEvent.this.mPlayer.callbackEvent);
                                }
                            }

                        }
                    }, 0L, 1000L, TimeUnit.MILLISECONDS);
                    // The trailing 0 separates a real ICE connection from onFalseJoin, which
                    // reports 1.
                    mPlayer.mCallback.onMicConnected(roomId, uid, 0);
                }
            }
        }

        public void onIceDisconnected(Constants.Stream stream) {
        }

        public void onIceConnectionFailed(String streamId) {
            if (!PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 57460, new Class[]{
                    String.class}, Void.TYPE).isSupported) {
                Util.log("MicPlayer","--------------->onIceConnectionFailed");
                Util.log("MicPlayer","Room[" + MicPlayer.this.mRoomId + "] Mic Client[" + streamId + "] connection failed" +
                        ", now disconnect this client");
                mPlayer.mCallback.onMicFailed(20019, "ice connection failed in room[" + MicPlayer.this.mRoomId + "] " +
                        "stream[" + streamId + "]", MicPlayer.this.GetState());
            }
        }

        /**
         * Every state change is first emitted as trace 20012 in the form
         * state:uid_roomId_streamId, for example "2:u1_r1_s1", then states 4 and 2 are routed to
         * the matching handlers; other states are traced only.
         */
        public void onIceStateChange(int state, final String streamId) {
            if (!PatchProxy.proxy(new Object[]{new Integer(state), streamId}, this, changeQuickRedirect, false, 57459, new Class[]{
                    Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                mPlayer.mCallback.onMicTrace(20012, state + ":" + MicPlayer.this.mUid + "_" + MicPlayer.this.mRoomId + "_"
                        + streamId);
                // 4: connection failed, 2: connected
                if (state == 4) {
                    this.onIceConnectionFailed(streamId);
                } else if (state == 2) {
                    this.onIceConnected(MicPlayer.this.mRoomId, MicPlayer.this.mUid);
                }

            }
        }

        /**
         * The native error code is passed through unchanged as the failure code, unlike the fixed
         * codes used by the other failure handlers.
         */
        public void onPeerConnectionError(int code, String message) {
            if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 57461, new Class[]{
                    Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                Log.e("MicPlayer", "error: " + message);
                Util.log("MicPlayer","--------------->onPeerConnectionError");
                mPlayer.mCallback.onMicFailed(code, "error: " + message, MicPlayer.this.GetState());
            }
        }

        /**
         * Binds only the first video track of a new stream to a fresh VideoRenderer over the
         * renderers from SetRenderers. Streams without video, a repeat of the current label, or
         * any stream while closed leave the current binding as it is.
         */
        public void onStreamAdd(MediaStream stream, String streamId, String label) {
            if (!PatchProxy.proxy(new Object[]{stream, streamId, label}, this, changeQuickRedirect, false, 57456,
                    new Class[]{MediaStream.class, String.class, String.class}, Void.TYPE).isSupported) {
                Util.log("MicPlayer", "on new stream add : " + label);
                Util.log("MicPlayer","--------------->onStreamAdd");
                if (MicPlayer.this.GetState() != MicPlayerState.MicPlayerStateClose) {
                    if (stream.videoTracks.size() > 0) {
                        // The label check comes before the renderer is built, so a repeated event
                        // for the same stream does not add a second sink to it.
                        if (!MicPlayer.this.currentLabel.equals(label)) {
                            MicPlayer.this.currentLabel = label;
                            MicPlayer.this.remoteVideoTrack = stream.videoTracks.get(0);
                            MicPlayer.this.remoteRenderContainer = new VideoRenderer(MicPlayer.this.mRemoteRenderer,
                                    MicPlayer.this.mRemoteRendererSub, MicPlayer.this.subViewWidth,
                                    MicPlayer.this.subViewHeight);
                            MicPlayer.this.remoteVideoTrack.addSink(MicPlayer.this.remoteRenderContainer);
                            // onUpdateSuccess fires only when the native status is already
                            // Playing; a stream bound while still connecting is attached silently.
                            if (MicPlayer.this.GetState() == MicPlayerState.MicPlayerStatePlaying) {
                                Util.log("MicPlayer", "on new stream add update success ");
                                MicPlayer.this.mCallback.onUpdateSuccess();
                            }
                        }
                    }

                }
            }
        }

        /**
         * Feeds every report to the stats builder, and collects a volume from each ssrc report
         * into a map keyed by report id. It then logs the combined stats and hands the map to
         * onMicVolumes, including when it is empty.
         */
        public void onAudioStatitcs(final StatsReport[] reports) {
            if (!PatchProxy.proxy(new Object[]{reports}, this, changeQuickRedirect, false, 57458,
                    new Class[]{StatsReport[].class}, Void.TYPE).isSupported) {
                HashMap<String, String> volumes = new HashMap<>();

                for(int i = 0; i < reports.length; ++i) {
                    StatsReport report = reports[i];
                    this.statusBuild.parseStatsReport(report);
                    // Only ssrc reports carry the audio level values read below; other report
                    // types only feed the stats builder.
                    if (report.type.equals("ssrc")) {
                        for(int j = 0; j < report.values.length; ++j) {
                            StatsReport.Value value = report.values[j];
                            if (value.name.equals("audioOutputLevel") || value.name.equals("audioInputLevel")) {
                                // Scale the raw level down and cap it at 100.
                                int volume = Integer.valueOf(value.value) / 300;
                                // Integer division truncates: a raw 15000 gives 50, 299 gives 0,
                                // and 45000 gives 150, which is capped to 100. A non-numeric value
                                // makes Integer.valueOf throw NumberFormatException.
                                if (volume > 100) {
                                    volume = 100;
                                }

                                // If one report carries both an output and an input level, the
                                // later value in the array replaces the earlier one under the same
                                // id.
                                volumes.put(report.id, String.valueOf(volume));
                                if (value.name.equals("audioInputLevel")) {
                                    MicPlayer.this.logMicAction("mic_volume", "[volume=" + volume + "]");
                                }
                            }
                        }
                    }
                }

                // Runs once per batch, after all reports have been parsed into statusBuild.
                MicPlayer.this.logMicAction("mic_stats", "[stats=" + this.statusBuild.logStatsString() + "]");
                mPlayer.mCallback.onMicVolumes(volumes);
            }
        }

        /**
         * Reports the connection with flag 1 and skips the stats poll and state check done in
         * onIceConnected.
         */
        public void onFalseJoin() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57463, new Class[0], Void.TYPE).isSupported) {
                mPlayer.mCallback.onMicConnected(MicPlayer.this.mRoomId, MicPlayer.this.mUid, 1);
            }
        }

        /**
         * Forwards the removal without clearing currentLabel or the renderer binding.
         */
        public void onStreamRemove(String streamId, String label) {
            if (!PatchProxy.proxy(new Object[]{streamId, label}, this, changeQuickRedirect, false, 57457,
                    new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                Util.log("MicPlayer", "on remove stream: " + label);
                mPlayer.mCallback.onMicDisconnected(streamId, label);
            }
        }

        /**
         * Passes the frame straight to mCallback; TakeScreenshot does not route through here but
         * calls mCallback directly.
         */
        public void onScreenshot(int width, int height, byte[] data) {
            if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), data}, this, changeQuickRedirect, false, 57462, new Class[]{
                    Integer.TYPE, Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                mPlayer.mCallback.onScreenshot(width, height, data);
            }
        }

        /**
         * Gives the polling task the owning player so it can read nativeInstance.
         */
        final MicPlayer getOuterPlayer() {
            return MicPlayer.this;
        }
    }
}
