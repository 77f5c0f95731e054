/*
 * Drives one stream player on a ZMS engine. setVideoConfig builds surface views inside the given
 * containers and creates a fresh engine. startPlay builds a pull stream from the config, and each
 * surfaceCreated callback binds that stream to a preview that renders into the ready surfaces.
 * Seek, pause, resume, speed, mute and definition calls go to the current input stream. Position
 * reports come back through onCurrentPosition and onCacheBufferSize, which filter them against a
 * pending seek before notifying every listener. The engine, stream, preview, play state and ready
 * flags are shared by public calls, engine callbacks and surface callbacks, so setVideoConfig must
 * come before startPlay, and startPlay waits until engineSucceeded is true. Microphone capture,
 * snapshot capture with a timeout and m3u8 preloading sit beside playback, and release tears
 * everything down.
 */
package com.baidu.media;

import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.render.UnionPlayerView;
import com.dradenor.zms.ZmsSdk;
import com.dradenor.zms.avsource.ZmsAVSourceManager;
import com.dradenor.zms.avsource.ZmsAudioSource;
import com.dradenor.zms.callback.DeviceInfoCallback;
import com.dradenor.zms.callback.IArcLogCallback;
import com.dradenor.zms.callback.ICreatePullStreamCallback;
import com.dradenor.zms.callback.IM3u8CacheCallback;
import com.dradenor.zms.callback.InvokeResult;
import com.dradenor.zms.callback.ZmsRunningEvent;
import com.dradenor.zms.constants.PullStreamOptions;
import com.dradenor.zms.constants.ZmsEngineConfig;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.engine_stream.StreamAVSource;
import com.dradenor.zms.engine_stream.StreamVideoRender;
import com.dradenor.zms.engine_stream.SurfaceMode;
import com.dradenor.zms.engine_stream.ZmsEngine;
import com.dradenor.zms.engine_stream.ZmsEngineInputStream;
import com.dradenor.zms.engine_stream.ZmsEnginePreview;
import com.dradenor.zms.engine_stream.ZmsM3u8Cache;
import com.dradenor.zms.utils.ZmsUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the base controller and also takes the SDK's log lines through onArcLogCallback,
 * which setVideoConfig registers only when the config asks for preload.
 */
public class ZybVideoController extends BaseVideoController implements IArcLogCallback {

    /**
     * When a redirect is installed here, PatchProxy.proxy at the top of most methods can report
     * isSupported. The method then returns at once, giving the proxy's result where it has a
     * return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * NONE before setVideoConfig and again after cleanResources, INIT right after setVideoConfig,
     * and RUNNING once a pull stream has been requested.
     */
    public enum PlayState {
        NONE, INIT, RUNNING, STOP;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private final String logTag = "ZybVideoNewController";
    /**
     * Replaced on every setVideoConfig, after the old engine's preview and stream are released,
     * and set to null by release.
     */
    ZmsEngine engine = null;

    /** The controller's ZMS engine (null before init and after release); used by its engine event handler. */
    static ZmsEngine getEngine(ZybVideoController controller) {
        return controller.engine;
    }
    private VideoConfig config;
    private UnionPlayerView mainPlayerContainer;
    private UnionPlayerView secondPlayerContainer;
    SurfaceView mainSurfaceView;
    private final String appId;
    private final String appToken;
    /**
     * Iteration walks a snapshot, so a listener added while events are being delivered does not
     * disturb the loop in progress. add keeps duplicates, so a listener added twice hears each
     * event twice.
     */
    final CopyOnWriteArrayList<PlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private PlayerCallback captureCallback;
    ZmsEnginePreview preview;
    ZmsEngineInputStream inputStream;
    /**
     * -1 means no seek is pending. Any other value is the target last passed to
     * inputStream.seekTo, already converted to the stream's unit.
     */
    long seekToTime = -1L;
    /**
     * Copied from config.isSplit in startPlay. When true, the stream is created through
     * createPullStreamAsync, both there and in restartPullStream.
     */
    boolean useAsync = false;
    /**
     * While false, onCurrentPosition and onCacheBufferSize drop every report. seekTo and
     * cleanResources set it to false.
     */
    boolean shouldTimeUpdate = false;
    private PlayState playState = PlayState.NONE;

    SurfaceHolder.Callback mainSurfaceCallback;
    SurfaceView secondSurfaceView;
    SurfaceHolder.Callback secondSurfaceCallback;
    SurfaceMode surfaceMode;
    StreamVideoRender videoRender;
    StreamAVSource streamAVSource;
    /**
     * Set and cleared by the main surface's created and destroyed callbacks. bindPreview attaches
     * the main surface only while it is true, and secondReady does the same for the second
     * surface.
     */
    boolean firstReady = false;
    private boolean secondReady = false;

    private boolean cacheEnable = true;
    private String userId = "";
    private String streamUrl;
    /**
     * pause only pauses the stream while this is true. It starts true and changes only through
     * setStarted.
     */
    boolean isStarted = true;
    /**
     * One-shot flag: the next pause that actually pauses the stream defers by 500 ms and clears
     * this flag.
     */
    private boolean needDelay = false;
    /**
     * Set in release from config.isPreload, read before cleanResources drops the config.
     */
    boolean sdkWasReleased = false;
    long startTime = 0;
    private boolean isAiTeaching = false;
    boolean extraFlag = false;

    // 麦克风音频源
    ZmsAVSourceManager avSourceManager;
    private volatile int micState = 0; // 0=idle, 1=opening, 2=ready
    private ZmsAudioSource micAudioSource; // 当前打开的麦克音频源
    private StreamAVSource micSource; // 封装了 micAudioSource 的流源
    private boolean audioListening;
    Handler recordHandler;
    private HandlerThread recordThread;
    String audioTag;
    /**
     * The options of the last startPlay, kept so restartPullStream can build an identical stream
     * again. Null until the first startPlay.
     */
    private PullStreamOptions lastPullOptions;

    /**
     * Runs on the main looper. Message 101 is the snapshot timeout that capturePicture sends 2000
     * ms ahead, and the delayed pause of pause() is also posted here.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 42942, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // On timeout the caller gets ERROR_TIME_OUT and the callback is cleared. A capture
                // result that arrives later finds it null and returns without calling anyone.
                case 101:
                    if (captureCallback != null) {
                        captureCallback.onFailed(PlayerCallback.ErrorType.ERROR_TIME_OUT, "截图失败，超时");
                        captureCallback = null;
                    }
                    timeoutHandler.removeMessages(101);
                    break;
            }
        }
    };

    /**
     * Same as the five-argument constructor, and also stores the extra flag in extraFlag.
     */
    public ZybVideoController(final UnionPlayerView mainPlayerContainer, final UnionPlayerView secondPlayerContainer, String appId, String appToken, boolean cacheEnable, boolean z) {
        this(mainPlayerContainer, secondPlayerContainer, appId, appToken, cacheEnable);
        this.extraFlag = z;
    }

    /**
     * Only stores the containers, credentials and cache switch. Surfaces and the engine are
     * created later, in setVideoConfig.
     */
    public ZybVideoController(final UnionPlayerView mainPlayerContainer, final UnionPlayerView secondPlayerContainer, String appId, String appToken, boolean cacheEnable) {
        this.mainPlayerContainer = mainPlayerContainer;
        this.secondPlayerContainer = secondPlayerContainer;
        this.appId = appId;
        this.appToken = appToken;
        uiHandler = new Handler(Looper.getMainLooper());
        this.cacheEnable = cacheEnable;
    }

    /**
     * Created once per controller and handed to every ZmsEngine that setVideoConfig creates, so
     * engine events keep reaching this instance across reconfigurations.
     */
    ZmsRunningEvent runningEvent = new EngineEventListener(this);

    /**
     * Forwards a play position to every listener unless it is filtered out. With seekToTime 5000,
     * a report of 4800 is dropped. A report of 5020 clears seekToTime and sends onTimeUpdate(5020,
     * true). A later report of 5500 sends onTimeUpdate(5500, false). Nothing is sent while
     * shouldTimeUpdate is false.
     */
    final void onCurrentPosition(final long time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 42903, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean seek = false;
        boolean update = true;
        if (shouldTimeUpdate) {
            if (seekToTime >= 0) {
                if (time >= seekToTime) {
                    seekToTime = -1;
                    seek = true;
                } else {
                    update = false;
                    UnionPlayerUtil.logger.e(logTag, "time = " + time + "checkTimeUpdate fail because time less than seekToTime.");
                }
            }
        } else {
            update = false;
            UnionPlayerUtil.logger.e(logTag, "time = " + time + "checkTimeUpdate fail because isShouldTimeUpdate is false.");
        }
        if (update) {
            for (PlayerEventListener playerEventListener : listeners) {
                playerEventListener.onTimeUpdate(time, seek);
            }
        }
    }

    /**
     * Same filter as onCurrentPosition, but it never clears seekToTime. Only a play position
     * reaching the target ends the pending seek.
     */
    final void onCacheBufferSize(final long time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 42904, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!shouldTimeUpdate) {
            UnionPlayerUtil.logger.e(logTag, "time = " + time + "checkCacheTimeUpdate fail because isShouldTimeUpdate is false.");
            return;
        }
        if (seekToTime >= 0 && time < seekToTime) {
            UnionPlayerUtil.logger.e(logTag, "time = " + time + "checkCacheTimeUpdate fail because time less than seekToTime.");
            return;
        }
        for (PlayerEventListener playerEventListener : listeners) {
            playerEventListener.onCacheTimeUpdate(time);
        }
    }

    /**
     * Main-looper handler, used to deliver microphone-open callbacks on the UI thread.
     */
    final Handler uiHandler;
    /**
     * startPlay goes ahead only while this is true and otherwise records the request in
     * hasReturnedPlay. setVideoConfig resets it for each new engine.
     */
    boolean engineSucceeded = false;
    boolean hasReturnedPlay = false;

    /**
     * Called from each surfaceCreated callback. If a preview already exists, it builds a new
     * render from the surfaces that are ready now and swaps it into the running preview. If no
     * preview exists yet, it builds the render, source and preview together.
     */
    private void bindPreview() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilt on every call. The main surface takes the second split item's rectangle and the
        // second surface takes the first split item's, the same crossing that startPlay uses for
        // surfaceMode.
        SurfaceMode surfaceMode2 = null;
        try {
            surfaceMode2 = new SurfaceMode();
            if (isAiTeaching) {
                surfaceMode2.alpha = true;
            }
            UnionPlayerUtil.mvpStreamLogger.e(logTag, "isFirstReady= " + firstReady);
            if (firstReady) {
                if (mainSurfaceView != null) {
                    surfaceMode2.surface = mainSurfaceView.getHolder().getSurface();
                }
                surfaceMode2.x = config.getSecondSplitItem().xPos;
                surfaceMode2.y = config.getSecondSplitItem().yPos;
                surfaceMode2.with = config.getSecondSplitItem().width;
                surfaceMode2.hight = config.getSecondSplitItem().height;
                // On this rebind path, only SCALE_TO_FIT sets a scale type. Any other mode leaves
                // the default that SurfaceMode starts with.
                if (config != null && config.scaleType == VideoScaleMode.SCALE_TO_FIT) {
                    surfaceMode2.scaleType = 2;
                }
            }
            if (secondReady) {
                if (secondSurfaceView != null) {
                    surfaceMode2.surface_second = secondSurfaceView.getHolder().getSurface();
                }
                surfaceMode2.x_second = config.getFirstSplitItem().xPos;
                surfaceMode2.y_second = config.getFirstSplitItem().yPos;
                surfaceMode2.with_second = config.getFirstSplitItem().width;
                surfaceMode2.hight_second = config.getFirstSplitItem().height;
            }
        } catch (Exception e) {
            UnionPlayerUtil.mvpStreamLogger.e(logTag, "拉流创建过程中异常", e);
        }
        if (preview != null) {
            UnionPlayerUtil.mvpStreamLogger.e(logTag, "预览不为空，重新绑定");
            // The preview keeps its stream source, and only its render is replaced. start is
            // called only if the preview is not already running, so a surface that is re-created
            // does not restart playback.
            videoRender = engine.createStreamAVWithRenders(surfaceMode2);
            preview.changeVideoRender(videoRender);
            if (!preview.isPreviewed()) {
                preview.start();
            }
            return;
        }
        // First bind: the render comes from the surfaceMode prepared in startPlay, given the
        // surfaces ready now, and the source wraps the current inputStream. The surface callbacks
        // are registered in startPlay, so surfaceMode is set by the time this runs.
        UnionPlayerUtil.mvpStreamLogger.e(logTag, "预览为空，开始绑定");
        // A surface that is not ready yet is null in surfaceMode2, so this first render may cover
        // only one of the two surfaces until the other surface's callback triggers a rebind.
        surfaceMode.surface = surfaceMode2.surface;
        surfaceMode.surface_second = surfaceMode2.surface_second;
        videoRender = engine.createStreamAVWithRenders(surfaceMode);
        streamAVSource = engine.createStreamAVSource(inputStream);
        preview = engine.createPreview(streamAVSource, videoRender, false);
        if (preview != null) {
            preview.start();
        }
    }

    @Override
    public void addListener(PlayerEventListener playerEventListener) {
        if (PatchProxy.proxy(new Object[]{playerEventListener}, this, changeQuickRedirect, false, 42893, new Class[]{PlayerEventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listeners.add(playerEventListener);
    }

    /** Other names of addListener used by pages: the listener joins the controller's listeners. */
    public void setPlayerListener(PlayerEventListener playerEventListener) {
        addListener(playerEventListener);
    }

    public void setListener(PlayerEventListener playerEventListener) {
        addListener(playerEventListener);
    }

    /** Plays the current stream on (after a pause or a seek back to the start). */
    public void play() {
        resume();
    }

    /** Redraws the play views after the page comes back: the surfaces hidden meanwhile are shown again. */
    public void refresh() {
        makePlayViewsVisible();
    }

    /** Final teardown: see release(). */
    public void destroy() {
        release();
    }

    @Override
    public void playStream(String[] cdnUrlList, int startPos) {
        if (PatchProxy.proxy(new Object[]{cdnUrlList, startPos}, this, changeQuickRedirect, false, 42894, new Class[]{String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PullStreamOptions pullStreamOptions = new PullStreamOptions();
        pullStreamOptions.protocol = "player";
        pullStreamOptions.hlsLivingStartTime = config.timeOffset;
        pullStreamOptions.cdnUrlList = cdnUrlList;
        pullStreamOptions.aiPositionVector = config.segmentLengths;
        pullStreamOptions.m3u8DirPath = getM3u8Dir();
        pullStreamOptions.cacheEnable = cacheEnable;
        pullStreamOptions.startPos = startPos;
        pullStreamOptions.urlJsonString = config.urlJsonString;
        pullStreamOptions.definitionConfigString = config.definitionConfigString;
        pullStreamOptions.definitionGray = config.isDefinitionGray;
        pullStreamOptions.definitionNo = config.definition;


        // AI teaching mode asks the stream to prepare a cache capped at 150 files, the same values
        // used by startPlay and updateStreamUrls.
        if (isAiTeaching) {
            pullStreamOptions.prepareCache = true;
            pullStreamOptions.maxCacheFileCount = 150;
        }
        for (PlayerEventListener playerEventListener : listeners) {
            playerEventListener.onPreOperate(PlayerOperation.PLAY);
        }
        if (inputStream == null) {
            inputStream = engine.createPullStream("player_stream", pullStreamOptions);
        } else {
            inputStream.updateOptions(pullStreamOptions);
        }

        if (inputStream != null) {
            inputStream.start();
        }
        // Marked RUNNING even when createPullStream returned null.
        playState = PlayState.RUNNING;

    }

    /**
     * Like playStream, but it always starts from position 0 and only acts on an existing stream.
     * With no stream, the listeners are still told PLAY and the state still becomes RUNNING, but
     * nothing is played.
     */
    public void updateStreamUrls(String[] cdnUrlList) {
        if (PatchProxy.proxy(new Object[]{cdnUrlList}, this, changeQuickRedirect, false, 42897, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        PullStreamOptions pullStreamOptions = new PullStreamOptions();
        pullStreamOptions.protocol = "player";
        pullStreamOptions.hlsLivingStartTime = config.timeOffset;
        pullStreamOptions.cdnUrlList = cdnUrlList;
        pullStreamOptions.aiPositionVector = config.segmentLengths;
        pullStreamOptions.m3u8DirPath = getM3u8Dir();
        pullStreamOptions.cacheEnable = cacheEnable;
        pullStreamOptions.startPos = 0;
        pullStreamOptions.urlJsonString = config.urlJsonString;
        pullStreamOptions.definitionConfigString = config.definitionConfigString;
        pullStreamOptions.definitionGray = config.isDefinitionGray;
        pullStreamOptions.definitionNo = config.definition;

        if (isAiTeaching) {
            pullStreamOptions.prepareCache = true;
            pullStreamOptions.maxCacheFileCount = 150;
        }
        for (PlayerEventListener playerEventListener : listeners) {
            playerEventListener.onPreOperate(PlayerOperation.PLAY);
        }
        if (inputStream != null) {
            inputStream.updateOptions(pullStreamOptions);
            inputStream.start();
        }
        playState = PlayState.RUNNING;
    }

    /**
     * Posts the SDK release to the main thread, so ZmsSdk.releaseSdk runs there whichever thread
     * calls this.
     */
    final void releaseSdkAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42998, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ZmsSdk.releaseSdk();
                UnionPlayerUtil.logger.i("ZybVideoNewController", "释放ZmsSdk");
            }
        });
    }

    @Override
    public void setVideoConfig(VideoConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 42891, new Class[]{VideoConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config.isPreload) {
            int iInitSdk = ZmsSdk.initSdk(BaseAppManager.getApplication());
            // -1 means the SDK was already initialised. In that case the log callback is not
            // registered again.
            if (iInitSdk == -1) {
                UnionPlayerUtil.logger.e(logTag, "SDK already init, ignore!");
            } else {
                boolean z = config.rtcUseArcLog;
                UnionPlayerUtil.mvpStreamLogger.i("init", "流媒体使用arclog开关:" + z);
                ZmsSdk.setArcLogCallback(this, z);
            }
        }

        UnionPlayerUtil.logger.e(logTag, "setVideoConfig 初始化");
        // Once a stream has run, the old surfaces and callbacks are removed before new ones are
        // added, so the containers never hold two generations of views.
        if (playState != PlayState.INIT && playState != PlayState.NONE) {
            // 已在运行中，先清理旧资源
            cleanResources();
        }
        playState = PlayState.INIT;
        this.config = config;
        mainSurfaceView = new SurfaceView(mainPlayerContainer.getContext());
        mainSurfaceView.setZOrderMediaOverlay(true);
        // In AI teaching mode the surface is put on top and made transparent, so that the alpha
        // flag set in the render can show what lies beneath.
        if (isAiTeaching) {
            mainSurfaceView.setZOrderOnTop(true);
            mainSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
        // Has to come after mainSurfaceView is created, because it configures that view. It does
        // nothing while cornerRadius is 0.
        applyRoundedOutline();
        addSurfaceView(mainPlayerContainer, mainSurfaceView);
        // A second surface exists only when the config enables split. It goes into the second
        // container, and its context is taken from the main surface.
        if (config.isSplitEnabled()) {
            secondSurfaceView = new SurfaceView(mainSurfaceView.getContext());
            if (isAiTeaching) {
                secondSurfaceView.setZOrderOnTop(true);
                secondSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            }
            addSurfaceView(secondPlayerContainer, secondSurfaceView);
        }
        ZmsEngineConfig engconfig = new ZmsEngineConfig();
        // Several engine fields take config values of other names as written: userId from
        // cacheSize, roomId and liveRoomId both from durationMs, and lessonId from bufferStart.
        // userId is also kept as a string for the surface logs.
        engconfig.userId = config.cacheSize;
        userId = "" + config.cacheSize;
        engconfig.roomId = config.durationMs + "";
        engconfig.logPath = UnionPlayerUtil.getLogFilePath("trtc");
        streamUrl = config.url;
        engconfig.useSoundtouch = config.retryCount;
        engconfig.device = Build.MODEL;
        engconfig.osVersion = Build.VERSION.SDK_INT + "";
        // Reports "4G" for any connection that is not Wi-Fi.
        engconfig.netType = NetUtils.isWifiConnected() ? "wifi" : "4G";
        engconfig.appVersion = BaseAppManager.getVersionName();
        engconfig.appName = BaseAppManager.getAppId();
        engconfig.liveRoomId = config.durationMs + "";
        engconfig.lessonId = config.bufferStart + "";
        engconfig.usePuclishNewAdd = config.publishNewAdd;
        engconfig.playerOptimizeUserId = config.bufferSize;
        engconfig.playerOptimizeRoomId = config.bitrate;
        engconfig.lastFrameSwitch = config.lastFrameSwitch;
        // The API and NTP server overrides apply only to non-empty strings. Otherwise the
        // ZmsEngineConfig defaults stay.
        if (!TextUtils.isEmpty(config.extraConfig)) {
            engconfig.apiServer = config.extraConfig;
        }
        engconfig.xunjian = UnionPlayerUtil.debugEnabled;
        if (!TextUtils.isEmpty(config.loadUrl)) {
            engconfig.ntpServer = config.loadUrl;
        }
        engconfig.lastFrameSwitch = config.lastFrameSwitch;
        // Reset before the new engine is created, so a startPlay that arrives before this engine
        // reports ready is held in hasReturnedPlay.
        engineSucceeded = false;
        // The preview and stream belong to the old engine, so they are released before that
        // engine. Their fields become null, and the next bindPreview therefore takes the
        // first-bind path on the new engine.
        if (engine != null) {
            // 先释放旧引擎上的预览和拉流，再释放引擎
            releasePlayers();
            engine.releaseEngine();
            engine = null;
        }
        engine = new ZmsEngine(runningEvent);
        // Makes the new engine reachable through EngineHolder. release clears it again.
        EngineHolder.getInstance().setEngine(engine);

        engine.initEngine(appId, appToken, engconfig);
        // The AV source manager exists only for preload configs. Without it, openMic and
        // startAudioListener do nothing apart from reporting the error.
        if (config.isPreload) {
            avSourceManager = new ZmsAVSourceManager();
            avSourceManager.init(new InvokeResult() {
                @Override
                public void onResult(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 42999, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (code == 0) {
                        UnionPlayerUtil.logger.e(logTag, "初始化成功");
                    } else {
                        UnionPlayerUtil.logger.e(logTag, "初始化失败:" + msg);
                    }
                }
            }, null);
        }
    }

    /**
     * True from setVideoConfig until cleanResources. It does not check whether a stream exists, so
     * callers still test inputStream for null.
     */
    private boolean checkReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42932, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (playState == PlayState.NONE || config == null) {
            UnionPlayerUtil.logger.e(logTag, "inner check error, not init");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Logs the holder's surface together with the user id. A null holder logs an empty surface
     * part.
     */
    private void logSurface(String str, String str2, SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{str, str2, surfaceHolder}, this, changeQuickRedirect, false, 42901, new Class[]{String.class, String.class, SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ZmsUtils.printLog(str + ":" + (surfaceHolder != null ? surfaceHolder.getSurface() + "" : "") + ", userId = " + str2);
    }

    @Override
    public void setSpeed(float f2) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(f2)}, this, changeQuickRedirect, false, 42915, new Class[]{Float.TYPE}, Void.TYPE).isSupported || !checkReady() || inputStream == null) {
            return;
        }
        inputStream.setSpeed(f2);
    }

    @Override
    public void seekTo(long j) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(j)}, this, changeQuickRedirect, false, 42905, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(logTag, "seekTo position = " + j);
        if (!checkReady()) {
            return;
        }
        for (PlayerEventListener playerEventListener : listeners) {
            playerEventListener.onPreOperate(PlayerOperation.SEEK);
        }
        if (!config.useMillSecond) {
            j *= 1000;
        }
        if (inputStream != null) {
            inputStream.seekTo(j);
        }
        shouldTimeUpdate = false;
        seekToTime = j;
    }

    @Override
    public long getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42920, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else if (!checkReady()) {
            return 0L;
        } else {
            long currentPosition = inputStream != null ? inputStream.getCurrentPosition() : 0L;
            if (!config.useMillSecond) {
                currentPosition /= 1000;
            }

            UnionPlayerUtil.logger.e(logTag, "getCurrentPosition= " + currentPosition);
            return currentPosition;
        }
    }

    @Override
    public long getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42919, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else if (!checkReady()) {
            return 0L;
        } else {
            long duration = inputStream != null ? inputStream.getDuration() : 0L;
            if (!config.useMillSecond) {
                duration /= 1000;
            }

            return duration;
        }
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42908, new Class[0], Void.TYPE).isSupported || !checkReady()) {
            return;
        }
        for (PlayerEventListener playerEventListener : listeners) {
            playerEventListener.onPreOperate(PlayerOperation.PAUSE);
        }
        UnionPlayerUtil.logger.e(logTag, "pause mIsBanxueStart= " + isStarted);
        if (inputStream != null && inputStream.isPlaying() && isStarted) {
            UnionPlayerUtil.logger.e(logTag, "暂停视频播放mIsNeedDaly= " + needDelay);
            if (needDelay && timeoutHandler != null) {
                needDelay = false;
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43008, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (inputStream != null) {
                            inputStream.pause();
                        }
                    }
                }, 500L);
                return;
            }
            inputStream.pause();
        }
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42909, new Class[0], Void.TYPE).isSupported || !checkReady()) {
            return;
        }
        UnionPlayerUtil.logger.e(logTag, "resume");
        for (PlayerEventListener playerEventListener : listeners) {
            playerEventListener.onPreOperate(PlayerOperation.RESUME);
        }

        if (inputStream != null) {
            inputStream.resume();
        }
    }

    /**
     * Starts the existing stream again with its current options. Without a stream it only logs.
     */
    public void restartStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(logTag, "re start video stream");
        if (inputStream != null) {
            inputStream.start();
        }
    }

    /**
     * Replaces inputStream with a new stream built from the last startPlay's options, using the
     * async path when useAsync is set. Does nothing if startPlay never ran. The existing preview
     * keeps the source it was built with.
     */
    public void restartPullStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(logTag, "playVideo re PullStream mIsUseAsync= " + useAsync);
        if (lastPullOptions == null) {
            UnionPlayerUtil.logger.e(logTag, "lastPullStreamOptions==null");
            return;
        }
        PullStreamOptions pullStreamOptions = lastPullOptions;
        if (useAsync) {
            // In async mode inputStream changes only when the callback fires. Until then, calls
            // keep using the previous value.
            engine.createPullStreamAsync("player_stream", pullStreamOptions, new ICreatePullStreamCallback() {
                @Override
                public void onResult(ZmsEngineInputStream zmsEngineInputStream) {
                    if (PatchProxy.proxy(new Object[]{zmsEngineInputStream}, this, changeQuickRedirect, false, 43007, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    inputStream = zmsEngineInputStream;
                    if (inputStream != null) {
                        inputStream.start();
                    }
                    playState = PlayState.RUNNING;
                }
            });
            return;
        }
        inputStream = engine.createPullStream("player_stream", pullStreamOptions);
        if (inputStream != null) {
            inputStream.start();
        }
        playState = PlayState.RUNNING;
    }

    @Override
    public void startPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42896, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        UnionPlayerUtil.logger.e(logTag, "startPlay mIsZmsEngineSuccess  " + engineSucceeded);

        // 引擎未就绪时先记下，等待初始化完成
        if (!engineSucceeded) {
            hasReturnedPlay = true;
            UnionPlayerUtil.logger.e(logTag, "等待初始化完成");
            return;
        }
        // Cleared once the engine is ready, so only a startPlay that actually waits leaves the
        // flag set.
        hasReturnedPlay = false;

        if (!checkReady()) {
            return;
        }
        if (config == null) {
            UnionPlayerUtil.logger.e(logTag, "mConfig为空");
            return;
        }
        useAsync = config.isSplit;
        UnionPlayerUtil.logger.e(logTag, "startPlay mIsUseAsync=  " + useAsync);

        PullStreamOptions pullStreamOptions = new PullStreamOptions();
        pullStreamOptions.protocol = "player";
        pullStreamOptions.cdnUrl = streamUrl;
        pullStreamOptions.cacheTime = config.streamId;
        Map<Long, Long> map = config.rangeMap;
        if (map != null) {
            pullStreamOptions.aiPositionMap = map;
        }
        // startTime keeps the same live start offset that goes into the options.
        startTime = pullStreamOptions.hlsLivingStartTime = config.timeOffset;
        pullStreamOptions.cdnUrlList = config.urls;
        pullStreamOptions.aiPositionVector = config.segmentLengths;
        pullStreamOptions.m3u8DirPath = getM3u8Dir();
        pullStreamOptions.cacheEnable = cacheEnable;
        pullStreamOptions.startPos = config.startPos;
        pullStreamOptions.urlJsonString = config.urlJsonString;
        pullStreamOptions.definitionConfigString = config.definitionConfigString;
        pullStreamOptions.definitionGray = config.isDefinitionGray;
        pullStreamOptions.definitionNo = config.definition;
        pullStreamOptions.isHost = config.isLive;

        if (isAiTeaching) {
            pullStreamOptions.prepareCache = true;
            pullStreamOptions.maxCacheFileCount = 150;
        }

        // Kept as the template for the first bind. The main surface takes the second split item's
        // rectangle and scale type, and the second surface takes the first split item's when split
        // is enabled.
        surfaceMode = new SurfaceMode();
        if (isAiTeaching) {
            surfaceMode.alpha = true;
        }
        surfaceMode.x = config.getSecondSplitItem().xPos;
        surfaceMode.y = config.getSecondSplitItem().yPos;
        surfaceMode.with = config.getSecondSplitItem().width;
        surfaceMode.hight = config.getSecondSplitItem().height;
        if (config.isSplitEnabled()) {
            surfaceMode.x_second = config.getFirstSplitItem().xPos;
            surfaceMode.y_second = config.getFirstSplitItem().yPos;
            surfaceMode.with_second = config.getFirstSplitItem().width;
            surfaceMode.hight_second = config.getFirstSplitItem().height;
            updateScaleType();
            updateSecondScaleType();
        } else {
            updateScaleType();
        }
        // The boolean passed to setRenderSize and renderDestory is true for the main surface in
        // setRenderSize and false in renderDestory, the reverse of what the second surface's
        // callback passes.
        mainSurfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 43000, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                firstReady = true;
                UnionPlayerUtil.logger.e(logTag, "surfaceCreated  playerPreview != null " + (preview != null));
                logSurface("surfaceCreated", userId, surfaceHolder);
                bindPreview();
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int width, int height) {
                if (PatchProxy.proxy(new Object[]{surfaceHolder, Integer.valueOf(i), width, height}, this, changeQuickRedirect, false, 43001, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                UnionPlayerUtil.logger.e(logTag, "surfaceChanged  playerPreview != null " + (preview != null));
                logSurface("surfaceChanged", userId, surfaceHolder);
                if (preview != null) {
                    preview.setRenderSize(width, height, true);
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 43002, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                firstReady = false;
                UnionPlayerUtil.logger.e(logTag, "surfaceDestroyed  playerPreview != null " + (preview != null));
                logSurface("surfaceDestroyed", userId, surfaceHolder);
                if (preview != null) {
                    boolean renderDestory = preview.renderDestory(false);
                    UnionPlayerUtil.logger.e(logTag, "surfaceDestroyed  destoryResult:" + renderDestory);
                }
            }
        };
        mainSurfaceView.getHolder().addCallback(mainSurfaceCallback);
        if (config.isSplitEnabled()) {
            // Mirrors the main callback for the second surface. It sets secondReady and rebinds on
            // create, and passes false to setRenderSize and true to renderDestory.
            secondSurfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                    if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 43003, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    secondReady = true;
                    UnionPlayerUtil.logger.e(logTag, "second surfaceCreated  playerPreview != null " + (preview != null));
                    logSurface("surfaceCreated", userId, surfaceHolder);
                    bindPreview();
                }

                @Override
                public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int width, int height) {
                    if (PatchProxy.proxy(new Object[]{surfaceHolder, Integer.valueOf(i), width, height}, this, changeQuickRedirect, false, 43004, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    UnionPlayerUtil.logger.e(logTag, "second surfaceChanged  playerPreview != null " + (preview != null));
                    logSurface("surfaceChanged", userId, surfaceHolder);
                    if (preview != null) {
                        preview.setRenderSize(width, height, false);
                    }
                }

                @Override
                public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                    if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 43005, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    secondReady = false;
                    UnionPlayerUtil.logger.e(logTag, "second surfaceDestroyed  playerPreview != null " + (preview != null));
                    logSurface("surfaceDestroyed", userId, surfaceHolder);
                    if (preview != null) {
                        preview.renderDestory(true);
                    }
                }
            };
            secondSurfaceView.getHolder().addCallback(secondSurfaceCallback);
        }

        for (PlayerEventListener playerEventListener : listeners) {
            playerEventListener.onPreOperate(PlayerOperation.PLAY);
        }

        // Stored before the stream is created, so restartPullStream can rebuild even if this
        // creation fails.
        lastPullOptions = pullStreamOptions;
        if (useAsync) {
            UnionPlayerUtil.logger.e(logTag, "createPullStream Async");
            // The stream is assigned and started in the callback. Until then inputStream keeps its
            // earlier value and playState is not yet RUNNING.
            engine.createPullStreamAsync("player_stream", pullStreamOptions, new ICreatePullStreamCallback() {
                @Override
                public void onResult(ZmsEngineInputStream zmsEngineInputStream) {
                    if (PatchProxy.proxy(new Object[]{zmsEngineInputStream}, this, changeQuickRedirect, false, 43006, new Class[]{ZmsEngineInputStream.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    inputStream = zmsEngineInputStream;
                    if (inputStream != null) {
                        inputStream.start();
                    }
                    playState = PlayState.RUNNING;
                }
            });
            return;
        }
        // Synchronous path: a null result leaves no stream, but the state is still set to RUNNING.
        inputStream = engine.createPullStream("player_stream", pullStreamOptions);
        if (inputStream != null) {
            inputStream.start();
        }
        playState = PlayState.RUNNING;

    }

    /**
     * Stops and releases the preview before the stream that feeds it. Both fields end up null even
     * if they already were, so a later bind or play starts from scratch.
     */
    public void releasePlayers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (preview != null) {
            preview.stop();
            engine.releasePreview(preview);
        }
        preview = null;
        if (inputStream != null) {
            inputStream.stop();
            engine.releasePullStream(inputStream);
        }
        inputStream = null;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.i(logTag, "新播放器release");
        pause();
        stopAudioListener();
        releaseMic();

        if (config != null) {
            sdkWasReleased = config.isPreload;
        }

        cleanResources();
        listeners.clear();
        timeoutHandler = null;
        mainPlayerContainer = null;
        secondPlayerContainer = null;

        stopPreload();

        EngineHolder.getInstance().setEngine(null);
        if (engine != null) {
            releasePlayers();
            engine.releaseEngine();
            engine = null;
        }
    }

    @Override
    public void onIdle() {
    }

    /**
     * Resets the play state and removes the views and callbacks, but keeps the engine, stream and
     * preview. Those are released separately through releasePlayers.
     */
    private void cleanResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(logTag, "cleanResource");
        playState = PlayState.NONE;
        if (config != null) {
            config = null;
        }
        // The pending capture caller is dropped without any callback.
        captureCallback = null;
        shouldTimeUpdate = false;
        seekToTime = -1;
        // Drops a pending capture timeout and delayed pause; the capture caller, already nulled
        // above, hears nothing.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (mainPlayerContainer != null) {
            mainPlayerContainer.removeAllViews();
        }
        if (secondPlayerContainer != null) {
            secondPlayerContainer.removeAllViews();
        }
        if (secondSurfaceView != null) {
            if (secondSurfaceView.getHolder() != null && secondSurfaceCallback != null) {
                secondSurfaceView.getHolder().removeCallback(secondSurfaceCallback);
            }
            secondSurfaceView = null;
        }
        if (mainSurfaceView != null) {
            if (mainSurfaceView.getHolder() != null && mainSurfaceCallback != null) {
                mainSurfaceView.getHolder().removeCallback(mainSurfaceCallback);
            }
            mainSurfaceView = null;
        }
    }

    @Override
    public void makePlayViewsVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mainPlayerContainer != null) {
            int childCount = mainPlayerContainer.getChildCount();
            UnionPlayerUtil.logger.e(logTag, "visiblePlayViewByResume,childCount=" + childCount);
            boolean surfaceVisible = false;
            for (int i = childCount - 1; i >= 0; i--) {
                View childAt = mainPlayerContainer.getChildAt(i);
                if (childAt instanceof SurfaceView) {
                    UnionPlayerUtil.logger.e(logTag, "visiblePlayViewByResume,child" + i + ",hashCode:" + childAt.hashCode());
                    if (!surfaceVisible) {
                        childAt.setVisibility(View.VISIBLE);
                        surfaceVisible = true;
                    }
                } else if (childAt != null) {
                    childAt.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Switches the config to the list of HLS URLs. The single URL is cleared in both places, so
     * the next startPlay passes an empty cdnUrl with this list. config must already be set.
     */
    public void setHlsUrls(String[] strArr) {
        config.url = "";
        config.urls = strArr;
        streamUrl = "";
    }

    @Override
    public void switchDefinition(ZmsEngineStreamDefinition streamDefinitionEnum) {
        if (PatchProxy.proxy(new Object[]{streamDefinitionEnum}, this, changeQuickRedirect, false, 42895, new Class[]{ZmsEngineStreamDefinition.class}, Void.TYPE).isSupported) {
            return;
        }
        if (inputStream != null) {
            inputStream.switchDefinition(streamDefinitionEnum);
            UnionPlayerUtil.logger.e(logTag, "inputStream.switchDefinition");
        }
    }

    @Override
    public void updateAiPositionMap(java.util.Map<Long, Long> timeMap) {
        if (PatchProxy.proxy(new Object[]{timeMap}, this, changeQuickRedirect, false, 42906, new Class[]{java.util.Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (inputStream != null && timeMap != null && !timeMap.isEmpty()) {
            inputStream.updateAiPositionMap(timeMap);
        }
    }

    @Override
    public void setNeedDelay(boolean z) {
        needDelay = z;
    }

    @Override
    public void setStarted(boolean started) {
        isStarted = started;
    }

    @Override
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42916, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return checkReady() && inputStream != null && inputStream.isPlaying();
        }
    }

    /**
     * Opens a microphone and calls back once it is ready. Idle moves to opening while the first
     * reported device starts, and a successful start moves to ready. A call while opening is
     * ignored without a callback. A call while ready posts the callback at once.
     */
    private void openMic(final ResultCallback16 resultCallback) {
        if (PatchProxy.proxy(new Object[]{resultCallback}, this, changeQuickRedirect, false, 42912, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        if (avSourceManager == null) {
            UnionPlayerUtil.logger.e(logTag, "openMicDevice zmsManager 为空");
            return;
        }
        if (micState == 1) {
            UnionPlayerUtil.logger.e(logTag, "openMicDevice 设备打开中，忽略");
            return;
        }
        if (micState == 2) {
            UnionPlayerUtil.logger.e(logTag, "openMicDevice 麦克风已打开，直接回调");
            uiHandler.post(() -> {
                if (!PatchProxy.proxy(new Object[]{resultCallback}, null, changeQuickRedirect, true, 42935, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported && resultCallback != null) {
                    resultCallback.callback(null);
                }
            });
            return;
        }
        // With no microphones the state stays idle and the caller is never called back.
        int micTotal = avSourceManager.getMicTotal();
        if (micTotal == 0) {
            micState = 0;
            UnionPlayerUtil.logger.e(logTag, "openMicDevice micTotal=0，无可用麦克风");
            return;
        }
        micState = 1;
        // Each slot is filled by a getMicName callback, and the name in slot 0 chooses the device
        // to open.
        final String[] strArr = new String[micTotal];
        for (int i = 0; i < micTotal; i++) {
            final int i2 = i;
            avSourceManager.getMicName(i, new DeviceInfoCallback() {
                @Override
                public void onGetDeviceCallback(String str, String str2) {
                    strArr[i2] = str2;
                }
            });
        }
        micAudioSource = avSourceManager.createMicSource(strArr[0]);
        if (micAudioSource == null) {
            micState = 0;
            UnionPlayerUtil.logger.e(logTag, "openMicDevice createMicSource 返回空");
            return;
        }
        micAudioSource.start(new InvokeResult() {
            @Override
            public void onResult(int i3, String str) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(i3), str}, this, changeQuickRedirect, false, 42950, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                UnionPlayerUtil.logger.e(ZybVideoController.this.logTag, "openMicDevice _micAudioSource start code=" + i3 + ", msg=" + str);
                // The state moves to ready only while still opening and when the start succeeded;
                // a failed start returns to idle. If releaseMic reset micState to 0 in between, a
                // late result creates no micSource and posts no callback.
                if (micState == 1 && i3 != 0) {
                    micState = 0;
                } else if (micState == 1) {
                    micState = 2;
                    ZybVideoController zybVideoController = ZybVideoController.this;
                    // The microphone is wrapped as a stream source with no input stream, and the
                    // callback is posted to the main thread.
                    zybVideoController.micSource = zybVideoController.engine.createStreamAVSource(null, micAudioSource);
                    uiHandler.post(() -> {
                        if (!PatchProxy.proxy(new Object[]{resultCallback}, null, changeQuickRedirect, true, 42951, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported && resultCallback != null) {
                            resultCallback.callback(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Stops the audio source and resets to idle, so the next openMic starts over. A failure in
     * stop is only logged, and the references are dropped anyway.
     */
    private void releaseMic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42914, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (micAudioSource != null) {
            try {
                micAudioSource.stop();
            } catch (Exception e) {
                UnionPlayerUtil.logger.e(logTag, "releaseMicDevice 异常");
            }
            micAudioSource = null;
        }

        micSource = null;
        micState = 0;
    }

    @Override
    public void startAudioListener(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 42910, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(logTag, "startAudioListener 开始录音");
        if (avSourceManager != null) {
            audioTag = str;
            // 打开麦克风并启动音频数据监听
            openMic(new ResultCallback16() {
                @Override
                public void callback(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 42943, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    UnionPlayerUtil.logger.e(logTag, "startAudioListener 麦克风打开成功");
                }
            });
            // Audio data goes to a VideoAudioDataListener that holds this controller. The values
            // 16000 and 1 are passed as given.
            avSourceManager.startAudioDataListener(new VideoAudioDataListener(this), 16000, 1, null);
            audioListening = true;
            return;
        }
        UnionPlayerUtil.logger.e(logTag, "startAudioListener zmsManager 为空，无法录音");
        if (audioListener != null) {
            audioListener.onStartError(str);
        }
    }

    @Override
    public void stopAudioListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(logTag, "stopAudioListener");
        if (audioListening) {
            audioListening = false;
            if (avSourceManager != null) {
                avSourceManager.stopAudioDataListener(null);
            }
        }
        if (recordHandler != null) {
            recordHandler.removeCallbacksAndMessages(null);
        }
        if (recordThread != null) {
            try {
                recordThread.quitSafely();
            } catch (Exception e) {
                UnionPlayerUtil.logger.e(logTag, "stopAudioListener quit 异常");
            }
        }
        recordThread = null;
        recordHandler = null;
    }
    /**
     * Receives audio start errors, and the audio data listener may use it. It is set only through
     * setAudioListener.
     */
    AudioEngineListener audioListener;

    @Override
    public void setAudioListener(AudioEngineListener audioEngineListener) {
        audioListener = audioEngineListener;
    }

    @Override
    public void setAudioMuted(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42918, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || !checkReady()) {
            return;
        }
        if (inputStream != null) {
            inputStream.mutePullAudio(z);
        }
    }

    @Override
    public long getNtpOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42921, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (inputStream != null) {
            return inputStream.getNtpOffset();
        }
        return 0L;
    }

    @Override
    public void capturePicture(String str, PlayerCallback playerCallback) {
        if (PatchProxy.proxy(new Object[]{str, playerCallback}, this, changeQuickRedirect, false, 42917, new Class[]{String.class, PlayerCallback.class}, Void.TYPE).isSupported || preview == null) {
            return;
        }
        captureCallback = playerCallback;
        preview.capturePicture(str, -1, -1, new InvokeResult() {
            @Override
            public void onResult(int i, String str2) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str2}, this, changeQuickRedirect, false, 42952, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (captureCallback == null) {
                    return;
                }
                // A success code counts only if the file exists and is non-empty. Otherwise the
                // caller gets ERROR_PLAYER.
                if (i == 0) {
                    File file = new File(str);
                    if (!file.exists() || file.length() <= 0) {
                        captureCallback.onFailed(PlayerCallback.ErrorType.ERROR_PLAYER, "截图失败，图片不存在");
                    } else {
                        captureCallback.onSuccess("", str);
                    }
                } else {
                    captureCallback.onFailed(PlayerCallback.ErrorType.ERROR_PLAYER, "截图失败，内部错误");
                }
                // Clearing the callback and removing the timeout here means that whichever of
                // result and timeout comes first answers the caller, and the other finds nothing
                // to do.
                captureCallback = null;
                timeoutHandler.removeMessages(101);
            }
        });
        Message message = Message.obtain();
        message.what = 101;
        timeoutHandler.sendMessageDelayed(message, 2000);
    }

    /**
     * Creates the record thread and its handler only once. stopAudioListener sets both to null,
     * which allows a new pair later.
     */
    final void startRecordThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42913, new Class[0], Void.TYPE).isSupported || this.recordThread != null) {
            return;
        }
        recordThread = new HandlerThread("aiw_record_thread");
        recordThread.start();
        recordHandler = new Handler(recordThread.getLooper());
    }

    @Override
    public void hidePlayViewsOnPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mainSurfaceView != null) {
            UnionPlayerUtil.logger.e(logTag, "invisiblePlayViewByPause,mainPlayerView" + mainSurfaceView.hashCode());
        }
        if (mainPlayerContainer != null) {
            int childCount = mainPlayerContainer.getChildCount();
            UnionPlayerUtil.logger.e(logTag, "invisiblePlayViewByPause,childCount" + childCount);
            for (int i = 0; i < childCount; i++) {
                View childAt = mainPlayerContainer.getChildAt(i);
                if (childAt != null && (childAt instanceof SurfaceView)) {
                    UnionPlayerUtil.logger.e(logTag, "invisiblePlayViewByPause,child" + i + ",hashCode:" + childAt.hashCode());
                }
                childAt.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onArcLogCallback(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 42931, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.mvpStreamLogger.i("rtc_arc_log", str);
    }

    /**
     * The AI teaching mode chooses the AI cache directory. The directory is created if it is
     * missing, and the path is returned even if creating it failed.
     */
    private String getM3u8Dir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42928, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String path = PlayerManager.m3u8CacheDir;

        if (isAiTeaching) {
            path = PlayerManager.aiM3u8CacheDir;
        }

        ensureDir(path);
        return path;
    }

    public void setCornerRadius(float f2) {
        // Stored in pixels, converted from dp. It affects only surfaces created by a later
        // setVideoConfig.
        if (PatchProxy.proxy(new Object[]{Float.valueOf(f2)}, this, changeQuickRedirect, false, 42922, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cornerRadius = ScreenUtil.dp2px(f2);
    }

    private float cornerRadius;

    /**
     * The outline is computed from the view's current size on each call, so the rounded corners
     * follow resizes.
     */
    private void applyRoundedOutline() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42927, new Class[0], Void.TYPE).isSupported && this.cornerRadius > 0) {
            this.mainSurfaceView.setClipToOutline(true);
            this.mainSurfaceView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 42953, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ZybVideoController.this.cornerRadius);
                }
            });
        }
    }

    private void addSurfaceView(UnionPlayerView unionPlayerView, SurfaceView surfaceView) {
        // A null container leaves the surface unattached, and it then never gets surface
        // callbacks.
        if (PatchProxy.proxy(new Object[]{unionPlayerView, surfaceView}, this, changeQuickRedirect, false, 42929, new Class[]{UnionPlayerView.class, SurfaceView.class}, Void.TYPE).isSupported || unionPlayerView == null) {
            return;
        }
        // MATCH_PARENT in both directions, centered.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        unionPlayerView.addView(surfaceView, layoutParams);
    }

    private void updateScaleType() {
        // 1 for SCALE_TO_CROPPING. 2 for every other mode, including when config is null.
        if (config != null && config.scaleType == VideoScaleMode.SCALE_TO_CROPPING) {
            surfaceMode.scaleType = 1;
        } else {
            surfaceMode.scaleType = 2;
        }
    }

    private void updateSecondScaleType() {
        if (config != null && config.scaleType == VideoScaleMode.SCALE_TO_CROPPING) {
            surfaceMode.scaleType_second = 1;
        } else {
            surfaceMode.scaleType_second = 2;
        }
    }

    /**
     * Creates the directory and its parents when it is missing. The File is returned whether or
     * not that worked, and a failure is only logged.
     */
    public static File ensureDir(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 42930, new Class[]{String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }

        File file = new File(path);
        if (!file.exists()) {
            if (file.mkdirs()) {
                return file;
            }

            UnionPlayerUtil.logger.i("", "createPath 文件不存在，并且创建失败");
        }

        return file;
    }

    private void stopPreload() {
        // Stops and releases the running preload cache on the engine that created it. It does
        // nothing without an engine or a cache.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42925, new Class[0], Void.TYPE).isSupported || engine == null || m3u8Cache == null) {
            return;
        }
        UnionPlayerUtil.logger.i(logTag, "preloadVideoList force stop");
        m3u8Cache.stop();
        engine.releaseM3u8Cache(m3u8Cache);
        m3u8Cache = null;
    }

    private ZmsM3u8Cache m3u8Cache;  // 以便取消预加载任务
    /**
     * Starts a new preload into the AI cache directory and first stops any earlier one. With 3
     * URLs the task key is "cacheTask_3_" followed by the current millis. 150 and 5 are passed as
     * given. The completion callback only logs and ignores the success flag.
     */
    public void preloadVideoList(List<String> urlList) {
        if (PatchProxy.proxy(new Object[]{urlList}, this, changeQuickRedirect, false, 42924, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (engine == null) {
            UnionPlayerUtil.logger.i(logTag, "preloadVideoList zmsEngine is null");
            return;
        }
        stopPreload();
        m3u8Cache = engine.createM3u8Cache();
        String[] strArr = urlList.toArray(new String[0]);
        final String taskKey = "cacheTask_" + strArr.length + "_" + System.currentTimeMillis();
        UnionPlayerUtil.logger.i(logTag, "preloadVideoList start cacheKey = " + taskKey + ", urlList：" + urlList);
        IM3u8CacheCallback callback = (success) -> {
            if (PatchProxy.proxy(new Object[]{taskKey, Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42934, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            UnionPlayerUtil.logger.i(logTag, "preloadVideoList complete cacheKey = " + taskKey);
        };
        m3u8Cache.start(PlayerManager.aiM3u8CacheDir, 150, strArr, 5L, callback);
    }

    @Override
    public float getDefaultSpeed() {
        return 1.f;
    }

    public void setAiTeachingMode(boolean isAI){
        // Read by setVideoConfig, startPlay, playStream, updateStreamUrls, bindPreview and
        // getM3u8Dir, so it must be set before setVideoConfig to shape the surfaces and cache
        // settings.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAI ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42926, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.i(logTag, "setFeatureParam isAITeaching = "+isAI);
        isAiTeaching = isAI;
    }

}
