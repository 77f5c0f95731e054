/*
 * Drives a native 2D digital-human engine through a per-instance long handle. initHuman loads the
 * native libraries, checks or fetches a license, creates the engine, rejects frames wider or
 * taller than 1280 px, and registers an event callback and a shared instance count. startHuman,
 * the surface callbacks and the append and query methods then work on that handle until stop
 * destroys it and resets it to 0, which turns later calls into no-ops. Native events are routed by
 * numeric range to the caller's event and error callbacks, and statistics events feed report maps
 * that are sent at most once a day. Two static entry points each run on a temporary instance: a
 * device whitelist check against remote JSON, and a performance test that plays bundled silent
 * PCM; their results are cached in memory or in SharedPreferences.
 */
package com.tencent.virtualhuman_2d_sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.tencent.virtualhuman_2d_sdk.exceptions.ModelLoadException;
import com.tencent.virtualhuman_2d_sdk.exceptions.VirtualHumanException;
import com.tencent.virtualhuman_2d_sdk.interfaces.IDataCallback;
import com.tencent.virtualhuman_2d_sdk.interfaces.IVirtualHumanRenderView;
import com.tencent.virtualhuman_2d_sdk.utils.CommonUtils;
import com.tencent.virtualhuman_2d_sdk.utils.LogUtils;
import com.tencent.youtu.YTCommonInterface;
import com.dradenor.privacy.PrivateApisAsmAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 2D 数字人 SDK 主控制器。
 负责：模型加载、数字人驱动、播报控制、Surface 绑定与生命周期管理。

 使用流程：
 <ol>
 <li>创建 {@code VirtualHumanParam}（模型路径、回调等）</li>
 <li>创建 {@code VirtualHumanController} 并调用 {@link #initHuman()}</li>
 <li>通过 {@link #setRenderView} 提供 Surface</li>
 <li>调用 {@link #startHuman()} 启动引擎</li>
 <li>向 {@link #appendAudioData(byte[], boolean)} 输入 PCM 音频</li>
 <li>调用 {@link #stop()} 销毁实例与渲染资源</li>
 </ol>
 */
public class VirtualHumanController implements IVirtualHumanRenderView.SurfaceCallback {

    private static final String TAG = "VirtualHumanController";

    private Context mContext;
    /**
     * Read only inside initHuman; setDualGen and setSkipFrameInterval write into this same object,
     * so their values reach the engine only if set before nativeCreate runs.
     */
    private VirtualHumanParam virtualHumanParam;
    // 原生引擎句柄，0 表示未创建
    private long nativeHandle = 0;
    /**
     * Held until stop or until setRenderView replaces it; while held, this controller is
     * registered as the view's surface callback.
     */
    private IVirtualHumanRenderView renderView = null;
    /**
     * Set only from the result of nativeStart and cleared by stop or perf-test completion;
     * onSurfaceDestroyed uses it to decide whether the engine must be paused.
     */
    private boolean isStarted = false;
    private boolean isInitialized = false;  // 是否已初始化（实例计数已增加）
    /**
     * True from a successful nativeAttachSurface until the next detach, view swap or stop.
     */
    private boolean surfaceReady = false;
    /**
     * Cached as the enum's int value so a mode chosen before initHuman is pushed to the engine
     * right after nativeCreate succeeds.
     */
    private int scaleMode = VirtualHumanViewType.fill.value();
    /** 标记是否因 surface 销毁而暂停，surface 重建时需要恢复 */
    private boolean pausedDueToSurfaceDestroy = false;

    // [本地事件上报]
    private String deviceId = "";
    /**
     * Filled by reportInit and reused by the later periodic and device-performance reports; it
     * stays empty until initHuman succeeds.
     */
    private String version = "";
    /**
     * Holds one entry per model_name from statistics events plus the fixed key "vh_start_time"; a
     * new entry under an existing key replaces the old one, and the map is never cleared.
     */
    private Map<String, Map<String, String>> vhMap = new HashMap<>();
    /**
     * Running totals for the speak-start delay, all stored as Long under total_sum, total_count,
     * total_max_time, total_min_time and total_avg_time.
     */
    private Map<String, Long> startTimeMap = new HashMap<>();
    /**
     * Time in ms of the last periodic report, loaded from prefs (default 0) by reportInit and
     * checked against a 24-hour gate.
     */
    private long reportTime = 0;
    private final String reportTimeKey = "vh_reportTime";
    /**
     * Prefs key for the saved perf-test result; runPerformanceTest reads the same literal, so the
     * two must stay identical.
     */
    private final String performanceKey = "vh_performmance";
    // [公共上报参数]
    private Map<String, String> commonMap = new HashMap<>();

    /** 模型帧宽高上限（像素） */
    private static final int VIEW_LIMIT = 1280;

    /**
     * Start of the current utterance's timing window; -1 means no audio has been appended since
     * the last 10002 event.
     */
    private long appendFirstTime = -1L;

    /**
     * These three constant flags are passed unchanged into the CommonUtils license calls, so the
     * license request options are fixed at build time.
     */
    private static final boolean isInternational = false;
    private static final boolean isLargeScreen = false;
    private static final boolean BIND_DEVICE = false;

    // 静态缓存：白名单检测结果与设备 ID
    private static Integer cachedWhitelistResult = null;
    /**
     * Process-wide, so every controller reports the same device id once the first lookup resolves
     * it.
     */
    private static String cachedDeviceId = null;

    // [性能测试] 阈值（ms），超过此值视为性能不足
    private static final double PERF_TEST_THRESHOLD = 32.0;
    
    // [性能测试] 性能测试状态
    private boolean isPerfTestMode = false;

    /**
     * 模型初始化失败
     */
    public static final int ERROR_INIT_MODEL = 20001;
    public static final int ERROR_INIT_PARAM_INVALID = 20011;
    /**
     * 鉴权失败
     */
    public static final int ERROR_LICENSE_INVALID = 20010;
    /**
     * 模型尺寸不兼容，引擎不支持此尺寸的模型
     */
    public static final int ERROR_MODEL_SIZE_NOT_SUPPORTED = 20013;
    /**
     * 设备性能不足
     */
    public static final int ERROR_PERFORMANCE = 20012;
    /**
     * 权限不足错误
     */
    public static final int ERROR_PERMISSION_DENIED = 20014;

    /** 日志级别：关闭日志 */
    public static final int LOG_LEVEL_OFF = 0;
    /** 日志级别：错误 */
    public static final int LOG_LEVEL_ERROR = 1;
    /** 日志级别：警告 */
    public static final int LOG_LEVEL_WARN = 2;
    /** 日志级别：信息 */
    public static final int LOG_LEVEL_INFO = 3;
    /** 日志级别：调试 */
    public static final int LOG_LEVEL_DEBUG = 4;
    /** 日志级别：追踪 */
    public static final int LOG_LEVEL_TRACE = 5;
    /**
     * Static and shared by all controllers; passed to LogUtils.printLog for the API-call logs of
     * the public methods.
     */
    private static IDataCallback mLogCallback = null;

    /**
     * Process-wide flag; a failed load leaves it false, so the next ensureNativeLoaded call tries
     * again.
     */
    private static boolean nativeLibraryLoaded = false;
    /**
     * Returns true right away once both libraries are loaded; on UnsatisfiedLinkError it logs and
     * returns false, and callers must not make any native call after a false result.
     */
    private static boolean ensureNativeLoaded(Context context) {
        if (nativeLibraryLoaded) {
            return true;
        }
        try {
            // YTCommon is loaded first, and a failure here skips the second library because the
            // error jumps straight to the catch.
            System.loadLibrary("YTCommon");
            System.loadLibrary("virtualhuman_rust");
            nativeLibraryLoaded = true;
            return true;
        } catch (UnsatisfiedLinkError e) {
            android.util.Log.e(TAG, "Native lib load error: "+e.getMessage());
            nativeLibraryLoaded = false;
            return false;
        }
    }

    /**
     * 原生引擎事件回调接口。
     */
    public interface NativeEventCallback {
        /**
         * Called by the native engine with an event id and message; handleNativeEvent decides from
         * the id range where it goes.
         */
        void onEvent(int eventId, String msg);
    }

    /* Lazy executor, thread named with instance identity for debugging. */
    private ExecutorService audioExecutor;

    /**
     * 使用给定上下文与参数创建控制器。
     * 参数在 {@link #initHuman()} 时生效。
     *
     * @param context     Android 上下文，不可为 null
     * @param param       模型路径、回调等参数，不可为 null
     */
    public VirtualHumanController(Context context, VirtualHumanParam param) {
        mContext = context;
        virtualHumanParam = param;
    }

    /**
     * Creates a single-thread executor on first use and creates it again after stop or perf-test
     * completion has shut it down; synchronized so two concurrent callers cannot each build one.
     */
    private synchronized ExecutorService getAudioExecutor() {
        if (audioExecutor == null || audioExecutor.isShutdown()) {
            // The identity hash in hex tags the worker thread, so threads of different controllers
            // can be told apart by name.
            final String instanceId = Integer.toHexString(System.identityHashCode(this));
            audioExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "VH-Audio-" + instanceId);
                }
            });
        }
        return audioExecutor;
    }

    /**
     * 初始化人物：解析模型、加载配置并创建引擎实例。
     * 引擎实例在此时创建，但未开始渲染，需在 View 可用后调用 {@link #startHuman()}。
     *
     * @return 初始化结果码，成功为 0，失败为实际错误码
     */
    public int initHuman() {
        // Must come first: every native method below throws UnsatisfiedLinkError if the libraries
        // are missing.
        if (!ensureNativeLoaded(mContext)) {
            Log.e(TAG, "native library not loaded, cannot initialize");
            if (virtualHumanParam.errorCallback != null) {
                virtualHumanParam.errorCallback.onDataCallback(ERROR_INIT_MODEL, "failed to load native library");
            }
            return ERROR_INIT_MODEL;
        }
        // Resolved before initCommonMap because that map stores it under device_id for every
        // report.
        deviceId = getDeviceId();
        Log.d(TAG, "deviceId: "+deviceId);
        initCommonMap();

        /*-----  鉴权逻辑  ------*/
        if (!checkLicenseValidity()) {
            // Reached only when the currently loaded license has expired or lacks SDK 269; a
            // nonzero status returns before any engine exists, so nothing needs tearing down.
            int licenseStatus = CommonUtils.fetchLicense(mContext,
                    virtualHumanParam,
                    BIND_DEVICE,
                    isLargeScreen,
                    isInternational,
                    commonMap);
            if (licenseStatus != 0) {
                if (virtualHumanParam.errorCallback != null) {
                    virtualHumanParam.errorCallback.onDataCallback(ERROR_LICENSE_INVALID, "license error："+licenseStatus);
                }
                return ERROR_LICENSE_INVALID;
            }
        }
        /*-----  鉴权逻辑结束  ------*/

        try {
            // The silence-list flag is inverted because the native parameter means "disable"; a
            // load failure may come back as a 0 handle or as one of the two declared exceptions,
            // and all three paths end in ERROR_INIT_MODEL.
            nativeHandle = nativeCreate(
                    virtualHumanParam.commonModelPath,
                    virtualHumanParam.humanModelPath,
                    virtualHumanParam.skipFrameInterval,
                    virtualHumanParam.dualGen,
                    !virtualHumanParam.enableSilenceList
            );
            // A zero handle without an exception still means creation failed, and the remaining
            // steps would run against nothing.
            if (nativeHandle == 0) {
                Log.e(TAG, "nativeCreate error");
                if (virtualHumanParam.errorCallback != null) {
                    virtualHumanParam.errorCallback.onDataCallback(ERROR_INIT_MODEL, "nativeCreate error");
                }
                return ERROR_INIT_MODEL;
            }
            // 同步当前缩放模式到 native 层
            nativeSetScaleMode(nativeHandle, scaleMode);
        } catch (ModelLoadException e) {
            Log.e(TAG, "initHuman1: "+e.getMessage());
            if (virtualHumanParam.errorCallback != null) {
                virtualHumanParam.errorCallback.onDataCallback(ERROR_INIT_MODEL, e.getMessage());
            }
            return ERROR_INIT_MODEL;
        } catch (VirtualHumanException e) {
            Log.e(TAG, "initHuman2: "+e.getMessage());
            if (virtualHumanParam.errorCallback != null) {
                virtualHumanParam.errorCallback.onDataCallback(ERROR_INIT_MODEL, e.getMessage());
            }
            return ERROR_INIT_MODEL;
        }

        // The size can only be read once the engine exists, because both getters return 0 while
        // the handle is 0.
        int frameWidth = getFrameWidth();
        int frameHeight = getFrameHeight();
        // The check is strict and applies to each side: 1280x720 passes, 1280x1280 passes, and
        // 1920x1080 fails because 1920 > 1280.
        if (frameWidth > VIEW_LIMIT || frameHeight > VIEW_LIMIT) {
            String msg = "model size incompatible: current size is " + frameWidth + "x" + frameHeight;
            Log.e(TAG, msg);
            // The engine is destroyed here rather than through stop, because the instance count
            // has not been incremented yet; resetting the handle makes every later call a no-op.
            nativeDestroy(nativeHandle);
            nativeHandle = 0;
            if (virtualHumanParam.errorCallback != null) {
                virtualHumanParam.errorCallback.onDataCallback(ERROR_MODEL_SIZE_NOT_SUPPORTED, msg);
            }
            return ERROR_MODEL_SIZE_NOT_SUPPORTED;
        }

        // 设置事件回调并开启定时鉴权，使用 CommonUtils 的引用计数
        setupEventCallback();
        // Increments the shared instance count; stop decrements it only when isInitialized is
        // true, so the count stays balanced.
        CommonUtils.onSdkInstanceCreated();
        // Starts the periodic license check; a failure it detects is delivered to the caller's
        // errorCallback with ERROR_LICENSE_INVALID.
        CommonUtils.startLicenseAutoCheck(
                mContext,
                virtualHumanParam,
                virtualHumanParam.errorCallback,
                BIND_DEVICE,
                isLargeScreen,
                commonMap,
                ERROR_LICENSE_INVALID);

        // Also loads reportTime and version, which handleStatisticsEvent and the periodic report
        // rely on later.
        reportInit();
        // Set last so that every early return above leaves it false and stop will not decrement a
        // count that was never incremented.
        isInitialized = true;
        return 0;
    }

    /**
     * With no engine there is nothing to register; otherwise the wrapper catches exceptions from
     * the handler so they never propagate back into the native caller.
     */
    private void setupEventCallback() {
        if (nativeHandle == 0) {
            return;
        }
        nativeSetEventCallback(nativeHandle, new NativeEventCallback() {
            @Override
            public void onEvent(int eventId, String msg) {
                try {
                    handleNativeEvent(eventId, msg);
                } catch (Exception e) {
                    Log.e(TAG, "handleNativeEvent 异常: eventId=" + eventId + ", msg=" + msg, e);
                }
            }
        });
    }

    /**
     * Routes by id range, for example 10001 to eventCallback and then handleSpeakStart, 20005 to
     * errorCallback, 50010 to eventCallback and then statistics parsing, and 35000 to nothing; a
     * null param drops every event.
     */
    private void handleNativeEvent(int eventId, String message) {
        if (virtualHumanParam == null) {
            return;
        }
        // 引擎状态事件 (10000-20000): 直接回调给使用方
        if (eventId >= 10000 && eventId < 20000) {

            // Each caller callback is wrapped separately so an exception in it does not skip the
            // internal bookkeeping that follows.
            if (virtualHumanParam.eventCallback != null) {
                try {
                    virtualHumanParam.eventCallback.onDataCallback(eventId, message);
                } catch (Exception e) {
                    Log.e(TAG, "eventCallback 异常: eventId=" + eventId, e);
                }
            }
            // 10001 开始播报：记录首次追加音频到开始播报的耗时；10002 播报结束
            if (eventId == 10001) {
                // Closes the timing window opened by the first appendAudioData of this utterance.
                handleSpeakStart();
            } else if (eventId == 10002) {
                // Reset so that the next appendAudioData opens a new timing window for the next
                // utterance.
                appendFirstTime = -1;

                // [性能测试] 静音播放完成，返回性能测试结果
                if (isPerfTestMode) {
                    // The silent test clip has finished, so the result is decided from the highest
                    // average frame time recorded during playback.
                    handlePerfTestComplete();
                }
            }

        // 引擎错误事件 (20000-30000): 回调给使用方
        } else if (eventId >= 20000 && eventId < 30000) {
            // Engine errors are forwarded as is; the controller takes no action of its own on
            // them.
            if (virtualHumanParam.errorCallback != null) {
                try {
                    virtualHumanParam.errorCallback.onDataCallback(eventId, message);
                } catch (Exception e) {
                    Log.e(TAG, "errorCallback 异常: eventId=" + eventId, e);
                }
            }

        // 引擎统计事件 (50000-60000): JSON 格式性能统计数据
        } else if (eventId >= 50000 && eventId < 60000) {
            // Statistics go to the log and to eventCallback before any parsing, so the caller
            // still sees them when the JSON below fails to parse.
            Log.i(TAG, eventId+", "+message);
            if (virtualHumanParam.eventCallback != null) {
                try {
                    virtualHumanParam.eventCallback.onDataCallback(eventId, message);
                } catch (Exception e) {
                    Log.e(TAG, "eventCallback 异常: eventId=" + eventId, e);
                }
            }
            // 解析统计数据并记录上报
            handleStatisticsEvent(message);
        }
        // 其他事件 (0-10000, 30000-50000): 暂不处理
    }

    /**
     * 获取 SDK 版本号。
     *
     * @return 版本字符串；native 库未加载时返回提示字符串
     */
    public static String getVersion() {
        // This static method does not load the libraries itself; it depends on an earlier
        // ensureNativeLoaded call from initHuman or runPerformanceTest.
        if (!nativeLibraryLoaded) {
            return "unknown (native library not loaded)";
        }
        return nativeGetVersion();
    }

    /**
     * Set log level and forward to native layer.
     * Levels: 0=off, 1=error, 2=warn, 3=info, 4=debug, 5=trace.
     */
    public static void setLogLevel(int level) {
        // Before the libraries are loaded, only the Java-side level in LogUtils changes; the
        // native level is not set until this method is called again after loading.
        if (nativeLibraryLoaded) {
            nativeSetLogLevel(level);
        }
        LogUtils.setLogLevel(level);
    }

    /**
     * Set external log callback used for the controller's API call logs.
     */
    public static void setLogCallback(IDataCallback callback) {
        // Replaces the shared callback for all controllers; passing null is accepted and handed to
        // LogUtils as is.
        mLogCallback = callback;
    }

    /**
     * 获取设备 ID：优先使用 ANDROID_ID，无效时使用本地保存的随机 ID。
     *
     * @return 设备 ID
     */
    public String getDeviceId() {
        // Tries three sources in order: the cached id, ANDROID_ID, then an id saved in private
        // prefs that is generated once when absent.
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }
        // 优先使用 ANDROID_ID（排除已知的无效值）
        String id = PrivateApisAsmAdapter.androidId(mContext.getContentResolver(), "android_id");
        // Empty values and one fixed known value are rejected so that they do not serve as a
        // device identity.
        if (!TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) {
            cachedDeviceId = id;
            return id;
        }
        // ANDROID_ID 无效时读取本地保存的 ID，没有则生成并保存
        SharedPreferences prefs = mContext.getSharedPreferences("vh_device_prefs", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id != null) {
            cachedDeviceId = id;
            return id;
        }
        // A random UUID loses its 4 dashes, which leaves 32 hex characters; apply writes
        // asynchronously, but the value is cached in memory at once.
        id = UUID.randomUUID().toString().replace("-", "");
        prefs.edit().putString("device_id", id).apply();
        cachedDeviceId = id;
        return id;
    }

    /**
     * 由外壳调用，将一条动作数据添加到当前"播报"播放流中。
     *
     * @param action      动作内容的json字符串
     * @param duration    动作时间戳
     */
    public void appendAction(String action, long duration) {
        // Forwarded synchronously on the caller's thread, while audio goes through the executor,
        // so an action can reach the engine before audio chunks queued earlier have been
        // delivered.
        LogUtils.printLog(mLogCallback, TAG, LOG_LEVEL_INFO, "appendAction: " + action + ", ts=" + duration);
        if (nativeHandle != 0) {
            nativeAppendAction(nativeHandle, action, duration);
        }
    }
    /**
     * 由外壳调用，输入 PCM 音频数据。
     *
     * @param pcm    PCM 数据
     * @param isEnd  是否为最后一段音频
     */
    public void appendAudioData(byte[] pcm, boolean isEnd) {
        // Same as the three-argument form with an empty metaData string.
        appendAudioData(pcm, isEnd, "");
    }

    /**
     * 由外壳调用，输入 PCM 音频数据及音频元数据。
     *
     * @param pcm       PCM 数据
     * @param isEnd     是否为最后一段音频
     * @param metaData  音频元数据
     */
    public void appendAudioData(byte[] pcm, boolean isEnd, String metaData) {
        // Only the first chunk after a 10002 event stamps the time; later chunks of the same
        // utterance leave it unchanged.
        if (appendFirstTime == -1) {
            appendFirstTime = System.currentTimeMillis();
        }
        // pcm.length is read on the caller's thread, so a null array throws here before anything
        // is queued.
        LogUtils.printLog(mLogCallback, TAG, LOG_LEVEL_DEBUG, "appendAudioData: length=" + pcm.length + ", isEnd=" + isEnd);
        // Chunks go through a single worker thread, so they reach the engine in call order. The
        // handle is read when the task runs, so chunks queued after stop() are skipped.
        getAudioExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The handle is read when the task runs; after stop or perf-test teardown it is 0
                // and the chunk is dropped.
                if (nativeHandle != 0) {
                    nativeAppendAudioData(nativeHandle, pcm, isEnd, metaData);
                }
            }
        });
    }

    /**
     * 由外壳调用，查询当前可追加的动作列表。
     *
     * @return JSON 字符串，未初始化时返回 "[]"
     */
    public String getAppendableActionList() {
        // An empty JSON array lets callers parse the result the same way whether or not the engine
        // exists.
        if (nativeHandle == 0) {
            return "[]";
        }
        return nativeGetAppendableActionList(nativeHandle);
    }

    /**
     * 获取当前状态帧（人像帧/播放帧）的高度（像素）。
     * @return 高度，若未初始化返回 0
     */
    public int getFrameHeight() {
        // The native size is packed as width in the high 32 bits and height in the low 32 bits;
        // for example 0x00000500000002D0 gives width 1280 and height 720.
        if (nativeHandle == 0) {
            return 0;
        }
        long value = nativeGetFrameSize(nativeHandle);
        // Masking keeps only the low word, which is the height.
        return (int) (value & 0xFFFFFFFFL);
    }

    /**
     * 获取当前状态帧（人像帧/播放帧）的宽度（像素）。
     *
     * @return 宽度，若未初始化返回 0
     */
    public int getFrameWidth() {
        if (nativeHandle == 0) {
            return 0;
        }
        long value = nativeGetFrameSize(nativeHandle);
        // Shifting right by 32 drops the height and leaves the width.
        return (int) (value >> 32);
    }

    /**
     * 获取人物模型的人脸尺寸。
     *
     * @return 人脸尺寸，若未初始化返回 0
     */
    public int getHumanFaceSize() {
        // The 0 returned without an engine is also what the perf-test cache rules would compare
        // against, so those callers initialize first.
        if (nativeHandle == 0) {
            return 0;
        }
        return nativeGetHumanFaceSize(nativeHandle);
    }

    /**
     * 获取引擎的性能版本号。
     *
     * @return 性能版本号，若未初始化返回 0
     */
    public int getPerformanceVersion() {
        // Used together with getHumanFaceSize to build the whitelist keys and to validate cached
        // perf results.
        if (nativeHandle == 0) {
            return 0;
        }
        return nativeGetPerformanceVersion(nativeHandle);
    }

    /**
     * 获取数字人渲染画面 View，供 UI 接入。
     *
     * @return 渲染画面 View，未设置时返回 null
     */
    public IVirtualHumanRenderView getRenderView() {
        return renderView;
    }

    /**
     * 获取当前引擎运行时长。
     *
     * @return 毫秒，未初始化时返回 0
     */
    public long getRunningDurationMs() {
        if (nativeHandle == 0) {
            return 0;
        }
        // Returns 0 when the engine does not exist, and otherwise whatever the engine reports.
        return nativeGetRunningDurationMs(nativeHandle);
    }

    /**
     * 由外壳调用，打断当前播报播放。
     *
     * @return native 层的打断结果，未初始化时返回 false
     */
    public boolean interrupt() {
        LogUtils.printLog(mLogCallback, TAG, LOG_LEVEL_INFO, "interrupt");
        if (nativeHandle != 0) {
            // Returns false without an engine, which callers cannot tell apart from a native
            // refusal.
            return nativeInterrupt(nativeHandle);
        }
        return false;
    }

    /**
     * 查询渲染引擎是否已启动。
     */
    public boolean isRunning() {
        // Reflects only the last nativeStart result; pause and surface loss do not clear it.
        return isStarted;
    }

    @Override
    public void onSurfaceCreated(Surface surface, int width, int height) {
        Log.i(TAG, "surface created: " + width + "x" + height);
        // A surface that arrives while the handle is 0 is ignored here, so it is attached only by
        // a later setRenderView or by a new create callback.
        if (nativeHandle != 0 && surface != null && surface.isValid()) {
            nativeAttachSurface(nativeHandle, surface);
            // The size is pushed right after attaching so the engine can lay out frames for this
            // surface.
            nativeSurfaceChanged(nativeHandle, width, height);
            surfaceReady = true;

            // Only a pause caused by surface loss is undone; a pause made through pause() while
            // the surface stays alive is left alone because it never sets this flag.
            if (pausedDueToSurfaceDestroy) {
                Log.i(TAG, "surface recreated, resuming engine");
                nativeResume(nativeHandle);
                pausedDueToSurfaceDestroy = false;
            }

            Log.i(TAG, "surface attached");
        }
    }

    @Override
    public void onSurfaceChanged(Surface surface, int width, int height) {
        Log.i(TAG, "surface size changed: " + width + "x" + height);
        if (nativeHandle != 0) {
            // Forwarded whenever the engine exists, even if no surface is currently attached.
            nativeSurfaceChanged(nativeHandle, width, height);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        Log.i(TAG, "surface destroyed");
        if (nativeHandle != 0) {
            // 如果引擎正在运行，先暂停引擎以避免继续读取已释放的 surface
            if (isStarted && !pausedDueToSurfaceDestroy) {
                Log.i(TAG, "surface destroyed, pausing engine");
                nativePause(nativeHandle);
                // The flag stops repeated destroy callbacks from pausing twice and tells
                // onSurfaceCreated to resume.
                pausedDueToSurfaceDestroy = true;
            }
            // Detached even when the engine never started, so no stale surface stays bound.
            nativeDetachSurface(nativeHandle);
        }
        // Cleared even without an engine so the field matches the view's state.
        surfaceReady = false;
    }

    /**
     * 由外壳调用，暂停渲染。
     */
    public void pause() {
        LogUtils.printLog(mLogCallback, TAG, LOG_LEVEL_INFO, "pause");
        if (nativeHandle != 0) {
            // Leaves isStarted true, so if the surface is destroyed afterwards the engine is
            // paused again and then resumed when the surface returns.
            nativePause(nativeHandle);
        }
    }

    /**
     * 由外壳调用，恢复渲染。
     */
    public void resume() {
        LogUtils.printLog(mLogCallback, TAG, LOG_LEVEL_INFO, "resume");
        if (nativeHandle != 0) {
            // Does not touch pausedDueToSurfaceDestroy, so it can resume an engine that is still
            // waiting for a new surface.
            nativeResume(nativeHandle);
        }
    }

    /**
     * 设置双 gen 模式，需在 {@link #initHuman()} 前设置才生效。
     *
     * @param dualGen 是否开启 dualGen
     */
    @Deprecated
    public void setDualGen(boolean dualGen) {
        // Writes into the shared param object; once nativeCreate has run, the engine ignores the
        // change.
        virtualHumanParam.dualGen = dualGen;
    }

    /**
     * 获取当前渲染视图显示模式。
     */
    public VirtualHumanViewType getFillMode() {
        // Converts the cached int back to the enum, so it reflects the last setFillMode even
        // before initHuman.
        return VirtualHumanViewType.fromValue(scaleMode);
    }

    /**
     * 设置渲染视图显示模式。
     * 在 {@link #initHuman()} 前调用时仅缓存，初始化时生效。
     *
     * @param type 缩放模式，见 {@link VirtualHumanViewType}
     */
    public void setFillMode(VirtualHumanViewType type) {
        // Always cached, so a mode set before initHuman is applied right after nativeCreate; with
        // an engine present it applies at once.
        scaleMode = type.value();
        if (nativeHandle != 0) {
            nativeSetScaleMode(nativeHandle, scaleMode);
        }
    }

    /**
     * 静音/取消静音。
     *
     * @param muted true=静音，false=取消静音
     */
    public void setMuted(boolean muted) {
        LogUtils.printLog(mLogCallback, TAG, LOG_LEVEL_INFO, "setMuted: " + muted);
        if (nativeHandle != 0) {
            // Without an engine the mute state is not stored, so it must be set again after
            // initHuman.
            nativeSetMuted(nativeHandle, muted);
        }
    }

    /**
     * 设置渲染画面 View，用于绑定渲染 Surface。
     *
     * @param view 渲染画面 View
     */
    public void setRenderView(IVirtualHumanRenderView view) {
        // The old view is unhooked first so its later surface callbacks cannot detach or attach
        // the engine's current surface.
        if (renderView != null) {
            renderView.setSurfaceCallback(null);
            // 解绑旧 View 的 Surface
            if (nativeHandle != 0) {
                nativeDetachSurface(nativeHandle);
            }
            surfaceReady = false;
        }

        renderView = view;

        if (renderView != null) {
            // Registration comes before the readiness check so that a surface created afterwards
            // still arrives through onSurfaceCreated.
            renderView.setSurfaceCallback(this);

            // A view whose surface already exists is attached here directly; with no engine yet,
            // the view is only registered.
            if (renderView.isSurfaceReady() && nativeHandle != 0) {
                Surface surface = renderView.getSurface();
                if (surface != null && surface.isValid()) {
                    nativeAttachSurface(nativeHandle, surface);
                    nativeSurfaceChanged(nativeHandle,
                            renderView.getSurfaceWidth(),
                            renderView.getSurfaceHeight());
                    surfaceReady = true;
                    Log.i(TAG, "surface attached (from ready view)");
                }
            }
        }
    }

    /**
     * 设置跳帧间隔，需在 {@link #initHuman()} 前设置才生效。
     *
     * @param skipFrameInterval 跳帧间隔
     */
    @Deprecated
    public void setSkipFrameInterval(int skipFrameInterval) {
        // Like setDualGen, this only takes effect if set before initHuman creates the engine.
        virtualHumanParam.skipFrameInterval = skipFrameInterval;
    }

    /**
     * 启动渲染引擎。
     */
    public void startHuman() {
        // Calling before initHuman, or after stop, logs and does nothing.
        if (nativeHandle == 0) {
            Log.e(TAG, "cannot start: native handle is null");
            return;
        }

        // A second call while started is ignored, so nativeStart runs at most once per start
        // cycle.
        if (isStarted) {
            Log.w(TAG, "already running");
            return;
        }

        // On failure isStarted stays false, so a later call tries again.
        isStarted = nativeStart(nativeHandle);
        if (isStarted) {
            Log.i(TAG, "started successfully");
        } else {
            Log.e(TAG, "failed to start");
        }
    }

    /**
     * 停止渲染引擎并销毁引擎实例，释放渲染资源。
     * 停止后需重新创建实例并调用 {@link #initHuman()} 才能再次使用。
     */
    public void stop() {
        LogUtils.printLog(mLogCallback, TAG, LOG_LEVEL_INFO, "stop");

        // 关闭 audioExecutor，避免 stop 后仍有待执行任务持有 Activity 或 SDK 引用
        if (audioExecutor != null && !audioExecutor.isShutdown()) {
            // Queued chunks still see a nonzero handle while draining, since the handle is reset
            // only below; the wait is capped at 2 seconds, after which the remaining work is
            // interrupted.
            audioExecutor.shutdown();
            try {
                if (!audioExecutor.awaitTermination(2, TimeUnit.SECONDS)) {
                    audioExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                audioExecutor.shutdownNow();
                // The interrupt flag is restored so the caller's thread can still see that it was
                // interrupted.
                Thread.currentThread().interrupt();
            }
        }

        if (nativeHandle != 0) {
            // Stop comes before destroy, and the handle is zeroed afterwards so every public
            // method turns into a no-op.
            nativeStop(nativeHandle);
            nativeDestroy(nativeHandle);
            nativeHandle = 0;
        }

        // 清空渲染视图，避免持有 Activity 导致内存泄漏
        if (renderView != null) {
            // Unhooks the view so its later surface callbacks no longer reach this controller.
            renderView.setSurfaceCallback(null);
            renderView = null;
        }

        isStarted = false;
        surfaceReady = false;
        pausedDueToSurfaceDestroy = false;

        // Decrements only if this instance incremented the count, so a second stop or a stop after
        // a failed init leaves the count unchanged.
        if (isInitialized) {
            isInitialized = false;
            // Returns true when this was the last live instance.
            if (CommonUtils.onSdkInstanceDestroyed()) {
                Log.i(TAG, "last SDK instance destroyed, global resources cleaned");
            }
        }
    }

    /**
     * 上报初始化事件
     */
    private void reportInit() {
        // 读取上次上报时间
        reportTime = CommonUtils.readFromPrefs(mContext, reportTimeKey, (long)0);
        // Cached in a field because later reports send the same value.
        version = CommonUtils.getVersion(mContext);
        // 组装数据
        List<Map<String, Map<String, String>>> eventList = new ArrayList<>();
        // Every report payload is a list of single-entry maps from an event name to its string
        // fields; vh_init carries no fields.
        Map<String, Map<String, String>> item = new HashMap<>();
        Map<String, String> vh_init = new HashMap<>();
        item.put("vh_init", vh_init);
        eventList.add(item);
        CommonUtils.dataReport(deviceId, version, commonMap, eventList, 0);
    }

    /***
     * 记录从首次追加音频到开始播报的耗时统计
     */
    private void handleSpeakStart(){
        // For example, a first append at t=1000 and the 10001 event at t=1350 record 350 ms; the
        // Long values below are turned into strings for the report.
        long elapsed = System.currentTimeMillis() - appendFirstTime;
        updateStartTimeStats(elapsed);
        Map<String, String> start_item = new HashMap<>();
        // The vh_start_time entry is rebuilt on every speak start, so it always holds the latest
        // running totals.
        start_item.put("total_count", ""+startTimeMap.get("total_count"));
        start_item.put("total_avg_time", ""+startTimeMap.get("total_avg_time"));
        start_item.put("total_max_time", ""+startTimeMap.get("total_max_time"));
        start_item.put("total_min_time", ""+startTimeMap.get("total_min_time"));
        vhMap.put("vh_start_time", start_item);
    }

    /**
     * 处理引擎性能统计数据
     * @param event_info 统计json字符串
     */
    private void handleStatisticsEvent(String event_info) {
        // total_avg_time, model_name and total_frame_count are required; if any one is missing the
        // JSONException is logged and nothing is recorded or checked.
        try {
            JSONObject json = new JSONObject(event_info);
            double total_avg_time = json.getDouble("total_avg_time");
            String model_name = json.getString("model_name");
            int total_frame_count = json.getInt("total_frame_count");

            // [性能测试] 性能测试模式：实时计算最大平均耗时，超过阈值提前结束
            if (isPerfTestMode) {
                // Tracks the highest per-event average seen during the test.
                if (total_avg_time > perfTestMaxAvgTime) {
                    perfTestMaxAvgTime = total_avg_time;
                }
                // For example, events averaging 28 ms and then 35 ms raise the max to 35 > 32, so
                // the test ends early with code 1 without waiting for 10002.
                if (perfTestMaxAvgTime > PERF_TEST_THRESHOLD) {
                    Log.i(TAG, "PerfTest early termination: maxAvgTime=" + perfTestMaxAvgTime
                            + "ms exceeds threshold " + PERF_TEST_THRESHOLD + "ms");
                    handlePerfTestComplete();
                    return;
                }
            } else {
                // 正常上报逻辑
                // 帧数不超过 300 的统计丢弃
                if (total_frame_count > 300) {
                    // Samples of 300 frames or fewer are dropped; each field here is required, so
                    // a missing one throws and skips the whole entry along with the checks below.
                    Map<String, String> eventItem = new HashMap<>();
                    eventItem.put("model_name", json.getString("model_name"));
                    eventItem.put("total_frame_count", ""+json.getInt("total_frame_count"));
                    eventItem.put("total_avg_time", ""+json.getDouble("total_avg_time"));
                    eventItem.put("total_max_time", ""+json.getDouble("total_max_time"));
                    eventItem.put("total_min_time", ""+json.getDouble("total_min_time"));
                    eventItem.put("last_frame_count", ""+json.getInt("last_frame_count"));
                    eventItem.put("last_avg_time", ""+json.getDouble("last_avg_time"));
                    eventItem.put("last_max_time", ""+json.getDouble("last_max_time"));
                    eventItem.put("last_min_time", ""+json.getDouble("last_min_time"));
                    eventItem.put("frame_height", ""+json.getInt("frame_height"));
                    eventItem.put("frame_width", ""+json.getInt("frame_width"));
                    // Keyed by model name, so newer statistics for the same model replace the
                    // stored ones.
                    vhMap.put(model_name, eventItem);
                }
                // Needs at least 5 entries and more than 86,400,000 ms since the last report; with
                // a stored reportTime of 0, only the entry count holds it back.
                if (vhMap.keySet().size() > 4 && (System.currentTimeMillis() - reportTime) > (24 * 60 * 60 * 1000L)) {
                    performPeriodicReport();
                }
                // 平均单帧耗时大于 40ms 时，提示设备性能不足
                if (total_avg_time > 40) {
                    if (virtualHumanParam.errorCallback != null) {
                        virtualHumanParam.errorCallback.onDataCallback(ERROR_PERFORMANCE,
                                "设备性能不足，不能流畅运行。");
                    }
                }
            }

        } catch (JSONException e) {
            // Parse errors are only logged, so the caller's callbacks see the raw message and
            // nothing more.
            Log.e(TAG, "failed to parse JSON: " + e.getMessage());
        }
    }

    /**
     * 定期上报性能统计数据
     */
    private void performPeriodicReport(){
        // 刷新可用内存
        commonMap.put("available_mem", ""+CommonUtils.getAvailableMemory(mContext));
        // 拼接数据
        List<Map<String, Map<String, String>>> eventList = new ArrayList<>();
        // Each stored entry becomes its own event in the report.
        Set<String> keys = vhMap.keySet();
        for (String key : keys) {
            Map<String, Map<String, String>> eventObj = new HashMap<>();
            // The start-time entry keeps its own name; every model entry is sent as vh_perf, and
            // its model name travels inside its model_name field.
            if (Objects.equals(key, "vh_start_time")) {
                eventObj.put(key, vhMap.get(key));
            } else {
                eventObj.put("vh_perf", vhMap.get(key));
            }
            eventList.add(eventObj);
        }
        // vhMap is not cleared after sending, so the next report carries the same keys again once
        // the 24-hour gate opens.
        CommonUtils.dataReport(deviceId, version, commonMap, eventList, 0);
        // 更新上报时间
        reportTime = System.currentTimeMillis();
        // Persisted so that the daily gate still holds across process restarts.
        CommonUtils.saveToPrefs(mContext, reportTimeKey, reportTime);
    }

    /**
     * 累计开始播报耗时的统计值（总和、次数、最大、最小、平均）
     * @param total_avg_time    本次开始播报耗时（ms）
     */
    private void updateStartTimeStats(long total_avg_time) {
        // 从HashMap获取数据，若不存在则使用默认值
        long total_sum = startTimeMap.containsKey("total_sum") ? (Long)startTimeMap.get("total_sum") : 0;
        // Missing totals default to 0, while the minimum defaults to the current sample so that
        // the first minimum equals the first delay.
        long total_count = startTimeMap.containsKey("total_count") ? (Long)startTimeMap.get("total_count") : 0;
        long total_max_time = startTimeMap.containsKey("total_max_time") ? (Long)startTimeMap.get("total_max_time") : 0;
        // 更新数据
        total_sum += total_avg_time;
        total_count += 1;
        total_max_time = Math.max(total_max_time, total_avg_time);
        // Reading the minimum after the sum, count and max are updated does not matter, since it
        // depends only on the stored minimum and the new sample.
        long total_min_time = startTimeMap.containsKey("total_min_time") ? (Long)startTimeMap.get("total_min_time") : total_avg_time;
        total_min_time = Math.min(total_min_time, total_avg_time);
        // 更新map集合的值
        startTimeMap.put("total_sum", total_sum);
        startTimeMap.put("total_count", total_count);
        startTimeMap.put("total_max_time", total_max_time);
        startTimeMap.put("total_min_time", total_min_time);
        // 平均值 = 总和 / 次数
        long total_avg_time2 = total_sum / total_count;
        // Integer division truncates: a sum of 1001 ms over 3 samples stores 333.
        startTimeMap.put("total_avg_time", total_avg_time2);
    }

    /**
     * 初始化公参（不会轻易变动的参数）
     */
    private void initCommonMap() {
        // The map holds the package name, brand, model, device id, OS version, core count,
        // hardware and memory figures; deviceId must already be set when this runs.
        commonMap.put("A1", mContext.getPackageName());
        commonMap.put("A9", Build.BRAND);
        commonMap.put("A10", Build.MODEL);
        commonMap.put("device_id", deviceId);
        commonMap.put("os_ver", CommonUtils.getAndroidVersion());
        commonMap.put("cup_core_num", ""+Runtime.getRuntime().availableProcessors());//cup核数
        commonMap.put("hardware", Build.HARDWARE);
        // Taken once here; performPeriodicReport takes a fresh value before each send.
        commonMap.put("available_mem", ""+CommonUtils.getAvailableMemory(mContext));//可用运存
        commonMap.put("total_mem", ""+CommonUtils.getTotalMemory(mContext));//总运存
    }

    /**
     * Every native method is static and takes the handle explicitly, so each instance's engine is
     * addressed only through its own nativeHandle.
     */
    native static private void nativeAppendAction(long nativeHandle, String action, long duration);

    native static private void nativeAppendAudioData(long nativeHandle, byte[] pcm, boolean isEnd, String metaData);

    native static private void nativeAttachSurface(long nativeHandle, Surface surface);

    /**
     * Signals failure either by returning 0 or by throwing one of the two declared exceptions;
     * initHuman handles both.
     */
    native static private long nativeCreate(String commonModelPath,
            String humanModelPath,
            int skipFrameInterval,
            boolean dualGen,
            boolean disableSilenceList)
            throws ModelLoadException, VirtualHumanException;

    native static private void nativeDestroy(long nativeHandle);

    native static private void nativeDetachSurface(long nativeHandle);

    native static private String nativeGetAppendableActionList(long nativeHandle);

    /**
     * Returns width and height packed into one long; see getFrameWidth and getFrameHeight for the
     * unpacking.
     */
    native static private long nativeGetFrameSize(long nativeHandle);

    native static private int nativeGetHumanFaceSize(long nativeHandle);

    native static private int nativeGetPerformanceVersion(long nativeHandle);

    native static private long nativeGetRunningDurationMs(long nativeHandle);

    native static private String nativeGetVersion();

    native static private boolean nativeInterrupt(long nativeHandle);

    native static private void nativePause(long nativeHandle);

    native static private void nativeResume(long nativeHandle);

    /**
     * The engine keeps this callback object and invokes it for every event of this handle.
     */
    native static private void nativeSetEventCallback(long nativeHandle, NativeEventCallback callback);

    native static private void nativeSetLogLevel(int level);

    native static private void nativeSetMuted(long nativeHandle, boolean muted);

    native static private void nativeSetScaleMode(long nativeHandle, int scaleMode);

    native static private boolean nativeStart(long nativeHandle);

    native static private void nativeStop(long nativeHandle);

    native static private void nativeSurfaceChanged(long nativeHandle, int width, int height);

    /**
     * [鉴权逻辑] 检测当前鉴权是否仍然有效：未过期且 SDK 列表中包含 269。
     * 如果有效无需再重新鉴权
     */
    private boolean checkLicenseValidity() {
        // A non-positive end time counts as no valid license.
        long endTime = YTCommonInterface.getEndTime();
        if (endTime <= 0) {
            return false;
        }
        // The license is accepted only when its SDK list contains 269; a null list counts as
        // invalid.
        int[] sdkList = YTCommonInterface.getSDKList();
        if (sdkList == null) {
            return false;
        }
        for (int sdk : sdkList) {
            if (sdk == 269) {
                return true;
            }
        }
        return false;
    }

    // ==================== 性能测试 API ====================

    /** 静音 PCM 文件名（放在 assets 目录） */
    private static final String PERF_TEST_AUDIO = "perf_test.pcm";

    /** 性能测试最大平均耗时（ms），用于实时对比阈值 */
    private double perfTestMaxAvgTime = 0;
    /** 性能测试结果回调 */
    private IDataCallback perfTestCallback = null;

    /** 白名单 JSON 获取回调 */
    public interface WhitelistJsonCallback {
        /**
         * Both methods are invoked on the background thread started by fetchWhitelistJson, not on
         * the caller's thread.
         */
        void onSuccess(JSONObject json);
        void onFailure(String error);
    }

    /** 白名单查询地址 */
    private static final String WHITELIST_URL = "https://whitelist.example/client/android/virtualhuman_android_soc.json";

    /**
     * 接入前可先快速检测设备是否在白名单。
     * 结果缓存，后续调用直接返回缓存值。
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 白名单结果回调，通过 onDataCallback 返回：
     *                 code=0: 白名单
     *                 code=1: 黑名单
     *                 code=2: 未知设备
     *                 code=-1: 获取不到 SOC 信息
     *                 code=-2: 参数错误、初始化失败或网络错误
     */
    public static void checkDeviceWhitelist(Context context, VirtualHumanParam param,
                                            final IDataCallback callback) {
        // Uses the in-memory cached result when one exists.
        checkDeviceWhitelist(context, param, callback, false);
    }

    /**
     * 检测设备白名单，不播放静音。
     *
     * @param forceRefresh true=强制刷新，忽略同进程内缓存；进程重启后的首次调用也会重新检测。
     */
    public static void checkDeviceWhitelist(Context context, VirtualHumanParam param,
                                            final IDataCallback callback, boolean forceRefresh) {
        // A null context or param reports -2; a null callback can only be logged, since there is
        // nowhere to send a result.
        if (context == null) {
            if (callback != null) {
                callback.onDataCallback(-2, "Context cannot be null");
            }
            return;
        }
        if (param == null) {
            if (callback != null) {
                callback.onDataCallback(-2, "VirtualHumanParam cannot be null");
            }
            return;
        }
        if (callback == null) {
            Log.e(TAG, "checkDeviceWhitelist callback is null");
            return;
        }
        // Only outcomes 0, 1 and 2 are ever cached, so error results are not remembered and the
        // next call checks again.
        if (!forceRefresh && cachedWhitelistResult != null) {
            int result = cachedWhitelistResult;
            String msg;
            switch (result) {
                case 0: msg = "cached: whitelist"; break;
                case 1: msg = "cached: blacklist"; break;
                case 2: msg = "cached: unknown device"; break;
                default: msg = "cached: result " + result; break;
            }
            Log.i(TAG, "checkDeviceWhitelist: returning cached result = " + result);
            callback.onDataCallback(result, msg);
            return;
        }
        final Context ctx = context;
        final VirtualHumanParam vhParam = param;
        // Resolved on the caller's thread; an unknown SOC returns -1 without any network request.
        final String socModel = CommonUtils.getSocModel();
        if ("unknown".equals(socModel)) {
            Log.w(TAG, "SOC model unknown, cannot check whitelist");
            callback.onDataCallback(-1, "SOC model unknown");
            return;
        }
        Log.i(TAG, "checkDeviceWhitelist: SOC model = " + socModel
                + ", forceRefresh = " + forceRefresh);
        // The result, including the initHuman run in checkWhitelistWithInit, is delivered on the
        // fetch thread, so callers that update UI must switch threads themselves.
        fetchWhitelistJson(WHITELIST_URL, new WhitelistJsonCallback() {
            @Override
            public void onSuccess(final JSONObject json) {
                Log.i(TAG, "Whitelist JSON fetched successfully");
                checkWhitelistWithInit(ctx, vhParam, callback, socModel, json);
            }
            @Override
            public void onFailure(String message) {
                Log.e(TAG, "Failed to fetch whitelist JSON: " + message);
                callback.onDataCallback(-2, "Network error: " + message);
            }
        });
    }

    /**
     * 执行性能测试。
     * 创建独立实例进行测试，避免与业务实例冲突。
     * 优先使用已保存的测试结果；无结果或结果不可用时执行静音播放测试。
     *
     * @param context  上下文
     * @param param    参数
     * @param callback 性能测试结果回调：
     *                 code=0: 通过, 1: 性能不足, -1: context 为空, -2: param 为空,
     *                 -3: native 库加载失败或初始化失败, -4: 加载音频失败, -5: 启动失败
     */
    public static void runPerformanceTest(Context context, VirtualHumanParam param,
                                          final IDataCallback callback) {
        // Prefers a result saved in prefs when the cache rules allow it.
        runPerformanceTest(context, param, callback, false);
    }

    /**
     * 执行性能测试。
     *
     * @param forceRefresh true=强制刷新，忽略本地保存结果并执行静音播放测试。
     */
    public static void runPerformanceTest(Context context, VirtualHumanParam param,
                                          final IDataCallback callback, boolean forceRefresh) {
        // 参数校验
        if (context == null) {
            // Unlike checkDeviceWhitelist, a null context here reports -1 and a null param reports
            // -2.
            if (callback != null) {
                callback.onDataCallback(-1, "Context cannot be null");
            }
            return;
        }
        if (param == null) {
            if (callback != null) {
                callback.onDataCallback(-2, "VirtualHumanParam cannot be null");
            }
            return;
        }
        if (callback == null) {
            Log.e(TAG, "performance test callback is null");
            return;
        }

        // Fails early with -3 because the temporary instance below needs the native engine.
        if (!ensureNativeLoaded(context)) {
            callback.onDataCallback(-3, "READ_PHONE_STATE permission not granted");
            return;
        }

        // 创建独立实例（不保存为成员变量，避免与业务实例冲突）
        final VirtualHumanController ctrl = new VirtualHumanController(context, param);

        // 优先使用本地保存的性能测试结果，避免同一设备与模型重复执行静音测试
        String cachedPerfJson = "";
        // Skipped when forced, which leaves the string empty and goes straight to a real test.
        if (!forceRefresh) {
            cachedPerfJson = CommonUtils.readFromPrefs(context, "vh_performmance", "");
        }
        if (!TextUtils.isEmpty(cachedPerfJson)) {
            try {
                JSONObject savedPerf = new JSONObject(cachedPerfJson);
                // -1 marks a missing field; if any of the three is missing, the cache is ignored
                // and a real test runs.
                int savedFaceSize = savedPerf.optInt("humanFaceSize", -1);
                int savedPerfVersion = savedPerf.optInt("performanceVersion", -1);
                int savedPassed = savedPerf.optInt("passed", -1);

                if (savedFaceSize != -1 && savedPerfVersion != -1 && savedPassed != -1) {
                    // 初始化新实例获取当前 faceSize 和 perfVersion
                    int initStatus = ctrl.initHuman();
                    if (initStatus != 0) {
                        callback.onDataCallback(-3, "init failed: " + initStatus);
                        return;
                    }
                    int currentFaceSize = ctrl.getHumanFaceSize();
                    int currentPerfVersion = ctrl.getPerformanceVersion();

                    // 规则1: 缓存与当前完全相同 → 直接返回缓存结果
                    if (savedFaceSize == currentFaceSize && savedPerfVersion == currentPerfVersion) {
                        ctrl.stop();
                        callback.onDataCallback(savedPassed, "cached result");
                        return;
                    }

                    // 规则2: 缓存通过(0) 且缓存的 perfVersion < 当前 → 推断通过
                    if (savedPassed == 0 && savedPerfVersion < currentPerfVersion) {
                        ctrl.stop();
                        callback.onDataCallback(0, "inferred result (newer performance version)");
                        return;
                    }

                    // 规则3: 缓存通过(0) 且 perfVersion 相同 且缓存 faceSize > 当前 → 推断通过（大模型通过则小模型也通过）
                    if (savedPassed == 0 && savedPerfVersion == currentPerfVersion && savedFaceSize > currentFaceSize) {
                        ctrl.stop();
                        callback.onDataCallback(0, "inferred result (less demanding face size)");
                        return;
                    }

                    // 缓存无法被使用，继续执行实际测试
                    Log.i(TAG, "Performance test cache cannot be used, running actual test");
                }
            } catch (JSONException e) {
                Log.e(TAG, "Failed to parse cached performance result: " + e.getMessage());
                // 解析失败，继续执行实际测试
            }
        }
        // 执行实际的静音播放测试（若上一步已 init 则不重复）
        if (ctrl.nativeHandle == 0) {
            int initStatus = ctrl.initHuman();
            if (initStatus != 0) {
                callback.onDataCallback(-3, "init failed: " + initStatus);
                return;
            }
        }

        // 加载静音 PCM 数据
        byte[] silentPcm = ctrl.loadPerfTestAudio();
        if (silentPcm == null || silentPcm.length == 0) {
            ctrl.stop();
            callback.onDataCallback(-4, "failed to load test audio");
            return;
        }

        // 记录回调，进入等待
        ctrl.isPerfTestMode = true;
        ctrl.perfTestCallback = callback;
        ctrl.perfTestMaxAvgTime = 0;

        // 设置静音模式，避免外放噪音
        nativeSetMuted(ctrl.nativeHandle, true);

        // 启动播放
        ctrl.isStarted = nativeStart(ctrl.nativeHandle);
        if (!ctrl.isStarted) {
            ctrl.isPerfTestMode = false;
            ctrl.perfTestCallback = null;
            ctrl.stop();
            callback.onDataCallback(-5, "failed to start engine");
            return;
        }

        // The whole clip is queued as one final chunk; this method returns at once, and the result
        // arrives later through 10002 or early termination.
        ctrl.appendAudioData(silentPcm, true);
    }

    /**
     * 加载性能测试用的静音 PCM 音频
     */
    private byte[] loadPerfTestAudio() {
        // Reads the whole asset in 4096-byte chunks into memory; any IOException yields null, and
        // the stream is closed in every case.
        InputStream is = null;
        try {
            is = mContext.getAssets().open(PERF_TEST_AUDIO);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "failed to load perf test audio: " + e.getMessage());
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 性能测试结束（播放完成或超过阈值提前结束），保存并回调结果
     */
    private void handlePerfTestComplete() {
        // Both the 10002 path and the threshold path can reach this method; the first run clears
        // the mode and callback, so a second run returns here.
        if (!isPerfTestMode || perfTestCallback == null) {
            return;
        }

        // The bound is inclusive: exactly 32.0 ms passes, and a max of 0 from a test with no
        // statistics events also passes.
        boolean passed = perfTestMaxAvgTime <= PERF_TEST_THRESHOLD;
        int code = passed ? 0 : 1;

        Log.i(TAG, "Performance test complete: maxAvgTime=" + perfTestMaxAvgTime
                + "ms, passed=" + passed);

        // 获取 faceSize、perfVersion 并保存性能测试结果
        int faceSize = nativeGetHumanFaceSize(nativeHandle);
        int perfVersion = nativeGetPerformanceVersion(nativeHandle);
        try {
            JSONObject perfResult = new JSONObject();
            perfResult.put("humanFaceSize", faceSize);
            perfResult.put("performanceVersion", perfVersion);
            perfResult.put("passed", code);
            // The stored form looks like {"humanFaceSize":256,"performanceVersion":3,"passed":0},
            // which runPerformanceTest reads back with optInt.
            CommonUtils.saveToPrefs(mContext, performanceKey, perfResult.toString());
            Log.i(TAG, "Performance test result saved: " + perfResult.toString());
        } catch (JSONException e) {
            Log.e(TAG, "Failed to save performance test result: " + e.getMessage());
        }

        // 上报设备性能
        reportDevicePerformance(passed, perfVersion, faceSize);

        // 停止引擎，释放资源
        if (audioExecutor != null) {
            // Shuts down without waiting, and the handle reset below makes any chunk still queued
            // a no-op.
            audioExecutor.shutdown();
        }
        // Same teardown order as stop: nativeStop, then nativeDestroy, then zero the handle.
        if (nativeHandle != 0) {
            nativeStop(nativeHandle);
            nativeDestroy(nativeHandle);
            nativeHandle = 0;
        }

        // 重置运行状态
        isStarted = false;

        // Balances the increment made by initHuman for this temporary instance.
        if (isInitialized) {
            isInitialized = false;
            if (CommonUtils.onSdkInstanceDestroyed()) {
                Log.i(TAG, "last SDK instance destroyed after perf test, global resources cleaned");
            }
        }

        // 结果
        IDataCallback saveCallback = perfTestCallback;
        // The callback and max are copied out so that all state is reset before the caller's code
        // runs.
        double maxAvgTime = perfTestMaxAvgTime;
        String msg = "maxAvgTime=" + maxAvgTime + "ms";
        perfTestCallback = null;
        isPerfTestMode = false;
        perfTestMaxAvgTime = 0;

        // Delivered on whatever thread delivered the triggering native event.
        saveCallback.onDataCallback(code, msg);
    }

    // ==================== 白名单获取 ====================

    /**
     * 从远程地址获取白名单 JSON
     */
    private static void fetchWhitelistJson(final String url, final WhitelistJsonCallback callback) {
        // Each call starts a new thread and builds its own OkHttpClient with 10-second connect and
        // read timeouts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();

                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    Response response = client.newCall(request).execute();
                    // A non-2xx response is closed and reported with its status code.
                    if (!response.isSuccessful()) {
                        response.close();
                        callback.onFailure("HTTP error: " + response.code());
                        return;
                    }
                    // A body that is not a JSON object throws here and ends in onFailure.
                    String body = response.body().string();
                    JSONObject json = new JSONObject(body);
                    callback.onSuccess(json);
                } catch (Exception e) {
                    // Network, read and parse failures all reach onFailure with the exception's
                    // message.
                    callback.onFailure(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 获取 SOC 模型字符串
     */
    private String getSocModel() {
        // Instance wrapper around the same CommonUtils lookup used by the static whitelist check.
        return CommonUtils.getSocModel();
    }

    /**
     * 在已获取白名单 JSON 的前提下，初始化控制器实例并完成白名单检测。
     * 供 {@link #checkDeviceWhitelist} 在成功拿到远程 JSON 后调用。
     *
     * @param context  用于创建临时 {@link VirtualHumanController} 实例
     * @param param    用于初始化（模型路径等）
     * @param callback 检测结果回调
     * @param socModel 设备 SOC 型号字符串
     * @param json     已获取到的白名单 JSON
     */
    private static void checkWhitelistWithInit(Context context, VirtualHumanParam param,
                                        final IDataCallback callback,
                                        String socModel, JSONObject json) {
        // A full initHuman is needed only to read the performance version and face size that form
        // the JSON keys.
        VirtualHumanController vHController = new VirtualHumanController(context, param);
        int initStatus = vHController.initHuman();
        if (initStatus != 0) {
            Log.e(TAG, "initHuman failed: " + initStatus);
            // Init failure is reported as -2 and is not cached; initHuman has already torn down
            // anything it created.
            callback.onDataCallback(-2, "init failed: " + initStatus);
            return;
        }

        // 获取 performanceVersion 和 humanFaceSize
        int driverVersion = vHController.getPerformanceVersion();
        int modelSize = vHController.getHumanFaceSize();
        Log.i(TAG, "checkDeviceWhitelist: performanceVersion = " + driverVersion + ", humanFaceSize = " + modelSize);

        // For example, version 3 and face size 256 give the keys accept_3_256 and reject_3_256.
        String whiteKey = "accept_" + driverVersion + "_" + modelSize;
        String blackKey = "reject_" + driverVersion + "_" + modelSize;

        try {
            // The accept list is checked first, so an SOC listed under both keys counts as
            // whitelisted.
            if (json.has(whiteKey) && matchesSocInList(socModel, json.getJSONArray(whiteKey))) {
                Log.i(TAG, "Device is in whitelist: " + socModel);
                vHController.stop();
                // The cache is set before the callback runs, so a check started from inside the
                // callback sees the new value.
                cachedWhitelistResult = 0;
                callback.onDataCallback(0, "whitelist");
                return;
            }
            if (json.has(blackKey) && matchesSocInList(socModel, json.getJSONArray(blackKey))) {
                Log.i(TAG, "Device is in blacklist: " + socModel);
                vHController.stop();
                cachedWhitelistResult = 1;
                callback.onDataCallback(1, "blacklist");
                return;
            }
            Log.i(TAG, "Device is not in whitelist or blacklist: " + socModel);
            vHController.stop();
            cachedWhitelistResult = 2;
            callback.onDataCallback(2, "unknown device");
        } catch (Exception e) {
            Log.e(TAG, "Error checking whitelist: " + e.getMessage());
            // Malformed list entries end up here; the instance is stopped and the error is not
            // cached.
            vHController.stop();
            callback.onDataCallback(-2, "Error: " + e.getMessage());
        }
    }

    /**
     * 检查 SOC 型号是否在给定的 JSON 数组中（支持多关键字分词匹配）
     */
    private static boolean matchesSocInList(String socModel, JSONArray jsonArray) throws Exception {
        // A null SOC or array counts as no match rather than an error.
        if (socModel == null || jsonArray == null) {
            return false;
        }
        String lowerSoc = socModel.toLowerCase().trim();
        // Matching is exact per whitespace token: "Qualcomm SM8550" splits into "qualcomm" and
        // "sm8550", so a list entry " SM8550" matches while "sm 8550" never can.
        String[] tokens = lowerSoc.split("\\s+");

        for (int i = 0; i < jsonArray.length(); i++) {
            String allowedSoc = jsonArray.getString(i).toLowerCase().trim();
            for (String token : tokens) {
                if (token.equals(allowedSoc)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Sends vh_accept or vh_reject with the SOC name and a "<version>_<faceSize>" string such as
     * "3_256"; nothing is sent when the SOC is unknown.
     */
    private void reportDevicePerformance(boolean passed, int performanceVersion, int humanFaceSize) {
        String socModel = getSocModel();
        if (!"unknown".equals(socModel)) {
            List<Map<String, Map<String, String>>> eventList = new ArrayList<>();
            Map<String, String> eventInfo = new HashMap<>();
            eventInfo.put("phone_model", socModel);
            eventInfo.put("model_version", performanceVersion+"_"+humanFaceSize);
            String eventCode = passed ? "vh_accept" : "vh_reject";
            Map<String, Map<String, String>> eventObj = new HashMap<>();
            eventObj.put(eventCode, eventInfo);
            eventList.add(eventObj);
            CommonUtils.dataReport(deviceId, version, commonMap, eventList, 0);
        } else {
            Log.d(TAG, "SOC model unknown, skipping report");
        }
    }

}
