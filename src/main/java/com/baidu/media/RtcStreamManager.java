/*
 * Runs a real-time media engine for one activity. It initialises the SDK, the engine and a static
 * device manager, opens the camera and microphone, publishes the local stream, and pulls remote
 * streams into SurfaceViews. Per-stream state lives in subscribeConfigs, keyed by stream id, while
 * subscribedStreamIds and firstFrameStreamIds track subscription and first-frame status; engine
 * events come back through a ZmsEventListener built on this instance. Nearly every public method
 * needs reportStats to have run first, because mainHandler, config and engine are created there.
 * Device opening is asynchronous: cameraState and micSourceState move from 1 to 2 or 3, and only
 * then does the caller's callback run on the main thread. A separate audio-only output, guarded by
 * stateLock, can be published while no standard push stream exists.
 */
package com.baidu.media;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.ViewUtils;
import com.dradenor.zms.ZmsSdk;
import com.dradenor.zms.avsource.ZmsAVSourceManager;
import com.dradenor.zms.avsource.ZmsAudioEncoder;
import com.dradenor.zms.avsource.ZmsAudioMixer;
import com.dradenor.zms.avsource.ZmsAudioSource;
import com.dradenor.zms.avsource.ZmsVideoSource;
import com.dradenor.zms.callback.AudioManagerCallback;
import com.dradenor.zms.callback.DeviceInfoCallback;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.ICurrentTimeStampCallback;
import com.dradenor.zms.callback.IZmsAudioDataListenerStop;
import com.dradenor.zms.callback.InvokeResult;
import com.dradenor.zms.callback.MediaSideInfoListener;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.constants.InputStreamQosStats;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.PushStreamOptions;
import com.dradenor.zms.constants.RecordStreamOptions;
import com.dradenor.zms.constants.ZmsEngineCameraProfile;
import com.dradenor.zms.constants.ZmsEngineConfig;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.constants.ZmsEngineStreamMode;
import com.dradenor.zms.engine_stream.StreamAVSource;
import com.dradenor.zms.engine_stream.StreamVideoRender;
import com.dradenor.zms.engine_stream.SurfaceMode;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEngineOutputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;
import com.dradenor.zms.engine_stream.ZmsEngineRecordStream;
import com.dradenor.zms.utils.DeviceStatusUtils;
import com.dradenor.zms.utils.ZmsUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the player engine interface with a single engine instance, and also receives the
 * SDK's own log lines through onArcLogCallback.
 */
public class RtcStreamManager implements ZmsPlayerEngine, IArcLogCallback {
    /**
     * Used as the Context for SDK init and for every SurfaceView created here. stop() sets it to
     * null, after which checkInitResult and the side-info listener return early through
     * isActivityDead.
     */
    ZybBaseActivity activity;

    /**
     * Local capture sources are created by openDevice and dropped by releaseLocalSources.
     * publishAvSource combines the camera with the microphone, or wraps the microphone alone, and
     * feeds both the push stream and the local preview.
     */
    private ZmsAudioSource micSource;
    private ZmsVideoSource cameraSource;
    private StreamAVSource publishAvSource;

    /**
     * Static, so it outlives this instance. zmsInitState uses 1 for in progress, 2 for success and
     * 3 for failure, and reportStats skips manager init when an earlier instance already reached
     * 2.
     */
    private static ZmsAVSourceManager zmsManager;
    private static int zmsInitState;
    /**
     * The standard output stream. doPublish or flush creates it once and reuses it on later calls;
     * stopPublish and prepare stop it, release it on the engine and set it to null.
     */
    private ZmsEngineOutputStream pushStream;

    /**
     * The sound thread and its handler exist only while audio listening is active.
     * checkSoundHandler creates them lazily and stopAudioListener quits and clears them.
     */
    Handler soundHandler;
    private HandlerThread soundThread;

    // 本地预览
    ZmsEnginePreview localPreview;
    /**
     * Ids of currently subscribed streams. Sound-level polling, the reverse lookups by input
     * stream or preview, and release all iterate this set.
     */
    private HashSet<String> subscribedStreamIds = new HashSet<>();
    /**
     * Views are kept per stream id and reused across re-subscriptions, so callers get back the
     * same SurfaceView. secondaryViews is filled only by the split teacher layout in
     * getRemoteSurfaceViews.
     */
    HashMap<String, SurfaceView> mainViews = new HashMap<>();
    private HashMap<String, SurfaceView> secondaryViews = new HashMap<>();

    /**
     * getStreamInfo reports SUBSCRIBED_FIRST_FRAME only for ids in this set. Every subscribe and
     * unsubscribe path removes the id, so a re-subscribed stream starts again as plain SUBSCRIBED.
     */
    HashSet<String> firstFrameStreamIds = new HashSet<>();
    /**
     * Starts true, so an audio-only output created before any setMuted(false) call begins muted.
     * resume() restores push audio to this value, and release() sets it back to true.
     */
    private boolean localAudioMuted = true;
    /**
     * Set by onDeviceOpened once both devices have settled, and cleared by stopPreview and
     * handleCameraOpenError. setVideoSize captures a picture only while it is true.
     */
    private boolean cameraOpened = false;

    /**
     * While true, setStreamSource does nothing. stopPublish and prepare clear it, and
     * releaseAudioOnlyOutput clears it when no standard push stream remains.
     */
    boolean publishSuccess = false;
    // 0：默认，1：举手中，2：推流中
    int micState = 0;

    /**
     * Written by setVideoEnabled; nothing shown here reads it.
     */
    boolean soundtouchEnabled = true;

    /**
     * Entries outlive an unsubscribe through setCachePath or reset, which stop the input stream
     * but keep it in the entry. The next subscribe for that id therefore reuses the same pull
     * stream and just starts it again; only release() clears the map.
     */
    private Map<String, StreamEngineConfig> subscribeConfigs = new HashMap<>(1);
    // 主线程 Handler
    Handler mainHandler;
    SdkConfig config;
    /**
     * checkInitResult reports only when initStage and zmsInitState have reached the same terminal
     * value, and it then resets initStage to 0 so the result is not reported a second time.
     */
    int initStage = 0; // 0：未执行，1：执行中，2：成功，3：失败
    /**
     * Set after the first publish success: later publish successes restart the local preview on
     * its surface (see the engine listener), the first one leaves the running preview alone.
     */
    boolean needStartPreviewAfterPush = false;
    /**
     * Cleared at each reportStats and appended with the manager init outcome. It is logged on
     * every checkInitResult and passed as the message of onInitError.
     */
    StringBuilder initStatusLog = new StringBuilder();

    // 本地音量
    int selfSoundLevel = 0;
    /**
     * Passed to the ZmsEngine constructor in reportStats, so every engine event for this instance
     * goes through this listener.
     */
    ZmsRunningEvent runningEvent = new ZmsEventListener(this);
    /**
     * Created once by startPreview and reused until stopPreview sets it to null; its tag is set to
     * config.userId.
     */
    SurfaceView localSurfaceView;
    private StreamVideoRender localRender;

    /**
     * Set by getSurfaceView before it starts the preview. While true, openDevice skips the
     * microphone entirely, leaving micSource null and treating the mic as opened (state 2).
     */
    private boolean previewRequested = false;

    /**
     * Receives the parsed monitoring samples built in onSampleDataReceived.
     */
    private ResultCallback7 micCallbackRef;
    /**
     * Receives the periodic sound levels from soundLevelRunnable; when it is null the polling run
     * exits without rescheduling.
     */
    AudioEngineListener audioRecordListenerRef;

    /**
     * State of the temporary audio-only publish. releaseAudioOnlyOutput resets all five fields
     * together, and audioOnlyStarting is true from mic source creation until the output stream is
     * committed.
     */
    private ZmsAudioSource audioOnlyMicSource;
    private ZmsEngineOutputStream audioOnlyStream;
    private StreamAVSource audioOnlyAvSource;
    private ZmsEngine audioOnlyEngine;
    private boolean audioOnlyStarting;

    /**
     * cameraState 相机状态，0默认，1打开中，2打开成功，3打开失败
     * micSourceState 麦克风状态，0默认，1打开中，2打开成功，3打开失败
     */
    private int cameraState = 0;
    /**
     * Both states count 3 (failed) as settled, so one failed device does not stop the other from
     * completing openDevice.
     */
    private int micSourceState = 0;

    // 规避并发
    private final Object stateLock = new Object();

    /**
     * At most one preview callback is attached at a time: startPreview removes the previous one
     * before it registers a new one.
     */
    private SurfaceHolder.Callback previewSurfaceCallback;

    /**
     * Built lazily by flush from the change and push conditions, and reset by prepare; the two
     * conditions are created with the instance and reused.
     */
    ConditionChecker micChecker;
    ConditionChecker.Condition2 pushCheckTask = new ConditionChecker.Condition2("pushCon");
    ConditionChecker.Condition2 changeCheckTask = new ConditionChecker.Condition2("changeCon");

    /**
     * Reassigned on each subscribe from reduce-experience check 1. When true, stream monitoring is
     * skipped and the teacher preview starts with render frequency 2.
     */
    boolean lowFrameRateMode = false;
    // 监控开关标识
    private boolean monitoringEnabled = false;

    /**
     * Replaced by config.teacherId in init. Every teacher-only operation looks up this id.
     */
    private String teacherStreamId = "111";

    /**
     * Receives side information carried inside pulled streams, decodes it as UTF-8, logs it, and
     * forwards it on the main thread with the room prefix removed from the stream id.
     */
    private MediaSideInfoListener mediaSideInfoListener = new MediaSideInfoListener() {
        @Override
        public void onMediaData(String streamId, byte[] data, int length, int sequenceNumber) {

            // length bytes starting at offset 0 are decoded, so trailing bytes beyond length in
            // the buffer are ignored.
            String content = bytesToUtf8(data, 0, length);
            // 含 34010 / 34011 的内容只在 QA 或 debug 包中打印
            boolean isReport = content != null && !content.contains("34010") && !content.contains("34011");

            // Null content and content containing either code are logged only in QA or debug
            // builds; everything else is always logged.
            if (isReport || BaseAppManager.isQaOrDebug()) {
                UnionPlayerUtil.mvpStreamLogger.e("onMediaInfo",
                        "sequenceNumber: " + sequenceNumber + ", content: " + content + "\tid: " + streamId);
            }
            // The activity is checked on the callback thread before anything is posted, so side
            // information arriving after stop() is dropped at this point.
            if (UnionPlayerUtil.isActivityDead(activity)) {
                UnionPlayerUtil.mvpStreamLogger.e("onMediaInfo",
                        "context release ,context = " + activity);
                return;
            }
            // The listener is re-read inside the posted runnable, so a listener replaced or
            // cleared in between is honoured.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    //这里对应容错 ，如果content为空则丢弃，不回调 onMediaInfo
                    if (TextUtils.isEmpty(content)) {
                        UnionPlayerUtil.mvpStreamLogger.e("onMediaInfo", "content为空，packid 为：" + sequenceNumber);
                        return;
                    }
                    // Example: a raw id "r9_42" is delivered to the listener as "42".
                    listener.onMediaInfo(stripStreamPrefix(streamId), sequenceNumber, content);
                }
            });
        }
    };

    /**
     * Sound-level polling loop that runs on mainHandler. Each run reads the audio level of every
     * subscribed input stream plus the local selfSoundLevel, posts both results, and schedules
     * itself again after 300 ms while soundCallbackScheduled is true.
     */
    private Runnable soundLevelRunnable = new Runnable() {
        @Override
        public void run() {
            if (audioRecordListenerRef == null) {
                return;
            }
            // Streams without a config or an input stream are skipped, so the array may be shorter
            // than subscribedStreamIds and may even be empty.
            final ArrayList<SoundLevelBean> soundLevels = new ArrayList<>();
            for (String id : subscribedStreamIds) {
                StreamEngineConfig cfg = getSubscribeInfo(id);
                if (cfg == null || cfg.inputStream == null) {
                    continue;
                }
                SoundLevelBean bean = new SoundLevelBean();
                bean.streamId = id;
                bean.soundLevel = cfg.inputStream.getAudioLevel();
                soundLevels.add(bean);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    audioRecordListenerRef.onOthersSoundLevel(soundLevels.toArray(new SoundLevelBean[0]));
                }
            });
            // The local entry uses config.userId without the room prefix, unlike the pull stream
            // names built by buildRoomStreamId.
            final SoundLevelBean selfBean = new SoundLevelBean();
            selfBean.streamId = config.userId;
            selfBean.soundLevel = selfSoundLevel;

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    audioRecordListenerRef.onSelfSoundLevel(selfBean.streamId, selfBean.soundLevel);
                }
            });

            // The pending copy is removed before rescheduling, so when reportEvent has posted the
            // runnable again there is still only one 300 ms chain.
            mainHandler.removeCallbacks(soundLevelRunnable);
            if (soundCallbackScheduled) {
                mainHandler.postDelayed(soundLevelRunnable, 300);
            }
        }
    };

    /**
     * Detaches the local preview callback from the current local view and forgets it, so surface
     * events on that view no longer rebind the preview.
     */
    private void removeSurfaceCallback() {
        if (localSurfaceView != null) {
            localSurfaceView.getHolder().removeCallback(previewSurfaceCallback);
        }
        previewSurfaceCallback = null;
    }

    /**
     * soundListening is true between reportEvent and stopAudioListener and gates the SDK stop call
     * and the sound thread. soundCallbackScheduled only controls the 300 ms polling and is cleared
     * separately by muteAudio.
     */
    private boolean soundListening = false;
    private boolean soundCallbackScheduled = false;


    /**
     * True for null or empty ids, with a log entry; every public entry that takes a stream id
     * checks this first.
     */
    private boolean isInvalidStreamId(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            UnionPlayerUtil.mvpStreamLogger.e("isInvalid()", "streamId为空了");
            return true;
        }
        return false;
    }

    /**
     * Pull and push stream names are roomId + "_" + userId; for example room "r9" and user "42"
     * give "r9_42".
     */
    private String buildRoomStreamId(String userId) {
        return config.roomId + "_" + userId;
    }

    /**
     * Removes the room prefix only when the id splits into exactly two parts. "r9_42" becomes "42"
     * and "_42" becomes "42", while "a_b_c" (three parts) and "42_" (split drops the trailing
     * empty part, leaving one) are returned unchanged. Null, empty or underscore-free ids are
     * returned as given.
     */
    private String stripStreamPrefix(String raw) {
        if (TextUtils.isEmpty(raw) || !raw.contains("_")) {
            return raw;
        }
        String[] parts = raw.split("_");
        if (parts.length != 2) {
            return raw;
        }
        return parts[1];
    }

    /**
     * Toast text shown by handleCameraOpenError.
     */
    private static final String ERROR_MSG_START = "\u63a8\u6d41\u5931\u8d25";

    /**
     * Forwarded only on the teacher subscribe path, as option.meetingMode in
     * getRemoteSurfaceViews.
     */
    private boolean meetingMode;

    /**
     * Only stores its arguments; no SDK, engine or handler exists until reportStats runs.
     */
    public RtcStreamManager(ZybBaseActivity activity, boolean meetingMode) {
        this.activity = activity;
        this.meetingMode = meetingMode;
    }

    /**
     * Initialises the SDK, creates and configures the engine, and starts or reuses the static
     * device manager. Both engine init and manager init finish asynchronously, and checkInitResult
     * reports success or failure once both have settled. config.userId must be a decimal string,
     * because Long.parseLong throws NumberFormatException otherwise.
     */
    @Override
    public void reportStats(SdkConfig sdkConfig, String apiServer, String msgHttpServer, MediaCallback2 callback) {
        UnionPlayerUtil.mvpStreamLogger.e("init", "configJson = " + sdkConfig);
        // Created before anything else, because the manager init result and every later UI
        // callback are posted through it.
        mainHandler = new Handler(Looper.getMainLooper());
        // SDK log forwarding is hooked up only when initSdk returns 0; the rest of the init runs
        // either way.
        if (ZmsSdk.initSdk(activity) == 0) {
            boolean useArcLog = sdkConfig.rtcUseArcLog;
            UnionPlayerUtil.mvpStreamLogger.i("init", "流媒体使用arclog开关:" + useArcLog);
            ZmsSdk.setArcLogCallback(this, useArcLog);
        }
        this.config = sdkConfig;
        UnionPlayerUtil.mvpStreamLogger.e("init", "init 开始");
        // From here on, every teacher-only operation looks up subscribeConfigs with this id.
        teacherStreamId = config.teacherId;
        // Registered in EngineHolder so other code can reach the same engine; release() sets the
        // holder back to null.
        engine = new ZmsEngine(runningEvent);
        EngineHolder.getInstance().setEngine(engine);
        ZmsEngineConfig engineConfig = new ZmsEngineConfig();
        engineConfig.roomId = config.roomId;
        engineConfig.userId = Long.parseLong(config.userId);
        engineConfig.logPath = UnionPlayerUtil.getLogFilePath("trtc");
        engineConfig.device = Build.MODEL;
        engineConfig.osVersion = "" + Build.VERSION.SDK_INT;
        engineConfig.netType = NetUtils.isWifiConnected() ? "wifi" : "4G";
        engineConfig.appVersion = BaseAppManager.getVersionName();
        engineConfig.appName = BaseAppManager.getAppId();
        engineConfig.liveRoomId = "" + config.liveRoomId;
        engineConfig.lessonId = "" + config.heartbeatTimeoutMs;
        engineConfig.rtcUseDOH = sdkConfig.dohSwitch;
        engineConfig.useSoundtouch = sdkConfig.dohSwitchSecond;
        engineConfig.deviceStatus = new DeviceStatusUtils(activity);
        engineConfig.xunjian = UnionPlayerUtil.debugEnabled;
        engineConfig.usePuclishNewAdd = config.publishNewAdd;
        if (config != null && config.enableHardwareDecode) {
            engineConfig.cameraProfile = ZmsEngineCameraProfile.CameraProfile_640_480;
        }
        UnionPlayerUtil.mvpStreamLogger.d("init", "推流服务器配置[服务端配置模式] " + apiServer);
        UnionPlayerUtil.mvpStreamLogger.d("init", "信令服务器配置[服务端配置模式] " + msgHttpServer);
        // Empty server strings leave the engine config's default endpoints in place.
        if (!TextUtils.isEmpty(apiServer)) {
            engineConfig.apiServer = apiServer;
        }
        if (!TextUtils.isEmpty(msgHttpServer)) {
            engineConfig.msgHttpServer = msgHttpServer;
        }
        // Marks engine init as in progress and restarts the status log before initEngine, so
        // results from this run are appended to a fresh log.
        initStage = 1;
        initStatusLog.delete(0, initStatusLog.length());
        initStatusLog.append("初始化状态:");
        engine.initEngine(config.appId, config.token, engineConfig);
        // A manager left in state 2 by an earlier instance is reused. checkInitResult then reports
        // success only if engine init has already reached stage 2; otherwise it waits for a later
        // call.
        if (zmsManager != null && zmsInitState == 2) {
            UnionPlayerUtil.mvpStreamLogger.e("init", "zmsManager 已经初始化成功");
            initStatusLog.append("[manager] msg = 已经初始化成功;");
            checkInitResult();
        } else {
            // The state is set to 1 before init starts, so a concurrent reportStats cannot see a
            // stale 2 or 3.
            zmsInitState = 1;
            initZmsManager();
        }
        UnionPlayerUtil.logAndToast("当前使用trtc2.0");
    }

    /**
     * previewRequested is set before startPreview, so the openDevice it triggers skips the
     * microphone.
     */
    @Override
    public SurfaceView getSurfaceView() {
        previewRequested = true;
        return startPreview();
    }

    @Override
    public void setPlayerListener(PlayerListener2 listener) {
        this.listener = listener;
    }

    /**
     * Only detaches the given view from its parent; it does not bind the view to anything.
     */
    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        ViewUtils.removeView(surfaceView);
    }

    /**
     * Returns the local audio mute flag, which stays true until setMuted(false) is called.
     */
    @Override
    public boolean isPlaying() {
        return localAudioMuted;
    }

    @Override
    public void setStatusListener(ResultCallback7 statusListener) {
        micCallbackRef = statusListener;
    }

    /**
     * Logs a surface event with the holder's surface, or an empty string when the holder is null.
     */
    private void logSurfaceEvent(String event, String logId, SurfaceHolder holder) {
        String s = holder != null ? holder.getSurface() + "" : "";
        ZmsUtils.printLog(event + ":" + s + ", userId = " + logId);
    }

    /**
     * Stores the receiver for self and remote sound levels; soundLevelRunnable reads it on every
     * run.
     */
    @Override
    public void addAudioRecordListener(final AudioEngineListener listener) {
        audioRecordListenerRef = listener;
    }

    /**
     * The listener methods receive the message with a fixed prefix added; a null listener silently
     * drops the event.
     */
    final void notifyMicConnectFail(int code, String msg) {
        if (listener != null) {
            listener.onMicConnectFail(code, "连接失败: " + msg);
        }
    }

    final void notifyMicPushFail(int code, String msg) {
        if (listener != null) {
            listener.onMicPushFail(code, "推流失败: " + msg);
        }
    }

    final void notifyMicConnectSuccess() {
        UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "startConnectMic, 获取老师的id为空，不切换老师流模式");
        if (listener != null) {
            listener.onMicConnectSuccess();
        }
    }

    /**
     * Ends the mic connect flow: it resets the checker and micState, stops and releases the push
     * stream, drops the local sources, and puts the teacher pull stream back into default mode.
     */
    @Override
    public void prepare() {
        UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "stopPublishMic, userId = "
                + config.userId);
        // micChecker is null until flush has run once, so prepare before any flush skips the
        // reset.
        if (micChecker != null) {
            micChecker.resetAllConditions();
        }
        micState = 0;

        // 释放动作
        if (pushStream != null) {
            // The stream is stopped before it is handed to the engine for release.
            pushStream.stop();
            engine.releasePushStream(pushStream);
        }
        // Also resets cameraState and micSourceState to 0, so device results still pending from an
        // earlier openDevice are ignored.
        releaseLocalSources();
        pushStream = null;
        publishSuccess = false;

        // 尝试切换到默认模式
        StreamEngineConfig streamInfo = getSubscribeInfo(teacherStreamId);
        // Switching the mode needs a live teacher input stream; without one the mode is left as it
        // is.
        if (streamInfo != null && streamInfo.inputStream != null) {
            streamInfo.inputStream.setStreamMode(ZmsEngineStreamMode.STREAM_MODE_DEFAULT);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "stopPublishMic, "
                    + "获取老师的id为空，不切换老师流模式");
        }
    }

    /**
     * Releases the engine pull stream and sets inputStream to null, so the next subscribe creates
     * a new one. The only shown caller is release(), which calls it after unSubscribeStream.
     */
    private void releasePullStream(String streamId) {
        UnionPlayerUtil.mvpStreamLogger.e("unSubscribe", "releaseStream: id = " + streamId);
        StreamEngineConfig info = subscribeConfigs.get(streamId);
        if (info == null) {
            UnionPlayerUtil.mvpStreamLogger.e("unsubscribe", "配置为空，直接返回：" + streamId);
            return;
        }
        if (info.inputStream != null) {
            engine.releasePullStream(info.inputStream);
        }
        // Set to null even when nothing was released.
        info.inputStream = null;
    }

    /**
     * Stops rendering and pulling for one stream but keeps its config entry and stopped input
     * stream for reuse. Surface callbacks are detached before the preview is released, so later
     * surface events cannot bind a render to a released preview.
     */
    private void unSubscribeStream(String streamId) {
        UnionPlayerUtil.mvpStreamLogger.e("unSubscribe", "realUnSubscribe: id = " + streamId);
        StreamEngineConfig info = subscribeConfigs.get(streamId);
        if (info == null) {
            UnionPlayerUtil.mvpStreamLogger.e("unsubscribe", "配置为空，直接返回：" + streamId);
            return;
        }

        // 释放主布局的回调
        SurfaceView mainView = mainViews.get(streamId);
        // The view itself stays in mainViews and is reused on the next subscribe; only this
        // stream's callback is removed.
        if (mainView != null) {
            SurfaceHolder holder = mainView.getHolder();
            if (holder != null) {
                holder.removeCallback(info.surfaceCallback);
            }
        }
        // Cleared even when no view was found, so a later subscribe never removes a stale
        // callback.
        info.surfaceCallback = null;

        // 释放副布局的回调
        SurfaceView secondaryView = secondaryViews.get(streamId);
        if (secondaryView != null) {
            SurfaceHolder previewHolder = secondaryView.getHolder();
            if (previewHolder != null) {
                previewHolder.removeCallback(info.previewCallback);
            }
        }
        info.previewCallback = null;

        // 停止渲染
        if (info.preview != null) {
            // The preview is stopped before the engine releases it.
            info.preview.stop();
            engine.releasePreview(info.preview);
        }
        info.preview = null;
        info.avSource = null;
        info.videoRender = null;
        if (info.inputStream != null) {
            // One-shot global flag: when set, pull audio stays muted and the flag is consumed;
            // otherwise audio is unmuted, so a later restart of this stream begins audible.
            if (MuteController.Companion.getInstance().isMuted()) {
                info.inputStream.mutePullAudio(true);
                MuteController.Companion.getInstance().setMuted(false);
            } else {
                info.inputStream.mutePullAudio(false);
            }
            // Video is always unmuted, so a stream muted through setStreamState shows video again
            // after a re-subscribe.
            info.inputStream.mutePullVideo(false);
            // 关闭监控
            if (monitoringEnabled) {
                info.inputStream.setMonitoringSwitch(false, MediaFluencyMonitor.Companion.getInstance().getSampleInter());
                UnionPlayerUtil.mvpStreamLogger.e("unSubscribe", "关闭流媒体监控 ");
            }
            // Stopped but not released; startSubscribeRender and getRemoteSurfaceViews call
            // start() again on this same input stream.
            info.inputStream.stop();
        }
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean isStopped() {
        return true;
    }

    /**
     * Only drops the activity reference; streams, views and the engine stay alive until release().
     */
    @Override
    public void stop() {
        activity = null;
    }

    /**
     * Copies a QoS snapshot of the stream's pull statistics into RenderMetrics. An unknown id, a
     * missing input stream or null stats all yield an empty RenderMetrics instead of null.
     */
    @Override
    public RenderMetrics createSource(String streamId) {
        StreamEngineConfig info = subscribeConfigs.get(streamId);
        ZmsEngineInputStream stream = null;
        if (info != null) {
            stream = info.inputStream;
        }
        if (stream != null) {
            InputStreamQosStats stats = stream.getInputStreamQosStats();
            RenderMetrics metrics = new RenderMetrics();
            // When stats are null the metrics object is returned with its default field values.
            if (stats != null) {
                // 视频丢包数
                metrics.countA = stats.videoPktLosts;
                // RTT
                metrics.offsetB = stats.rtt;
                // 拉视频流收包频率
                metrics.scaleA = stats.vrecFps;
                // 视频码率
                metrics.scaleB = stats.videoBitrate;
                // 网络质量
                metrics.widthA = stats.quality;
                // 视频解码频率
                metrics.countB = stats.vdecFps;

                // 视频实际渲染帧率
                metrics.offsetA = stats.vrndFps;
                // 音频码率
                metrics.scaleC = stats.audioBitrate;
                // 音频音量
                metrics.ratio = stats.audioLevel;
                // 音频丢包
                metrics.countB = stats.audioPktLosts;
            }
            // A fresh object is created on each call; nothing is cached between calls.
            return metrics;
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("getStaticsReport", "content null");
        }

        return new RenderMetrics();
    }

    /**
     * Identity check against the standard output and the audio-only output, made under stateLock;
     * null is never a match.
     */
    final boolean isCurrentOutputStream(ZmsEngineOutputStream engineOutputStream) {
        if (engineOutputStream == null) {
            return false;
        }
        synchronized (stateLock) {
            return engineOutputStream == pushStream || engineOutputStream == audioOnlyStream;
        }
    }

    /**
     * True only for the current audio-only output, so results for a released or replaced
     * audio-only stream do not match.
     */
    final boolean isAudioOnlyStream(ZmsEngineOutputStream engineOutputStream) {
        synchronized (stateLock) {
            return engineOutputStream != null && engineOutputStream == audioOnlyStream;
        }
    }

    /**
     * Tears down the audio-only publish in any of its stages. The fields are copied and cleared
     * first, so any later check sees no active output; only then is the stream stopped and
     * released on the engine that created it. Every shown caller holds stateLock.
     */
    private void releaseAudioOnlyOutput() {
        ZmsEngine releaseEngine = audioOnlyEngine;
        ZmsEngineOutputStream releaseStream = audioOnlyStream;
        ZmsAudioSource releaseAudio = audioOnlyMicSource;

        // Clearing audioOnlyStarting makes a mic result that arrives later fail the guard in
        // onAudioOnlyMicStarted.
        audioOnlyStarting = false;
        audioOnlyStream = null;
        audioOnlyAvSource = null;
        audioOnlyMicSource = null;
        audioOnlyEngine = null;

        // The stream is released on the engine it was created with, which may no longer be the
        // current engine.
        if (releaseStream != null) {
            releaseStream.stop();
            if (releaseEngine != null) {
                releaseEngine.releasePushStream(releaseStream);
            }
        }
        if (releaseAudio != null) {
            releaseAudio.stop();
        }
        // publishSuccess stays as it is while a standard push stream still exists.
        if (pushStream == null) {
            publishSuccess = false;
        }
        UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                "[STATE] temporary audio-only output released");
    }

    /**
     * Starts a temporary audio-only publish when no standard push stream exists. The first phase
     * runs under stateLock: it checks preconditions, picks the first microphone and creates its
     * source. The microphone is then started outside the lock, and onAudioOnlyMicStarted builds
     * and starts the output when the result arrives.
     */
    @Override
    public void pausePlayback() {
        ZmsEngine targetEngine;
        ZmsAudioSource audioSource;

        // Returns without doing anything when a standard push stream already exists, when an
        // audio-only attempt is in flight or running, or when init has not run.
        synchronized (stateLock) {
            if (pushStream != null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                        "[STATE] reuse standard output stream");
                return;
            }
            if (audioOnlyStarting || audioOnlyStream != null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                        "[STATE] audio-only publish already active");
                return;
            }
            if (engine == null || zmsManager == null || config == null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                        "[ERROR] player is not initialized");
                return;
            }

            // Zero or a negative count ends the call before any state changes.
            int micCount = zmsManager.getMicTotal();
            if (micCount <= 0) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                        "[ERROR] no microphone found");
                return;
            }
            // Only micId[0] is used. Checking it right after the loop relies on getMicName calling
            // back synchronously; if it has not, the id is still null and the call returns.
            final String[] micId = new String[micCount];
            for (int i = 0; i < micCount; i++) {
                final int index = i;
                zmsManager.getMicName(i, new DeviceInfoCallback() {
                    @Override
                    public void onGetDeviceCallback(String s, String s1) {
                        micId[index] = s1;
                    }
                });
            }
            if (TextUtils.isEmpty(micId[0])) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                        "[ERROR] microphone id is empty");
                return;
            }

            targetEngine = engine;
            // A null source leaves every audio-only field untouched, so a later call can try
            // again.
            audioSource = zmsManager.createMicSource(micId[0]);
            if (audioSource == null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                        "[ERROR] create microphone source failed");
                return;
            }
            // These three fields mark the attempt; the result callback compares against them to
            // reject results from an older attempt.
            audioOnlyEngine = targetEngine;
            audioOnlyMicSource = audioSource;
            audioOnlyStarting = true;
        }

        // The microphone is started outside the lock, and the result callback takes stateLock
        // again before touching any shared state.
        final ZmsEngine engineToUse = targetEngine;
        final ZmsAudioSource micSourceLocal = audioSource;
        // The callback receives the engine and source captured here, so it can tell whether they
        // are still the current attempt.
        boolean started = micSourceLocal.start(new InvokeResult() {
            @Override
            public void onResult(int code, String msg) {
                onAudioOnlyMicStarted(engineToUse, micSourceLocal, code, msg);
            }
        });
        // A synchronous start failure tears the attempt down only if this source is still the
        // current one; a newer attempt is left alone.
        if (!started) {
            synchronized (stateLock) {
                if (micSourceLocal == audioOnlyMicSource) {
                    UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                            "[ERROR] start microphone source failed");
                    releaseAudioOnlyOutput();
                }
            }
        }
    }

    /**
     * Completes an audio-only publish once its microphone has started. Results from a stale
     * attempt, or arriving after a teardown, are ignored. The output is created from a mic-only AV
     * source, muted according to localAudioMuted, and started; any failure releases everything.
     */
    private void onAudioOnlyMicStarted(ZmsEngine updateEngine,
                                       ZmsAudioSource source, int code, String msg) {
        // Any mismatch with the current attempt means releaseAudioOnlyOutput or a newer attempt
        // already replaced it, so the result is dropped.
        synchronized (stateLock) {
            if (!audioOnlyStarting || updateEngine != audioOnlyEngine
                    || source != audioOnlyMicSource) {
                return;
            }
            // A non-zero code means the microphone did not start, and the whole attempt is
            // released.
            if (code != 0) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                        "[ERROR] microphone start failed: " + msg);
                releaseAudioOnlyOutput();
                return;
            }
            // The attempt is abandoned when the engine was replaced or a standard push stream
            // appeared while the microphone was starting.
            if (updateEngine != engine || pushStream != null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                        "[STATE] standard output became available");
                releaseAudioOnlyOutput();
                return;
            }

            // A null video source gives an audio-only AV source.
            audioOnlyAvSource = updateEngine.createStreamAVSource(null, source);
            if (audioOnlyAvSource == null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                        "[ERROR] create audio AV source failed");
                releaseAudioOnlyOutput();
                return;
            }

            // Uses the same protocol and reliability settings as doPublish, including the super
            // definition under hardware decode.
            PushStreamOptions pushStreamOptions = new PushStreamOptions();
            pushStreamOptions.protocol = "zrtc";
            pushStreamOptions.mediaInfoReliable = false;
            pushStreamOptions.avSource = audioOnlyAvSource;
            if (config.enableHardwareDecode) {
                pushStreamOptions.definitionNo = ZmsEngineStreamDefinition.DEFINITION_SUPER;
            }
            ZmsEngineOutputStream outputStream = updateEngine
                    .createPushStream(buildRoomStreamId(config.userId), pushStreamOptions);
            if (outputStream == null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                        "[ERROR] create audio-only output failed");
                releaseAudioOnlyOutput();
                return;
            }
            // pushStream is checked again just before committing; if a standard stream appeared,
            // the new output is stopped and released along with the attempt.
            if (pushStream != null) {
                outputStream.stop();
                updateEngine.releasePushStream(outputStream);
                releaseAudioOnlyOutput();
                return;
            }

            // Committing the output ends the starting phase, so later setMuted and setRemoteTag
            // calls reach this stream.
            audioOnlyStream = outputStream;
            audioOnlyStarting = false;
            // Mute is applied before start, so the stream never sends audio while the local flag
            // says muted.
            outputStream.mutePushAudio(localAudioMuted);
            if (!outputStream.start()) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                        "[ERROR] start audio-only output failed");
                releaseAudioOnlyOutput();
            }
        }
    }

    /**
     * True only for non-empty ids currently in subscribedStreamIds.
     */
    @Override
    public boolean isSourceValid(String streamId) {
        if (subscribedStreamIds == null || TextUtils.isEmpty(streamId)) return false;
        return subscribedStreamIds.contains(streamId);
    }

    /**
     * Returns null for an empty id, UNSUBSCRIBE for an id not subscribed, SUBSCRIBED_FIRST_FRAME
     * once a first frame is recorded, and SUBSCRIBED otherwise.
     */
    @Override
    public SubscriptionState getStreamInfo(String streamId) {
        if (TextUtils.isEmpty(streamId) || subscribedStreamIds == null || firstFrameStreamIds == null) {
            return null;
        }
        if (!subscribedStreamIds.contains(streamId)) {
            return SubscriptionState.UNSUBSCRIBE;
        }

        if (firstFrameStreamIds.contains(streamId)) {
            return SubscriptionState.SUBSCRIBED_FIRST_FRAME;
        }
        return SubscriptionState.SUBSCRIBED;
    }

    /**
     * Returns null for ids never subscribed; ids that were only unsubscribed still return their
     * kept entry.
     */
    final StreamEngineConfig getSubscribeInfo(String streamId) {
        if (subscribeConfigs.containsKey(streamId)) {
            return subscribeConfigs.get(streamId);
        }
        return null;
    }

    /**
     * Linear scan by identity over subscribed ids only, so an input stream kept in an unsubscribed
     * entry yields null.
     */
    final String findStreamIdByInputStream(ZmsEngineInputStream inputStream) {
        for (String streamId : subscribedStreamIds) {
            StreamEngineConfig info = getSubscribeInfo(streamId);
            if (info != null && info.inputStream != null && info.inputStream == inputStream) {
                return streamId;
            }
        }
        return null;
    }

    /**
     * Same scan as above, matching the preview instead; previews are null after unSubscribeStream,
     * so stopped streams never match.
     */
    final String findStreamIdByPreview(ZmsEnginePreview preview) {
        for (String streamId : subscribedStreamIds) {
            StreamEngineConfig info = getSubscribeInfo(streamId);
            if (info != null && info.preview != null && info.preview == preview) {
                return streamId;
            }
        }
        return null;
    }

    /**
     * Unsubscribes a stream id: it is removed from both id sets and its preview and callbacks are
     * torn down, while its config stays. Every subscribe method calls this first, so a
     * re-subscribe starts from a clean render state.
     */
    @Override
    public void setCachePath(String cachePath) {
        if (isInvalidStreamId(cachePath)) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("unSubscribe", "id = " + cachePath);
        // An id that is not subscribed is only logged, so calling this twice is harmless.
        if (subscribedStreamIds.contains(cachePath)) {
            subscribedStreamIds.remove(cachePath);
            firstFrameStreamIds.remove(cachePath);
            // 取消订阅(关闭流)
            unSubscribeStream(cachePath);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("unsubscribe", "未订阅此流：" + cachePath);
        }
    }

    /**
     * Mutes pull audio of the given stream only; an unknown id or a missing input stream is
     * ignored.
     */
    @Override
    public void setDataSource(String streamId) {
        if (subscribeConfigs != null) {
            StreamEngineConfig info = subscribeConfigs.get(streamId);
            if (info != null && info.inputStream != null) {
                info.inputStream.mutePullAudio(true);
                UnionPlayerUtil.mvpStreamLogger.i("", "连麦 mute InputStream  ");
            }
        }
    }

    /**
     * Starts a recording stream named id. With a push stream active, it records that stream at
     * 320x240, unmutes push audio and switches the push to high quality; resume() undoes both
     * through audioOnlyRecording. Without a push stream, it records camera and microphone at
     * 640x480, encoding both.
     */
    @Override
    public void setUserId(final String id) {
        // Push audio is forced on for the recording even when the user muted it; resume() restores
        // localAudioMuted.
        if (pushStream != null) {
            pushStream.mutePushAudio(false);
            audioOnlyRecording = true;
        }

        RecordStreamOptions options = new RecordStreamOptions();
        // When recording from the push stream, needVideoEncode is left at its default and only
        // audio encoding is requested.
        if (pushStream != null) {
            options.needAudioEncode = true;
            options.videoWidth = 320;
            options.videoHeight = 240;
            pushStream.highQuality(true);
            StreamAVSource avSource = engine.createStreamAVSource(pushStream);
            options.avSource = avSource;
        } else {
            // Both sources may be null here if openDevice has not run; they are passed to the
            // engine as they are.
            options.needAudioEncode = true;
            options.needVideoEncode = true;
            options.videoWidth = 640;
            options.videoHeight = 480;
            StreamAVSource avSource = engine.createStreamAVSource(cameraSource, micSource);
            options.avSource = avSource;
        }
        // Replaces any earlier recordStream reference without stopping it.
        recordStream = engine.createRecordStream(id, options);
        boolean isSuc = recordStream.start();
        UnionPlayerUtil.mvpStreamLogger.i("", "费曼开始录制" + isSuc);
    }

    private ZmsEngineRecordStream recordStream;

    /**
     * Stops and releases the recording, then undoes the push-stream changes made by setUserId only
     * when setUserId made them.
     */
    @Override
    public void resume() {
        if (recordStream != null) {
            recordStream.stop();
            engine.releaseRecordStream(recordStream);
            recordStream = null;
        }
        // audioOnlyRecording marks that setUserId unmuted the push audio and switched it to high
        // quality.
        if (pushStream != null && audioOnlyRecording) {
            pushStream.mutePushAudio(localAudioMuted);
            audioOnlyRecording = false;
            pushStream.highQuality(false);
        }
        UnionPlayerUtil.mvpStreamLogger.i("videorecord", "费曼结束录制");
    }

    /**
     * Returns publishSuccess.
     */
    @Override
    public boolean isLoading() {
        return publishSuccess;
    }

    /**
     * Decodes length bytes from offset as UTF-8. Every Java platform supports UTF-8, so the null
     * return after UnsupportedEncodingException does not occur there; an out-of-range offset or
     * length still throws.
     */
    public static String bytesToUtf8(byte[] bytes, int offset, int length) {
        try {
            return new String(bytes, offset, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses a monitoring JSON report into MediaMonitorData and hands it to micCallbackRef. Each
     * sample key is copied into the StreamStats setter on the same line, with missing keys read as
     * 0, and submitGpuFail is turned into retryCount 1 or 0. Any exception, including a missing
     * sampleData array, is printed and swallowed, so no callback happens.
     */
    final void onSampleDataReceived(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // 创建 MediaMonitorData 对象
            MediaMonitorData monitorData = new MediaMonitorData();
            // 设置 MediaMonitorData 的开始时间
            monitorData.setStartTime(jsonObject.optLong("startTime"));
            // 解析并设置 sampleList
            JSONArray jsonArray = jsonObject.optJSONArray("sampleData");
            List<StreamStats> sampleList = new ArrayList<>();
            // optJSONArray returns null when sampleData is absent, so length() throws here and the
            // catch below ends the call.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject sampleObject = jsonArray.optJSONObject(i);
                // 创建 StreamStats 对象并设置属性
                StreamStats sample = new StreamStats();
                sample.setStartTime(sampleObject.optLong("structureFrameTime"));
                sample.setBufferedBytes(sampleObject.optLong("startDecodeTime"));
                sample.setEndTime(sampleObject.optLong("endDecodeTime"));
                sample.setElapsed(sampleObject.optLong("decodeDropFrameTime"));
                sample.setLastReceived(sampleObject.optLong("putRenderQueueTime"));
                sample.setTotalBytes(sampleObject.optLong("submitGpuStartTime"));
                sample.setLastSeen(sampleObject.optLong("submitGpuEndTime"));
                // true gives 1; false or an absent key gives 0.
                sample.setRetryCount(sampleObject.optBoolean("submitGpuFail", false) ? 1 : 0);
                sampleList.add(sample);
            }
            // An empty sample list is replaced by sampleInter * 20 blank samples; for example,
            // sampleInter 3 gives 60 default StreamStats.
            if (jsonArray.length() == 0 ) {
                sampleList.clear();
                UnionPlayerUtil.mvpStreamLogger.i("listener","jsonArray length is 0 ");
                int sampleInter = MediaFluencyMonitor.Companion.getInstance().getSampleInter();
                for (int i = 0; i < sampleInter * 20; i++) {
                    sampleList.add(new StreamStats());
                }
            }
            monitorData.setSampleList(sampleList);

            // 调用回调
            if (micCallbackRef != null) {
                micCallbackRef.callBack(monitorData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the play volume of the teacher pull stream to the given value; without a teacher input
     * stream it only logs.
     */
    @Override
    public void setPlaybackRate(int type) {
        UnionPlayerUtil.mvpStreamLogger.e("setTeacherPlayVolume", "volume: " + type + ", streamId: " + teacherStreamId);
        StreamEngineConfig info = getSubscribeInfo(teacherStreamId);
        if (info != null && info.inputStream != null) {
            info.inputStream.setPlayVolume(type);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("setTeacherPlayVolume", "sdk为空，调用失败");
        }
    }

    /**
     * Only logs the id.
     */
    @Override
    public void setVolume(int id) {
        UnionPlayerUtil.mvpStreamLogger.e("updateHasPostId", "id: " + id);
    }

    /**
     * Muting counts as not publishing: setMute(true) calls setMuted(true, false).
     */
    @Override
    public void setMute(boolean mute) {
        setMuted(mute, !mute);
    }

    /**
     * Stores the flag and applies it to both outputs. isPublish is only logged. The stored flag is
     * also used by audio-only outputs created later and by resume().
     */
    @Override
    public void setMuted(boolean mute, boolean isPublish) {
        localAudioMuted = mute;
        UnionPlayerUtil.mvpStreamLogger.e("muteLocalAudio", "mute: " + mute + ", isPublish:" + isPublish);
        // pushStream is read outside stateLock here, while the audio-only stream below is read
        // inside it.
        if (pushStream != null) {
            pushStream.mutePushAudio(mute);
        }
        synchronized (stateLock) {
            if (audioOnlyStream != null) {
                audioOnlyStream.mutePushAudio(mute);
            }
        }
    }

    /**
     * True from setUserId until resume(), and only when a push stream existed at setUserId.
     */
    private boolean audioOnlyRecording = false;

    /**
     * Tears down the temporary audio-only publish if it is in any stage, or only logs when none
     * exists. release() calls it first.
     */
    @Override
    public void startRecording() {
        synchronized (stateLock) {
            // Any stage counts: starting, mic source created, or output committed.
            if (audioOnlyStarting || audioOnlyMicSource != null || audioOnlyStream != null) {
                releaseAudioOnlyOutput();
                return;
            }
            UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish",
                    "[STATE] no temporary audio-only output");
        }
    }

    /**
     * Stops audio listening, releases the mixer and encoder, and shuts down the sound thread. Safe
     * to call when nothing is running: the SDK stop is issued only while soundListening is true,
     * and the thread steps check for null.
     */
    @Override
    public void stopAudioListener() {
        UnionPlayerUtil.mvpStreamLogger.e("stopAudioListener", "stop");
        // The flag is cleared first, so checkSoundHandler rejects calls that arrive while the SDK
        // is stopping.
        if (soundListening) {
            soundListening = false;
            // The mixer and encoder are released only in the SDK's completion callback, after the
            // listener has stopped using them.
            zmsManager.stopAudioDataListener(new IZmsAudioDataListenerStop() {
                @Override
                public void onResult() {
                    UnionPlayerUtil.mvpStreamLogger.e("", "stopAudioDataListener onResult");
                    if (audioMixer != null) {
                        engine.releaseAudioMixer(audioMixer);
                        audioMixer = null;
                    }
                    if (audioEncoder != null) {
                        audioEncoder.Stop();
                        engine.releaseAudioEncoder(audioEncoder);
                        audioEncoder = null;
                    }
                }
            });
        }
        // Pending work is removed before quitting, so quitSafely does not run leftover tasks.
        if (soundHandler != null) {
            soundHandler.removeCallbacksAndMessages(null);
        }
        if (soundThread != null) {
            try {
                soundThread.quitSafely();
            } catch (Exception e) {
                UnionPlayerUtil.mvpStreamLogger.e("stopAudioListener", "stop Exception", e);
            }
        }
        soundThread = null;
        soundHandler = null;
    }

    /**
     * Creates the sound thread and handler on first use, and only while listening; otherwise it
     * logs and leaves them null.
     */
    final void checkSoundHandler() {
        if (!soundListening) {
            UnionPlayerUtil.mvpStreamLogger.e("onAudioRecordCallback", "checkSoundHandler 异常调用");
            return;
        }
        // Created once and reused until stopAudioListener sets both fields to null.
        if (soundThread == null) {
            UnionPlayerUtil.mvpStreamLogger.e("onAudioRecordCallback", "checkSoundHandler 创建线程");
            soundThread = new HandlerThread("stream_sdk");
            soundThread.start();
            soundHandler = new Handler(soundThread.getLooper());
        }
    }

    /**
     * Stops sound-level polling. A run already in progress will not reschedule, because it reads
     * soundCallbackScheduled after this sets it to false.
     */
    @Override
    public void muteAudio() {
        UnionPlayerUtil.mvpStreamLogger.e("stopAudioListener", "removeSoundCallBack");
        // mainHandler may still be null before reportStats, hence the check below.
        soundCallbackScheduled = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(soundLevelRunnable);
        }
    }

    @Override
    public void setAudioEnabled(boolean tag) {

    }

    /**
     * Stores the flag only; no stream is changed.
     */
    @Override
    public void setVideoEnabled(boolean enabled) {
        soundtouchEnabled = enabled;
    }

    /**
     * May be null; every notification path checks it first.
     */
    PlayerListener2 listener;
    /**
     * Counts calls to getBufferedPosition so only every 100th one is logged.
     */
    private int logCounter = 0;//日志计数器

    /**
     * Returns the teacher stream's current timestamp, or 0 when the teacher stream is not pulled.
     */
    @Override
    public long getBufferedPosition() {
        long currentTime = 0;
        StreamEngineConfig info = getSubscribeInfo(teacherStreamId);
        if (info != null && info.inputStream != null) {
            currentTime = info.inputStream.getCurrentTimeStamp();
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("getCurrentTimeStamp", "config或stream为空，可能未拉流");
        }
        logCounter++;
        // The counter is reset on reaching 100, so calls 100, 200 and so on are logged.
        if (logCounter == 100) {
            UnionPlayerUtil.mvpStreamLogger.e("getCurrentTimeStamp", "返回当前时间 = " + currentTime);
            logCounter = 0;
        }
        return currentTime;
    }

    /**
     * Switches the teacher pull stream's definition; without a teacher input stream nothing
     * happens.
     */
    @Override
    public void load(ZmsEngineStreamDefinition definition) {
        StreamEngineConfig info = getSubscribeInfo(teacherStreamId);
        if (info != null && info.inputStream != null) {
            info.inputStream.switchDefinition(definition);
            UnionPlayerUtil.mvpStreamLogger.e("", "inputStream.switchDefinition");
        }
    }

    /**
     * Returns the engine's NTP offset, or a fixed fallback value when no engine exists (before
     * reportStats or after release).
     */
    @Override
    public long get() {
        if (engine != null) {
            final long offset = engine.getNtpOffset();
            UnionPlayerUtil.mvpStreamLogger.e("getNtpOffset", "sdk获取时间戳差值: " + offset);
            return offset;
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("getNtpOffset", "sdk使用默认值: 922337203685477");
            return 922337203685477L;
        }
    }

    /**
     * Publishes camera and microphone unless a publish already succeeded. source and forcePush are
     * only logged; pushAudio decides the mute state after start.
     */
    @Override
    public void setStreamSource(StreamSource source, boolean pushAudio, boolean forcePush) {
        UnionPlayerUtil.mvpStreamLogger.e("startPublish", config.userId + ", pushAudio: " + pushAudio + ", forcePush: " + forcePush);
        if (publishSuccess) {
            UnionPlayerUtil.mvpStreamLogger.e("startPublish", "已经推流成功不处理");
            return;
        }
        doPublish(pushAudio);
    }

    /**
     * Opens devices with the camera included, then creates the push stream once, starts it and
     * applies mute. The device callback runs later on the main thread, so it checks engine for a
     * release that happened in between.
     */
    private void doPublish(final boolean pushAudio) {
        // openDevice drops this callback if a device open is already in progress.
        openDevice(new ResultCallback16() {
            @Override
            public void callback(Object data) {
                if (engine == null) {
                    UnionPlayerUtil.mvpStreamLogger.e("startPublish", "已经release，返回");
                    return;
                }
                UnionPlayerUtil.mvpStreamLogger.e("startPublish", "doPublish");
                PushStreamOptions pushStreamOptions = new PushStreamOptions();
                pushStreamOptions.protocol = "zrtc";
                pushStreamOptions.mediaInfoReliable = false;
                pushStreamOptions.avSource = publishAvSource;
                if (config != null && config.enableHardwareDecode) {
                    pushStreamOptions.definitionNo = ZmsEngineStreamDefinition.DEFINITION_SUPER;
                }
                // A push stream left over from an earlier publish is reused and started again.
                if (pushStream == null) {
                    UnionPlayerUtil.mvpStreamLogger.e("startPublish", "outputStream创建一次");
                    pushStream = engine.createPushStream(buildRoomStreamId(config.userId), pushStreamOptions);
                } else {
                    UnionPlayerUtil.mvpStreamLogger.e("startPublish", "outputStream不创建");
                }
                UnionPlayerUtil.mvpStreamLogger.e("startPublish", "outputStream = " + (pushStream == null));
                if (pushStream != null) {
                    pushStream.start();
                }
                // For example, pushAudio false calls setMute(true), which mutes the push audio
                // right after start.
                setMute(!pushAudio);
            }
        }, true);
    }

    /**
     * True once each device has settled as opened (2) or failed (3); for example, camera 2 with
     * mic 3 is true, while either at 0 or 1 is false.
     */
    private boolean isDeviceOpened() {
        return (cameraState == 2 || cameraState == 3)
                && (micSourceState == 2 || micSourceState == 3);
    }

    /**
     * Opens the camera and, unless a preview was requested, the microphone, then builds
     * publishAvSource. Results arrive asynchronously and onDeviceOpened posts the callback once
     * both have settled. A call made while either device is opening is dropped, callback included,
     * and a call with both already open just posts the callback.
     */
    private void openDevice(final ResultCallback16 callback, boolean startPreview) {
        UnionPlayerUtil.mvpStreamLogger.e("openDevice", "openDevice start");

        // 防止调用重复调用
        if (cameraState == 1 || micSourceState == 1) {
            UnionPlayerUtil.mvpStreamLogger.e("openDevice", "设备打开过程中，忽略");
            return;
        }

        // 两个都打开直接执行
        if (cameraState == 2 && micSourceState == 2) {
            UnionPlayerUtil.mvpStreamLogger.e("openDevice", "设备已经打开，直接回调");
            // Posted instead of called directly, so the callback always runs on the main thread,
            // after the caller returns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            });
            return;
        }
        // Any half-open state is cleared first; resetting both states to 0 also makes pending
        // results from older sources be ignored.
        releaseLocalSources();
        // Requires the manager from reportStats; zmsManager is null before that.
        int total = zmsManager.getCamTotal();
        // 摄像头为空直接返回失败
        if (total == 0) {
            cameraState = 0;
            micSourceState = 0;
            UnionPlayerUtil.mvpStreamLogger.e("startPreview", "cameraTotal = 0, 推流失败");
            handleCameraOpenError();
            return;
        }
        // Indexing camNames right after the loop relies on getCamName calling back synchronously.
        final String[] camNames = new String[total];
        for (int i = 0; i < total; i++) {
            final int index = i;
            zmsManager.getCamName(i, new DeviceInfoCallback() {
                @Override
                public void onGetDeviceCallback(String name, String id) {
                    camNames[index] = id;
                }
            });
        }
        // Both states are set to 1 before any start call, so duplicate calls are rejected and only
        // results seen in state 1 count.
        cameraState = 1;
        micSourceState = 1;
        // With two or more cameras, index 1 is used; with exactly one, index 0.
        String camId = camNames[0];
        if (total >= 2) {
            camId = camNames[1];
        }
        // A null camera source resets both states and reports the camera error without touching
        // the microphone.
        cameraSource = zmsManager.createCameraSource(camId);
        if (cameraSource == null) {
            cameraState = 0;
            micSourceState = 0;
            UnionPlayerUtil.mvpStreamLogger.e("startPreview", "cameraTotal = 0, 推流失败");
            handleCameraOpenError();
            return;
        }
        cameraSource.start(new InvokeResult() {
            @Override
            public void onResult(int code, String s) {
                UnionPlayerUtil.mvpStreamLogger.e("startPreview", "_camVideoSource start，code:" + code + ",msg:" + s);
                // Results that arrive after releaseLocalSources reset the state to 0 are ignored.
                if (cameraState == 1) {
                    // Without enableAutoReconnect, any result code counts as opened (2).
                    if (config.enableAutoReconnect) {
                        if (code == 0) {
                            cameraState = 2;
                        } else {
                            cameraState = 3;
                        }
                    } else {
                        cameraState = 2;
                    }
                    onDeviceOpened(callback);
                }
            }
        });
        // When a preview was requested, the microphone is not opened at all.
        if (!previewRequested) {
            int mics = zmsManager.getMicTotal();
            final String[] micName = new String[mics];
            for (int i = 0; i < mics; i++) {
                final int index = i;
                zmsManager.getMicName(i, new DeviceInfoCallback() {
                    @Override
                    public void onGetDeviceCallback(String name, String id) {
                        micName[index] = id;
                    }
                });
            }
            // With no microphones, micSource is null and the mic is marked failed (3), which still
            // counts as settled.
            micSource = mics > 0 ? zmsManager.createMicSource(micName[0]) : null;
            if (micSource == null) {
                micSourceState = 3;
                // Posted, so onDeviceOpened runs after this method has assigned publishAvSource
                // below.
                mainHandler.post(() -> onDeviceOpened(callback));
            } else {
                micSource.start(new InvokeResult() {
                    @Override
                    public void onResult(int code, String s) {
                        UnionPlayerUtil.mvpStreamLogger.e("startPreview", "_micAudioSource start，code:" + code + ",msg:" + s);
                        if (micSourceState == 1) {
                            if (config.enableAutoReconnect) {
                                if (code == 0) {
                                    micSourceState = 2;
                                } else {
                                    micSourceState = 3;
                                }
                            } else {
                                micSourceState = 2;
                            }
                            onDeviceOpened(callback);
                        }
                    }
                });
            }
        } else {
            // micSource is null here, so publishAvSource wraps the camera alone.
            micSource = null;
            micSourceState = 2;
            mainHandler.post(() -> onDeviceOpened(callback));
        }
        // publishAvSource is built right after the start calls, before their results arrive; with
        // startPreview false the camera is still opened but left out of the source.
        if (startPreview) {
            publishAvSource = engine.createStreamAVSource(cameraSource, micSource);
        } else {
            // 创建音频流
            publishAvSource = engine.createStreamAVSource(null, micSource);
        }
    }

    /**
     * Called after each device result and acts only once both devices have settled, so the second
     * result to arrive triggers the callback, posted to the main thread.
     */
    private void onDeviceOpened(final ResultCallback16 callback) {
        // A single device result while the other is still at 1 returns without doing anything.
        if (isDeviceOpened()) {
            UnionPlayerUtil.mvpStreamLogger.e("openDevice", "设备打开成功");
            cameraOpened = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            });
        }
    }

    /**
     * Shows the error toast, notifies the listener, then stopPreview, which releases the local
     * preview and all local sources.
     */
    final void handleCameraOpenError() {
        cameraOpened = false;
        UnionPlayerUtil.logAndToast(ERROR_MSG_START);
        if (listener != null) {
            listener.onCameraOpenError();
        }
        // stopPreview also resets both device states to 0, so a later openDevice starts fresh.
        stopPreview();
    }

    /**
     * Mutes or unmutes one stream: type 1 audio, 2 video, 3 both. The user's own id goes to the
     * local push stream through setMute and setLooping; any other id goes to that stream's pull
     * stream. Other types are only logged.
     */
    @Override
    public void setStreamState(final boolean mute, String id, int type) {
        if (isInvalidStreamId(id)) {
            return;
        }
        // Inside the else branches, the local variable config is the per-stream StreamEngineConfig
        // and hides the SdkConfig field.
        switch (type) {
            case 1:
                UnionPlayerUtil.mvpStreamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + id + ", type: AUDIO)");
                // The own-id test compares against the bare user id, without the room prefix.
                if (TextUtils.equals(id, config.userId)) {
                    setMute(mute);
                } else {
                    StreamEngineConfig config = subscribeConfigs.get(id);
                    if (config == null || config.inputStream == null) {
                        UnionPlayerUtil.mvpStreamLogger.e("muteId", "配置为空，直接返回：" + id);
                        return;
                    }
                    config.inputStream.mutePullAudio(mute);
                }
                break;
            case 2:
                UnionPlayerUtil.mvpStreamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + id + ", type: VIDEO)");
                if (TextUtils.equals(id, config.userId)) {
                    setLooping(mute);
                } else {
                    StreamEngineConfig config = subscribeConfigs.get(id);
                    if (config == null || config.inputStream == null) {
                        UnionPlayerUtil.mvpStreamLogger.e("muteId", "配置为空，直接返回：" + id);
                        return;
                    }
                    config.inputStream.mutePullVideo(mute);
                }
                break;
            case 3:
                UnionPlayerUtil.mvpStreamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + id + ", type: ALL)");
                if (TextUtils.equals(id, config.userId)) {
                    setMute(mute);
                    setLooping(mute);
                } else {
                    StreamEngineConfig config = subscribeConfigs.get(id);
                    if (config == null || config.inputStream == null) {
                        UnionPlayerUtil.mvpStreamLogger.e("muteId", "配置为空，直接返回：" + id);
                        return;
                    }
                    config.inputStream.mutePullAudio(mute);
                    config.inputStream.mutePullVideo(mute);
                }
                break;
            default:
                UnionPlayerUtil.mvpStreamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + id + ", type: NONE)");
                break;
        }
    }

    /**
     * Applies audio mute (type 1) to every subscribed stream, skipping the teacher stream when
     * includeTeacher is false.
     */
    @Override
    public void setPreviewMirror(boolean mute, boolean includeTeacher) {
        UnionPlayerUtil.mvpStreamLogger.e("muteAllAudio", "mute: " + mute + "\tincludeTeacher: " + includeTeacher);
        for (String id : subscribedStreamIds) {
            if (!includeTeacher && id.equals(teacherStreamId)) {
                continue;
            }
            setStreamState(mute, id, 1);
        }
    }

    /**
     * Applies video mute (type 2) to every subscribed stream, with the same teacher exclusion.
     */
    @Override
    public void setMuteAudioVideo(boolean mute, boolean includeTeacher) {
        UnionPlayerUtil.mvpStreamLogger.e("muteAllVideo", "mute: " + mute + "\tincludeTeacher: " + includeTeacher);
        for (String id : subscribedStreamIds) {
            if (!includeTeacher && id.equals(teacherStreamId)) {
                continue;
            }
            setStreamState(mute, id, 2);
        }
    }

    /**
     * Mutes only the standard push stream's video; without a push stream nothing happens.
     */
    @Override
    public void setLooping(boolean mute) {
        UnionPlayerUtil.mvpStreamLogger.e("muteLocalVideo", "mute: " + mute);
        if (pushStream != null) {
            pushStream.mutePushVideo(mute);
        }
    }

    /**
     * Only a mute request with a callback is answered, with code 0; unmute requests are silently
     * ignored.
     */
    @Override
    public void setRemoteMute(String streamId, boolean mute, RemoteAudioCallback callback) {
        UnionPlayerUtil.mvpStreamLogger.e("updateUserMicStatus", "forward: " + mute);
        if (mute && callback != null) {
            callback.onStreamUpdate(0, "trtc不实现");
        }
    }

    /**
     * Returns the local preview view, creating it once and reusing it, and opens devices with the
     * camera. The preview render is bound in the view's surfaceCreated callback, so rendering
     * starts only once the view has a surface.
     */
    @Override
    public SurfaceView startPreview() {
        UnionPlayerUtil.mvpStreamLogger.e("startPreview", "start");

        // stopPreview sets the view to null, so the next call after a stop creates a new view.
        if (localSurfaceView == null) {
            localSurfaceView = new SurfaceView(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            localSurfaceView.setLayoutParams(layoutParams);
            UnionPlayerUtil.mvpStreamLogger.e("startPreview", "surface create");
        }

        // The callback fires onFirstFrameCaptured after both devices settle; it is dropped if a
        // device open is already in progress.
        openDevice(new ResultCallback16() {
            @Override
            public void callback(Object data) {
                if (listener != null) {
                    listener.onFirstFrameCaptured();
                }
            }
        }, true);
        UnionPlayerUtil.mvpStreamLogger.e("startPreview", "open device");

        // 需要添加一个渲染surfaceview的回调函数
        removeSurfaceCallback();
        // The previous callback is removed first, so exactly one local preview callback stays
        // attached to this view.
        previewSurfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                UnionPlayerUtil.mvpStreamLogger.e("startPublish", "surfaceCreated");
                logSurfaceEvent("surfaceCreated", config.userId, surfaceHolder);
                startLocalPreviewRender(surfaceHolder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
                UnionPlayerUtil.mvpStreamLogger.e("startPublish", "surfaceChanged");
                logSurfaceEvent("surfaceChanged", config.userId, surfaceHolder);
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                UnionPlayerUtil.mvpStreamLogger.e("startPublish", "surfaceDestroyed");
                logSurfaceEvent("surfaceDestroyed", config.userId, surfaceHolder);
                // Only rendering stops; localPreview is kept, and a new surface rebinds it through
                // startLocalPreviewRender.
                if (localPreview != null) {
                    localPreview.stopRender();
                }
            }
        };
        // Registered after openDevice, so the surface callback may fire before or after the
        // devices settle.
        localSurfaceView.getHolder().addCallback(previewSurfaceCallback);
        localSurfaceView.setTag(config.userId);
        return localSurfaceView;
    }

    /**
     * Binds the local preview to a surface. An existing preview gets a new render for the surface;
     * otherwise a preview is created from publishAvSource and started, with render frequency 2
     * when reduce-experience check 2 is on.
     */
    final void startLocalPreviewRender(SurfaceHolder surfaceHolder) {
        // A recreated surface rebinds the running preview instead of creating a second one.
        if (localPreview != null) {
            UnionPlayerUtil.mvpStreamLogger.e("startPublish", "localPreview 切换绑定");
            localRender = engine.createStreamAVRender(surfaceHolder.getSurface());
            localPreview.changeVideoRender(localRender);

        } else {
            UnionPlayerUtil.mvpStreamLogger.e("startPublish", "localPreview 开始创建渲染");
            localRender = engine.createStreamAVRender(surfaceHolder.getSurface());

            // publishAvSource may still be null if devices were not opened yet; it is passed as it
            // is.
            localPreview = engine.createPreview(publishAvSource, localRender, true);
            if (localPreview != null) {
                localPreview.start();
                // 本地预览降频开关
                if (ReduceExperienceHelper.isReduceExperience(2)) {
                    boolean isReduceExperienceSuccess = localPreview.setRenderFrequency(2);
                    UnionPlayerUtil.mvpStreamLogger.e("startPublish", "本地预览" + " isReduceExperienceSuccess  " + isReduceExperienceSuccess);
                }
            }

        }

    }

    /**
     * Subscribes a stream over the pull protocol chosen at entry creation, using the given URLs;
     * the first URL becomes the CDN address. Earlier render state is torn down first through
     * setCachePath.
     */
    @Override
    public SurfaceView setupRender(String streamId, String[] urls) {
        if (isInvalidStreamId(streamId)) {
            return null;
        }
        UnionPlayerUtil.mvpStreamLogger.e("subscribeRtmpStreamId", "streamId: " + streamId + ", urls: " + urls);
        setCachePath(streamId);
        StreamEngineConfig info = subscribeConfigs.get(streamId);
        if (info == null) {
            // A new entry is created with its first argument true, which startSubscribeRender
            // reads as enabled and maps to the rtmp protocol.
            info = new StreamEngineConfig(true, urls);
            subscribeConfigs.put(streamId, info);
        } else {
            // An existing entry keeps its enabled flag and its definition; only the URLs are
            // replaced.
            info.options = urls;
        }
        return startSubscribeRender(info, streamId);
    }

    /**
     * rtmp is used only when the caller asks for CDN and config.isRtmp is on.
     */
    @Override
    public SurfaceView createRemoteView(String userId, String userName, RtcQuality definition, boolean isCdn) {
        // userName is only logged.
        if (isInvalidStreamId(userId)) {
            return null;
        }
        UnionPlayerUtil.mvpStreamLogger.e("subscribeRtcStream", "streamId = " + userId + ", sessionId: " + userName + ", resolution: " + definition);
        setCachePath(userId);
        StreamEngineConfig info = subscribeConfigs.get(userId);
        // For example, isCdn true with config.isRtmp false gives enabled false, so the zrtc
        // protocol is used.
        boolean enabled = isCdn && config.isRtmp;
        if (info == null) {
            info = new StreamEngineConfig(enabled);
            subscribeConfigs.put(userId, info);
        } else {
            info.enabled = enabled;
        }
        info.engineConfig = definition;
        return startSubscribeRender(info, userId);
    }

    /**
     * Shared subscribe path for non-teacher layouts. It marks the id subscribed, reuses or creates
     * its view, builds pull options from the entry, creates the pull stream if none is kept, and
     * starts it. The preview is bound later, in the view's surfaceCreated callback.
     */
    private SurfaceView startSubscribeRender(final StreamEngineConfig subscribeInfo, final String streamId) {
        // Clearing first-frame status first means a re-subscribe reports SUBSCRIBED until the
        // first frame arrives again.
        firstFrameStreamIds.remove(streamId);
        subscribedStreamIds.add(streamId);
        // The same view object is returned on every subscribe for this id.
        SurfaceView view = mainViews.get(streamId);
        if (view == null) {
            view = new SurfaceView(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mainViews.put(streamId, view);
        }
        // enabled true selects rtmp; otherwise zrtc is used.
        PullStreamOptions option = new PullStreamOptions();
        if (subscribeInfo.enabled) {
            option.protocol = "rtmp";
        } else {
            option.protocol = "zrtc";
        }
        option.definitionConfigString = config.definitionConfigString;
        option.definitionGray = config.definitionGray;
        option.urlJsonString = config.urlJsonString;
        // Only the first URL is used; a null or empty array leaves cdnUrl unset.
        String[] cdnUrls = subscribeInfo.options;
        if (cdnUrls != null && cdnUrls.length > 0) {
            option.cdnUrl = cdnUrls[0];
            UnionPlayerUtil.mvpStreamLogger.e("realSubscribe", "cdnUrl = " + option.cdnUrl);
        }
        option.mediaInfoReliable = true;
        option.mediaSideInfoListener = mediaSideInfoListener;
        option.isHost = streamId.equals(teacherStreamId);
        UnionPlayerUtil.mvpStreamLogger.e("subscribeTeacherStream", "real subscribe pull resolution type " + subscribeInfo.engineConfig);
        // An entry with no definition set (null), as setupRender leaves new entries, maps to
        // NONE_STANDARD.
        if (subscribeInfo.engineConfig == RtcQuality.RTC_HD) {
            option.definitionNo = ZmsEngineStreamDefinition.DEFINITION_HIGH;
        } else if (subscribeInfo.engineConfig == RtcQuality.RTC_SD) {
            option.definitionNo = ZmsEngineStreamDefinition.DEFINITION_STANDARD;
        } else if (subscribeInfo.engineConfig == RtcQuality.RTC_FHD) {
            option.definitionNo = ZmsEngineStreamDefinition.DEFINITION_SUPER;
        } else if (subscribeInfo.engineConfig == RtcQuality.RTC_AUTO) {
            option.definitionNo = ZmsEngineStreamDefinition.DEFINITION_AUTO;
        } else {
            option.definitionNo = ZmsEngineStreamDefinition.NONE_STANDARD;
        }
        // A stopped input stream kept from an earlier unsubscribe is reused; only a missing one is
        // created.
        if (subscribeInfo.inputStream == null) {
            subscribeInfo.inputStream = engine.createPullStream(buildRoomStreamId(streamId), option);
        }
        // A failed pull stream creation still returns the view and notifies onSubscribe.
        if (subscribeInfo.inputStream != null) {
            subscribeInfo.inputStream.setStreamDefinition(option.definitionNo);
            subscribeInfo.inputStream.start();
            // The assignment inside the condition stores the flag in lowFrameRateMode as a side
            // effect.
            if (lowFrameRateMode = ReduceExperienceHelper.isReduceExperience(1)) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher2", "开启了降帧策略，不进行流媒体卡顿监控  ");
            } else {
                // Monitoring is turned on only for the teacher stream and only when the fluency
                // monitor is enabled.
                if (MediaFluencyMonitor.Companion.getInstance().isEnabled() && streamId.equals(teacherStreamId)) {
                    int sampleInter = MediaFluencyMonitor.Companion.getInstance().getSampleInter();
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher2", "SampleInterval  " + sampleInter);
                    subscribeInfo.inputStream.setMonitoringSwitch(true, sampleInter);
                    monitoringEnabled = true;
                }
            }
        }
        // Notified right after the pull stream starts, before any surface exists.
        if (listener != null) {
            listener.onSubscribe();
        }
        // A new callback is created for each subscribe; setCachePath has already removed the
        // previous one from the view.
        subscribeInfo.surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", streamId + ", surfaceChanged");
                logSurfaceEvent("surfaceChanged", streamId, surfaceHolder);
                if (subscribeInfo.preview != null) {
                    // Here the boolean passed to setRenderSize is true; the split teacher layout
                    // passes false for its second surface.
                    subscribeInfo.preview.setRenderSize(width, height, true);
                }
            }

            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", streamId + ", surfaceCreated");
                logSurfaceEvent("surfaceCreated", streamId, surfaceHolder);
                bindSubscribeRender(subscribeInfo, surfaceHolder);
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", streamId + ", surfaceDestroyed");
                logSurfaceEvent("surfaceDestroyed", streamId, surfaceHolder);
                if (subscribeInfo.preview != null) {
                    subscribeInfo.preview.stopRender();
                }
            }
        };
        // Android does not replay surfaceCreated for a surface that already exists, so binding
        // happens only on the next surface creation.
        view.getHolder().addCallback(subscribeInfo.surfaceCallback);
        return view;
    }

    /**
     * Attaches a pulled stream to a surface. A running preview only gets a new render; otherwise a
     * render, an AV source from the input stream and a preview are created and started, with
     * render frequency 2 when reduce-experience check 3 is on.
     */
    final void bindSubscribeRender(StreamEngineConfig subscribeInfo, SurfaceHolder surfaceHolder) {
        // Taken when the surface is recreated while the preview is still alive.
        if (subscribeInfo.preview != null) {
            UnionPlayerUtil.mvpStreamLogger.e("subscribe", subscribeInfo.pushUrl + ", 预览不为空，重新绑定");
            subscribeInfo.videoRender = engine.createStreamAVRender(surfaceHolder.getSurface());
            subscribeInfo.preview.changeVideoRender(subscribeInfo.videoRender);
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("subscribe", subscribeInfo.pushUrl + ", 预览为空，开始绑定");
        // inputStream may be null if pull creation failed; it is passed to the engine as it is.
        subscribeInfo.videoRender = engine.createStreamAVRender(surfaceHolder.getSurface());
        subscribeInfo.avSource = engine.createStreamAVSource(subscribeInfo.inputStream);
        subscribeInfo.preview = engine.createPreview(subscribeInfo.avSource, subscribeInfo.videoRender, false);
        if (subscribeInfo.preview != null) {
            subscribeInfo.preview.start();
            // 同组同学降频开关
            if (ReduceExperienceHelper.isReduceExperience(3)) {
                boolean isReduceExperienceSuccess = subscribeInfo.preview.setRenderFrequency(2);
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", "同组同学 isReduceExperienceSuccess  " + isReduceExperienceSuccess);
            }
        }
    }

    /**
     * Subscribes the teacher layout: the main view always, plus a second view when splitContent
     * asks for a split. Returns a two-element array whose second element is null without a split.
     * Both surfaces feed one preview through bindTeacherRender.
     */
    @Override
    public SurfaceView[] getRemoteSurfaceViews(String sessionId, SplitContent splitContent,
                                               String userId, RtcQuality resolutionType) {
        if (isInvalidStreamId(sessionId)) {
            return null;
        }
        UnionPlayerUtil.mvpStreamLogger.e("subscribeTeacherStream", "streamId = " + sessionId + ", sessionId: " + userId + ", resolution: " + resolutionType);
        UnionPlayerUtil.mvpStreamLogger.e("subscribeTeacherStream", "splitContent = " + splitContent);
        setCachePath(sessionId);
        // The protocol here comes only from config.isRtmp, with rtmp when it is true.
        StreamEngineConfig info = subscribeConfigs.get(sessionId);
        if (info == null) {
            info = new StreamEngineConfig(config.isRtmp);
            subscribeConfigs.put(sessionId, info);
        } else {
            info.enabled = config.isRtmp;
        }
        info.engineConfig = resolutionType;
        // The first-frame reset and subscription marking repeat startSubscribeRender's first
        // steps, because this path builds its own options.
        firstFrameStreamIds.remove(sessionId);
        subscribedStreamIds.add(sessionId);

        SurfaceView view = mainViews.get(sessionId);
        if (view == null) {
            view = new SurfaceView(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            mainViews.put(sessionId, view);
        }
        SurfaceView previewView;
        // A null splitContent or isSplit false means no second view and no preview callback.
        if (splitContent != null && splitContent.isSplit) {
            previewView = secondaryViews.get(sessionId);
            if (previewView == null) {
                previewView = new SurfaceView(activity);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                previewView.setLayoutParams(layoutParams);
                secondaryViews.put(sessionId, previewView);
            }
        } else {
            previewView = null;
        }

        PullStreamOptions option = new PullStreamOptions();

        // Same mapping as the shared path; only this path also sets meetingMode.
        if (info.enabled) {
            option.protocol = "rtmp";
        } else {
            option.protocol = "zrtc";
        }
        option.definitionConfigString = config.definitionConfigString;
        option.definitionGray = config.definitionGray;
        option.urlJsonString = config.urlJsonString;

        option.mediaInfoReliable = true;
        option.mediaSideInfoListener = mediaSideInfoListener;
        option.isHost = sessionId.equals(teacherStreamId);
        // The meeting flag from the constructor is passed only for this teacher path.
        option.meetingMode = meetingMode;
        UnionPlayerUtil.mvpStreamLogger.e("subscribeTeacherStream", "pull resolution type " + info.engineConfig);
        if (info.engineConfig == RtcQuality.RTC_HD) {
            option.definitionNo = ZmsEngineStreamDefinition.DEFINITION_HIGH;
        } else if (info.engineConfig == RtcQuality.RTC_SD) {
            option.definitionNo = ZmsEngineStreamDefinition.DEFINITION_STANDARD;
        } else if (info.engineConfig == RtcQuality.RTC_FHD) {
            option.definitionNo = ZmsEngineStreamDefinition.DEFINITION_SUPER;
        } else if (info.engineConfig == RtcQuality.RTC_AUTO) {
            option.definitionNo = ZmsEngineStreamDefinition.DEFINITION_AUTO;
        } else {
            option.definitionNo = ZmsEngineStreamDefinition.NONE_STANDARD;
        }
        // A kept input stream is reused here too, so definition and protocol changes only reach a
        // newly created pull stream.
        if (info.inputStream == null) {
            info.inputStream = engine.createPullStream(buildRoomStreamId(sessionId), option);
        }
        if (info.inputStream != null) {
            info.inputStream.setStreamDefinition(option.definitionNo);
            info.inputStream.start();
        }
        if (listener != null) {
            listener.onSubscribe();
        }

        // Unlike the shared path, this check runs even if pull stream creation failed.
        if (lowFrameRateMode = ReduceExperienceHelper.isReduceExperience(1)) {
            UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", "开启了降帧策略，不进行流媒体卡顿监控  ");
        } else {
            // The fluency check and monitoring switch read info.inputStream without testing it for
            // null.
            if (MediaFluencyMonitor.Companion.getInstance().isEnabled() && sessionId.equals(teacherStreamId)) {
                //获取流卡顿监控初始化参数
                int sampleInter = MediaFluencyMonitor.Companion.getInstance().getSampleInter();
                UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", "SampleInterval  " + sampleInter);
                //设置流卡顿监控
                info.inputStream.setMonitoringSwitch(true, sampleInter);
                monitoringEnabled = true;
            }
        }

        // Both readiness flags are reset for the new subscription; they are instance-wide, not per
        // stream.
        firstSurfaceReady = false;
        secondSurfaceReady = false;
        final StreamEngineConfig subscribeInfo = info;
        // Each surface's creation rebuilds the combined render from whichever surfaces are ready
        // at that moment.
        info.surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", sessionId + ", surfaceCreated");
                firstSurfaceReady = true;
                logSurfaceEvent("surfaceCreated", sessionId, surfaceHolder);
                bindTeacherRender(subscribeInfo, splitContent, sessionId);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", sessionId + ", surfaceChanged");
                logSurfaceEvent("surfaceChanged", sessionId, surfaceHolder);
                if (subscribeInfo.preview != null) {
                    subscribeInfo.preview.setRenderSize(width, height, true);
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", sessionId + ", surfaceDestroyed");
                firstSurfaceReady = false;
                logSurfaceEvent("surfaceDestroyed", sessionId, surfaceHolder);
                if (subscribeInfo.preview != null) {
                    // The main surface is destroyed with false and the second surface with true,
                    // so only that side's render is torn down.
                    subscribeInfo.preview.renderDestory(false);
                }
            }
        };
        view.getHolder().addCallback(info.surfaceCallback);

        // The second callback is attached only when a second view exists; otherwise the entry's
        // previewCallback is cleared.
        if (previewView != null) {
            info.previewCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher second", sessionId + ", surfaceCreated");
                    secondSurfaceReady = true;
                    logSurfaceEvent("surfaceCreated", sessionId, surfaceHolder);
                    bindTeacherRender(subscribeInfo, splitContent, sessionId);
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher second", sessionId + ", surfaceChanged");
                    logSurfaceEvent("surfaceChanged", sessionId, surfaceHolder);
                    if (subscribeInfo.preview != null) {
                        subscribeInfo.preview.setRenderSize(width, height, false);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    secondSurfaceReady = false;
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher second", sessionId + ", surfaceDestroyed");
                    logSurfaceEvent("surfaceDestroyed", sessionId, surfaceHolder);
                    if (subscribeInfo.preview != null) {
                        // Keeps the preview but drops the second surface's render.
                        subscribeInfo.preview.renderDestory(true);
                    }
                }
            };
            previewView.getHolder().addCallback(info.previewCallback);
        } else {
            info.previewCallback = null;
        }
        // The caller receives both views in order: main first, second (or null) after.
        return new SurfaceView[]{view, previewView};
    }

    /**
     * Track which teacher surfaces currently exist. Every teacher subscription shares these two
     * fields, and getRemoteSurfaceViews resets them to false.
     */
    private boolean firstSurfaceReady = false, secondSurfaceReady = false;

    /**
     * Builds one SurfaceMode from whichever teacher surfaces are ready, with their split geometry,
     * and binds it to the preview: a running preview gets a new render, otherwise a preview is
     * created and started. When both surfaces arrive, the second call replaces the render with one
     * covering both.
     */
    private void bindTeacherRender(StreamEngineConfig subscribeInfo, SplitContent splitContent, String userId) {
        UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", "isFirstReady = " + firstSurfaceReady + ", isSecondReady = " + secondSurfaceReady);
        SurfaceMode surfaceMode = null;
        // With a null splitContent, the main branch throws after setting surface; the catch logs
        // it and binding continues with the fields set so far.
        try {
            surfaceMode = new SurfaceMode();
            surfaceMode.enableWaterMark = config.enableLog;
            surfaceMode.uid = config.reconnectIntervalMs;
            if (firstSurfaceReady) {
                // The view is looked up again by id at bind time, so this needs the view
                // registered in mainViews.
                surfaceMode.surface = mainViews.get(userId).getHolder().getSurface();
                SplitContent.SplitInfo info = splitContent.mainSplitInfo;
                surfaceMode.with = info.width;
                surfaceMode.hight = info.height;
                surfaceMode.x = info.xPos;
                surfaceMode.y = info.yPos;
                surfaceMode.tag_id = userId;
            }

            // A second-surface callback exists only with a second view, so this branch runs only
            // in split mode.
            if (secondSurfaceReady) {
                surfaceMode.surface_second = secondaryViews.get(userId).getHolder().getSurface();
                SplitContent.SplitInfo secondInfo = splitContent.secondSplitInfo;
                surfaceMode.with_second = secondInfo.width;
                surfaceMode.hight_second = secondInfo.height;
                surfaceMode.x_second = secondInfo.xPos;
                surfaceMode.y_second = secondInfo.yPos;
                surfaceMode.tag_id = userId;
            }

        } catch (Exception e) {
            UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", "拉流创建过程中异常", e);
        }

        // A recreated surface rebinds the running preview instead of creating a new one.
        if (subscribeInfo.preview != null) {
            UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", subscribeInfo.pushUrl + ", 预览不为空，重新绑定");
            // The render is rebuilt from the full SurfaceMode, so the surfaces already bound stay
            // included.
            subscribeInfo.videoRender = engine.createStreamAVWithRenders(surfaceMode);
            subscribeInfo.preview.changeVideoRender(subscribeInfo.videoRender);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", subscribeInfo.pushUrl + ", 预览为空，开始绑定");
            subscribeInfo.videoRender = engine.createStreamAVWithRenders(surfaceMode);
            subscribeInfo.avSource = engine.createStreamAVSource(subscribeInfo.inputStream);
            subscribeInfo.preview = engine.createPreview(subscribeInfo.avSource, subscribeInfo.videoRender, false);
            if (subscribeInfo.preview != null) {
                subscribeInfo.preview.start();
                //当 lowFrameRateMode 为 true 时，降频策略在起始时就开启
                if (lowFrameRateMode) {

                    boolean isReduceExperienceSuccess = subscribeInfo.preview.setRenderFrequency(2);
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", " 老师 reduceExperienceSuccess  " + isReduceExperienceSuccess);
                }
            }
        }
    }

    /**
     * Returns the teacher stream's current UTC timestamp, or 0 when the teacher stream is not
     * pulled, logging on every call.
     */
    @Override
    public long getDuration() {
        long result = 0;
        StreamEngineConfig info = getSubscribeInfo(teacherStreamId);
        if (info != null && info.inputStream != null) {
            result = info.inputStream.getCurrentUtcTimeStamp();
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("getCurrentUtcTimeStamp", "config或stream为空，可能未拉流");
        }
        UnionPlayerUtil.mvpStreamLogger.e("getCurrentUtcTimeStamp", "返回当前Utc时间 = " + result);
        return result;
    }

    /**
     * Switches the audio rid on the given pull stream. With hardware decode on, it also sets high
     * quality on both outputs: rid "t" turns high quality off, and any other rid turns it on. Null
     * arguments end the call.
     */
    @Override
    public void setRemoteTag(String rid, String streamId) {
        if (rid == null || streamId == null) {
            return;
        }
        StreamEngineConfig config = subscribeConfigs.get(streamId);
        UnionPlayerUtil.mvpStreamLogger.d("VideoMultiLinkMic", "switchAudioRid config=" + config);
        if (config != null && config.inputStream != null) {
            UnionPlayerUtil.mvpStreamLogger.d("VideoMultiLinkMic", "start switchAudioRid rid=" + rid);
            config.inputStream.switchAudioRid(rid);
        }

        // this.config is the SdkConfig; the local config above is the stream's entry.
        if (this.config != null && this.config.enableHardwareDecode) {
            if (pushStream != null) {
                UnionPlayerUtil.mvpStreamLogger.d("VideoMultiLinkMic", "switchAudioRid: highQuality rid=" + rid);
                // For example, rid "t" calls highQuality(false), while rid "s" calls
                // highQuality(true).
                pushStream.highQuality(!rid.equals("t"));
            }

            synchronized (stateLock) {
                if (audioOnlyStream != null) {
                    UnionPlayerUtil.mvpStreamLogger.d("VideoMultiLinkMic", "switchAudioRid: audio-only highQuality rid=" + rid);
                    audioOnlyStream.highQuality(!rid.equals("t"));
                }
            }
        }
    }

    @Override
    public boolean isReleased() {
        return cameraOpened;
    }

    /**
     * Unsubscribes every subscribed stream while leaving their ids in subscribedStreamIds and
     * their configs in place.
     */
    @Override
    public void reset() {
        UnionPlayerUtil.mvpStreamLogger.e("unSubscribe", "stopAllPlay");
        // Ids remain in the set, so isSourceValid and getStreamInfo still report them as
        // subscribed.
        for (String streamId : subscribedStreamIds) {
            if (isInvalidStreamId(streamId)) {
                return;
            }
            firstFrameStreamIds.remove(streamId);
            // 取消订阅(关闭流)
            unSubscribeStream(streamId);
        }
    }

    /**
     * Starts the mic connect flow (micState 1). An earlier flow still in progress is ended through
     * prepare. Devices open with a mic-only AV source; then the push stream is created once and
     * connected, but not published, and the teacher stream switches to prepare mode. switchCamera
     * publishes later.
     */
    @Override
    public void flush() {
        UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "startConnectMic, 当前推流状态为（0默认1举手中2推流中）：" + micState);
        // Any state above 0, raising or publishing, is torn down first, so the new flow starts
        // without a push stream.
        if (micState > 0) {
            prepare();
        }
        // Set before devices open, so getState reports 1 even if the device open is dropped.
        micState = 1;
        // The checker is created on first use and reused after that.
        if (micChecker == null) {
            List<ConditionChecker.Condition2> conList = new ArrayList<>();
            conList.add(changeCheckTask);
            conList.add(pushCheckTask);
            micChecker = new ConditionChecker("stream_mic_checker", conList);
        }
        micChecker.startCheck();
        // Passing false builds publishAvSource without the camera, although the camera is still
        // opened.
        openDevice(new ResultCallback16() {
            @Override
            public void callback(Object data) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "startConnectMic, open device");
                PushStreamOptions pushStreamOptions = new PushStreamOptions();
                pushStreamOptions.protocol = "zrtc";
                pushStreamOptions.mediaInfoReliable = false;
                pushStreamOptions.avSource = publishAvSource;
                // Unlike doPublish, this callback does not check engine for null.
                if (pushStream == null) {
                    UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "startConnectMic, outputStream创建一次");
                    pushStream = engine.createPushStream(buildRoomStreamId(config.userId), pushStreamOptions);
                } else {
                    UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "startConnectMic, outputStream不创建");
                }
                if (pushStream != null) {
                    // Only connects; the stream is published by switchCamera.
                    pushStream.connect();
                    UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "startConnectMic, do connect");
                }
                // 切换老师流模式
                StreamEngineConfig info = getSubscribeInfo(teacherStreamId);
                // Prepare mode holds until switchCamera sets real mode or prepare sets default
                // mode.
                if (info != null && info.inputStream != null) {
                    info.inputStream.setStreamMode(ZmsEngineStreamMode.STREAM_MODE_PREPARE);
                } else {
                    UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "startConnectMic, 获取老师的id为空，不切换老师流模式");
                }
            }
        }, false);
    }

    /**
     * Requests the teacher timestamp asynchronously. Without a teacher input stream, the callback
     * instead runs at once on the calling thread with the device clock in milliseconds.
     */
    @Override
    public void setTimeStampCallback(ICurrentTimeStampCallback callback) {
        StreamEngineConfig info = getSubscribeInfo(teacherStreamId);
        if (info != null && info.inputStream != null) {
            info.inputStream.getCurrentTimeStampAsync(callback);
        } else {
            // The fallback is wall-clock time, not a stream timestamp.
            callback.onResult(System.currentTimeMillis());
            UnionPlayerUtil.mvpStreamLogger.e("getCurrentUtcTimeStamp", "config或stream为空，可能未拉流,返回当前时间");
        }
    }

    /**
     * Returns micState: 0 default, 1 raising, 2 publishing.
     */
    @Override
    public int getState() {
        return micState;
    }

    /**
     * Starts audio listening: it opens devices with the camera, creates an optional encoder and
     * mixer, starts the SDK audio data listener, and begins 300 ms sound-level polling.
     * stopAudioListener and muteAudio undo this.
     */
    @Override
    public void reportEvent(String eventName, int reportPeriod, String audioUrl, String encoderName) {
        UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "开始录音评测！");
        UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "主动触发打开设备");

        // Device opening runs in parallel with the listener setup below; the callback only logs.
        openDevice(new ResultCallback16() {
            @Override
            public void callback(Object data) {
                UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "设备打开成功");
            }
        }, true);

        // An empty encoder name leaves audioEncoder unchanged.
        if (!TextUtils.isEmpty(encoderName)) {
            audioEncoder = engine.createAudioEncoder(encoderName);
        }

        if (!TextUtils.isEmpty(audioUrl)) {
            audioMixer = engine.createAudioMixer(audioUrl, reportPeriod);
        }
        // audioMixer stays null when audioUrl is empty and is passed to the SDK as it is.
        zmsManager.startAudioDataListener(new AudioListener(this, eventName), 16000, 1, audioMixer);
        soundListening = true;
        // Both flags are set before polling starts, so the first run reschedules itself.
        soundCallbackScheduled = true;
        mainHandler.postDelayed(soundLevelRunnable, 300);

    }

    /**
     * Both are released in stopAudioListener's completion callback, after the SDK has stopped
     * listening.
     */
    private ZmsAudioMixer audioMixer;
    ZmsAudioEncoder audioEncoder;

    /**
     * Releases the local preview and view, if any, then the local sources. The sources are
     * released even while a push stream is running, because they are shared.
     */
    @Override
    public void stopPreview() {
        UnionPlayerUtil.mvpStreamLogger.e("stopPreview", config.userId);
        // Without a preview, only the sources are released and cameraOpened keeps its value.
        if (localPreview != null) {
            removeSurfaceCallback();
            localPreview.stop();
            engine.releasePreview(localPreview);
            cameraOpened = false;
            localPreview = null;
            localSurfaceView = null;
        }
        // Resets both device states to 0, so the next openDevice reopens everything.
        releaseLocalSources();
    }

    /**
     * Stops and releases the standard push stream and the local sources, then clears the publish
     * flags; the audio-only output is not affected.
     */
    @Override
    public void stopPublish() {
        UnionPlayerUtil.mvpStreamLogger.e("stopPublish", config.userId);
        if (pushStream != null) {
            pushStream.stop();
            engine.releasePushStream(pushStream);
        }
        releaseLocalSources();
        pushStream = null;
        publishSuccess = false;
    }

    /**
     * Delegates to stopPublish.
     */
    @Override
    public void enableAudio() {
        stopPublish();
    }

    /**
     * Stops the camera and microphone and resets both device states to 0. The reset also makes
     * start results still in flight be ignored, through the state-1 checks in openDevice.
     */
    private void releaseLocalSources() {
        if (cameraSource != null) {
            cameraSource.stop();
            cameraSource = null;
        }
        if (micSource != null) {
            micSource.stop();
            micSource = null;
        }
        // The AV source is only dropped as a reference; no engine release is called for it.
        if (publishAvSource != null) {
            publishAvSource = null;
        }
        //复原
        cameraState = 0;
        micSourceState = 0;
    }

    /**
     * Creates the static manager once and initialises it. The init result is posted to the main
     * thread, recorded in zmsInitState and initStatusLog, and checked with checkInitResult; audio
     * manager errors are forwarded to the listener as onSdkError.
     */
    private void initZmsManager() {
        // 设备管理，初始化
        if (zmsManager == null) {
            UnionPlayerUtil.mvpStreamLogger.e("init", "zmsManager 为空，开始创建");
            zmsManager = new ZmsAVSourceManager();
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("init", "zmsManager 不为空");
        }
        // The manager is initialised again even when it already existed, as long as its state was
        // not 2.
        zmsManager.init(new InvokeResult() {
            @Override
            public void onResult(final int code, final String msg) {
                UnionPlayerUtil.mvpStreamLogger.e("init", "init manager result,code:" + code + ",msg:" + msg);
                // The result is handled on the main thread, so zmsInitState and initStatusLog are
                // written only there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initStatusLog.append("[manager] code = ").append(code).append(", msg = ").append(msg).append(";");
                        if (code == 0) {
                            UnionPlayerUtil.mvpStreamLogger.e("init", "zmsManager 初始化成功");
                            zmsInitState = 2;
                        } else {
                            UnionPlayerUtil.mvpStreamLogger.e("init", "zmsManager 初始化失败");
                            zmsInitState = 3;
                        }
                        checkInitResult();
                    }
                });
            }
        }, new AudioManagerCallback() {
            @Override
            public void onAudioManagerCallback(final int code, final String msg) {
                UnionPlayerUtil.mvpStreamLogger.e("init", "onAudioManagerCallback ,code:" + code + ",msg:" + msg);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        // Audio manager errors are dropped when no listener is set.
                        listener.onSdkError(code, msg);
                    }
                });
            }
        });
    }

    /**
     * Created in reportStats and set to null by release; callbacks that outlive the release check
     * it for null.
     */
    ZmsEngine engine;

    /**
     * Reports init only when both parts reached the same terminal value: success for engine 2 and
     * manager 2, failure for 3 and 3. A mixed outcome reports nothing. Example: manager success
     * arrives while initStage is still 1, so nothing happens; a later call after initStage becomes
     * 2 reports success.
     */
    final void checkInitResult() {
        if (UnionPlayerUtil.isActivityDead(activity)) return;
        UnionPlayerUtil.mvpStreamLogger.e("init", initStatusLog.toString());
        // Resetting initStage afterwards keeps a repeated call from reporting again.
        if (initStage == 2 && zmsInitState == 2) {
            UnionPlayerUtil.mvpStreamLogger.e("init", "初始化成功");
            UnionPlayerUtil.logAndToast("初始化成功");
            if (listener != null) {
                listener.onInitSuccess();
            }
            initStage = 0;
            return;
        }
        // Failure is reported with the accumulated status log as the message.
        if (initStage == 3 && zmsInitState == 3) {
            UnionPlayerUtil.logAndToast("初始化失败");
            UnionPlayerUtil.mvpStreamLogger.e("init", "初始化失败");
            if (listener != null) {
                listener.onInitError(-1, initStatusLog.toString());
            }
            initStage = 0;
        }

    }

    /**
     * Full teardown, in order: audio-only output, audio listening, every pull stream, the publish,
     * the preview, all views and configs, and finally the engine and the SDK. The static device
     * manager and its state survive, so the next instance's reportStats can reuse it.
     */
    @Override
    public void release() {
        UnionPlayerUtil.mvpStreamLogger.e("releaseSdk", "开始release");
        // The audio-only output is released first, while engine is still set.
        startRecording();
        stopAudioListener();
        // Each stream is unsubscribed and then its pull stream is released, so the configs cleared
        // below hold no live streams.
        for (String streamId : subscribedStreamIds) {
            unSubscribeStream(streamId);
            releasePullStream(streamId);
        }
        subscribedStreamIds.clear();
        firstFrameStreamIds.clear();
        // Publish goes before preview; both call releaseLocalSources, and the second call has
        // nothing left to do.
        stopPublish();
        stopPreview();
        for (Map.Entry<String, SurfaceView> entry : mainViews.entrySet()) {
            ViewUtils.removeView(entry.getValue());
        }
        mainViews.clear();
        for (Map.Entry<String, SurfaceView> entry : secondaryViews.entrySet()) {
            ViewUtils.removeView(entry.getValue());
        }
        secondaryViews.clear();
        if (subscribeConfigs != null) {
            subscribeConfigs.clear();
        }
        localAudioMuted = true;
        cameraState = 0;
        micSourceState = 0;
        // The holder is cleared before the engine is released, so other code cannot reach the
        // engine afterwards.
        EngineHolder.getInstance().setEngine(null);
        if (engine != null) {
            engine.releaseEngine();
            initStage = 0;
        }
        // Setting engine to null makes the posted doPublish callback and get() see the released
        // state.
        engine = null;
        ZmsSdk.releaseSdk();
        UnionPlayerUtil.mvpStreamLogger.e("releaseSdk", "结束release");
    }

    /**
     * Sets the play volume of any subscribed stream; an unknown id or missing input stream only
     * logs.
     */
    @Override
    public void setRemoteVolume(String streamId, int volume) {
        UnionPlayerUtil.mvpStreamLogger.e("setPlayVolume", "volume: " + volume + ", streamId: " + streamId);
        StreamEngineConfig info = getSubscribeInfo(streamId);
        if (info != null && info.inputStream != null) {
            info.inputStream.setPlayVolume(volume);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("setPlayVolume", "sdk为空，调用失败");
        }
    }

    /**
     * Publishes the connected push stream (micState 2) and switches the teacher stream to real
     * mode; it expects flush to have created the stream.
     */
    @Override
    public void switchCamera() {
        UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "startPublishMic, 开始推语音流, 当前推流状态为（0默认1举手中2推流中）：" + micState);

        micState = 2;
        // Without a push stream, micState still becomes 2 but nothing is published.
        if (pushStream != null) {
            pushStream.publish();
        }
        // 切换主讲
        StreamEngineConfig info = getSubscribeInfo(teacherStreamId);
        // Real mode follows prepare mode, set in flush.
        if (info != null && info.inputStream != null) {
            info.inputStream.setStreamMode(ZmsEngineStreamMode.STREAM_MODE_REAL);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("stream_mic", "startPublishMic, 获取老师的id为空，不切换老师流模式");
        }
    }

    /**
     * Captures the local preview into a cache JPEG whose name carries the current time in
     * milliseconds. Nothing is captured, and the callback never runs, unless a preview exists and
     * the camera is open.
     */
    @Override
    public void setVideoSize(int width, int height, final ScreenShotCallback callback) {
        UnionPlayerUtil.mvpStreamLogger.e("takePreviewScreenShot", "width: " + width + ", height: " + height);
        final File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE), "preview_pic_" + System.currentTimeMillis() + ".jpg");
        if (localPreview != null && cameraOpened) {
            localPreview.capturePicture(file.getAbsolutePath(), width, height, (code, msg) -> {
                UnionPlayerUtil.mvpStreamLogger.e("takePreviewScreenShot", "width: " + width + ", height: " + height + ", code = " + code + ", msg = " + msg);
                // The result is posted whatever the code is, so PreviewScreenShotRunnable handles
                // both success and failure.
                mainHandler.post(new PreviewScreenShotRunnable(this, callback, file, width, height));
            });
        }
    }

    /**
     * Captures a subscribed stream's preview into savePath at size -1 by -1; with no preview, the
     * callback fails at once with an error.
     */
    @Override
    public void takeRemoteScreenShot(String streamId, PlayerCallback callback, String savePath) {
        StreamEngineConfig info = getSubscribeInfo(streamId);
        if (info != null && info.preview != null) {
            // The result is delivered through mainHandler by ScreenShotResultCallback.
            info.preview.capturePicture(savePath, -1, -1, new ScreenShotResultCallback(mainHandler, callback, streamId, savePath));
            return;
        }
        if (callback != null) {
            callback.onFailed(PlayerCallback.ErrorType.ERROR_PLAYER, "未订阅该streamId，无信息");
        }
    }

    /**
     * Forwards SDK log lines to the stream logger at info level.
     */
    @Override
    public void onArcLogCallback(String content) {
        UnionPlayerUtil.mvpStreamLogger.i("rtc_arc_log", content);
    }

    @Override
    public void openStream(String streamId, SplitContent splitContent, String sessionId, RtcQuality definition, StreamCallback callback) {

    }

    @Override
    public void startPlayback(String streamId, String sessionId, RtcQuality definition, boolean isCdn, SubscribeCallback callback) {

    }
}
