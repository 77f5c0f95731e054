/*
 * Plays audio through the ZMS streaming engine behind the BaseVideoController interface, in two
 * ways: one primary pull stream held in inputStream, started by playUrls and driven by the
 * controller methods, and any number of named streams started by startPlay and addressed later by
 * their URL. setVideoConfig must run first, because it stores the config, moves playState to INIT
 * and builds a fresh engine, and isReady gates most controller calls on that state. Engine events
 * arrive through ZmsEventForwarder, which posts to the main thread to record positions, report
 * JSON results through each stream's ReturnCallback and release finished streams. release tears
 * this all down and frees the engine.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.NetUtils;
import com.dradenor.zms.ZmsSdk;
import com.dradenor.zms.avsource.ZmsAVSourceManager;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.ICreatePullStreamCallback;
import com.dradenor.zms.callback.InvokeResult;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.ZmsEngineConfig;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流媒体内核音频播放器
 */
public class ZmsAudioPlayer2 extends BaseVideoController implements IArcLogCallback {
    /**
     * Created in setVideoConfig, which first releases any previous engine; nulled in release.
     * playUrls and startPlay create their pull streams on it.
     */
    ZmsEngine engine;
    private VideoConfig config;
    /**
     * Iteration gets a snapshot, so listeners may be added while a notify loop runs. Listeners get
     * onPreOperate before play, pause, resume and seek, and onAccMobileRxTip from the engine.
     */
    final CopyOnWriteArrayList<PlayerEventListener> listeners = new CopyOnWriteArrayList<>();//线程安全
    private final String logTag = "AudioPlayerZms";
    private final String appId, accessKey;
    /**
     * -1 means no seek yet. seekTo stores the position in engine units (milliseconds), after any
     * seconds conversion; cleanResource resets it.
     */
    private long lastSeekPosition = -1;
    private boolean useAsync = false;
    /**
     * Engine callbacks that touch the stream maps or listeners are posted here, so those maps are
     * changed on the main thread.
     */
    final Handler mainHandler;
    boolean seekPending = false;
    public String streamUrl;
    private boolean paused;
    private boolean released;
    private boolean cacheEnabled = true;

    private String userIdString = "";

    private boolean banxueStarted = true;
    /**
     * One-shot flag: the next pause that actually pauses the primary stream clears it and delays
     * that pause by 500 ms.
     */
    private boolean needDelay = false;
    /**
     * Captured in release from config.isPreload before cleanResource drops the config, and
     * reported in the onReleaseEngineFinished log.
     */
    boolean needReleaseEngine = false;
    private long startTime = 0;
    /**
     * Main-looper handler that treats message 101 as a screenshot timeout. release sets it to
     * null, so the code paths that post to it check for null first.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // 101 为截图超时消息
            if (message.what == 101) {
                // Fails the pending screenshot once with ERROR_TIME_OUT, then clears it so the
                // same callback can't be told twice.
                if (screenshotCallback != null) {
                    screenshotCallback.onFailed(PlayerCallback.ErrorType.ERROR_TIME_OUT, "截图失败，超时");
                    screenshotCallback = null;
                }
                // Drops any further queued 101 messages so a second timeout can't fire for the
                // same request.
                handler.removeMessages(101);
            }
        }
    };
    private Map<String, HybridWebView.ReturnCallback> urlCallbacks = new HashMap<>();
    /**
     * Per-stream result callbacks, keyed by stream object identity; invokeCallback sends 200, 202
     * or 500 to them from the event forwarder.
     */
    Map<ZmsEngineInputStream, HybridWebView.ReturnCallback> streamCallbacks = new HashMap<>();
    /**
     * Registry of the named streams, from stream to the URL given to startPlay. seekStream,
     * pauseStream, resumeStream, stopStream and setStreamSpeed search it by URL and act on the
     * first match the HashMap yields, so with two streams on the same URL only one of them is
     * reached. The primary inputStream is never put here.
     */
    Map<ZmsEngineInputStream, String> streamNames = new HashMap<>();
    /**
     * Holds entries only for streams started with loop true; onCompleted treats a missing key as
     * not looping.
     */
    Map<ZmsEngineInputStream, Boolean> loopFlags = new HashMap<>();
    /**
     * Last reported position per stream URL, in the units onCurrentPositionCallBack delivers, with
     * no seconds conversion. Entries stay after the stream stops, so getPosition keeps returning
     * the last value.
     */
    Map<String, Long> currentPositions = new HashMap<>();
    Map<String, Long> durations = new HashMap<>();
    /**
     * Set only by onZmsEngineSuccess and cleared whenever setVideoConfig builds a new engine.
     * startPlay does nothing while it is false.
     */
    boolean engineReady = false;
    /**
     * Marks that startPlay was called before the engine was ready. Only the flag is kept, not the
     * url or callback, so startPlay must be called again after success.
     */
    boolean playRequested = false;

    /**
     * One forwarder instance is handed to every engine this player creates.
     */
    ZmsRunningEvent eventListener = new ZmsEventForwarder();

    private ZmsEngineInputStream inputStream;

    /**
     * appId and accessKey go to initEngine on every setVideoConfig; cacheEnabled feeds
     * options.cacheEnable in both playUrls and startPlay.
     */
    public ZmsAudioPlayer2(String appId, String accessKey, boolean cacheEnabled) {
        this.appId = appId;
        this.accessKey = accessKey;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * NONE before configuration or after cleanResource, INIT after setVideoConfig, RUNNING once
     * playUrls or startPlay has started a stream.
     */
    public enum PlayState {NONE, INIT, RUNNING, STOP}

    private PlayState playState = PlayState.NONE;
    private ZmsAVSourceManager avSourceManager;

    /**
     * Drops the config and sets NONE, so isReady fails until the next setVideoConfig. It also
     * removes every pending message and runnable on handler, including a delayed pause and the
     * screenshot timeout. The engine and the streams are left alone.
     */
    private void cleanResource() {

        UnionPlayerUtil.logger.e(logTag, "cleanResource");
        playState = PlayState.NONE;
        if (config != null) {
            config = null;
        }
        screenshotCallback = null;
        seekPending = false;
        lastSeekPosition = -1;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    private boolean isReady() {
        // Both checks are needed: release nulls config through cleanResource, and a NONE state
        // means setVideoConfig never ran.
        if (playState == PlayState.NONE || config == null) {
            UnionPlayerUtil.logger.e(logTag, "inner check error, not init");
            return false;
        }

        return true;
    }

    @Override
    public void prepare() {

    }

    /**
     * Reads config.timeOffset, segmentLengths, urlJsonString and the definition fields, so
     * setVideoConfig must have run. index becomes the start position within urls. The first call
     * creates the primary stream; later calls push the new options into that same stream.
     * playState becomes RUNNING even if creation returned null.
     */
    @Override
    public void playUrls(String[] urls, int index) {

        PullStreamOptions options = new PullStreamOptions();

        options.protocol = "player";
        options.hlsLivingStartTime = config.timeOffset;
        options.cdnUrlList = urls;
        options.aiPositionVector = config.segmentLengths;


        // Shared cache directory under the app data dir for m3u8 files; ensureDirectory only logs
        // if it can't be created.
        String dirPath = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), "videoPlayCache").getAbsolutePath();
        ensureDirectory(dirPath);
        options.m3u8DirPath = dirPath;
        options.cacheEnable = cacheEnabled;
        options.startPos = index;
        options.urlJsonString = config.urlJsonString;

        options.definitionConfigString = config.definitionConfigString;
        options.definitionGray = config.isDefinitionGray;
        options.definitionNo = config.definition;

        // Listeners hear the pre-operation before the stream is created or updated.
        for (PlayerEventListener listener : listeners) {
            listener.onPreOperate(PlayerOperation.PLAY);
        }

        if (inputStream == null) {
            inputStream = engine.createPullStream("player_stream", options);

        } else {
            inputStream.updateOptions(options);
        }
        if (inputStream != null) {
            inputStream.start();
        }
        playState = PlayState.RUNNING;
    }

    /**
     * With isPreload, the SDK is initialised; a -1 result is logged as already initialised, and
     * otherwise this object is registered as the ArcLog sink, switched by rtcUseArcLog. Then the
     * state is reset if a stream was running, the engine config is filled from the VideoConfig and
     * device data, and any old engine and primary stream are released before a new engine is
     * created.
     */
    @Override
    public void setVideoConfig(VideoConfig config) {
        if (config.isPreload) {
            if (ZmsSdk.initSdk(BaseAppManager.getApplication()) == -1) {
                UnionPlayerUtil.logger.e(logTag, "SDK already init, ignore!");
            } else {
                boolean isUse = config.rtcUseArcLog;
                UnionPlayerUtil.mvpStreamLogger.i("init", "流媒体使用arclog开关:" + isUse);
                ZmsSdk.setArcLogCallback(this, isUse);
            }
        }
        UnionPlayerUtil.logger.e(logTag, "setVideoConfig 初始化");
        // Only a RUNNING or STOP state needs cleanResource; calling again from NONE or INIT just
        // replaces the config.
        if (playState != PlayState.INIT && playState != PlayState.NONE) {
            cleanResource();
        }

        playState = PlayState.INIT;
        this.config = config;
        ZmsEngineConfig engineConfig = new ZmsEngineConfig();
        engineConfig.userId = config.cacheSize;
        userIdString = "" + config.cacheSize;
        engineConfig.roomId = config.durationMs + "";
        engineConfig.logPath = UnionPlayerUtil.getLogFilePath("trtc");

        streamUrl = config.url;

        engineConfig.useSoundtouch = config.retryCount;
        engineConfig.device = android.os.Build.MODEL;
        engineConfig.osVersion = android.os.Build.VERSION.SDK_INT + "";
        // Any connection that is not Wi-Fi is reported as "4G".
        engineConfig.netType = NetUtils.isWifiConnected() ? "wifi" : "4G";
        engineConfig.appVersion = BaseAppManager.getVersionName();
        engineConfig.appName = BaseAppManager.getAppId();
        engineConfig.liveRoomId = config.durationMs + "";
        engineConfig.lessonId = config.bufferStart + "";
        // apiServer is overridden only when extraConfig is non-empty; otherwise the engine keeps
        // its own value.
        if (!TextUtils.isEmpty(config.extraConfig)) {
            engineConfig.apiServer = config.extraConfig;
        }

        // reset zms引擎状态
        engineReady = false;
        if (engine != null) {
            // The primary stream is stopped and released while the old engine still exists,
            // because releaseInputStream calls engine.releasePullStream.
            releaseInputStream();
            engine.releaseEngine();
            engine = null;
        }

        // Readiness is reported later through eventListener; only onZmsEngineSuccess sets
        // engineReady.
        engine = new ZmsEngine(eventListener);
        engine.initEngine(appId, accessKey, engineConfig);

        if (config.isPreload) {
            avSourceManager = new ZmsAVSourceManager();
            // The result is only logged: code 0 counts as success, any other code logs msg.
            avSourceManager.init(new InvokeResult() {
                @Override
                public void onResult(int resultCode, String msg) {
                    if (resultCode == 0) {
                        UnionPlayerUtil.logger.e(logTag, "初始化成功");
                    } else {
                        UnionPlayerUtil.logger.e(logTag, "初始化失败:" + msg);

                    }
                }
            }, null);
        }

    }

    /**
     * Builds {"code", "name", "url", "data"} and hands it to the callback; name and url are left
     * out when empty. org.json's put with a null value removes the key, so a null data leaves
     * "data" out. Example: code 200, name "startAudio", url "a.mp3" gives
     * {"code":200,"name":"startAudio","url":"a.mp3"}. A null callback returns at once, and a
     * JSONException is only printed.
     */
    public void invokeCallback(int code, String name, String url, JSONObject data, HybridWebView.ReturnCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            if (!TextUtils.isEmpty(name)) {
                jsonObject.put("name", name);
            }
            if (!TextUtils.isEmpty(url)) {
                jsonObject.put("url", url);
            }
            JSONObject dataObject = new JSONObject();
            jsonObject.put("data", data);
            callback.call(jsonObject);
            UnionPlayerUtil.logger.e("callback", "回调内容" + jsonObject.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Pauses only the primary stream, only while it is playing, and only when banxueStarted is
     * true. Listeners are still told about PAUSE even when nothing gets paused. Named streams are
     * paused with pauseStream or pauseAll instead.
     */
    @Override
    public void pause() {
        if (!isReady()) {
            return;
        }

        for (PlayerEventListener listener : listeners) {
            listener.onPreOperate(PlayerOperation.PAUSE);
        }
        UnionPlayerUtil.logger.e(logTag, "pause" + " mIsBanxueStart= " + banxueStarted);

        if (inputStream != null && inputStream.isPlaying()) {
            if (banxueStarted) {
                UnionPlayerUtil.logger.e(logTag, "暂停视频播放" + "mIsNeedDaly= " + needDelay);
                // needDelay is cleared before posting, so the delay applies to one pause only. The
                // runnable checks inputStream again because the stream may have been released
                // during the 500 ms.
                if (needDelay && handler != null) {
                    needDelay = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (inputStream != null) {
                                inputStream.pause();
                            }
                        }
                    }, 500);
                } else {
                    inputStream.pause();
                }
            }
        }
    }

    @Override
    public long getCurrentPosition() {

        if (!isReady()) {
            return 0;
        }
        long position = 0;
        if (inputStream != null) {
            position = inputStream.getCurrentPosition();
        }
        if (!config.useMillSecond) {
            position = position / 1000;
        }
        UnionPlayerUtil.logger.e(logTag, "getCurrentPosition= " + position);
        return position;
    }


    @Override
    public void setMute(boolean mute) {
        if (!isReady()) {
            return;
        }
        if (inputStream != null) {
            inputStream.mutePullAudio(mute);
        }
    }

    @Override
    public void updateAiPositionMap(Map<Long, Long> aiPositionMap) {
        if (inputStream != null && aiPositionMap != null && !aiPositionMap.isEmpty()) {
            inputStream.updateAiPositionMap(aiPositionMap);
        }
    }


    @Override
    public void setSpeed(float speed) {
        if (!isReady()) {
            return;
        }
        if (inputStream != null) {
            inputStream.setSpeed(speed);
        }
    }

    private ZmsRunningEvent runningEvent;

    /**
     * Outer observer for engine success and failure. It must be set before the engine reports
     * success, because onZmsEngineSuccess returns early without setting engineReady when this is
     * null.
     */
    public void setRunningEvent(ZmsRunningEvent runningEvent) {
        this.runningEvent = runningEvent;
    }

    @Override
    public float getSpeed() {
        return 1.0f;
    }

    @Override
    public void reset() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void start() {

    }

    @Override
    public long getBufferedPosition() {
        return 0;
    }

    /**
     * Cleared by the 101 timeout message and by cleanResource; takeScreenshot leaves it as it is.
     */
    private PlayerCallback screenshotCallback;

    @Override
    public void takeScreenshot(String path, PlayerCallback callback) {

    }

    @Override
    public void release() {
        UnionPlayerUtil.logger.i(logTag, "新播放器release");
        pause();
        if (config != null) {
            needReleaseEngine = config.isPreload;
        }
        cleanResource();
        listeners.clear();
        // After this, pause's delayed path and any other handler use are skipped by their null
        // checks.
        handler = null;
        if (engine != null) {
            releaseInputStream();
            stopStream(null);
            streamCallbacks.clear();
            loopFlags.clear();
            engine.releaseEngine();
            engine = null;
        }
    }


    /**
     * Stops the stream before handing it back to the engine; engine must be non-null whenever
     * inputStream is set. Nulling the field makes the next playUrls create a new stream and not
     * update the released one.
     */
    public void releaseInputStream() {
        if (inputStream != null) {
            inputStream.stop();
            engine.releasePullStream(inputStream);
        }
        inputStream = null;
    }

    @Override
    public void setBanxueStarted(boolean isStarted) {
        this.banxueStarted = isStarted;
    }

    @Override
    public boolean isPlaying() {
        if (!isReady()) {
            return false;
        }

        // Reflects only the primary stream; named streams are not consulted.
        return inputStream != null && inputStream.isPlaying();

    }

    @Override
    public void resume() {
        if (!isReady()) {
            return;
        }
        UnionPlayerUtil.logger.e(logTag, "resume");
        for (PlayerEventListener listener : listeners) {
            listener.onPreOperate(PlayerOperation.RESUME);
        }

        if (inputStream != null) {
            // Resumes only the primary stream; listeners hear RESUME even when there is none.
            inputStream.resume();
        }
    }

    @Override
    public long getDuration() {
        if (!isReady()) {
            return 0;
        }
        long duration = 0;
        if (inputStream != null) {
            duration = inputStream.getDuration();
        }
        // Same unit rule as getCurrentPosition: engine milliseconds divided by 1000 unless
        // useMillSecond, so 61500 gives 61.
        return !config.useMillSecond ? (duration / 1000) : duration;
    }

    @Override
    public void seekTo(long position) {
        UnionPlayerUtil.logger.e(logTag, "seekTo position = " + position);
        if (!isReady()) {
            return;
        }

        for (PlayerEventListener listener : listeners) {
            listener.onPreOperate(PlayerOperation.SEEK);
        }

        // Without useMillSecond the caller passes seconds, which become milliseconds: 90 becomes
        // 90000. That millisecond value is what lastSeekPosition keeps.
        if (!config.useMillSecond) {
            position = position * 1000;
        }
        if (inputStream != null) {
            inputStream.seekTo(position);
        }
        seekPending = false;
        lastSeekPosition = position;
    }

    @Override
    public void switchDefinition(ZmsEngineStreamDefinition def) {
        if (inputStream != null) {
            inputStream.switchDefinition(def);
            UnionPlayerUtil.logger.e(logTag, "inputStream.switchDefinition");
        }
    }


    @Override
    public void addListener(PlayerEventListener listener) {
        listeners.add(listener);
    }

    /**
     * Each successful call creates a new named stream, registered under url with its callback and,
     * if loop is set, a loop flag. startTime becomes the stream's start position. config.isSplit
     * picks asynchronous creation. If the engine isn't ready yet, only playRequested is set and
     * nothing starts.
     */
    public void startPlay(String url, boolean loop, int startTime, HybridWebView.ReturnCallback callback) {
        UnionPlayerUtil.logger.e(logTag, "startPlay mIsZmsEngineSuccess  " + engineReady);
        if (!engineReady) {
            playRequested = true;
            UnionPlayerUtil.logger.e(logTag, "等待初始化完成");
            return;
        }

        // 复位zms 播放请求
        playRequested = false;
        // Even after the engine is ready, a missing config or a NONE state stops here, after
        // playRequested was already cleared.
        if (!isReady()) {
            return;
        }
        if (config == null) {
            UnionPlayerUtil.logger.e(logTag, "mConfig为空");
            return;
        }

        useAsync = config.isSplit;
        UnionPlayerUtil.logger.e(logTag, "startPlay mIsUseAsync=  " + useAsync);
        PullStreamOptions options = new PullStreamOptions();
        options.protocol = "player";
        options.cdnUrl = url;
        String dirPath = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), "videoPlayCache").getAbsolutePath();
        ensureDirectory(dirPath);
        options.m3u8DirPath = dirPath;
        options.cacheEnable = cacheEnabled;
        options.startPos = startTime;
        // Audio-only pull: hasVideo is false for named streams, unlike playUrls.
        options.hasVideo = false;

        pullOptions = options;

        if (useAsync) {
            UnionPlayerUtil.logger.e(logTag, "createPullStream Async");

            // With async creation the stream is registered only inside this result, so URL lookups
            // such as pauseStream return false until it arrives. A null result registers nothing,
            // yet playState still becomes RUNNING.
            engine.createPullStreamAsync("player_stream", options, new ICreatePullStreamCallback() {
                @Override
                public void onResult(ZmsEngineInputStream inputStream) {
                    if (inputStream != null) {
                        streamCallbacks.put(inputStream, callback);
                        streamNames.put(inputStream, url);
                        if (loop) {
                            loopFlags.put(inputStream, loop);
                        }
                        inputStream.start();
                    }

                    playState = PlayState.RUNNING;
                }
            });
        } else {
            // Local variable shadows the primary inputStream field, so this named stream never
            // becomes the one controlled by pause, seekTo or getDuration.
            ZmsEngineInputStream inputStream = engine.createPullStream("player_stream", options);
            if (inputStream != null) {
                streamCallbacks.put(inputStream, callback);
                streamNames.put(inputStream, url);
                if (loop) {
                    loopFlags.put(inputStream, loop);
                }
                inputStream.start();
            }

            playState = PlayState.RUNNING;
        }

    }


    /**
     * time is in seconds; multiplying by 1000L does the math in long, so large values don't
     * overflow int: 3 becomes 3000 ms. Returns true after seeking the first stream whose URL
     * matches, false when none matches or any exception is thrown.
     */
    public boolean seekStream(String streamName, int time) {

        try {
            if (streamNames != null) {
                for (Map.Entry<ZmsEngineInputStream, String> entry : streamNames.entrySet()) {
                    ZmsEngineInputStream inputStream = entry.getKey();

                    String steamName = entry.getValue();

                    if (steamName.equals(streamName)) {
                        inputStream.seekTo(time * 1000L);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Same lookup as seekStream: resumes the first stream registered under streamName and returns
     * true, otherwise false.
     */
    public boolean resumeStream(String streamName) {
        try {
            if (streamNames != null) {
                for (Map.Entry<ZmsEngineInputStream, String> entry : streamNames.entrySet()) {
                    ZmsEngineInputStream inputStream = entry.getKey();
                    String steamName = entry.getValue();

                    if (steamName.equals(streamName)) {
                        inputStream.resume();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Same lookup as seekStream: pauses the first matching stream and returns true; false on no
     * match or exception.
     */
    public boolean pauseStream(String streamName) {
        try {
            if (streamNames != null) {
                for (Map.Entry<ZmsEngineInputStream, String> entry : streamNames.entrySet()) {
                    ZmsEngineInputStream inputStream = entry.getKey();
                    String steamName = entry.getValue();

                    if (steamName.equals(streamName)) {
                        inputStream.pause();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * An empty or null name stops and releases every named stream and clears streamNames, and then
     * returns false because no single match was recorded. A name stops and releases the first
     * matching stream, removes it from streamNames, and returns true.
     */
    public boolean stopStream(String streamName) {
        boolean releaseAll = TextUtils.isEmpty(streamName);
        try {
            ZmsEngineInputStream destMatchInput = null;
            if (streamNames != null) {
                for (Map.Entry<ZmsEngineInputStream, String> entry : streamNames.entrySet()) {
                    ZmsEngineInputStream inputStream = entry.getKey();
                    String steamName = entry.getValue();
                    if (releaseAll) {
                        inputStream.stop();
                        // The engine check lets this run during teardown after the engine
                        // reference is gone.
                        if (engine != null) {
                            engine.releasePullStream(inputStream);
                        }
                        continue;
                    }
                    if (steamName.equals(streamName)) {
                        inputStream.stop();
                        if (engine != null) {
                            engine.releasePullStream(inputStream);
                        }
                        destMatchInput = inputStream;
                        break;
                    }
                }
            }
            if (streamNames != null) {
                if (releaseAll) {
                    streamNames.clear();
                } else {
                    // When nothing matched, destMatchInput is null and HashMap.remove(null)
                    // changes nothing.
                    streamNames.remove(destMatchInput);
                }

            }

            return destMatchInput != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns -1 for an empty name or a stream with no report yet; otherwise the last value from
     * onCurrentPositionCallBack, unconverted.
     */
    public long getPosition(String streamName) {
        if (TextUtils.isEmpty(streamName)) {
            return -1;
        }
        if (currentPositions == null || currentPositions.isEmpty() || !currentPositions.containsKey(streamName) || currentPositions.get(streamName) == null) {
            return -1;
        }
        return currentPositions.get(streamName);
    }

    /**
     * Same rules as getPosition, reading the total time that the position callback reports.
     */
    public long getDuration(String streamName) {
        if (TextUtils.isEmpty(streamName)) {
            return -1;
        }
        if (durations == null || durations.isEmpty() || !durations.containsKey(streamName) || durations.get(streamName) == null) {
            return -1;
        }
        return durations.get(streamName);
    }

    /**
     * speed is narrowed to float for the engine; same first-match lookup and false result as
     * seekStream.
     */
    public boolean setStreamSpeed(String streamName, double speed) {
        try {
            if (streamNames != null) {
                for (Map.Entry<ZmsEngineInputStream, String> entry : streamNames.entrySet()) {
                    ZmsEngineInputStream inputStream = entry.getKey();
                    String steamName = entry.getValue();
                    if (steamName.equals(streamName)) {
                        inputStream.setSpeed((float) speed);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Covers every named stream but not the primary inputStream. Iterates the live key set; an
     * exception stops the loop and is only logged, so later streams may stay unpaused.
     */
    public void pauseAll() {
        try {
            if (streamNames != null) {
                Set<ZmsEngineInputStream> streams = streamNames.keySet();
                for (ZmsEngineInputStream stream : streams) {
                    stream.pause();
                }
            }
        } catch (Exception e) {
            UnionPlayerUtil.logger.e(logTag, "pauseAllPlayer error:" + e.getMessage());
        }

    }

    /**
     * Same scope and error handling as pauseAll: named streams only, the first exception ends the
     * loop.
     */
    public void resumeAll() {
        try {
            if (streamNames != null) {
                Set<ZmsEngineInputStream> streams = streamNames.keySet();
                for (ZmsEngineInputStream stream : streams) {
                    stream.resume();
                }
            }
        } catch (Exception e) {
            UnionPlayerUtil.logger.e(logTag, "resumeAllPlayer error:" + e.getMessage());
        }

    }

    /**
     * Applies one speed to every named stream; the primary stream keeps its own speed from
     * setSpeed.
     */
    public void setAllSpeed(double speed) {

        try {
            if (streamNames != null) {
                Set<ZmsEngineInputStream> streams = streamNames.keySet();
                for (ZmsEngineInputStream stream : streams) {
                    stream.setSpeed((float) speed);
                }
            }
        } catch (Exception e) {
            UnionPlayerUtil.logger.e(logTag, "setAllPlayerSpeed error:" + e.getMessage());
        }
    }

    private PullStreamOptions pullOptions;

    /**
     * 回调监听
     */
    class ZmsEventForwarder extends ZmsRunningEvent {

        @Override
        public void onPreviewFirstFrame(ZmsEngine engine, ZmsEnginePreview engineVideo) {
            super.onPreviewFirstFrame(engine, engineVideo);
        }

        @Override
        public void onCurrentPositionCallBack(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, long playTotalTime, long currPosition) {
            super.onCurrentPositionCallBack(zmsEngine, zmsEngineInputStream, playTotalTime, currPosition);
            mainHandler.post(() -> {
            if (streamNames != null) {
                for (Map.Entry<ZmsEngineInputStream, String> entry : streamNames.entrySet()) {
                    ZmsEngineInputStream inputStream = entry.getKey();
                    if (inputStream == zmsEngineInputStream) {
                        String streamName = entry.getValue();
                        currentPositions.put(streamName, currPosition);
                        durations.put(streamName, playTotalTime);
                        return;
                    }
                }
            }
            });
        }

        @Override
        public void onInputStreamSwitchDefinitionFailed(ZmsEngine engine, ZmsEngineInputStream inputStream, ZmsEngineStreamDefinition engineDefinition) {
            super.onInputStreamSwitchDefinitionFailed(engine, inputStream, engineDefinition);
            UnionPlayerUtil.logger.e(logTag, "清晰度切换失败");
        }

        @Override
        public void onInputStreamNeedSwitchDefinition(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            super.onInputStreamNeedSwitchDefinition(engine, inputStream);
            UnionPlayerUtil.logger.e(logTag, "检测到卡顿，需要切换清晰度");
        }


        @Override
        public void onInputStreamVideoSizeChanged(ZmsEngine engine, ZmsEngineInputStream inputStream, int videoWidth, int videoHeight) {
            super.onInputStreamVideoSizeChanged(engine, inputStream, videoWidth, videoHeight);
            UnionPlayerUtil.logger.e(logTag, "切换成功");
        }

        @Override
        public void onInputStreamFailed(ZmsEngine engine, ZmsEngineInputStream inputStream, int errorCode, String errorMessage) {
            super.onInputStreamFailed(engine, inputStream, errorCode, errorMessage);
            mainHandler.post(() -> {
                UnionPlayerUtil.logger.e(logTag, "on video play InputStreamFailed");

                for (ZmsEngineInputStream engineInputStream : streamCallbacks.keySet()) {
                    if (engineInputStream == inputStream) {

                        invokeCallback(500, "startAudio", streamNames.get(engineInputStream), null, streamCallbacks.get(engineInputStream));

                        if (inputStream != null) {
                            inputStream.stop();
                            ZmsAudioPlayer2.this.engine.releasePullStream(inputStream);
                        }
                    }
                }
                // Removal happens after the key-set loop ends; removing inside it would risk a
                // ConcurrentModificationException from the HashMap.
                streamNames.remove(inputStream);
                streamCallbacks.remove(inputStream);

            });


        }

        @Override
        public void onCompleted(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            super.onCompleted(engine, inputStream);
            UnionPlayerUtil.logger.e(logTag, "onCompleted");
            mainHandler.post(() -> {
                seekPending = false;
                // containsKey is checked first because unboxing a null Boolean from get would
                // throw.
                boolean isLoop = loopFlags != null && loopFlags.containsKey(inputStream) ? loopFlags.get(inputStream) : false;
                if (isLoop) {
                    inputStream.seekTo(0);
                } else {
                    for (ZmsEngineInputStream engineInputStream : streamCallbacks.keySet()) {
                        if (engineInputStream == inputStream) {

                            invokeCallback(202, "startAudio", streamNames.get(engineInputStream), null, streamCallbacks.get(engineInputStream));

                            inputStream.stop();
                            ZmsAudioPlayer2.this.engine.releasePullStream(inputStream);
                        }
                    }
                    streamNames.remove(inputStream);
                    streamCallbacks.remove(inputStream);
                }
            });
        }

        @Override
        public void onSeekCompleted(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            super.onSeekCompleted(engine, inputStream);
            UnionPlayerUtil.logger.e(logTag, "onSeekCompleted");

        }

        @Override
        public void onInputStreamBuffering(ZmsEngine engine, ZmsEngineInputStream inputStream, boolean isMuchBlocked) {
            super.onInputStreamBuffering(engine, inputStream, isMuchBlocked);
            UnionPlayerUtil.logger.e(logTag, "onInputStreamBuffering end= " + isMuchBlocked);
        }

        @Override
        public void onInputStreamConnected(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            super.onInputStreamConnected(engine, inputStream);
            UnionPlayerUtil.logger.e(logTag, "onInputStreamConnected");

        }

        @Override
        public void onInputStreamConnFailed(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            super.onInputStreamConnFailed(engine, inputStream);
            UnionPlayerUtil.logger.e(logTag, "onInputStreamConnFailed");
        }

        @Override
        public void onInputStreamFirstFrame(ZmsEngine engine, ZmsEngineInputStream inputStream) {
            super.onInputStreamFirstFrame(engine, inputStream);
            UnionPlayerUtil.logger.e(logTag, "onInputStreamFirstFrame");
            // Code 200 tells the stream's caller that audio started; the stream stays registered
            // for later control and completion.
            mainHandler.post(() -> {
                for (ZmsEngineInputStream engineInputStream : streamCallbacks.keySet()) {
                    if (engineInputStream == inputStream) {
                        invokeCallback(200, "startAudio", streamNames.get(engineInputStream), null, streamCallbacks.get(engineInputStream));
                    }
                }

            });
        }


        @Override
        public void onPreSeek(ZmsEngine engine, ZmsEngineInputStream inputStream, long timestampInMilliSeconds) {
            super.onPreSeek(engine, inputStream, timestampInMilliSeconds);
        }


        @Override
        public void onAccMobileRxTip(ZmsEngine engine, long tipBytes) {
            super.onAccMobileRxTip(engine, tipBytes);
            UnionPlayerUtil.mvpStreamLogger.e("onAccMobileRxTip", "使用流量 tipbytes");
            // Forwards the mobile-data byte count to every non-null listener on the main thread.
            mainHandler.post(() -> {
                for (PlayerEventListener listener : listeners) {
                    if (listener != null) {
                        listener.onAccMobileRxTip(tipBytes);
                    }
                }
            });
        }

        @Override
        public void onCacheBufferSizeCallBack(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, long millisecond, long byteSize) {
            super.onCacheBufferSizeCallBack(zmsEngine, zmsEngineInputStream, millisecond, byteSize);
        }

        @Override
        public void onFoundAiPostionCallBack(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, long aiPosition) {
            super.onFoundAiPostionCallBack(zmsEngine, zmsEngineInputStream, aiPosition);
        }

        @Override
        public void onInputStreamPackReceivePerBytes(ZmsEngine zmsEngine, ZmsEngineInputStream zmsEngineInputStream, int duration, boolean isFinishedPack) {
            super.onInputStreamPackReceivePerBytes(zmsEngine, zmsEngineInputStream, duration, isFinishedPack);

        }

        @Override
        public void onReleaseEngineFinished(ZmsEngine engine) {
            super.onReleaseEngineFinished(engine);
            UnionPlayerUtil.logger.e(logTag, "onReleaseEngineFinished mIsNeedReleaseZms= " + needReleaseEngine);
        }

        @Override
        public void onZmsEngineSuccess(ZmsEngine engine) {
            if (runningEvent == null) {
                return;
            }
            UnionPlayerUtil.logger.e(logTag, " mHasReturnedPlay= " + playRequested);
            engineReady = true;
            runningEvent.onZmsEngineSuccess(engine);
        }

        @Override
        public void onZmsEngineFailed(ZmsEngine engine, int errorCode, String errorMessage) {
            UnionPlayerUtil.logger.e(logTag, "onZmsEngineFailed");
            if (runningEvent != null) {
                runningEvent.onZmsEngineFailed(engine, errorCode, errorMessage);
            }
        }
    }

    @Override
    public void setNeedDelay(boolean isNeedDelay) {
        this.needDelay = isNeedDelay;
    }


    @Override
    public void onArcLogCallback(final String string) {
        UnionPlayerUtil.mvpStreamLogger.i("rtc_arc_log", string);
    }

    /**
     * Creates the directory and its parents if missing and returns the File either way; a failed
     * mkdirs is only logged, so callers still get the path.
     */
    public static File ensureDirectory(final String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            UnionPlayerUtil.logger.i("", "createPath 文件不存在，并且创建失败");
        }
        return dir;
    }
}
