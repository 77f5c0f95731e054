/*
 * Wraps one live-stream player and one mic (call) player behind a single process-wide object, and
 * gives the app one set of start, stop, state and control calls for both. The constructor builds
 * both players on a shared single-thread scheduler. GetInstance then hands both on-screen
 * renderers, and the EGL contexts it creates for them, to each player. Most calls are forwarded to
 * whichever player the current state points to, with the live player's state taking priority over
 * the mic player's when the two are combined. Every method first offers its call to a patch proxy
 * and returns the proxy's result instead of running its own body when the proxy reports it
 * supported.
 */
package com.dradenor.streamplayer;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class StreamPlayer {

    /**
     * Live-stream trace codes use the 10000 range and mic codes the 20000 range; updateSdp passes
     * 20023 to the mic callback directly as a literal.
     */
    public final static int TRACE_LIVE_LIVEPALYER_NOT_INIT = 10000;  // 参数检查，直播播放器实例未初始化
    public final static int TRACE_LIVE_CONNECTED_FAILED = 10001;     // 直播下载数据 Connect 错误回调
    public final static int TRACE_LIVE_CAN_NOT_FIND_URL = 10002;     // 参数检查，无效的流地址
    public final static int TRACE_LIVE_VIDEO_CODEC_ERR = 10003;      // 直播视频解码错误
    public final static int TRACE_LIVE_AUDIO_CODEC_ERR = 10004;      // 直播音频解码错误
    public final static int TRACE_LIVE_OPEN_STREAM_FAILED = 10005;   // 打开直播流失败
    public final static int TRACE_LIVE_Audio_CODEC_ERR = 10006;      // 音频解码错误
    public final static int TRACE_LIVE_DISCONNECTED_EOF = 10007;     // 拉流 EOF 断开
    public final static int TRACE_LIVE_DISCONNECTED_NOT_READY = 10008;

    public final static int TRACE_CODE_MIC_FORBIDDEN = 20001;            // 申请连麦，老师禁止连麦
    public final static int TRACE_CODE_MIC_APPLY_SEND_FAIL = 20002;      // 申请连麦，发送失败
    public final static int TRACE_CODE_MIC_HANDSOFF = 20003;             // 挂麦
    public final static int TRACE_CODE_MIC_START = 20004;                // 开始连麦
    public final static int TRACE_CODE_MIC_FACTORY_CREATED = 20005;      // 连麦播放器实例化
    public final static int TRACE_CODE_MIC_LOCAL_SDP = 20006;            // 本地 SDP
    public final static int TRACE_CODE_MIC_REMOTE_SDP = 20008;           // 远端 SDP
    public final static int TRACE_CODE_MIC_PUBLISH_FAILED = 20010;       // 推流失败
    public final static int TRACE_CODE_MIC_ICE_STATE = 20012;            // 连麦 ICE 状态回调
    public final static int TRACE_CODE_MIC_JOIN_ROOM_FAILED = 20013;     // 加入房间失败
    public final static int TRACE_CODE_MIC_JOIN_ROOM_SUC = 20014;        // 加入房间成功
    public final static int TRACE_CODE_MIC_ANSWER_FAILED = 20015;        // 答复 answer 失败
    public final static int TRACE_CODE_MIC_PERMISSION_ERROR = 20016;     // 没有录音权限
    public final static int TRACE_CODE_MIC_NO_SUBSCRIBER = 20017;        // 没有拉流端
    public final static int TRACE_CODE_MIC_ICE_DISCONNECT = 20018;       // 连麦中断
    public final static int TRACE_CODE_MIC_ICE_FAILED = 20019;           // ICE 失败
    public final static int TRACE_CODE_MIC_INIT_FACTORY_FAILED = 20020;  // 初始化连麦播放器实例工厂失败
    public final static int TRACE_CODE_MIC_ALL_SUC = 20021;              // 连麦流程成功
    public final static int TRACE_CODE_MIC_PEERCONNECTION_ERROR = 20022; // PeerConnection 错误
    public final static int TRACE_CODE_MIC_APP_STOP = 20023;             // 主动挂麦
    public final static int TRACE_CODE_MIC_AUDIO_STATS = 20024;          // 音频统计数据
    public final static int TRACE_CODE_MIC_SET_SDP_ERROR = 20025;        // 设置 SDP 失败
    public final static int TRACE_CODE_MIC_OWN_AUDIO_MUTE_SUCCES = 20026;
    public final static int TRACE_CODE_MIC_OWN_AUDIO_MUTE_FAILURE = 20027;
    public final static int TRACE_CODE_MIC_REMOTE_AUDIO_MUTE_SUCCESS = 20028;
    public final static int TRACE_CODE_MIC_REMOTE_AUDIO_MUTE_FAILURE = 20029;
    public final static int TRACE_CODE_MIC_CONNECT_TIME = 20030;
    public final static int TRACE_CODE_MIC_SEND_PACKET_RATE = 20031;
    public final static int TRACE_CODE_MIC_INPUT_OUTPUT_VOLUMN = 20032;
    public final static int TRACE_CODE_MIC_STUDENT_DENT = 20033;
    public final static int TRACE_CODE_MIC_CREATE_SDP_ERROR = 20034;
    public final static int TRACE_CODE_MIC_CREATE_FACTORY_ERROR = 20035;
    public final static int TRACE_CODE_MIC_CREATE_PEER_ERROR = 20036;
    /**
     * Log tag, although the methods below pass the same text as a literal instead of this
     * constant.
     */
    private final static String TAG = "StreamPlayer";
    private final static String HTTP_HOST = "http://www.host.example";
    /**
     * The single instance returned by GetInstance; release does not clear it, so later GetInstance
     * calls reuse the same object.
     */
    private static StreamPlayer playerInstance = null;
    /**
     * Patch redirect handed to every PatchProxy.proxy call; each method runs its own body only
     * when the proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LivePlayer mLivePlayer;
    private MicPlayer mMicPlayer;
    private AudioRecordTest mRecordTest;
    /**
     * Last renderers passed to UpdateRenderers, kept so a renderer passed again is not initialised
     * a second time; release sets both back to null.
     */
    private SurfaceViewRenderer mRenderer;
    private SurfaceViewRenderer mRenderer_r;
    private MicPlayerCallback mMicCallback;
    private LivePlayerCallback mLiveCallback;
    private String rtmpUrl;
    /**
     * Mic signalling host, read only in startMic, so a change made with SetHttpHost applies from
     * the next startMic.
     */
    private String httpUrl = HTTP_HOST;
    /**
     * One EGL base per renderer, created lazily in UpdateRenderers and released and nulled in
     * release.
     */
    private EglBase rootEglBase;
    private EglBase rootEglBase_r;
    /**
     * One scheduler thread shared by the live player, the mic player's constructor and the mic
     * player's init, so their scheduled work runs one task at a time.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private StreamPlayer(Context context, LivePlayer.Options ops) {
        mContext = context;
        // The native JVM hookup is made with the application context before either player is
        // built.
        LivePlayer.nativeCreateJVM(context.getApplicationContext());
        // A null options argument falls back to defaults, and its log_path is what the mic player
        // receives.
        if (null == ops) {
            ops = new LivePlayer.Options();
        }
        mLivePlayer = new LivePlayer(mContext.getApplicationContext(), executor, ops);
        mMicPlayer = new MicPlayer(mContext.getApplicationContext(), executor, ops.log_path);
        mRecordTest = new AudioRecordTest(mContext.getApplicationContext());
    }

    public static void EnableLog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns on the logging library's debug output at info severity, process-wide and
        // independent of any instance.
        Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);
    }

    public static StreamPlayer GetInstance(Context context, SurfaceViewRenderer renderer, SurfaceViewRenderer secondRenderer, LivePlayer.Options ops) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, renderer, secondRenderer, ops}, null, changeQuickRedirect, true, 57478, new Class[]{Context.class, SurfaceViewRenderer.class, SurfaceViewRenderer.class, LivePlayer.Options.class}, StreamPlayer.class);
        if (proxy.isSupported) {
            return (StreamPlayer) proxy.result;
        }
        // The context and options only matter on the first call, when they build the instance;
        // later calls use the options solely for renderer setup.
        if (null == StreamPlayer.playerInstance) {
            StreamPlayer.playerInstance = new StreamPlayer(context, ops);
        }
        // Runs on every call; a renderer already initialised here is not initialised again. Both are
        // dereferenced, so neither may be null.
        StreamPlayer.playerInstance.UpdateRenderers(renderer, secondRenderer, ops);
        return StreamPlayer.playerInstance;
    }

    /**
     * Binds the two views to the players: each view is initialised against its own EGL context
     * only if it differs by identity from the one stored before, then configured and stored, and
     * both are forwarded to the live and mic players.
     */
    private void UpdateRenderers(SurfaceViewRenderer renderer, SurfaceViewRenderer secondRenderer, LivePlayer.Options ops) {
        if (PatchProxy.proxy(new Object[]{renderer, secondRenderer, ops}, this, changeQuickRedirect, false, 57479, new Class[]{SurfaceViewRenderer.class, SurfaceViewRenderer.class, LivePlayer.Options.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reusing the existing EGL base lets a view that was swapped out and back in share the
        // same context; after release it is null and a fresh one is made.
        if (this.rootEglBase == null) {
            this.rootEglBase = EglBase.create();
        }
        // Compared by reference: passing the same view twice skips init, while a new view, or any
        // view after release has nulled mRenderer, is initialised.
        if (renderer != this.mRenderer) {
            renderer.init(this.rootEglBase.getEglBaseContext(), null);
        }
        final RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
        renderer.setScalingType(scalingType);
        renderer.setMirror(false);
        this.mRenderer = renderer;
        if (this.rootEglBase_r == null) {
            this.rootEglBase_r = EglBase.create();
        }
        if (secondRenderer != this.mRenderer_r) {
            secondRenderer.init(this.rootEglBase_r.getEglBaseContext(), null);
        }
        secondRenderer.setScalingType(scalingType);
        // The second setScalingType call replaces the first, so the second view ends up with
        // aspect-fit while the first keeps aspect-fill.
        secondRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        secondRenderer.setMirror(false);
        this.mRenderer_r = secondRenderer;
        // Options are defaulted again because the caller of GetInstance may pass null; right_width
        // and right_height size the mic player's second view.
        if (null == ops) {
            ops = new LivePlayer.Options();
        }
        this.mLivePlayer.SetRenderers(renderer, secondRenderer, ops);
        this.mMicPlayer.SetRenderers(renderer, secondRenderer, ops.right_width, ops.right_height);
        // Only the first view's EGL base is given to the mic player; the second view's base stays
        // private to this class.
        this.mMicPlayer.SetEglBase(this.rootEglBase);
    }

    /**
     * True only for the mic player's Connected state, which is narrower than isOnMic's Playing
     * check; updateSdp uses it as its gate.
     */
    private boolean isConnected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57507, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        final MicPlayer.MicPlayerState state = this.mMicPlayer.GetState();
        return state == MicPlayer.MicPlayerState.MicPlayerStateConnected;
    }

    /**
     * Merges the two players into one state, with the live player checked first. For example, live
     * Playing with mic Connected gives LivePlaying, while live in any other state with mic Playing
     * gives MicPlaying.
     */
    public StreamPlayerState GetPlayerState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57480, new Class[0], StreamPlayerState.class);
        if (proxy.isSupported) {
            return (StreamPlayerState) proxy.result;
        }
        final LivePlayer.LivePlayerState state = this.mLivePlayer.GetState();
        final MicPlayer.MicPlayerState state2 = this.mMicPlayer.GetState();
        switch (state) {
            case LivePlayerStateConnecting: {
                return StreamPlayerState.StreamPlayerStateLiveConnecting;
            }
            case LivePlayerStatePlaying: {
                return StreamPlayerState.StreamPlayerStateLivePlaying;
            }
            case LivePlayerStatePause: {
                return StreamPlayerState.StreamPlayerStatePause;
            }
            case LivePlayerStateBuffering: {
                return StreamPlayerState.StreamPlayerStateLiveBuffing;
            }
            // Any live state not listed above, such as Close, hands the decision to the mic
            // player, and a mic state outside the three listed maps to Close.
            default:
                switch (state2) {
                    case MicPlayerStateConnecting: {
                        return StreamPlayerState.StreamPlayerStateMicConnecting;
                    }
                    case MicPlayerStateConnected: {
                        return StreamPlayerState.StreamPlayerStateMicConnected;
                    }
                    case MicPlayerStatePlaying: {
                        return StreamPlayerState.StreamPlayerStateMicPlaying;
                    }
                    default: {
                        return StreamPlayerState.StreamPlayerStateClose;
                    }
                }
        }
    }

    public String GetSDKBuildInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57483, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.mLivePlayer.getSDKBuildInfo();
    }

    /**
     * Not routed through the patch proxy, unlike the other instance methods.
     */
    public void SetHttpHost(String host) {
        this.httpUrl = host;
    }

    public void SetLivePlayerCallback(LivePlayerCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 57481, new Class[]{LivePlayerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // mLivePlayer is assigned in the only constructor, so this guard and the similar ones
        // below only log and return when that field is null.
        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "set live player callback while instance is null");
            return;
        }
        this.mLivePlayer.SetCallback(callback);
    }

    public void SetMicPlayerCallback(MicPlayerCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 57482, new Class[]{MicPlayerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mMicPlayer.SetCallback(callback);
    }

    /**
     * Screenshots come from the mic player when it is Playing; otherwise from the live player when
     * it is in any state other than Close; otherwise only a warning is logged.
     */
    public void capture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != this.mMicPlayer && this.isOnMic()) {
            this.mMicPlayer.TakeScreenshot();
        }
        else if (null != this.mLivePlayer && this.isOnLive()) {
            this.mLivePlayer.TakeScreenshot();
        }
        else {
            Logging.w("StreamPlayer", "take screen shot while player not ready");
        }
    }

    public void enableMicLog(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57493, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only applied while the mic player is Playing; in any other state the flag is dropped,
        // not stored for later.
        if (this.isOnMic()) {
            this.mMicPlayer.enableMicLog(enable);
        }
    }

    public long getCurrentMediaTimeStamp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57486, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }
        // The ordinal range LivePlaying (2) through Pause (4) covers LivePlaying, LiveBuffing and
        // Pause. A merged state of LiveConnecting (1) or any mic state (5 to 7) returns 0.
        final StreamPlayerState state = this.GetPlayerState();
        if (state.ordinal() >= StreamPlayerState.StreamPlayerStateLivePlaying.ordinal() && state.ordinal() <= StreamPlayerState.StreamPlayerStatePause.ordinal()) {
            return this.mLivePlayer.getCurrentMediaTimeStamp();
        }
        return 0L;
    }

    public int getCurrentPosition() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57501, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "get position  without construct");
            return 0;
        }
        return this.mLivePlayer.getCurrentPosition();
    }

    public int getDuration() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57502, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "get position  without construct");
            return 0;
        }
        return this.mLivePlayer.getDuration();
    }

    public String getState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57508, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Live state is reported before mic state, and the string "error" means neither player is
        // active.
        if (this.isOnLive()) {
            return this.mLivePlayer.GetState().toString();
        }
        if (this.isOnMic()) {
            return this.mMicPlayer.GetState().toString();
        }
        return "error";
    }

    public boolean isLiveConnecting() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57504, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return null != this.mLivePlayer && this.mLivePlayer.GetState() == LivePlayer.LivePlayerState.LivePlayerStateConnecting;
    }

    public boolean isLivePlaying() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57505, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return null != this.mLivePlayer && this.mLivePlayer.GetState() == LivePlayer.LivePlayerState.LivePlayerStatePlaying;
    }

    public boolean isOnLive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57503, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Every live state except Close counts, including Connecting, Buffering and Pause.
        return null != this.mLivePlayer && this.mLivePlayer.GetState() != LivePlayer.LivePlayerState.LivePlayerStateClose;
    }

    public boolean isOnMic() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57506, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Only the mic player's Playing state counts, so Connecting and Connected are treated as
        // not on mic.
        return this.mMicPlayer.GetState() == MicPlayer.MicPlayerState.MicPlayerStatePlaying;
    }

    public boolean isRecordPermitted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57488, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Recording permission is probed by setting up a recording and reporting whether it
        // actually starts.
        this.mRecordTest.initRecording();
        return this.mRecordTest.startRecording();
    }

    public void logMicAction(String action, String log) {
        if (PatchProxy.proxy(new Object[]{action, log}, this, changeQuickRedirect, false, 57510, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty strings are dropped quietly; both arguments must be non-null because isEmpty is
        // called on each.
        if (action.isEmpty() || log.isEmpty()) {
            return;
        }
        if (null != this.mMicPlayer) {
            this.mMicPlayer.logMicAction(action, log);
        }
    }

    public void muteMic(boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57492, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logging.d("StreamPlayer", "up level mute mic: " + mute);
        // Muting is forwarded only while the mic player is Playing; in other states the request is
        // logged and then ignored.
        if (this.isOnMic()) {
            this.mMicPlayer.muteMic(mute);
        }
    }

    public void pausePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "pause live player without construct");
            return;
        }
        // Ordinals 0 to 4 are Close and the live states, so pause goes to the live player unless
        // the merged state is a mic state. For example, MicPlaying (7) skips the call, while
        // LiveBuffing (3) pauses.
        if (this.GetPlayerState().ordinal() <= StreamPlayerState.StreamPlayerStatePause.ordinal()) {
            this.mLivePlayer.Pause();
        }
    }

    /**
     * Releases the live player first, then both views and both EGL bases, nulling each so that a
     * later GetInstance call rebuilds them in UpdateRenderers; the mic player and the scheduler
     * are not touched.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "release live player while instance is null");
            return;
        }
        this.mLivePlayer.Release();
        if (this.mRenderer != null) {
            this.mRenderer.release();
            this.mRenderer = null;
        }
        if (this.mRenderer_r != null) {
            this.mRenderer_r.release();
            this.mRenderer_r = null;
        }
        if (this.rootEglBase != null) {
            this.rootEglBase.release();
            this.rootEglBase = null;
        }
        if (this.rootEglBase_r != null) {
            this.rootEglBase_r.release();
            this.rootEglBase_r = null;
        }
    }

    public void resumePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "resume live player without construct");
            return;
        }
        this.mLivePlayer.Resume();
    }

    /**
     * The value is passed on unchanged; its unit and range are whatever the live player's SeekTo
     * accepts.
     */
    public void seekTo(int sec) {
        if (PatchProxy.proxy(new Object[]{sec}, this, changeQuickRedirect, false, 57497, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "seekto live player without construct");
            return;
        }
        this.mLivePlayer.SeekTo(sec);
    }

    public void setLogWriteListener(Util.WriteLogListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 57512, new Class[]{Util.WriteLogListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The log listener goes only to the mic player; the live player does not receive it.
        if (null != this.mMicPlayer) {
            this.mMicPlayer.setLogWriteListener(listener);
        }
    }

    public void setMaxBuf(float sec) {
        if (PatchProxy.proxy(new Object[]{sec}, this, changeQuickRedirect, false, 57498, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "setMaxBuf live player without construct");
            return;
        }
        this.mLivePlayer.SetMaxBuf(sec);
    }

    public void setMute(boolean isMute) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57500, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "setMute live player without construct");
            return;
        }
        this.mLivePlayer.SetMute(isMute);
    }

    public void setSpeed(float v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 57499, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "setSpeed live player without construct");
            return;
        }
        this.mLivePlayer.SetSpeed(v);
    }

    public void startLive(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 57485, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Logs at info with a fresh exception attached, so the log shows the stack of whoever
        // started the stream.
        Log.i("StreamPlayer", "", new Exception("start live from here"));

        // The URL is stored before the null guard, so it is kept even when the call returns early.
        this.rtmpUrl = url;
        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "start live player without construct");
            return;
        }
        Logging.d("StreamPlayer", "up level start live with url: " + url);
        this.mMicPlayer.GetState();
        this.mLivePlayer.StartLive(url);
    }

    public void startMic(String uid, String teacherUid, String roomId, String roleId, String userType) {
        if (PatchProxy.proxy(new Object[]{uid, teacherUid, roomId, roleId, userType}, this, changeQuickRedirect, false, 57489, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logging.d("StreamPlayer", "up level start mic, uid: " + uid + ", teacherUid: " + teacherUid + ", roomId: " + roomId);
        // The check goes through the merged state, so it only sees MicConnecting when the live
        // player is in none of its four reported states.
        final StreamPlayerState state = this.GetPlayerState();
        if (state == StreamPlayerState.StreamPlayerStateMicConnecting) {
            Logging.d("StreamPlayer", "current is mic connecting, ignore");
            return;
        }
        // Each start re-inits the mic player with the current httpUrl and the shared scheduler
        // before starting it, so new ids replace any set by an earlier call.
        this.mMicPlayer.init(uid, teacherUid, roomId, this.httpUrl, this.executor, roleId, userType);
        this.mMicPlayer.startPlayer();
    }

    /**
     * Starts playback of a recording at the given offset; it shares rtmpUrl and the null guard
     * with startLive.
     */
    public void startPlayback(String url, int sec) {
        if (PatchProxy.proxy(new Object[]{url, sec}, this, changeQuickRedirect, false, 57494, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.rtmpUrl = url;
        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "start live player without construct");
            return;
        }
        this.mLivePlayer.StartPlayBack(url, sec);
    }

    public void stopLive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57487, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // As in startLive, the attached exception records the caller's stack in the log.
        Log.i("StreamPlayer", "", new Exception("stop live from here"));

        if (null == this.mLivePlayer) {
            Logging.w("StreamPlayer", "stop live player while instance is null");
            return;
        }
        Logging.d("StreamPlayer", "up level stop live with state: " + this.mLivePlayer.GetState().toString());
        this.mLivePlayer.Stop();
    }

    public void stopMic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stopping is skipped when the mic player reports it has not started; otherwise
        // releasePlayer tears it down.
        Logging.d("StreamPlayer", "up level stop mic with status: " + this.mMicPlayer.GetState().toString());
        if (null == this.mMicPlayer || this.mMicPlayer.notStart()) {
            Logging.w("StreamPlayer", "stop mic while is not on mic");
            return;
        }
        this.mMicPlayer.releasePlayer();
    }

    public void updateSdp(String sdp) {
        if (PatchProxy.proxy(new Object[]{sdp}, this, changeQuickRedirect, false, 57491, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logging.d("StreamPlayer", "up level update sdp: " + sdp);
        // The SDP is applied only in the Connected state; in any other state the mic callback's
        // onMicFailed is called with code 20023 and the current mic state.
        if (this.isConnected()) {
            this.mMicPlayer.updateSdp(sdp);
            return;
        }
        Logging.d("StreamPlayer", "update sdp failed for state is incorrect");
        this.mMicPlayer.mCallback.onMicFailed(20023, "update sdp failed while mic is not connected", mMicPlayer.GetState());
    }

    /**
     * The constant order is relied on by the ordinal comparisons in getCurrentMediaTimeStamp and
     * pausePlayback. Close must stay first, the live states must sit between it and Pause, and the
     * mic states must come after Pause; reordering changes both of those methods.
     */
    public enum StreamPlayerState {
        StreamPlayerStateClose,
        StreamPlayerStateLiveConnecting,
        StreamPlayerStateLivePlaying,
        StreamPlayerStateLiveBuffing,
        StreamPlayerStatePause,
        StreamPlayerStateMicConnecting,
        StreamPlayerStateMicConnected,
        StreamPlayerStateMicPlaying;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
