/*
 * Adapts a streaming SDK to the ZmsPlayerEngine interface: it publishes the local camera and
 * microphone, and it pulls and renders remote streams by id. reportStats must run first, because
 * it builds mainHandler, the engine, the SDK config and the shared static device manager;
 * checkInitResult reports success or failure only once both the engine and manager states settle.
 * Every subscribe entry point follows the same path: setCachePath tears down any earlier
 * subscription, a per-id StreamEngineConfig and SurfaceView are reused or created, pull options
 * are built, and an input stream is created or reused. SurfaceHolder callbacks then bind renders
 * and previews. Local devices open through openDevice, which tracks cameraState and micState and
 * queues callbacks while opening. A temporary microphone-only push output, guarded by stateLock,
 * exists only while no standard publishStream does.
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
import com.dradenor.zms.avsource.ZmsAudioSource;
import com.dradenor.zms.avsource.ZmsVideoSource;
import com.dradenor.zms.callback.AudioManagerCallback;
import com.dradenor.zms.callback.DeviceInfoCallback;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.ICreatePreviewCallback;
import com.dradenor.zms.callback.ICreatePullStreamCallback;
import com.dradenor.zms.callback.ICreatePushStreamCallback;
import com.dradenor.zms.callback.ICurrentTimeStampCallback;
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
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves each ZmsPlayerEngine call from one ZmsEngine instance, and receives the SDK's arc log
 * lines through IArcLogCallback, which simply forwards them to the stream logger.
 */
public class LivePublisher implements ZmsPlayerEngine, IArcLogCallback {

    boolean videoEnabled = true;
    /**
     * Activity used to build every SurfaceView and checked by isActivityDead before callbacks
     * deliver results; stop() sets it to null.
     */
    ZybBaseActivity context;
    SurfaceView previewView;
    PlayerListener2 listener;
    /**
     * Static, so one device manager is shared by all instances in the process; reportStats runs
     * initZmsManager only when this is null or managerInitState is not 2.
     */
    private static ZmsAVSourceManager zmsAvSourceManager;
    /**
     * Manager init progress shared across instances: 1 while init runs, 2 after a zero result
     * code, 3 after any other code; checkInitResult needs it at 2 or 3 together with initStage.
     */
    private static int managerInitState;
    /**
     * Created in reportStats and also handed to EngineHolder; release() releases it and sets it to
     * null, after which any method that dereferences it needs reportStats again.
     */
    ZmsEngine engine;
    /**
     * SdkConfig from reportStats; most methods read userId, roomId or flags from it, so they
     * depend on reportStats having run.
     */
    SdkConfig config;
    //是否开启监控流媒体
    private boolean monitoringEnabled = false;
    //是否开启降帧策略
    boolean frameDropEnabled = false;
    /**
     * Camera source created by openDevice; releaseCameraAndMic stops it and clears it.
     */
    private ZmsVideoSource cameraSource;
    /**
     * Standard push output. While it is set, pausePlayback does not start an audio-only output,
     * and the audio-only callbacks tear down any output they were building.
     */
    ZmsEngineOutputStream publishStream;
    /**
     * AV source built by openDevice from the camera and mic, or from the mic alone.
     * bindLocalPreview feeds it to the local preview and flush feeds it to the push options.
     */
    StreamAVSource publishAvSource;

    private ZmsAudioSource micSource;
    /**
     * Local preview created asynchronously by bindLocalPreview; stopPreview releases it, and
     * setVideoSize captures only while it exists and deviceOpened is true.
     */
    ZmsEnginePreview localPreview;
    private StreamVideoRender localRender;

    /**
     * The five audio-only fields below describe one temporary microphone-only push and are read
     * and written under stateLock; audioOnlyStarted is true from mic source creation until the
     * output starts or is released.
     */
    private ZmsEngine audioOnlyEngine;
    private ZmsAudioSource audioOnlySource;
    private ZmsEngineOutputStream audioOnlyStream;
    private StreamAVSource audioOnlyAvSource;
    private boolean audioOnlyStarted;

    /**
     * The single holder callback registered on previewView; removePreviewCallback detaches it
     * before a new one is added, so repeated startPreview calls do not stack callbacks.
     */
    private SurfaceHolder.Callback previewHolderCallback;
    /**
     * Copied into the pull options only by openStream.
     */
    private final boolean meetingMode;
    /**
     * Ids of the current subscriptions. The sound-level loop, the mute-all methods and the stream
     * lookups by preview or input stream iterate it.
     */
    private HashSet<String> subscribedStreamIds = new HashSet<>();
    /**
     * One main SurfaceView per stream id, reused across re-subscriptions so callers keep the same
     * view; release() detaches and clears them.
     */
    HashMap<String, SurfaceView> streamViews = new HashMap<>();
    /**
     * Second surfaces for split teacher layouts, created only when SplitContent.isSplit is true.
     */
    private HashMap<String, SurfaceView> secondStreamViews = new HashMap<>();
    /**
     * getStreamInfo reports SUBSCRIBED_FIRST_FRAME for an id found both here and in
     * subscribedStreamIds; each subscribe path removes the id from this set.
     */
    HashSet<String> pendingStreamIds = new HashSet<>();
    /**
     * Main-thread handler created in reportStats; every posting path depends on that call having
     * run first.
     */
    Handler mainHandler;
    /**
     * Starts muted; setMuted updates it, and each new audio-only output adopts it before starting.
     */
    private boolean localAudioMuted = true;
    /**
     * Set true by notifyDeviceOpened once both devices finish opening; cleared by stopPreview and
     * onCameraOpenFailed.
     */
    private boolean deviceOpened = false;
    /**
     * isLoading returns this; setStreamSource does nothing while it is true, and
     * releaseAudioOnlyPublish clears it when no standard output exists.
     */
    boolean publishing = false;

    //推流状态 0：默认，1：举手中，2：推流中
    int publishState = 0;

    /**
     * Sound thread and handler are created lazily by ensureSoundThread while soundListening is
     * true; stopAudioListener quits the thread and sets both to null.
     */
    private HandlerThread soundThread;
    Handler soundCheckHandler;
    /**
     * Passed to the ZmsEngine constructor in reportStats, so engine running events reach this
     * instance.
     */
    ZmsRunningEvent runningEventCallback = new StreamEventListener2(this);
    //初始化日志
    StringBuilder initLog = new StringBuilder();
    //设备状态：0初始 1打开中 2打开成功 3打开失败
    private volatile int cameraState = 0;
    /**
     * Uses the same 0–3 scale as cameraState; 3 is also set directly when no microphone source
     * could be created.
     */
    private volatile int micState = 0;
    //仅开启视频
    private boolean videoOnlyPreview = false;
    /**
     * Guards the audio-only fields, and in those paths guards the publishStream checks so they see
     * a consistent pair.
     */
    private final Object stateLock = new Object();
    /**
     * True while the main or second teacher surface exists; bindTeacherRender puts only ready
     * surfaces into the SurfaceMode it builds.
     */
    private boolean firstReady = false;
    private boolean secondReady = false;
    /**
     * Receives the MediaMonitorData that parseMonitorData builds.
     */
    private ResultCallback7 ttsCallback;

    /**
     * Attached to every set of pull options built here. The payload is decoded as UTF-8 on the SDK
     * thread and logged, then delivered on the main thread under the stream id with the room
     * prefix stripped.
     */
    private MediaSideInfoListener mediaSideInfoListener = new MediaSideInfoListener() {
        @Override
        public void onMediaData(String streamName, byte[] data, int size, int sequenceNumber) {
            final String content = bytesToString(data, 0, size);
            // Content containing either filtered marker is logged only in QA or debug builds; all
            // other non-null content is always logged.
            boolean shouldLog = content != null && !content.contains("34010") && !content.contains("34011");
            if (BaseAppManager.isQaOrDebug() || shouldLog) {
                UnionPlayerUtil.mvpStreamLogger.e("onMediaInfo", "sequenceNumber: " + (long) sequenceNumber + ", content: " + content + "\tid: " + streamName);
            }
            // Once the activity is gone, the data is dropped before anything is posted.
            if (UnionPlayerUtil.isActivityDead(context)) {
                UnionPlayerUtil.mvpStreamLogger.e("onMediaInfo", "context release ,context = " + String.valueOf(context));
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    // Empty content is logged with its sequence number and not forwarded, so the
                    // listener only sees non-empty payloads.
                    if (TextUtils.isEmpty(content)) {
                        UnionPlayerUtil.mvpStreamLogger.e("onMediaInfo", "content为空，packid 为：" + (long) sequenceNumber);
                        return;
                    }
                    // The SDK stream name is "roomId_streamId"; extractStreamId turns, for
                    // example, "1001_42" back into "42".
                    listener.onMediaInfo(extractStreamId(streamName), sequenceNumber, content);
                }
            });
        }
    };

    /**
     * Only stores the arguments; SDK, engine and handler setup all happen later in reportStats.
     * The open-callback list is a CopyOnWriteArrayList so notifyDeviceOpened can iterate it while
     * posted runnables remove entries.
     */
    public LivePublisher(ZybBaseActivity activity, boolean meetingOn) {
        this.context = activity;
        pendingOpenCallbacks = new CopyOnWriteArrayList<>();
        this.meetingMode = meetingOn;
    }

    /**
     * Counts failure (3) as finished, so camera 2 with mic 3, for example when no microphone
     * exists, still returns true.
     */
    private boolean isDeviceOpened() {
        //摄像头和麦克风都已结束打开流程（成功或失败）
        if ((cameraState == 2 || cameraState == 3) && (micState == 2 || micState == 3)) {
            return true;
        }
        return false;
    }

    /**
     * Mutes the pulled audio of the given stream if its config already holds an input stream; any
     * exception, for example from an unknown id, is ignored.
     */
    @Override
    public void setDataSource(String streamId) {
        try {
            if (streamConfigMap != null) {
                StreamEngineConfig config = streamConfigMap.get(streamId);
                if (config != null && config.inputStream != null) {
                    config.inputStream.mutePullAudio(true);
                    UnionPlayerUtil.mvpStreamLogger.i("", "连麦 mute InputStream  ");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only for a non-empty id that is in subscribedStreamIds; pending ids count as
     * subscribed.
     */
    @Override
    public boolean isSourceValid(String streamId) {
        if (subscribedStreamIds != null && !TextUtils.isEmpty(streamId)) {
            return subscribedStreamIds.contains(streamId);
        }
        return false;
    }

    /**
     * Ends a subscription. The id leaves both sets and realUnSubscribe stops playback, while the
     * config and its input stream stay in streamConfigMap for reuse. Every subscribe path calls
     * this first, so subscribing an id twice restarts from a stopped stream. An id that was not
     * subscribed is only logged.
     */
    @Override
    public void setCachePath(String streamId) {
        if (isInvalidStreamId(streamId)) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("unSubscribe", "id = " + streamId);
        if (subscribedStreamIds.contains(streamId)) {
            subscribedStreamIds.remove(streamId);
            pendingStreamIds.remove(streamId);
            realUnSubscribe(streamId);
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("unsubscribe", "未订阅此流：" + streamId);
    }

    /**
     * Starts a temporary microphone-only push. The checks under stateLock stop it when a standard
     * output exists, when an audio-only output is already active, when reportStats has not run, or
     * when there is no microphone. The mic source starts outside the lock, and its result goes on
     * to handleAudioOnlyMicStarted.
     */
    @Override
    public void pausePlayback() {
        final ZmsEngine audioEngine;
        final ZmsAudioSource source;
        synchronized (stateLock) {
            if (publishStream != null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[STATE] reuse standard output stream");
                return;
            }
            if (audioOnlyStarted || audioOnlyStream != null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[STATE] audio-only publish already active");
                return;
            }
            if (engine == null || zmsAvSourceManager == null || config == null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[ERROR] player is not initialized");
                return;
            }
            int total = zmsAvSourceManager.getMicTotal();
            if (total <= 0) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[ERROR] no microphone found");
                return;
            }
            // Mic names come back through a callback. Only index 0 is read right after the loop,
            // so if the callback has not filled it by then, the method logs and stops.
            final String[] micNames = new String[total];
            for (int i = 0; i < total; i++) {
                final int index = i;
                zmsAvSourceManager.getMicName(i, new DeviceInfoCallback() {
                    @Override
                    public void onGetDeviceCallback(String id, String name) {
                        micNames[index] = name;
                    }
                });
            }
            if (TextUtils.isEmpty(micNames[0])) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[ERROR] microphone id is empty");
                return;
            }
            audioEngine = engine;
            source = zmsAvSourceManager.createMicSource(micNames[0]);
            if (source == null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[ERROR] create microphone source failed");
                return;
            }
            // Records the engine and source before starting, so the asynchronous results can
            // compare identities and ignore a start that has since been replaced or released.
            audioOnlyEngine = audioEngine;
            audioOnlySource = source;
            audioOnlyStarted = true;
        }
        // Runs after the lock is released; the result callback takes stateLock itself and acts
        // only if this engine and source are still current.
        boolean started = source.start(new InvokeResult() {
            @Override
            public void onResult(int code, String message) {
                handleAudioOnlyMicStarted(audioEngine, source, code, message);
            }
        });
        if (!started) {
            synchronized (stateLock) {
                // Rolls back only when this source is still the current one, so a failed start
                // never tears down a newer attempt.
                if (source == audioOnlySource) {
                    UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[ERROR] start microphone source failed");
                    releaseAudioOnlyPublish();
                }
            }
        }
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Setting the flag first makes the following openDevice skip the microphone.
        videoOnlyPreview = true;
        return startPreview();
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        // Only removes the view from its parent; no stream or render state changes.
        ViewUtils.removeView(surfaceView);
    }

    @Override
    public boolean isPlaying() {
        // Returns the local audio mute flag set by setMuted, which starts as true.
        return localAudioMuted;
    }

    @Override
    public void addAudioRecordListener(AudioEngineListener listener) {
        this.audioRecordListener = listener;
    }

    @Override
    public void setVolume(int id) {
        // Only logs the id.
        UnionPlayerUtil.mvpStreamLogger.e("updateHasPostId", "id: " + id);
    }

    /**
     * Tears down any temporary audio-only output under stateLock; with none active it only logs.
     * release() calls this first.
     */
    @Override
    public void startRecording() {
        synchronized (stateLock) {
            if (audioOnlyStarted || audioOnlySource != null || audioOnlyStream != null) {
                releaseAudioOnlyPublish();
                return;
            }
            UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[STATE] no temporary audio-only output");
        }
    }

    /**
     * Copies the pulled stream's QoS counters into a RenderMetrics. When the stream has no stats,
     * the fields keep their defaults, and an unknown id or missing input stream returns an empty
     * RenderMetrics.
     */
    @Override
    public RenderMetrics createSource(String streamId) {
        StreamEngineConfig config = streamConfigMap.get(streamId);
        if (config != null) {
            ZmsEngineInputStream stream = config.inputStream;
            if (stream != null) {
                InputStreamQosStats qosStats = stream.getInputStreamQosStats();
                RenderMetrics keyVideoStats = new RenderMetrics();
                if (qosStats != null) {
                    keyVideoStats.heightA = qosStats.videoPktLosts;
                    keyVideoStats.offsetB = qosStats.rtt;
                    keyVideoStats.scaleA = qosStats.vrecFps;
                    keyVideoStats.scaleB = qosStats.videoBitrate;
                    keyVideoStats.widthA = qosStats.quality;
                    keyVideoStats.countA = qosStats.vdecFps;
                    keyVideoStats.offsetA = qosStats.vrndFps;
                    keyVideoStats.scaleC = qosStats.audioBitrate;
                    keyVideoStats.ratio = qosStats.audioLevel;
                    keyVideoStats.countB = qosStats.audioPktLosts;
                }
                return keyVideoStats;
            }
        }
        UnionPlayerUtil.mvpStreamLogger.e("getStaticsReport", "content null");
        return new RenderMetrics();
    }

    @Override
    public void setPlayerListener(PlayerListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void setStatusListener(ResultCallback7 ttsCallbackListener) {
        this.ttsCallback = ttsCallbackListener;
    }

    /**
     * Opens the devices, starts the SDK audio data listener for userId, and starts the sound-level
     * loop 300 ms later on the main thread. soundListening lets ensureSoundThread create its
     * thread, and soundCallbackActive keeps the loop rescheduling until muteAudio clears it.
     */
    @Override
    public void reportEvent(String userId, int l, String str, String atomicBoolean) {
        UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "开始录音评测！");
        UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "主动触发打开设备");
        openDevice(new ResultCallback16() {
            @Override
            public void callback(Object param) {
                UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "设备打开成功");
            }
        }, true);
        // Uses the static device manager, so reportStats must have created it.
        zmsAvSourceManager.startAudioDataListener(new AudioListener(this, userId), 16000, 1, null);
        soundListening = true;
        soundCallbackActive = true;
        mainHandler.postDelayed(soundLevelRunnable, 300);
    }

    /**
     * Returns the engine's NTP offset, or the fixed fallback value while no engine exists.
     */
    @Override
    public long get() {
        long offset = 922337203685477L;
        if (engine != null) {
            offset = engine.getNtpOffset();
            UnionPlayerUtil.mvpStreamLogger.e("getNtpOffset", "sdk获取时间戳差值: " + offset);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("getNtpOffset", "sdk使用默认值: " + offset);
        }
        return offset;
    }

    /**
     * Adjusts only the teacher stream's play volume; when nothing is pulled for the teacher id it
     * only logs.
     */
    @Override
    public void setPlaybackRate(int volume) {
        UnionPlayerUtil.mvpStreamLogger.e("setTeacherPlayVolume", "volume: " + volume + ", streamId: " + this.teacherStreamId);
        StreamEngineConfig config = getStreamConfig(this.teacherStreamId);
        if (config != null && config.inputStream != null) {
            config.inputStream.setPlayVolume(volume);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("setTeacherPlayVolume", "sdk为空，调用失败");
        }
    }

    /**
     * Stores the flag first so an audio-only output created later starts with the same state. It
     * then mutes the standard output and, under stateLock, the audio-only output; activeSpeaker is
     * only logged.
     */
    @Override
    public void setMuted(boolean mute, boolean activeSpeaker) {
        localAudioMuted = mute;
        UnionPlayerUtil.mvpStreamLogger.e("muteLocalAudio", "mute: " + mute + ", isPublish:" + activeSpeaker);
        if (publishStream != null) {
            UnionPlayerUtil.mvpStreamLogger.e("muteLocalAudio", "mute: " + mute + ", isPublish:" + activeSpeaker + ",outputStream not null");
            publishStream.mutePushAudio(mute);
        }
        synchronized (stateLock) {
            if (audioOnlyStream != null) {
                audioOnlyStream.mutePushAudio(mute);
            }
        }
    }

    /**
     * Subscribes the teacher stream asynchronously, with an optional second surface for split
     * content. The callback receives both views once rendering is wired up. When the input stream
     * already exists, for example after an earlier unsubscribe, this happens before the method
     * returns.
     */
    @Override
    public void openStream(String userId, SplitContent splitContent, String token, RtcQuality quality, StreamCallback callback) {
        if (isInvalidStreamId(userId)) {
            callback.createStreamResult(null);
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("", "subscribeTeacherStreamAsync streamId = " + userId + ", sessionId: " + token + ", resolution: " + quality);
        UnionPlayerUtil.mvpStreamLogger.e("", "subscribeTeacherStreamAsync splitContent = " + splitContent);

        // Tears down any earlier subscription to this id first, so surface callbacks and previews
        // are not registered twice.
        setCachePath(userId);

        StreamEngineConfig config = streamConfigMap.get(userId);
        if (config == null) {
            // The pull protocol flag follows SdkConfig.isRtmp for teacher subscriptions; an
            // existing config is reused and gets the flag and quality updated.
            config = new StreamEngineConfig(this.config.isRtmp);
            streamConfigMap.put(userId, config);
            UnionPlayerUtil.mvpStreamLogger.e("", "subscribeTeacherStreamAsync streamConfigMap put  streamId= " + userId);
        } else {
            config.enabled = this.config.isRtmp;
        }
        config.engineConfig = quality;

        pendingStreamIds.remove(userId);
        // The id counts as subscribed from here on, even before the async pull stream arrives.
        subscribedStreamIds.add(userId);
        SurfaceView sv = streamViews.get(userId);
        if (sv == null) {
            sv = new SurfaceView(context);
            ViewGroup.LayoutParams svParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sv.setLayoutParams(svParams);
            streamViews.put(userId, sv);
        }
        SurfaceView sv2 = null;
        // A second surface is prepared only for split content; otherwise startLinkRender gets null
        // and registers no second callback.
        if (splitContent != null && splitContent.isSplit) {
            sv2 = secondStreamViews.get(userId);
            if (sv2 == null) {
                sv2 = new SurfaceView(context);
                ViewGroup.LayoutParams svParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                sv2.setLayoutParams(svParams);
                secondStreamViews.put(userId, sv2);
            }
        }

        PullStreamOptions pullParam = new PullStreamOptions();
        // The stored flag picks the protocol: "rtmp" when true, "zrtc" otherwise.
        if (config.enabled) {
            pullParam.protocol = "rtmp";
        } else {
            pullParam.protocol = "zrtc";
        }
        pullParam.definitionConfigString = this.config.definitionConfigString;
        pullParam.definitionGray = this.config.definitionGray;
        pullParam.urlJsonString = this.config.urlJsonString;
        //流媒体数据监控
        pullParam.mediaInfoReliable = true;
        pullParam.mediaSideInfoListener = mediaSideInfoListener;
        // Marks the options as host only when the id is the teacher id from the SDK config.
        pullParam.isHost = userId.equals(teacherStreamId);
        pullParam.definitionNo = toStreamDefinition(config.engineConfig);
        pullParam.meetingMode = meetingMode;
        UnionPlayerUtil.mvpStreamLogger.e("subscribeTeacherStream", "pull resolution type " + pullParam.definitionNo);

        // The options and callback are parked by id. The async result finds them through the id
        // parsed from the stream name, so this only works when that name splits into exactly
        // roomId and streamId.
        if (config.inputStream == null) {
            pullOptionsMap.put(userId, pullParam);
            teacherCallbackMap.put(userId, callback);
            final SplitContent finalSplitContent = splitContent;
            engine.createPullStreamAsync(prefixedStreamId(userId), pullParam, new ICreatePullStreamCallback() {
                @Override
                public void onResult(ZmsEngineInputStream zmsEngineInputStream) {
                    if (zmsEngineInputStream == null) {
                        return;
                    }
                    String id = extractStreamId(zmsEngineInputStream.getStreamName());
                    UnionPlayerUtil.mvpStreamLogger.e("createPullStream", "realSubscribe异步拉老师流成功 streamIdFromPull= " + id + "  zmsEngineInputStream " + zmsEngineInputStream.getStreamName());
                    // Looks the config up again by the parsed id; if the id was fully released in
                    // the meantime, the map entry is gone and nothing is wired.
                    StreamEngineConfig streamEngineConfig = streamConfigMap.get(id);
                    if (streamEngineConfig != null) {
                        streamEngineConfig.inputStream = zmsEngineInputStream;
                        startLinkRender(streamEngineConfig, pullOptionsMap.get(id), id, finalSplitContent, streamViews.get(id), secondStreamViews.get(id), teacherCallbackMap.get(id));
                        pullOptionsMap.remove(id);
                        teacherCallbackMap.remove(id);
                    }
                }
            });
        } else {
            // The input stream survived an earlier unsubscribe, so the local options and views are
            // used directly.
            startLinkRender(config, pullParam, userId, splitContent, sv, sv2, callback);
        }

    }

    /**
     * Mutes or unmutes only the standard output's pushed video; nothing is pushed yet when it is
     * null.
     */
    @Override
    public void setLooping(boolean mute) {
        UnionPlayerUtil.mvpStreamLogger.e("muteLocalVideo", "mute: " + mute);
        if (publishStream != null) {
            publishStream.mutePushVideo(mute);
        }
    }

    /**
     * Initialises everything in order: main handler, SDK and log callback, engine, engine config,
     * engine init, then the shared device manager. The outcome reaches the listener through
     * checkInitResult once both initStage and managerInitState are known.
     */
    @Override
    public void reportStats(SdkConfig sdkConfig, String serverUrl, String msgManagerUrl, MediaCallback2 callback) {

        UnionPlayerUtil.mvpStreamLogger.e("init", "configJson = " + sdkConfig);
        // Every later post to the main thread depends on this handler, so no other method may post
        // before this call.
        mainHandler = new Handler(Looper.getMainLooper());
        // The arc log callback is registered only when SDK init returns 0.
        if (ZmsSdk.initSdk(context) == 0) {
            boolean enableLog = sdkConfig.rtcUseArcLog;
            UnionPlayerUtil.mvpStreamLogger.i("init", "流媒体使用arclog开关:" + enableLog);
            ZmsSdk.setArcLogCallback(this, enableLog);
        }

        config = sdkConfig;

        UnionPlayerUtil.mvpStreamLogger.e("init", "init 开始");
        // Replaces the "111" default teacher id used before init.
        teacherStreamId = sdkConfig.teacherId;
        /**
         * 构造
         */
        engine = new ZmsEngine(runningEventCallback);
        // Publishes the engine through the EngineHolder singleton; release() sets that back to
        // null.
        EngineHolder.getInstance().setEngine(engine);
        /**
         * 初始化
         */
        ZmsEngineConfig engineConfig = new ZmsEngineConfig();
        engineConfig.roomId = sdkConfig.roomId;
        // The user id must parse as a long; a non-numeric id throws NumberFormatException here
        // before the engine is initialised.
        engineConfig.userId = Long.parseLong(sdkConfig.userId);
        engineConfig.logPath = UnionPlayerUtil.getLogFilePath("trtc");
        engineConfig.device = Build.MODEL;
        engineConfig.osVersion = Build.VERSION.SDK_INT + "";
        // Only Wi-Fi is detected; any other state is reported as "4G".
        engineConfig.netType = NetUtils.isWifiConnected() ? "wifi" : "4G";
        engineConfig.appVersion = BaseAppManager.getVersionName();
        engineConfig.appName = BaseAppManager.getAppId();
        engineConfig.liveRoomId = sdkConfig.liveRoomId + "";
        engineConfig.lessonId = sdkConfig.heartbeatTimeoutMs + "";
        engineConfig.rtcUseDOH = sdkConfig.dohSwitch;
        engineConfig.useSoundtouch = sdkConfig.dohSwitchSecond;
        engineConfig.deviceStatus = new DeviceStatusUtils(context);
        engineConfig.xunjian = UnionPlayerUtil.debugEnabled;
        engineConfig.usePuclishNewAdd = sdkConfig.publishNewAdd;
        // Uses the 640x480 camera profile when the config's hardware decode flag is set.
        if (sdkConfig != null && sdkConfig.enableHardwareDecode) {
            engineConfig.cameraProfile = ZmsEngineCameraProfile.CameraProfile_640_480;
        }
        UnionPlayerUtil.mvpStreamLogger.d("init", "推流服务器配置[服务端配置模式] " + serverUrl);
        UnionPlayerUtil.mvpStreamLogger.d("init", "信令服务器配置[服务端配置模式] " + msgManagerUrl);
        // Server URLs override the engine defaults only when non-empty.
        if (!TextUtils.isEmpty(serverUrl)) {
            engineConfig.apiServer = serverUrl;
        }
        if (!TextUtils.isEmpty(msgManagerUrl)) {
            engineConfig.msgHttpServer = msgManagerUrl;
        }
        // Marks the engine as initialising and restarts the init log before initEngine, so results
        // appended afterwards belong to this attempt.
        initStage = 1;
        initLog.delete(0, initLog.length());
        initLog.append("初始化状态:");
        this.engine.initEngine(sdkConfig.appId, sdkConfig.token, engineConfig);
        // 设备只需要初始化一次
        if (zmsAvSourceManager != null && managerInitState == 2) {
            UnionPlayerUtil.mvpStreamLogger.e("init", "zmsManager 已经初始化成功");
            initLog.append("[manager] msg = 已经初始化成功;");
            checkInitResult();
        } else {
            managerInitState = 1;
            initZmsManager();
        }
        UnionPlayerUtil.logAndToast("当前使用trtc2.0");
    }

    /**
     * Starts a local recording named by userId. With a standard output, push audio is unmuted,
     * recordingStarted is set, high quality is turned on, and the recording takes the push
     * stream's source at 320x240. Without one, it takes the camera and mic directly at 640x480
     * with video encoding. resume() reverses this.
     */
    @Override
    public void setUserId(String userId) {
        if (publishStream != null) {
            publishStream.mutePushAudio(false);
            recordingStarted = true;
        }
        RecordStreamOptions recordParams = new RecordStreamOptions();
        if (publishStream != null) {
            recordParams.needAudioEncode = true;
            recordParams.videoWidth = 320;
            recordParams.videoHeight = 240;
            publishStream.highQuality(true);
            StreamAVSource recordAvSource = engine.createStreamAVSource(publishStream);
            recordParams.avSource = recordAvSource;
        } else {
            recordParams.needAudioEncode = true;
            recordParams.needVideoEncode = true;
            recordParams.videoWidth = 640;
            recordParams.videoHeight = 480;
            // Here the camera and mic sources are used as they are; if openDevice never ran, both
            // are null when passed in.
            StreamAVSource recordAvSource = engine.createStreamAVSource(cameraSource, micSource);
            recordParams.avSource = recordAvSource;
        }
        recordStream = engine.createRecordStream(userId, recordParams);
        boolean createResult = recordStream.start();
        UnionPlayerUtil.mvpStreamLogger.i("TrtcStreamAsyncImpl", "费曼开始录制" + createResult);
    }

    @Override
    public void setAudioEnabled(boolean mute) {
    }

    @Override
    public boolean isLoading() {
        // Returns the publishing flag, not any loading state.
        return publishing;
    }

    @Override
    public void setVideoEnabled(boolean enable) {
        videoEnabled = enable;
    }

    /**
     * Reads the teacher stream's UTC timestamp; 0 is returned when nothing is pulled for the
     * teacher id.
     */
    @Override
    public long getDuration() {
        long currentTimeStamp = 0;
        StreamEngineConfig config = getStreamConfig(teacherStreamId);
        if (config != null && config.inputStream != null) {
            currentTimeStamp = config.inputStream.getCurrentUtcTimeStamp();
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("getCurrentUtcTimeStamp", "config或stream为空，可能未拉流");
        }
        UnionPlayerUtil.mvpStreamLogger.e("getCurrentUtcTimeStamp", "返回当前Utc时间 = " + currentTimeStamp);
        return currentTimeStamp;
    }

    /**
     * Returns null for an empty id, UNSUBSCRIBE for an unknown one, and otherwise SUBSCRIBED, or
     * SUBSCRIBED_FIRST_FRAME while the id is also pending.
     */
    @Override
    public SubscriptionState getStreamInfo(String streamId) {
        if (TextUtils.isEmpty(streamId) || subscribedStreamIds == null || pendingStreamIds == null) {
            return null;
        }

        if (subscribedStreamIds.contains(streamId)) {
            if (pendingStreamIds.contains(streamId)) {
                return SubscriptionState.SUBSCRIBED_FIRST_FRAME;
            } else {
                return SubscriptionState.SUBSCRIBED;
            }
        } else {
            return SubscriptionState.UNSUBSCRIBE;
        }
    }

    @Override
    public void stop() {
        // Only clears the activity reference; streams, devices and the engine are left running.
        context = null;
    }

    /**
     * Captures the local preview to a timestamped JPEG in the cache directory at the requested
     * size. It runs only while the preview exists and devices are open, and otherwise does nothing
     * and calls nothing back. The callback runs on the main thread with the file path whatever
     * code the capture returned.
     */
    @Override
    public void setVideoSize(int w, int h, ScreenShotCallback cb) {
        UnionPlayerUtil.mvpStreamLogger.e("takePreviewScreenShot", "width: " + w + ", height: " + h);
        final File pic = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE), "preview_pic_" + System.currentTimeMillis() + ".jpg");
        ZmsEnginePreview preview = localPreview;
        if (preview != null && deviceOpened) {
            preview.capturePicture(pic.getAbsolutePath(), w, h, (code, msg) -> {
                UnionPlayerUtil.mvpStreamLogger.e("takePreviewScreenShot", "width: " + w + ", height: " + h + ", code = " + code + ", msg = " + msg);
                mainHandler.post(() -> {
                    if (cb != null) {
                        cb.onScreenShot(pic.getAbsolutePath(), w, h);
                    }
                });
            });
        }
    }

    /**
     * Switches only the teacher stream's definition; nothing happens when the teacher is not
     * pulled.
     */
    @Override
    public void load(ZmsEngineStreamDefinition streamDefinition) {
        StreamEngineConfig config = getStreamConfig(teacherStreamId);
        if (config != null && config.inputStream != null) {
            config.inputStream.switchDefinition(streamDefinition);
            UnionPlayerUtil.mvpStreamLogger.e("", "inputStream.switchDefinition");
        }
    }

    /**
     * Ends mic publishing. It resets the condition checker and the state to 0, stops and releases
     * the standard output, releases the camera and mic, then returns the teacher stream to default
     * mode. The output is stopped before the sources it reads from.
     */
    @Override
    public void prepare() {
        UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "stopPublishMic, userId = " + config.userId);
        if (micChecker != null) {
            micChecker.resetAllConditions();
        }
        publishState = 0;
        if (publishStream != null) {
            publishStream.stop();
            engine.releasePushStream(publishStream);
        }
        releaseCameraAndMic();
        publishStream = null;
        publishing = false;
        StreamEngineConfig config = getStreamConfig(teacherStreamId);
        if (config != null && config.inputStream != null) {
            config.inputStream.setStreamMode(ZmsEngineStreamMode.STREAM_MODE_DEFAULT);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "stopPublishMic, 获取老师的id为空，不切换老师流模式");
        }
    }

    /**
     * Opens the devices and lets PublishCallback continue publishing; pushAudio is passed on as
     * its flag, and the source argument is not used. It does nothing while publishing is already
     * true.
     */
    @Override
    public void setStreamSource(StreamSource source, boolean pushAudio, boolean forcePush) {
        UnionPlayerUtil.mvpStreamLogger.e("startPublish", config.userId + ", pushAudio: " + pushAudio + ", forcePush: " + forcePush);
        if (publishing) {
            UnionPlayerUtil.mvpStreamLogger.e("startPublish", "已经推流成功不处理");
            return;
        }
        openDeviceForPublish(pushAudio);
    }

    /**
     * Subscribes the stream and reports success once it renders, or failure when no view could be
     * made for it.
     */
    @Override
    public void startPlayback(String streamId, String sessionId, RtcQuality quality, boolean cdn, final SubscribeCallback callback) {
        // A null view, which realSubscribe reports when async stream creation fails, becomes
        // onError with code -1.
        startPlayback(streamId, sessionId, quality, cdn, (StreamResultListener) view -> {
            if (callback == null) {
                return;
            }
            if (view != null) {
                callback.onSuccess();
            } else {
                callback.onError(-1, "subscribe failed: " + streamId);
            }
        });
    }

    /**
     * Subscribes an RTC stream asynchronously. The listener gets the main view once startPullView
     * has wired it, or null when async creation returns no stream.
     */
    public void startPlayback(String userId, String token, RtcQuality quality, boolean isScreen, StreamResultListener listener) {
        if (isInvalidStreamId(userId)) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("", "subscribeRtcStreamAsync streamId = " + userId + ", sessionId: " + token + ", resolution: " + quality);
        setCachePath(userId);

        StreamEngineConfig config = streamConfigMap.get(userId);
        // The RTMP flag is kept only when both the caller asks for it and SdkConfig.isRtmp is
        // true; for example true with isRtmp false pulls over "zrtc".
        if (isScreen && this.config.isRtmp) {
            isScreen = true;
        } else {
            isScreen = false;
        }
        if (config == null) {
            config = new StreamEngineConfig(isScreen);
            streamConfigMap.put(userId, config);
            UnionPlayerUtil.mvpStreamLogger.e("", "subscribeRtcStreamAsync streamConfigMap put streamId = " + userId);
        } else {
            config.enabled = isScreen;
        }
        config.engineConfig = quality;

        realSubscribe(config, userId, listener);
    }

    /**
     * Subscribes a stream over RTMP with the given CDN URLs and returns its view synchronously. A
     * new config gets the RTMP flag; an existing one keeps its flag and only gets the new URLs.
     */
    @Override
    public SurfaceView setupRender(String userId, String[] options) {
        if (isInvalidStreamId(userId)) {
            return null;
        }
        UnionPlayerUtil.mvpStreamLogger.e("subscribeRtmpStreamId", "streamId: " + userId + ", urls: " + options);

        setCachePath(userId);

        StreamEngineConfig config = streamConfigMap.get(userId);
        if (config == null) {
            config = new StreamEngineConfig(true, options);
            streamConfigMap.put(userId, config);
            UnionPlayerUtil.mvpStreamLogger.e("", "subscribeRtmpStream streamConfigMap put streamId = " + userId);
        } else {
            config.options = options;
        }

        return startSubscribeView(config, userId);
    }

    @Override
    public boolean isStopped() {
        // Always returns true.
        return true;
    }

    /**
     * Returns the local preview view, creating it once, and opens the devices. The open callback
     * fires onFirstFrameCaptured on the main thread. The preview itself is bound when the surface
     * is created: the first surface creates it, and later surfaces swap the render into the
     * existing one.
     */
    @Override
    public SurfaceView startPreview() {
        UnionPlayerUtil.mvpStreamLogger.e("startPreview", "start");

        if (previewView == null) {
            previewView = new SurfaceView(context);
            ViewGroup.LayoutParams svParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            previewView.setLayoutParams(svParams);
            UnionPlayerUtil.mvpStreamLogger.e("startPreview", "surface create");
        }
        openDevice(new ResultCallback16() {
            @Override
            public void callback(Object result) {
                if (listener != null) {
                    listener.onFirstFrameCaptured();
                }
            }
        }, true);
        UnionPlayerUtil.mvpStreamLogger.e("startPreview", "open device");
        // Detaches the previous holder callback before adding a new one, so each surface event is
        // handled once.
        removePreviewCallback();
        previewHolderCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                UnionPlayerUtil.mvpStreamLogger.e("startPublish", "surfaceCreated");
                logSurfaceEvent("surfaceCreated", config.userId, holder);
                bindLocalPreview(holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                UnionPlayerUtil.mvpStreamLogger.e("startPublish", "surfaceChanged");
                logSurfaceEvent("surfaceChanged", config.userId, holder);
            }

            // Only rendering stops; the preview is kept so the next surfaceCreated can rebind it
            // through changeVideoRender.
            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                UnionPlayerUtil.mvpStreamLogger.e("startPublish", "surfaceDestroyed");
                logSurfaceEvent("surfaceDestroyed", config.userId, holder);
                if (localPreview != null) {
                    localPreview.stopRender();
                }
            }
        };
        previewView.getHolder().addCallback(previewHolderCallback);
        // Tags the view with the local user id.
        previewView.setTag(config.userId);
        return previewView;
    }

    /**
     * Stops the SDK audio listener if it was started, clears pending sound work and quits the
     * sound thread. The 300 ms main-thread sound-level loop keeps running until muteAudio stops
     * it.
     */
    @Override
    public void stopAudioListener() {
        UnionPlayerUtil.mvpStreamLogger.e("stopAudioListener", "stop");
        if (soundListening) {
            soundListening = false;
            // Reset before stopping, so ensureSoundThread refuses to recreate the thread from late
            // audio callbacks.
            zmsAvSourceManager.stopAudioDataListener(null);
        }
        if (null != soundCheckHandler) {
            soundCheckHandler.removeCallbacksAndMessages(null);
        }
        if (soundThread != null) {
            try {
                soundThread.quitSafely();
            } catch (Exception e) {
                UnionPlayerUtil.mvpStreamLogger.e("stopAudioListener", "stop Exception", e);
            }
        }
        soundThread = null;
        soundCheckHandler = null;
    }

    /**
     * Releases the local preview when it exists and clears previewView, so the next startPreview
     * builds a new view. The camera and mic are released in every case.
     */
    @Override
    public void stopPreview() {
        UnionPlayerUtil.mvpStreamLogger.e("stopPreview", config.userId);
        if (localPreview != null) {
            removePreviewCallback();
            localPreview.stop();
            engine.releasePreview(localPreview);
            deviceOpened = false;
            localPreview = null;
            previewView = null;
        }
        releaseCameraAndMic();
    }

    /**
     * Stops and releases only the standard output, then the devices; a temporary audio-only output
     * stays as it is.
     */
    @Override
    public void stopPublish() {
        UnionPlayerUtil.mvpStreamLogger.e("stopPublish", config.userId);
        if (publishStream != null) {
            publishStream.stop();
            engine.releasePushStream(publishStream);
        }
        releaseCameraAndMic();
        publishStream = null;
        publishing = false;
    }

    @Override
    public int getState() {
        return publishState;
    }

    /**
     * Captures a remote stream's preview to the given path at size -1 by -1 and reports through
     * ScreenShotResultCallback. When the id has no preview, failure is reported at once.
     */
    @Override
    public void takeRemoteScreenShot(String uid, PlayerCallback callback, String path) {
        StreamEngineConfig config = getStreamConfig(uid);
        if (config != null && config.preview != null) {
            config.preview.capturePicture(path, -1, -1, new ScreenShotResultCallback(this, callback, uid, path));
            return;
        }
        if (callback != null) {
            callback.onFailed(PlayerCallback.ErrorType.ERROR_PLAYER, "未订阅该streamId，无信息");
        }
    }

    /**
     * Synchronous form of openStream. The input stream is created in place, and the main and
     * optional second views are returned at once. If creation fails, only onSubscribe is sent, but
     * both views are still returned and stay registered as subscribed.
     */
    @Override
    public SurfaceView[] getRemoteSurfaceViews(final String userId, final SplitContent splitContent, String token, final RtcQuality quality) {
        if (isInvalidStreamId(userId)) {
            return null;
        }
        UnionPlayerUtil.mvpStreamLogger.e("subscribeTeacherStream", "streamId = " + userId + ", sessionId: " + token + ", resolution: " + quality);
        UnionPlayerUtil.mvpStreamLogger.e("subscribeTeacherStream", "splitContent = " + splitContent);

        setCachePath(userId);

        StreamEngineConfig config = streamConfigMap.get(userId);
        if (config == null) {
            config = new StreamEngineConfig(this.config.isRtmp);
            streamConfigMap.put(userId, config);
            UnionPlayerUtil.mvpStreamLogger.e("", "subscribeTeacherStream streamConfigMap put streamId= " + userId);
        } else {
            config.enabled = this.config.isRtmp;
        }
        config.engineConfig = quality;

        pendingStreamIds.remove(userId);
        subscribedStreamIds.add(userId);
        SurfaceView sv = streamViews.get(userId);
        if (sv == null) {
            sv = new SurfaceView(context);
            ViewGroup.LayoutParams svParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sv.setLayoutParams(svParams);
            streamViews.put(userId, sv);
        }

        SurfaceView sv2 = null;
        if (splitContent != null && splitContent.isSplit) {
            sv2 = secondStreamViews.get(userId);
            if (sv2 == null) {
                sv2 = new SurfaceView(context);
                ViewGroup.LayoutParams svParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                sv2.setLayoutParams(svParams);
                secondStreamViews.put(userId, sv2);
            }
        }

        PullStreamOptions pullParam = new PullStreamOptions();
        if (config.enabled) {
            pullParam.protocol = "rtmp";
        } else {
            pullParam.protocol = "zrtc";
        }
        pullParam.definitionConfigString = this.config.definitionConfigString;
        pullParam.definitionGray = this.config.definitionGray;
        pullParam.urlJsonString = this.config.urlJsonString;
        //流媒体数据监控
        pullParam.mediaInfoReliable = true;
        pullParam.mediaSideInfoListener = mediaSideInfoListener;
        pullParam.isHost = userId.equals(teacherStreamId);
        pullParam.definitionNo = toStreamDefinition(config.engineConfig);
        UnionPlayerUtil.mvpStreamLogger.e("subscribeTeacherStream", "pull resolution type " + pullParam.definitionNo);
        if (config.inputStream == null) {
            // A null result leaves inputStream null, so the next subscription to this id tries
            // creation again.
            config.inputStream = engine.createPullStream(prefixedStreamId(userId), pullParam);
        }

        if (config.inputStream != null) {
            startLinkRender(config, pullParam, userId, splitContent, sv, sv2, null);
        } else if (listener != null) {
            listener.onSubscribe();
        }
        return new SurfaceView[]{sv, sv2};
    }

    /**
     * Synchronous RTC subscription; the RTMP flag follows the same rule as startPlayback, and
     * startSubscribeView returns the view directly.
     */
    @Override
    public SurfaceView createRemoteView(String userId, String token, RtcQuality quality, boolean isScreen) {
        if (isInvalidStreamId(userId)) {
            return null;
        }
        UnionPlayerUtil.mvpStreamLogger.e("subscribeRtcStream", "streamId = " + userId + ", sessionId: " + token + ", resolution: " + quality);

        setCachePath(userId);

        StreamEngineConfig config = streamConfigMap.get(userId);
        if (isScreen && this.config.isRtmp) {
            isScreen = true;
        } else {
            isScreen = false;
        }
        if (config == null) {
            config = new StreamEngineConfig(isScreen);
            streamConfigMap.put(userId, config);
            UnionPlayerUtil.mvpStreamLogger.e("", "subscribeRtcStream trtc async streamId = " + userId);
        } else {
            config.enabled = isScreen;
        }
        config.engineConfig = quality;

        return startSubscribeView(config, userId);
    }

    /**
     * Does nothing to any stream. For a mute request the callback gets code 0 and a fixed message;
     * an unmute request reports nothing.
     */
    @Override
    public void setRemoteMute(String userId, boolean mute, RemoteAudioCallback callback) {
        UnionPlayerUtil.mvpStreamLogger.e("updateUserMicStatus", "forward: " + mute);
        if (mute) {
            if (callback != null) {
                callback.onStreamUpdate(0, "trtc不实现");
            }
        }
    }

    /**
     * Moves mic publishing to state 2: the standard output is published and the teacher stream
     * switches to real mode. This follows flush, which sets state 1 and prepare mode, and is
     * undone by prepare.
     */
    @Override
    public void switchCamera() {
        UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "startPublishMic, 开始推语音流, 当前推流状态为（0默认1举手中2推流中）：" + publishState);
        publishState = 2;
        if (publishStream != null) {
            publishStream.publish();
        }
        StreamEngineConfig config = getStreamConfig(teacherStreamId);
        if (config != null && config.inputStream != null) {
            config.inputStream.setStreamMode(ZmsEngineStreamMode.STREAM_MODE_REAL);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "startPublishMic, 获取老师的id为空，不切换老师流模式");
        }
    }

    @Override
    public void setRemoteVolume(String userId, int volume) {
        UnionPlayerUtil.mvpStreamLogger.e("setPlayVolume", "volume: " + volume + ", streamId: " + userId);
        StreamEngineConfig config = getStreamConfig(userId);
        if (config != null && config.inputStream != null) {
            config.inputStream.setPlayVolume(volume);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("setPlayVolume", "sdk为空，调用失败");
        }
    }

    /**
     * Switches the pulled audio rid of the given stream. When the SDK config has the hardware
     * decode flag, it also sets high quality on both outputs for any tag except "t"; for example
     * "t" gives false and "a" gives true.
     */
    @Override
    public void setRemoteTag(String tag, String streamId) {
        if (tag == null || streamId == null) {
            return;
        }
        StreamEngineConfig config = streamConfigMap.get(streamId);
        UnionPlayerUtil.mvpStreamLogger.d("VideoMultiLinkMic", "async switchAudioRid config=" + config);
        if (config != null && config.inputStream != null) {
            UnionPlayerUtil.mvpStreamLogger.d("VideoMultiLinkMic", "async start switchAudioRid rid=" + tag);
            config.inputStream.switchAudioRid(tag);
        }
        if (this.config == null || !this.config.enableHardwareDecode) {
            return;
        }
        if (publishStream != null) {
            UnionPlayerUtil.mvpStreamLogger.d("VideoMultiLinkMic", "switchAudioRid: highQuality rid=" + tag);
            publishStream.highQuality(!tag.equals("t"));
        }
        synchronized (stateLock) {
            if (audioOnlyStream != null) {
                UnionPlayerUtil.mvpStreamLogger.d("VideoMultiLinkMic", "switchAudioRid: audio-only highQuality rid=" + tag);
                audioOnlyStream.highQuality(!tag.equals("t"));
            }
        }
    }

    @Override
    public void enableAudio() {
        // Same as stopPublish.
        stopPublish();
    }

    /**
     * Stops the sound-level loop: the flag stops a running tick from rescheduling, and
     * removeCallbacks drops the one already queued.
     */
    @Override
    public void muteAudio() {
        UnionPlayerUtil.mvpStreamLogger.e("stopAudioListener", "removeSoundCallBack");
        soundCallbackActive = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(soundLevelRunnable);
        }
    }

    /**
     * Ends the recording started by setUserId: the record stream is stopped and released, and if
     * push audio was unmuted for it, push audio is muted again and high quality turned off.
     */
    @Override
    public void resume() {
        if (recordStream != null) {
            recordStream.stop();
            engine.releaseRecordStream(recordStream);
            recordStream = null;
        }
        if (publishStream != null && recordingStarted) {
            publishStream.mutePushAudio(true);
            recordingStarted = false;
            publishStream.highQuality(false);
        }
        UnionPlayerUtil.mvpStreamLogger.i("TrtcStreamAsyncImpl", "费曼结束录制");
    }

    @Override
    public void setMute(boolean isMute) {
        // Passes the inverse of the mute flag as the publish hint, which setMuted only logs.
        setMuted(isMute, !isMute);
    }

    /**
     * Applies type 2 (video) to every subscribed id, skipping the teacher id unless selectAll is
     * true; the condition reduces to selectAll or a non-teacher id.
     */
    @Override
    public void setMuteAudioVideo(boolean mute, boolean selectAll) {
        UnionPlayerUtil.mvpStreamLogger.e("muteAllVideo", "mute: " + mute + "\t" + "includeTeacher: " + selectAll);
        for (String item : subscribedStreamIds) {
            if (selectAll || (!selectAll && !item.equals(teacherStreamId))) {
                setStreamState(mute, item, 2);
            }
        }
    }

    /**
     * Same selection as setMuteAudioVideo, applied with type 1 (audio).
     */
    @Override
    public void setPreviewMirror(boolean mute, boolean selectAll) {
        UnionPlayerUtil.mvpStreamLogger.e("muteAllAudio", "mute: " + mute + "\t" + "includeTeacher: " + selectAll);
        for (String item : subscribedStreamIds) {
            if (selectAll || (!selectAll && !item.equals(teacherStreamId))) {
                setStreamState(mute, item, 1);
            }
        }
    }

    /**
     * force picks the target: 1 audio, 2 video, 3 both, anything else only logs. The local user id
     * is routed to the push-side mutes, and any other id to the pulled stream's mutes, which need
     * an input stream.
     */
    @Override
    public void setStreamState(boolean mute, String streamId, int force) {
        if (isInvalidStreamId(streamId)) {
            return;
        }
        StreamEngineConfig config;
        switch (force) {
            case 1:    //audio
                UnionPlayerUtil.mvpStreamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + streamId + ", type: AUDIO)");
                if (TextUtils.equals(streamId, this.config.userId)) {
                    setMute(mute);
                } else {
                    config = streamConfigMap.get(streamId);
                    if (config != null && config.inputStream != null) {
                        config.inputStream.mutePullAudio(mute);
                    } else {
                        UnionPlayerUtil.mvpStreamLogger.e("muteId", "配置为空，直接返回：" + streamId);
                    }
                }
                break;
            case 2://video
                UnionPlayerUtil.mvpStreamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + streamId + ", type: VIDEO)");
                if (TextUtils.equals(streamId, this.config.userId)) {
                    setLooping(mute);
                } else {
                    config = streamConfigMap.get(streamId);
                    if (config != null && config.inputStream != null) {
                        config.inputStream.mutePullVideo(mute);
                    } else {
                        UnionPlayerUtil.mvpStreamLogger.e("muteId", "配置为空，直接返回：" + streamId);
                    }
                }
                break;
            case 3://all
                UnionPlayerUtil.mvpStreamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + streamId + ", type: ALL)");
                if (TextUtils.equals(streamId, this.config.userId)) {
                    setMute(mute);
                    setLooping(mute);
                } else {
                    config = streamConfigMap.get(streamId);
                    if (config != null && config.inputStream != null) {
                        config.inputStream.mutePullAudio(mute);
                        config.inputStream.mutePullVideo(mute);
                    } else {
                        UnionPlayerUtil.mvpStreamLogger.e("muteId", "配置为空，直接返回：" + streamId);
                    }
                }
                break;
            case 0://none
            default:
                UnionPlayerUtil.mvpStreamLogger.e("muteId", "muteId(mute: " + mute + ", streamId: " + streamId + ", type: NONE)");
                break;
        }
    }

    /**
     * Reads the teacher stream's current timestamp; 0 is returned when nothing is pulled for the
     * teacher id.
     */
    @Override
    public long getBufferedPosition() {
        long currentTimeStamp = 0;
        StreamEngineConfig config = getStreamConfig(teacherStreamId);
        if (config != null && config.inputStream != null) {
            currentTimeStamp = config.inputStream.getCurrentTimeStamp();
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("getCurrentTimeStamp", "config或stream为空，可能未拉流");
        }
        UnionPlayerUtil.mvpStreamLogger.e("getCurrentTimeStamp", "返回当前时间 = " + currentTimeStamp);
        return currentTimeStamp;
    }

    @Override
    public void onArcLogCallback(String msg) {
        UnionPlayerUtil.mvpStreamLogger.i("rtc_arc_log", msg);
    }

    @Override
    public boolean isReleased() {
        // Returns the device-opened flag.
        return deviceOpened;
    }

    /**
     * Callers hold stateLock. The fields are cleared before the output and source are stopped, so
     * any result callback arriving later fails its identity check and cannot revive them.
     * publishing drops only when no standard output remains.
     */
    private void releaseAudioOnlyPublish() {
        ZmsEngine engineToRelease = audioOnlyEngine;
        ZmsEngineOutputStream outputToRelease = audioOnlyStream;
        ZmsAudioSource sourceToRelease = audioOnlySource;
        audioOnlyStarted = false;
        audioOnlyStream = null;
        audioOnlyAvSource = null;
        audioOnlySource = null;
        audioOnlyEngine = null;
        stopAndReleaseOutput(engineToRelease, outputToRelease);
        if (sourceToRelease != null) {
            sourceToRelease.stop();
        }
        if (publishStream == null) {
            publishing = false;
        }
        UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[STATE] temporary audio-only output released");
    }

    /**
     * A null output does nothing; without an engine, the output is stopped but not released.
     */
    private void stopAndReleaseOutput(ZmsEngine targetEngine, ZmsEngineOutputStream output) {
        if (output == null) {
            return;
        }
        output.stop();
        if (targetEngine != null) {
            targetEngine.releasePushStream(output);
        }
    }

    private void logSurfaceEvent(String tag, String userId, SurfaceHolder holder) {
        ZmsUtils.printLog(tag + ":" + (holder != null ? "" + holder.getSurface() : "") + ", userId = " + userId);
    }

    /**
     * Keeps the part after the underscore only when the name splits into exactly two parts:
     * "1001_42" gives "42", while "42" and "1001_4_2" come back unchanged.
     */
    private String extractStreamId(String streamIdName) {
        String streamId = streamIdName;
        if (!TextUtils.isEmpty(streamId) && streamId.contains("_")) {
            String[] array = streamId.split("_");
            if (array.length == 2) {
                streamId = array[1];
            }
        }
        return streamId;
    }

    //*****************************************************************************************

    ConditionChecker micChecker;
    /**
     * Both conditions go into micChecker, which flush creates once; prepare resets them.
     */
    ConditionChecker.Condition2 pushCondition = new ConditionChecker.Condition2("pushCon");
    ConditionChecker.Condition2 changeCondition = new ConditionChecker.Condition2("changeCon");

    /**
     * Placeholder teacher id until reportStats replaces it from the SDK config.
     */
    private String teacherStreamId = "111";
    /**
     * Per-id pull config; it survives unsubscribe so the input stream can be reused, and is
     * cleared only by release().
     */
    private Map<String, StreamEngineConfig> streamConfigMap = new HashMap<>(1);
    /**
     * Holds options and callbacks for async pull creations that have not returned yet, keyed by
     * the plain stream id.
     */
    private Map<String, PullStreamOptions> pullOptionsMap = new HashMap<>(1);
    private Map<String, StreamResultListener> pullCallbackMap = new HashMap<>(1);
    private Map<String, StreamCallback> teacherCallbackMap = new HashMap<>(1);
    /**
     * Set when setUserId unmutes push audio for recording, so resume knows to mute it again.
     */
    private boolean recordingStarted = false;
    /**
     * True between reportEvent and stopAudioListener; ensureSoundThread refuses to build its
     * thread while false.
     */
    private boolean soundListening = false;
    /**
     * Lets the sound-level loop reschedule itself; muteAudio clears it.
     */
    private boolean soundCallbackActive = false;
    private ZmsEngineRecordStream recordStream;
    //初始化状态：0初始 1初始化中 2初始化成功 3初始化失败
    int initStage = 0;
    /**
     * Set after the first publish success: later publish successes restart the local preview on
     * its surface (see the engine listener), the first one leaves the running preview alone.
     */
    boolean needStartPreviewAfterPush = false;
    /**
     * Sound-level sink; when null, the loop returns before rescheduling, so it stops until
     * reportEvent starts it again.
     */
    AudioEngineListener audioRecordListener;
    /**
     * Reported on each sound-level tick as the local user's level.
     */
    int selfSoundLevel = 0;
    /**
     * Callbacks from openDevice calls made while a device was still opening; notifyDeviceOpened
     * runs and removes them once both devices finish.
     */
    private List<ResultCallback16> pendingOpenCallbacks;

    // *****************************************************************************************
    public static String bytesToString(byte[] data, int offset, int size) {
        String result = null;
        try {
            // Returns null only if the UTF-8 decode throws UnsupportedEncodingException; otherwise
            // size bytes from offset are decoded.
            result = new String(data, offset, size, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null and empty ids are both invalid.
     */
    private boolean isInvalidStreamId(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            UnionPlayerUtil.mvpStreamLogger.e("isInvalid()", "streamId为空了");
            return true;
        }
        return false;
    }

    final String prefixedStreamId(String streamId) {
        // Builds the SDK stream name, for example room 1001 and id "42" give "1001_42".
        // extractStreamId reverses it only for ids without an underscore.
        return this.config.roomId + "_" + streamId;
    }


    final StreamEngineConfig getStreamConfig(String streamId) {
        StreamEngineConfig streamConfig = null;
        // Returns null for an unknown id.
        if (streamConfigMap.containsKey(streamId)) {
            streamConfig = streamConfigMap.get(streamId);
        }
        return streamConfig;
    }

    /**
     * Compares by identity against both the standard and the audio-only output under stateLock, so
     * a stale output object from a torn-down push never matches.
     */
    final boolean isPublishStream(ZmsEngineOutputStream outputStream) {
        if (outputStream == null) {
            return false;
        }
        synchronized (stateLock) {
            return outputStream == publishStream || outputStream == audioOnlyStream;
        }
    }

    /**
     * True only for the audio-only output currently stored.
     */
    final boolean isCurrentAudioOnlyOutput(ZmsEngineOutputStream outputStream) {
        synchronized (stateLock) {
            return outputStream != null && outputStream == audioOnlyStream;
        }
    }

    /**
     * Connects the standard output, if any, and puts the teacher stream into prepare mode; this is
     * the state-1 step of the mic flow.
     */
    final void startConnectMic() {
        if (publishStream != null) {
            publishStream.connect();
            UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "startConnectMic, do connect");
        }
        StreamEngineConfig config = getStreamConfig(teacherStreamId);
        if (config != null && config.inputStream != null) {
            config.inputStream.setStreamMode(ZmsEngineStreamMode.STREAM_MODE_PREPARE);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "startConnectMic, 获取老师的id为空，不切换老师流模式");
        }
    }

    final void notifyMicConnectSuccess() {
        UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "startConnectMic, 获取老师的id为空，不切换老师流模式");
        // Skips quietly when no listener is set.
        if (listener != null) {
            listener.onMicConnectSuccess();
        }
    }

    final void onMicConnectFailed(int stateCode, String desc) {
        // Prefixes the description with a fixed connect-failure label before handing it to the
        // listener.
        if (listener != null) {
            listener.onMicConnectFail(stateCode, "连接失败: " + desc);
        }
    }

    final void onMicPushFailed(int stateCode, String desc) {
        // Prefixes the description with a fixed push-failure label.
        if (listener != null) {
            listener.onMicPushFail(stateCode, "推流失败: " + desc);
        }
    }

    /**
     * Null-safe; the callback always receives null as its argument.
     */
    public static void notifyCallback(ResultCallback16 callback) {
        if (callback != null) {
            callback.callback(null);
        }
    }

    /**
     * Builds the "stream_sdk" thread and its handler once, and only while soundListening is true;
     * otherwise it only logs.
     */
    final void ensureSoundThread() {
        if (!soundListening) {
            UnionPlayerUtil.mvpStreamLogger.e("onAudioRecordCallback", "checkSoundHandler 异常调用");
            return;
        }
        if (soundThread == null) {
            UnionPlayerUtil.mvpStreamLogger.e("onAudioRecordCallback", "checkSoundHandler 创建线程");
            soundThread = new HandlerThread("stream_sdk");
            soundThread.start();
            soundCheckHandler = new Handler(soundThread.getLooper());
        }
    }

    //解析流媒体卡顿监控数据并回调
    final void parseMonitorData(String json) {
        try {
            JSONObject object = new JSONObject(json);
            MediaMonitorData report = new MediaMonitorData();
            report.setStartTime(object.optLong("startTime"));
            JSONArray array = object.optJSONArray("sampleData");
            List<StreamStats> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                StreamStats timing = new StreamStats();
                timing.setStartTime(item.optLong("structureFrameTime"));
                timing.setBufferedBytes(item.optLong("startDecodeTime"));
                timing.setEndTime(item.optLong("endDecodeTime"));
                timing.setElapsed(item.optLong("decodeDropFrameTime"));
                timing.setLastReceived(item.optLong("putRenderQueueTime"));
                timing.setTotalBytes(item.optLong("submitGpuStartTime"));
                timing.setLastSeen(item.optLong("submitGpuEndTime"));
                timing.setRetryCount(item.optBoolean("submitGpuFail", false) ? 1 : 0);
                list.add(timing);
            }
            // An empty sample array is replaced by interval × 20 empty entries; for example, a
            // sample interval of 5 gives 100 placeholders.
            if (array.length() == 0) {
                list.clear();
                UnionPlayerUtil.mvpStreamLogger.i("listener", "jsonArray length is 0 ");
                int interval = MediaFluencyMonitor.Companion.getInstance().getSampleInter();
                for (int i = 0; i < interval * 20; i++) {
                    list.add(new StreamStats());
                }
            }
            report.setSampleList(list);
            if (ttsCallback != null) {
                ttsCallback.callBack(report);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports success only when both the engine stage and the manager state are 2, and failure
     * only when both are 3. A mixed pair such as 2 and 3 reports nothing. initStage goes back to 0
     * after a report, so a repeated call does not notify twice.
     */
    final void checkInitResult() {
        if (UnionPlayerUtil.isActivityDead(context)) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("init", initLog.toString());
        if (initStage == 2 && managerInitState == 2) {
            UnionPlayerUtil.mvpStreamLogger.e("init", "初始化成功");
            UnionPlayerUtil.logAndToast("初始化成功");
            if (listener != null) {
                listener.onInitSuccess();
            }
            initStage = 0;
        }
        if (initStage == 3 && managerInitState == 3) {
            UnionPlayerUtil.logAndToast("初始化失败");
            UnionPlayerUtil.mvpStreamLogger.e("init", "初始化失败");
            if (listener != null) {
                listener.onInitError(-1, initLog.toString());
            }
            initStage = 0;
        }
    }

    /**
     * For a later surface, a new render is swapped into the existing preview. For the first one,
     * the preview is created asynchronously from publishAvSource, so openDevice must have built
     * that source. The new preview starts, and its render frequency drops to 2 when reduce mode 2
     * is active.
     */
    final void bindLocalPreview(SurfaceHolder holder) {
        if (localPreview != null) {
            UnionPlayerUtil.mvpStreamLogger.e("startPublish", "localPreview 切换绑定");
            localRender = engine.createStreamAVRender(holder.getSurface());
            localPreview.changeVideoRender(localRender);
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("startPublish", "localPreview 开始创建渲染");
        localRender = engine.createStreamAVRender(holder.getSurface());
        engine.createPreviewAsync(publishAvSource, localRender, true, new ICreatePreviewCallback() {
            @Override
            public void onResult(ZmsEnginePreview zmsEnginePreview) {
                UnionPlayerUtil.mvpStreamLogger.e("startPublish", "createPreviewAsync onResult");
                localPreview = zmsEnginePreview;
                if (localPreview != null) {
                    localPreview.start();
                    if (ReduceExperienceHelper.isReduceExperience(2)) {
                        boolean operateResult = localPreview.setRenderFrequency(2);
                        UnionPlayerUtil.mvpStreamLogger.e("startPublish", "本地预览 isReduceExperienceSuccess  " + operateResult);
                    }
                }
            }
        });
    }

    /**
     * Resets both device states to 0, so the next openDevice takes the full open path, and start
     * results still in flight fail their state-1 check and are ignored.
     */
    private void releaseCameraAndMic() {
        if (cameraSource != null) {
            cameraSource.stop();
            cameraSource = null;
        }
        if (micSource != null) {
            micSource.stop();
            micSource = null;
        }
        if (publishAvSource != null) {
            publishAvSource = null;
        }
        cameraState = 0;
        micState = 0;
    }


    /**
     * Clears the stored callback even when no view exists.
     */
    private void removePreviewCallback() {
        if (previewView != null) {

            previewView.getHolder().removeCallback(previewHolderCallback);
        }
        previewHolderCallback = null;
    }

    /**
     * Gives the input stream back to the engine and clears it, but keeps the config; release()
     * calls this after realUnSubscribe.
     */
    private void releaseStream(String streamId) {
        UnionPlayerUtil.mvpStreamLogger.e("unSubscribe", "releaseStream: id = " + streamId);
        StreamEngineConfig config = streamConfigMap.get(streamId);
        if (config == null) {
            UnionPlayerUtil.mvpStreamLogger.e("unsubscribe", "配置为空，直接返回：" + streamId);
            return;
        }
        if (config.inputStream != null) {
            engine.releasePullStream(config.inputStream);
        }
        config.inputStream = null;
    }

    /**
     * Undoes the surface wiring for one id: both holder callbacks come off, and the preview is
     * stopped and released along with its render and source. The pull mutes are reset and
     * monitoring is turned off. The input stream is only stopped, not released, so the next
     * subscription restarts it.
     */
    private void realUnSubscribe(String streamId) {
        UnionPlayerUtil.mvpStreamLogger.e("unSubscribe", "realUnSubscribe: id = " + streamId);
        StreamEngineConfig config = streamConfigMap.get(streamId);
        if (config == null) {
            UnionPlayerUtil.mvpStreamLogger.e("unsubscribe", "配置为空，直接返回：" + streamId);
            return;
        }
        SurfaceView sv = streamViews.get(streamId);
        if (sv != null) {
            if (sv.getHolder() != null) {
                sv.getHolder().removeCallback(config.surfaceCallback);
            }
        }
        config.surfaceCallback = null;
        SurfaceView sv2 = secondStreamViews.get(streamId);
        if (sv2 != null) {
            if (sv2.getHolder() != null) {
                sv2.getHolder().removeCallback(config.previewCallback);
            }
        }
        config.previewCallback = null;
        if (config.preview != null) {
            config.preview.stop();
            engine.releasePreview(config.preview);
        }
        config.preview = null;
        config.avSource = null;
        config.videoRender = null;
        if (config.inputStream != null) {
            // A pending mute from MuteController is applied once, to this stream's audio, and then
            // cleared; otherwise audio is unmuted.
            if (MuteController.Companion.getInstance().isMuted()) {
                config.inputStream.mutePullAudio(true);
                MuteController.Companion.getInstance().setMuted(false);
            } else {
                config.inputStream.mutePullAudio(false);
            }
            config.inputStream.mutePullVideo(false);
            //流媒体监控
            if (monitoringEnabled) {
                // Monitoring is switched off whenever any earlier subscription turned it on;
                // monitoringEnabled itself is not cleared.
                config.inputStream.setMonitoringSwitch(false, MediaFluencyMonitor.Companion.getInstance().getSampleInter());
                UnionPlayerUtil.mvpStreamLogger.e("unSubscribe", "关闭流媒体监控 ");
            }
            UnionPlayerUtil.mvpStreamLogger.e("stop", "停止拉流inputStream.getStreamName= " + config.inputStream.getStreamName());
            config.inputStream.stop();
        }
    }

    /**
     * Starts a reused or newly created input stream and wires its main surface. Holder callbacks
     * create or rebind the preview, and the listener receives the view.
     */
    private void startPullView(StreamEngineConfig config, PullStreamOptions pullParam, final String streamId, SurfaceView sv, final StreamResultListener callback) {
        if (config == null || pullParam == null) {
            return;
        }
        config.inputStream.setStreamDefinition(pullParam.definitionNo);
        if (config.inputStream != null) {
            config.inputStream.start();
            if (listener != null) {
                listener.onSubscribe();
            }
            // Recomputed on every subscription and shared, so the last subscription's value is
            // what bindTeacherRender later reads.
            frameDropEnabled = ReduceExperienceHelper.isReduceExperience(1);
            if (frameDropEnabled) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher2", "开启了降帧策略，不进行流媒体卡顿监控  ");
            } else {
                // Playback monitoring is turned on only for the teacher stream, only when the
                // fluency monitor is enabled and frame dropping is off.
                if (MediaFluencyMonitor.Companion.getInstance().isEnabled() && streamId.equals(teacherStreamId)) {
                    int sampleInter = MediaFluencyMonitor.Companion.getInstance().getSampleInter();
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher2", "SampleInterval  " + sampleInter);
                    config.inputStream.setMonitoringSwitch(true, sampleInter);
                    monitoringEnabled = true;
                }
            }
        }
        final StreamEngineConfig finalConfig = config;
        final String finalStreamId = streamId;
        config.surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", finalStreamId + ", surfaceCreated");
                logSurfaceEvent("surfaceCreated", finalStreamId, holder);
                bindSubscribeRender(finalConfig, holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", finalStreamId + ", surfaceChanged");
                logSurfaceEvent("surfaceChanged", finalStreamId, holder);
                // Passes the main-surface flag (true) with the new size.
                if (finalConfig.preview != null) {
                    finalConfig.preview.setRenderSize(width, height, true);
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", finalStreamId + ", surfaceDestroyed");
                logSurfaceEvent("surfaceDestroyed", finalStreamId, holder);
                // Only rendering stops; the preview stays for the next surfaceCreated to rebind.
                if (finalConfig.preview != null) {
                    finalConfig.preview.stopRender();
                }
            }
        };
        // If the surface already exists, registering a callback does not replay surfaceCreated;
        // rendering begins at the next surface creation.
        sv.getHolder().addCallback(config.surfaceCallback);
        if (callback != null) {
            callback.createStreamResult(sv);
        }
    }

    /**
     * Synchronous subscription used by setupRender and createRemoteView: it builds options,
     * creates or reuses the input stream, starts it, registers the surface callback and returns
     * the main view.
     */
    private SurfaceView startSubscribeView(StreamEngineConfig config, String streamId) {
        pendingStreamIds.remove(streamId);
        subscribedStreamIds.add(streamId);
        SurfaceView sv = streamViews.get(streamId);
        if (sv == null) {
            sv = new SurfaceView(context);
            ViewGroup.LayoutParams svParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sv.setLayoutParams(svParams);
            streamViews.put(streamId, sv);
        }

        PullStreamOptions pullParam = new PullStreamOptions();
        if (config.enabled) {
            pullParam.protocol = "rtmp";
        } else {
            pullParam.protocol = "zrtc";
        }
        pullParam.definitionConfigString = this.config.definitionConfigString;
        pullParam.definitionGray = this.config.definitionGray;
        pullParam.urlJsonString = this.config.urlJsonString;
        //rtmp方案拉流CDN地址
        String[] urls = config.options;
        if (urls != null && urls.length > 0) {
            pullParam.cdnUrl = urls[0];
            UnionPlayerUtil.mvpStreamLogger.e("realSubscribe", "cdnUrl = " + pullParam.cdnUrl);
        }
        //流媒体数据监控
        pullParam.mediaInfoReliable = true;
        pullParam.mediaSideInfoListener = mediaSideInfoListener;
        pullParam.isHost = streamId.equals(teacherStreamId);
        pullParam.definitionNo = toStreamDefinition(config.engineConfig);
        UnionPlayerUtil.mvpStreamLogger.e("subscribeRtcStream", "real subscribe pull resolution type " + pullParam.definitionNo);

        if (config.inputStream == null) {
            // A null result skips starting and monitoring, but the view is still returned with its
            // callback registered.
            config.inputStream = engine.createPullStream(prefixedStreamId(streamId), pullParam);
        }
        if (config.inputStream != null) {
            config.inputStream.setStreamDefinition(pullParam.definitionNo);
            config.inputStream.start();
            frameDropEnabled = ReduceExperienceHelper.isReduceExperience(1);
            if (frameDropEnabled) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher2", "开启了降帧策略，不进行流媒体卡顿监控  ");
            } else {
                if (MediaFluencyMonitor.Companion.getInstance().isEnabled() && streamId.equals(teacherStreamId)) {
                    int sampleInter = MediaFluencyMonitor.Companion.getInstance().getSampleInter();
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher2", "SampleInterval  " + sampleInter);
                    config.inputStream.setMonitoringSwitch(true, sampleInter);
                    monitoringEnabled = true;
                }
            }
        }


        // onSubscribe is sent even when no input stream exists.
        if (listener != null) {
            listener.onSubscribe();
        }
        final StreamEngineConfig finalConfig = config;
        final String finalStreamId = streamId;
        config.surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", finalStreamId + ", surfaceCreated");
                logSurfaceEvent("surfaceCreated", finalStreamId, holder);
                bindSubscribeRender(finalConfig, holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", finalStreamId + ", surfaceChanged");
                logSurfaceEvent("surfaceChanged", finalStreamId, holder);
                if (finalConfig.preview != null) {
                    finalConfig.preview.setRenderSize(width, height, true);
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", finalStreamId + ", surfaceDestroyed");
                logSurfaceEvent("surfaceDestroyed", finalStreamId, holder);
                if (finalConfig.preview != null) {
                    finalConfig.preview.stopRender();
                }
            }
        };
        sv.getHolder().addCallback(config.surfaceCallback);
        return sv;
    }

    /**
     * Async RTC subscription: marks the id subscribed, prepares the main view and options, then
     * either waits for async stream creation or wires the existing stream at once.
     */
    private void realSubscribe(final StreamEngineConfig config, final String streamId, final StreamResultListener callback) {
        pendingStreamIds.remove(streamId);
        subscribedStreamIds.add(streamId);

        SurfaceView sv = streamViews.get(streamId);
        if (sv == null) {
            sv = new SurfaceView(context);
            ViewGroup.LayoutParams svParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sv.setLayoutParams(svParams);
            streamViews.put(streamId, sv);
        }

        PullStreamOptions pullParam = new PullStreamOptions();
        if (config.enabled) {
            pullParam.protocol = "rtmp";
        } else {
            pullParam.protocol = "zrtc";
        }
        pullParam.definitionConfigString = this.config.definitionConfigString;
        pullParam.definitionGray = this.config.definitionGray;
        pullParam.urlJsonString = this.config.urlJsonString;
        //rtmp方案拉流CDN地址
        String[] urls = config.options;
        if (urls != null && urls.length > 0) {
            pullParam.cdnUrl = urls[0];
            UnionPlayerUtil.mvpStreamLogger.e("realSubscribe", "cdnUrl = " + pullParam.cdnUrl);
        }
        pullParam.mediaInfoReliable = true;
        pullParam.mediaSideInfoListener = mediaSideInfoListener;
        pullParam.isHost = streamId.equals(teacherStreamId);
        pullParam.definitionNo = toStreamDefinition(config.engineConfig);
        UnionPlayerUtil.mvpStreamLogger.e("subscribeRtcStream", "real subscribe pull resolution type " + pullParam.definitionNo);

        // Same pattern as openStream: the options and listener wait keyed by id until the async
        // pull stream arrives. A null result removes them and reports null to the listener.
        if (config.inputStream == null) {
            pullOptionsMap.put(streamId, pullParam);
            pullCallbackMap.put(streamId, callback);
            engine.createPullStreamAsync(prefixedStreamId(streamId), pullParam, new ICreatePullStreamCallback() {
                @Override
                public void onResult(ZmsEngineInputStream zmsEngineInputStream) {
                    if (zmsEngineInputStream == null) {
                        pullOptionsMap.remove(streamId);
                        pullCallbackMap.remove(streamId);
                        if (callback != null) {
                            callback.createStreamResult(null);
                        }
                        return;
                    }
                    String id = extractStreamId(zmsEngineInputStream.getStreamName());
                    UnionPlayerUtil.mvpStreamLogger.e("createPullStream", "realSubscribe异步拉流成功 streamIdFromPull= " + id + "  zmsEngineInputStream " + zmsEngineInputStream.getStreamName());
                    // Shadows the config parameter with the one found by the id parsed from the
                    // stream name, so the stream attaches to whatever config that id holds now.
                    StreamEngineConfig config = streamConfigMap.get(id);
                    if (config != null) {
                        config.inputStream = zmsEngineInputStream;
                        startPullView(config, pullOptionsMap.get(id), id, streamViews.get(id), pullCallbackMap.get(id));
                        pullOptionsMap.remove(id);
                        pullCallbackMap.remove(id);
                    }
                }
            });
        } else {
            // The input stream survived an earlier unsubscribe, so wiring happens before this
            // method returns.
            startPullView(config, pullParam, streamId, sv, callback);
        }
    }

    /**
     * Binds a teacher stream to up to two surfaces that feed one preview. The ready flags are
     * reset on each call and then follow surface creation and destruction. setRenderSize gets true
     * for the main surface and false for the second one; renderDestory the other way round, as in
     * RtcStreamManager.
     */
    private void startLinkRender(StreamEngineConfig config, PullStreamOptions pullParam, String streamId, SplitContent splitContent,
                                 SurfaceView sv, SurfaceView sv2, StreamCallback callback) {
        if (config == null || pullParam == null) {
            return;
        }
        // Options carry the definition computed from the stored quality, which the stream applies
        // before it starts.
        config.inputStream.setStreamDefinition(pullParam.definitionNo);
        if (config.inputStream != null) {
            config.inputStream.start();
        }
        if (listener != null) {
            listener.onSubscribe();
        }
        frameDropEnabled = ReduceExperienceHelper.isReduceExperience(1);
        if (frameDropEnabled) {
            UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", "开启了降帧策略，不进行流媒体卡顿监控  ");
        } else {
            if (MediaFluencyMonitor.Companion.getInstance().isEnabled() && streamId.equals(teacherStreamId)) {
                int sampleInter = MediaFluencyMonitor.Companion.getInstance().getSampleInter();
                UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", "SampleInterval  " + sampleInter);
                config.inputStream.setMonitoringSwitch(true, sampleInter);
                monitoringEnabled = true;
            }
        }
        // Both surfaces start as not ready; only their own creation callbacks set them, so
        // bindTeacherRender never uses a surface that has not been created.
        firstReady = false;
        secondReady = false;
        config.surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", streamId + ", surfaceCreated");
                firstReady = true;
                logSurfaceEvent("surfaceCreated", streamId, holder);
                // Each creation of either surface rebuilds the render with every surface that is
                // ready, so the second surface appearing adds itself to the same preview.
                bindTeacherRender(config, splitContent, streamId);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", streamId + ", surfaceChanged");
                logSurfaceEvent("surfaceChanged", streamId, holder);
                if (config.preview != null) {
                    config.preview.setRenderSize(width, height, true);
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", streamId + ", surfaceDestroyed");
                // Cleared before the preview is told, so a rebuild triggered by the other surface
                // leaves this one out.
                firstReady = false;
                logSurfaceEvent("surfaceDestroyed", streamId, holder);
                if (config.preview != null) {
                    config.preview.renderDestory(false);
                }
            }
        };
        sv.getHolder().addCallback(config.surfaceCallback);
        if (sv2 != null) {
            config.previewCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher second", streamId + ", surfaceCreated");
                    secondReady = true;
                    logSurfaceEvent("surfaceCreated", streamId, holder);
                    bindTeacherRender(config, splitContent, streamId);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher second", streamId + ", surfaceChanged");
                    logSurfaceEvent("surfaceChanged", streamId, holder);
                    if (config.preview != null) {
                        config.preview.setRenderSize(width, height, false);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    secondReady = false;
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher second", streamId + ", surfaceDestroyed");
                    logSurfaceEvent("surfaceDestroyed", streamId, holder);
                    if (config.preview != null) {
                        config.preview.renderDestory(true);
                    }
                }
            };
            sv2.getHolder().addCallback(config.previewCallback);
        } else {
            // Without a split view, any second callback from an earlier subscription is dropped.
            config.previewCallback = null;
        }
        if (callback != null) {
            // The second element is null for non-split content.
            callback.createStreamResult(new SurfaceView[]{sv, sv2});
        }
    }

    /**
     * Does nothing until both devices have finished. It then marks them open and posts the
     * caller's callback, which is null-safe. Every queued callback is also posted and removed from
     * the list after it runs, so each runs once.
     */
    private void notifyDeviceOpened(final ResultCallback16 openBack) {
        if (!isDeviceOpened()) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("openDevice", "设备打开成功");
        deviceOpened = true;
        mainHandler.post(() -> notifyCallback(openBack));
        if (pendingOpenCallbacks.isEmpty()) {
            return;
        }
        //就绪提示
        for (ResultCallback16 resultCallback : pendingOpenCallbacks) {
            mainHandler.post(() -> {
                if (resultCallback != null) {
                    resultCallback.callback(null);
                    pendingOpenCallbacks.remove(resultCallback);
                }
            });
        }
    }

    /**
     * Reports failure, then stopPreview releases any preview and both devices.
     */
    final void onCameraOpenFailed() {
        deviceOpened = false;
        UnionPlayerUtil.logAndToast("推流失败");
        if (listener != null) {
            listener.onCameraOpenError();
        }
        stopPreview();
    }

    /**
     * Runs on the mic start result. It acts only if this start is still the current audio-only
     * attempt. It abandons the attempt on a failed start, an engine swap or a standard output that
     * has appeared. Otherwise it builds a mic-only AV source and requests the push stream, whose
     * result goes to handleAudioOnlyOutput.
     */
    private void handleAudioOnlyMicStarted(ZmsEngine targetEngine, ZmsAudioSource targetSource, int code, String desc) {
        synchronized (stateLock) {
            if (!audioOnlyStarted || targetEngine != audioOnlyEngine || targetSource != audioOnlySource) {
                return;
            }
            if (code != 0) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[ERROR] microphone start failed: " + desc);
                releaseAudioOnlyPublish();
                return;
            }
            // A different engine means reportStats ran again; a standard output means it now
            // carries the audio, so the temporary one is not needed.
            if (targetEngine != engine || publishStream != null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[STATE] standard output became available");
                releaseAudioOnlyPublish();
                return;
            }
            // Passes null as video so the output carries only microphone audio.
            audioOnlyAvSource = targetEngine.createStreamAVSource(null, targetSource);
            if (audioOnlyAvSource == null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[ERROR] create audio AV source failed");
                releaseAudioOnlyPublish();
                return;
            }
            PushStreamOptions pushParams = new PushStreamOptions();
            pushParams.protocol = "zrtc";
            pushParams.mediaInfoReliable = false;
            pushParams.avSource = audioOnlyAvSource;
            // The definition is set to super only when the hardware decode flag is on; otherwise
            // the options keep their default.
            if (config.enableHardwareDecode) {
                pushParams.definitionNo = ZmsEngineStreamDefinition.DEFINITION_SUPER;
            }
            // Pushes under the same prefixed user id as the standard output.
            targetEngine.createPushStreamAsync(prefixedStreamId(config.userId), pushParams,
                    new ICreatePushStreamCallback() {
                        @Override
                        public void onResult(ZmsEngineOutputStream output) {
                            handleAudioOnlyOutput(targetEngine, targetSource, output);
                        }
                    });
        }
    }

    /**
     * Stores and starts the new audio-only output, or discards it. A stale result releases only
     * this output and leaves the current state alone. A standard output that has appeared wins,
     * and the audio-only state is torn down.
     */
    private void handleAudioOnlyOutput(ZmsEngine targetEngine, ZmsAudioSource targetSource,
                                       ZmsEngineOutputStream output) {
        synchronized (stateLock) {
            if (!audioOnlyStarted || targetEngine != audioOnlyEngine || targetSource != audioOnlySource
                    || targetEngine != engine) {
                stopAndReleaseOutput(targetEngine, output);
                return;
            }
            if (output == null) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[ERROR] create audio-only output failed");
                releaseAudioOnlyPublish();
                return;
            }
            if (publishStream != null) {
                stopAndReleaseOutput(targetEngine, output);
                releaseAudioOnlyPublish();
                return;
            }
            audioOnlyStream = output;
            // From here audioOnlyStream, not the started flag, marks the audio-only push as
            // active.
            audioOnlyStarted = false;
            // Applies the latest setMuted state before the output starts, so it never pushes audio
            // the user has muted.
            output.mutePushAudio(localAudioMuted);
            if (!output.start()) {
                UnionPlayerUtil.mvpStreamLogger.e("audioOnlyPublish", "[ERROR] start audio-only output failed");
                releaseAudioOnlyPublish();
            }
        }
    }

    private void openDeviceForPublish(final boolean hasVideo) {
        // Always opens the camera together with the mic.
        openDevice(new PublishCallback(this, hasVideo), true);
    }

    /**
     * Finds the subscribed id whose preview is this exact object, or null; ids whose config has no
     * preview are skipped.
     */
    final String findStreamIdByPreview(final ZmsEnginePreview targetPreview) {
        for (String streamId : subscribedStreamIds) {
            StreamEngineConfig pullConfig = getStreamConfig(streamId);
            if (pullConfig != null && pullConfig.preview != null
                    && pullConfig.preview == targetPreview) {
                return streamId;
            }
        }
        return null;
    }

    /**
     * Same identity search, matched on the input stream.
     */
    final String findStreamIdByInput(final ZmsEngineInputStream targetStream) {
        for (String streamId : subscribedStreamIds) {
            StreamEngineConfig pullConfig = getStreamConfig(streamId);
            if (pullConfig != null && pullConfig.inputStream != null
                    && pullConfig.inputStream == targetStream) {
                return streamId;
            }
        }
        return null;
    }

    /**
     * Maps HD, SD, FHD and AUTO to high, standard, super and auto; null or any other value gives
     * NONE_STANDARD.
     */
    private ZmsEngineStreamDefinition toStreamDefinition(RtcQuality quality) {
        if (quality == RtcQuality.RTC_HD) {
            return ZmsEngineStreamDefinition.DEFINITION_HIGH;
        } else if (quality == RtcQuality.RTC_SD) {
            return ZmsEngineStreamDefinition.DEFINITION_STANDARD;
        } else if (quality == RtcQuality.RTC_FHD) {
            return ZmsEngineStreamDefinition.DEFINITION_SUPER;
        } else if (quality == RtcQuality.RTC_AUTO) {
            return ZmsEngineStreamDefinition.DEFINITION_AUTO;
        } else {
            return ZmsEngineStreamDefinition.NONE_STANDARD;
        }
    }

    /**
     * On later surfaces, a new render is swapped into the existing preview. On the first, a source
     * is built from the input stream and the preview is created asynchronously, then started. Its
     * render frequency drops to 2 when reduce mode 3 is active.
     */
    final void bindSubscribeRender(StreamEngineConfig config, SurfaceHolder holder) {
        if (config.preview != null) {
            //第一次后新的holder绑定到已有preview
            UnionPlayerUtil.mvpStreamLogger.e("subscribe", config.pushUrl + ", 预览不为空，重新绑定");
            config.videoRender = engine.createStreamAVRender(holder.getSurface());
            config.preview.changeVideoRender(config.videoRender);
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.e("subscribe", config.pushUrl + ", 预览为空，开始绑定");
        config.videoRender = engine.createStreamAVRender(holder.getSurface());
        config.avSource = engine.createStreamAVSource(config.inputStream);
        engine.createPreviewAsync(config.avSource, config.videoRender, false, new ICreatePreviewCallback() {
            @Override
            public void onResult(ZmsEnginePreview zmsEnginePreview) {
                UnionPlayerUtil.mvpStreamLogger.e("subscribe", "createPreviewAsync onResult");
                config.preview = zmsEnginePreview;
                if (zmsEnginePreview != null) {
                    zmsEnginePreview.start();
                    if (ReduceExperienceHelper.isReduceExperience(3)) {
                        boolean operateResult = config.preview.setRenderFrequency(2);
                        UnionPlayerUtil.mvpStreamLogger.e("subscribe", "同组同学 isReduceExperienceSuccess  " + operateResult);
                    }
                }
            }
        });
    }

    /**
     * Builds one SurfaceMode holding every ready teacher surface, with its split position and
     * size. It then swaps this mode into the existing preview or creates the preview from it. A
     * null splitContent or a missing view throws while the mode is being filled; the exception is
     * logged and the partly filled mode is still used.
     */
    private void bindTeacherRender(StreamEngineConfig config, SplitContent splitContent, String streamId) {
        UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", "isFirstReady = " + firstReady + ", isSecondReady = " + secondReady);

        SurfaceMode mode = null;
        try {
            mode = new SurfaceMode();
            mode.enableWaterMark = this.config.enableLog;
            mode.uid = this.config.reconnectIntervalMs;
            if (firstReady) {
                mode.surface = streamViews.get(streamId).getHolder().getSurface();
                SplitContent.SplitInfo info = splitContent.mainSplitInfo;
                mode.with = info.width;
                mode.hight = info.height;
                mode.x = info.xPos;
                mode.y = info.yPos;
                mode.tag_id = streamId;
            }
            if (secondReady) {
                mode.surface_second = secondStreamViews.get(streamId).getHolder().getSurface();
                SplitContent.SplitInfo infoSecond = splitContent.secondSplitInfo;
                mode.with_second = infoSecond.width;
                mode.hight_second = infoSecond.height;
                mode.x_second = infoSecond.xPos;
                mode.y_second = infoSecond.yPos;
                mode.tag_id = streamId;
            }
        } catch (Exception e) {
            UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", "拉流创建过程中异常", e);
        }
        if (config.preview != null) {
            //第一次后新的holder绑定到已有preview
            UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", config.pushUrl + ", 预览不为空，重新绑定");
            config.videoRender = engine.createStreamAVWithRenders(mode);
            config.preview.changeVideoRender(config.videoRender);
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", config.pushUrl + ", 预览为空，开始绑定");
            config.videoRender = engine.createStreamAVWithRenders(mode);
            config.avSource = engine.createStreamAVSource(config.inputStream);
            engine.createPreviewAsync(config.avSource, config.videoRender, false, new ICreatePreviewCallback() {
                @Override
                public void onResult(ZmsEnginePreview zmsEnginePreview) {
                    UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", "createPreviewAsync onResult");
                    config.preview = zmsEnginePreview;
                    if (zmsEnginePreview != null) {
                        zmsEnginePreview.start();
                        // Reads the shared flag that the most recent subscription set.
                        if (frameDropEnabled) {
                            boolean reduceExperienceSuccess = config.preview.setRenderFrequency(2);
                            UnionPlayerUtil.mvpStreamLogger.e("subscribe teacher", " 老师 reduceExperienceSuccess  " + reduceExperienceSuccess);
                        }
                    }
                }
            });
        }

    }

    /**
     * Runs on the main thread about every 300 ms. It collects each subscribed stream's audio level
     * and posts it as the others' levels, then posts selfSoundLevel under the local user id. It
     * reschedules only while soundCallbackActive is set.
     */
    private Runnable soundLevelRunnable = new Runnable() {
        @Override
        public void run() {
            if (audioRecordListener == null) return;
            final List<SoundLevelBean> list = new ArrayList<>();
            for (String id : subscribedStreamIds) {
                StreamEngineConfig config = getStreamConfig(id);
                if (config != null && config.inputStream != null) {
                    SoundLevelBean bean = new SoundLevelBean();
                    bean.streamId = id;
                    bean.soundLevel = config.inputStream.getAudioLevel();
                    list.add(bean);
                }
            }
            UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "onOthersSoundLevel = " + list);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    audioRecordListener.onOthersSoundLevel(list.toArray(new SoundLevelBean[0]));
                }
            });
            final SoundLevelBean selfBean = new SoundLevelBean();
            selfBean.streamId = config.userId;
            selfBean.soundLevel = selfSoundLevel;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    audioRecordListener.onSelfSoundLevel(selfBean.streamId, selfBean.soundLevel);
                }
            });
            UnionPlayerUtil.mvpStreamLogger.e("startAudioListener", "onSelfSoundLevel = " + selfBean);
            // Removing any queued copy first keeps exactly one tick pending, even when reportEvent
            // has posted another.
            mainHandler.removeCallbacks(soundLevelRunnable);
            if (soundCallbackActive) {
                mainHandler.postDelayed(soundLevelRunnable, 300);
            }
        }
    };

    /**
     * 打开本地设备
     *
     * @param openBack      回调
     * @param isV1Or2Recive true：音视频一起推，false：只推音频
     */
    private void openDevice(final ResultCallback16 openBack, boolean isV1Or2Recive) {
        UnionPlayerUtil.mvpStreamLogger.e("openDevice", "openDevice start");
        // A second open while either device is still opening only queues its callback;
        // notifyDeviceOpened delivers it with the final result.
        if (cameraState == 1 || micState == 1) {
            UnionPlayerUtil.mvpStreamLogger.e("openDevice", "设备打开过程中，忽略");
            //最终结果一起回调
            pendingOpenCallbacks.add(openBack);
        } else if (cameraState == 2 && micState == 2) {
            // Both devices are already open, so the callback is posted right away. Any other mix,
            // such as one device failed (3) or both idle (0), falls through to a full reopen.
            UnionPlayerUtil.mvpStreamLogger.e("openDevice", "设备已经打开，直接回调");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (openBack != null) {
                        openBack.callback(null);
                    }
                }
            });
        } else {
            // Reopening starts clean: old sources are stopped and both states reset.
            releaseCameraAndMic();
            int cameraTotal = zmsAvSourceManager.getCamTotal();
            // Having no camera counts as a camera failure and goes through onCameraOpenFailed even
            // when a mic exists.
            if (cameraTotal == 0) {
                cameraState = 0;
                micState = 0;
                String error = "cameraTotal = 0, 推流失败";
                UnionPlayerUtil.mvpStreamLogger.e("startPreview", error);
                onCameraOpenFailed();
                return;
            }
            final String[] cameraNames = new String[cameraTotal];
            for (int i = 0; i < cameraTotal; i++) {
                final int count = i;
                zmsAvSourceManager.getCamName(i, new DeviceInfoCallback() {
                    @Override
                    public void onGetDeviceCallback(String deviceId, String deviceName) {
                        cameraNames[count] = deviceName;
                    }
                });
            }

            // Both are marked opening before either start is issued, so an openDevice call made
            // meanwhile queues instead of opening again.
            cameraState = 1;
            micState = 1;
            // 有两个及以上摄像头时使用第二个
            String camName = cameraTotal >= 2 ? cameraNames[1] : cameraNames[0];
            // A null source means the camera could not be created, which goes through the same
            // failure path as having no camera.
            cameraSource = zmsAvSourceManager.createCameraSource(camName);
            if (cameraSource == null) {
                cameraState = 0;
                micState = 0;
                String error = "cameraTotal = 0, 推流失败";
                UnionPlayerUtil.mvpStreamLogger.e("startPreview", error);
                onCameraOpenFailed();
                return;
            }
            cameraSource.start(new InvokeResult() {
                @Override
                public void onResult(int code, String msg) {
                    UnionPlayerUtil.mvpStreamLogger.e("startPreview", "_camVideoSource start，code:" + code + ",msg:" + msg);
                    // Only a result for an open that is still running counts; after
                    // releaseCameraAndMic the state is 0 and late results are dropped. With
                    // enableAutoReconnect off, any code counts as success; with it on, a non-zero
                    // code marks the camera failed.
                    if (cameraState == 1) {
                        if (config.enableAutoReconnect) {
                            if (code == 0) {
                                cameraState = 2;
                            } else {
                                cameraState = 3;
                            }
                        } else {
                            cameraState = 2;
                        }
                        notifyDeviceOpened(openBack);
                    }
                }
            });
            if (!videoOnlyPreview) {
                final int micTotal = zmsAvSourceManager.getMicTotal();
                final String[] micNames = new String[micTotal];
                for (int i = 0; i < micTotal; i++) {
                    final int count = i;
                    zmsAvSourceManager.getMicName(i, new DeviceInfoCallback() {
                        @Override
                        public void onGetDeviceCallback(String deviceId, String deviceName) {
                            micNames[count] = deviceName;
                        }
                    });
                }
                // Having no microphone, or failing to create its source, marks the mic failed
                // rather than blocking. notifyDeviceOpened is posted so completion can still be
                // reached through the camera result.
                micSource = micTotal > 0 ? zmsAvSourceManager.createMicSource(micNames[0]) : null;
                if (micSource == null) {
                    micState = 3;
                    mainHandler.post(() -> {
                        notifyDeviceOpened(openBack);
                    });
                } else {
                    micSource.start(new InvokeResult() {
                        @Override
                        public void onResult(int code, String msg) {
                            UnionPlayerUtil.mvpStreamLogger.e("startPreview", "_micAudioSource start，code:" + code + ",msg:" + msg);
                            // The mic result follows the same rule as the camera one: ignored
                            // unless still opening, and a failure only counts when
                            // enableAutoReconnect is on.
                            if (micState == 1) {
                                if (config.enableAutoReconnect) {
                                    if (code == 0) {
                                        micState = 2;
                                    } else {
                                        micState = 3;
                                    }
                                } else {
                                    micState = 2;
                                }
                                notifyDeviceOpened(openBack);
                            }
                        }
                    });
                }
            } else {
                // A video-only preview skips the microphone and counts it as opened.
                micSource = null;
                micState = 2;
                mainHandler.post(() -> {
                    notifyDeviceOpened(openBack);
                });
            }

            // The AV source is built at once from whatever sources exist, before their starts
            // finish; passing false leaves the camera out of it.
            if (isV1Or2Recive) {
                publishAvSource = engine.createStreamAVSource(cameraSource, micSource);
            } else {
                publishAvSource = engine.createStreamAVSource(null, micSource);
            }
        }
    }

    /**
     * Creates the shared manager once, then initialises it. The init result is posted to the main
     * thread, recorded in initLog and managerInitState, and checked with checkInitResult. Audio
     * manager errors go to the listener's onSdkError on the main thread.
     */
    private void initZmsManager() {
        if (zmsAvSourceManager == null) {
            UnionPlayerUtil.mvpStreamLogger.e("init", "zmsManager 为空，开始创建");
            zmsAvSourceManager = new ZmsAVSourceManager();
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("init", "zmsManager 不为空");
        }
        zmsAvSourceManager.init(new InvokeResult() {
            @Override
            public void onResult(final int code, String msg) {
                UnionPlayerUtil.mvpStreamLogger.e("init", "init manager result,code:" + code + ",msg:" + msg);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initLog.append("[manager] code = ").append(code).append(", msg = ").append(msg).append(";");
                        if (code == 0) {
                            UnionPlayerUtil.mvpStreamLogger.e("init", "zmsManager 初始化成功");
                            managerInitState = 2;
                        } else {
                            UnionPlayerUtil.mvpStreamLogger.e("init", "zmsManager 初始化失败");
                            managerInitState = 3;
                        }
                        checkInitResult();
                    }
                });
            }
        }, new AudioManagerCallback() {
            @Override
            public void onAudioManagerCallback(final int code, String msg) {
                UnionPlayerUtil.mvpStreamLogger.e("init", "onAudioManagerCallback ,code:" + code + ",msg:" + msg);
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.onSdkError(code, msg);
                    }
                });


            }
        });
    }

    /**
     * Unsubscribes every stream but leaves the ids in subscribedStreamIds and the configs in
     * place; an invalid id in the set ends the loop early.
     */
    @Override
    public void reset() {
        UnionPlayerUtil.mvpStreamLogger.e("unSubscribe", "stopAllPlay");
        for (String subscribedStreamId : subscribedStreamIds) {
            if (isInvalidStreamId(subscribedStreamId)) {
                return;
            }
            pendingStreamIds.remove(subscribedStreamId);
            realUnSubscribe(subscribedStreamId);
        }
    }

    /**
     * Tears down in order: the audio-only output, the sound listener, then every subscription with
     * its input stream. Next come the publish output, the preview, all views and configs, and
     * finally the device states, the engine and the SDK.
     */
    @Override
    public void release() {
        UnionPlayerUtil.mvpStreamLogger.e("releaseSdk", "开始release");
        startRecording();
        stopAudioListener();
        for (String subscribedStreamId : subscribedStreamIds) {
            // Each stream is unsubscribed before its input stream is released to the engine.
            realUnSubscribe(subscribedStreamId);
            releaseStream(subscribedStreamId);
        }
        subscribedStreamIds.clear();
        pendingStreamIds.clear();

        stopPublish();
        stopPreview();
        for (Map.Entry<String, SurfaceView> et : streamViews.entrySet()) {
            ViewUtils.removeView(et.getValue());
        }
        streamViews.clear();
        for (Map.Entry<String, SurfaceView> et : secondStreamViews.entrySet()) {
            ViewUtils.removeView(et.getValue());
        }
        secondStreamViews.clear();
        if (streamConfigMap != null) {
            streamConfigMap.clear();
        }

        localAudioMuted = true;
        cameraState = 0;
        micState = 0;
        // The shared holder is cleared before the engine is released, so the holder never hands
        // out a released engine.
        EngineHolder.getInstance().setEngine(null);
        if (engine != null) {
            engine.releaseEngine();
            initStage = 0;
        }
        engine = null;

        ZmsSdk.releaseSdk();
        UnionPlayerUtil.mvpStreamLogger.e("releaseSdk", "结束release");
    }

    /**
     * Starts the mic connect flow. Any earlier state is reset through prepare, state 1 is set, and
     * the condition checker starts. Devices open with a mic-only source, and the push output is
     * then created once; if it already exists, it connects directly.
     */
    @Override
    public void flush() {
        UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "startConnectMic, 当前推流状态为（0默认1举手中2推流中）：" + publishState);
        if (publishState > 0) {
            prepare();
        }
        publishState = 1;
        // The checker is built once and reused on later calls; prepare resets its conditions
        // between rounds.
        if (micChecker == null) {
            List<ConditionChecker.Condition2> list = new ArrayList<>();
            list.add(changeCondition);
            list.add(pushCondition);
            micChecker = new ConditionChecker("stream_mic_async_checker", list);
        }
        micChecker.startCheck();

        openDevice(new ResultCallback16() {
            @Override
            public void callback(Object result) {
                UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "startConnectMic, open device");
                PushStreamOptions pushParams = new PushStreamOptions();
                pushParams.protocol = "zrtc";
                pushParams.mediaInfoReliable = false;
                pushParams.avSource = publishAvSource;
                if (publishStream == null) {
                    UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "startConnectMic, outputStream创建一次");
                    // PushStreamCreateCallback receives the created output for this instance.
                    engine.createPushStreamAsync(prefixedStreamId(config.userId), pushParams, new PushStreamCreateCallback(LivePublisher.this));
                } else {
                    UnionPlayerUtil.mvpStreamLogger.e("stream_mic_async", "startConnectMic, outputStream不创建");
                    startConnectMic();
                }

            }
        }, false);
    }

    /**
     * Asks the teacher stream for its timestamp asynchronously; when nothing is pulled, the
     * callback gets the device clock at once.
     */
    @Override
    public void setTimeStampCallback(ICurrentTimeStampCallback callback) {
        StreamEngineConfig config = getStreamConfig(teacherStreamId);
        if (config != null && config.inputStream != null) {
            config.inputStream.getCurrentTimeStampAsync(callback);
        } else {
            callback.onResult(System.currentTimeMillis());
            UnionPlayerUtil.mvpStreamLogger.e("getCurrentUtcTimeStamp", "config或stream为空，可能未拉流,返回当前时间");
        }
    }

}
