/*
 * Wraps a NativeEvaluateEngine in an asynchronous lifecycle. initNative builds the engine and runs
 * its init on the executor, start opens a session, feed queues audio chunks, and stop, cancel and
 * destroy end or release the session, with results and failures reported through ResultCallBack.
 * The engine reference and the isInited and isStarted flags are shared between the caller's thread
 * and the executor tasks, which is why they are volatile. Each public method checks them first and
 * returns silently when the engine is missing or not started. Audio goes through a synchronized
 * queue, and mFeedStatus, changed under the object's monitor, lets a new drain task be scheduled
 * only when none is marked as running.
 */
package com.dradenor.voice.v2.evaluate;

import android.text.TextUtils;

import com.baidu.media.ExecutorHandle;
import com.baidu.media.ExecutorPools;
import com.baidu.media.NativeEvaluateEngine;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.UploadDataWrapper;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class ZybNative {
    // 自研Native评测相关 Start
    public static interface ResultCallBack {
        /**
         * Native初始化成功，可以调用start，开启录音评测
         */
        void onReady();

        /**
         * 返回评测结果，调stop后返回最终的结果
         */
        void onResult(String result);

        /**
         * Called with 21 for init failures and 22 for start failures. Calls come from executor
         * tasks, except onReady when initNative finds the engine already initialized, which runs
         * on the caller's thread.
         */
        void onError(int errCode, String errMsg);
    }

    /**
     * Upper bound for the record_timeout passed to init, and the fallback when the request has no
     * zybRequestConfig. A configured 600 becomes 300, while 120 passes through unchanged.
     */
    private final int NATIVE_TIMEOUT = 300;
    private final int ALLOW_FEED_STATUS = 0; // 空闲，即第一个元素已处理完成，处于等待状态
    private final int WAITING_FEED_STATUS = 1; // 第一个元素正在处理，即调用了feed
    private String[] refTextV2;
    private RequestConfig reqConfig;
    /**
     * Holds ALLOW_FEED_STATUS or WAITING_FEED_STATUS. It is switched under the ZybNative monitor
     * by feed and its drain task, and reset to ALLOW by a successful start.
     */
    private volatile int mFeedStatus = 0;
    /**
     * Pending audio chunks in arrival order. The drain task removes from the head, and stop polls
     * its size until it is empty.
     */
    private volatile List<UploadDataWrapper> list = Collections.synchronizedList(new LinkedList<UploadDataWrapper>());
    /**
     * Created by initNative and cleared when init fails or when destroy releases this same engine.
     * Every public method treats null as not usable.
     */
    private volatile NativeEvaluateEngine nativeEngine;
    /**
     * Set only by a successful init task and cleared by init failure or destroy. initNative uses
     * it, together with nativeEngine, to skip re-initialization.
     */
    private volatile boolean isInited = false;
    private volatile boolean isStarted = false;
    /**
     * Armed by each start task so that the first chunk fed and the first feed result of a session
     * are each reported to statistics once.
     */
    private volatile boolean isFirstFeed = false;
    private volatile boolean isFirstFeedResult = false;
    private ResultCallBack resultCallBack;

    private ExecutorHandle executor = ExecutorPools.getNamedFactory("ZybNative");

    /**
     * 设置Native评测监听
     */
    public void setResultCallBack(ResultCallBack rcb) {
        // Set this before initNative, otherwise onReady or onError from the init task has no
        // listener.
        resultCallBack = rcb;
    }

    /**
     * 初始化自研Native的引擎（主要是创建引擎对象，加载离线模型，此时会有一定的内存占用）
     */
    public void initNative(final RequestConfig requestConfig, final ModelResRoot modelResRoot) {
        // A repeated call with an initialized engine only re-announces readiness and returns
        // before the new request is copied. reqConfig and refTextV2 therefore stay those of the
        // earlier init.
        if (isInited && null != nativeEngine) {
            if (null != resultCallBack) {
                resultCallBack.onReady();
            }
            ExtraDotUtils.onStatistic(requestConfig, String.format("8_7 (%b, %b, %b)", isInited, nativeEngine != null, resultCallBack != null));
            return;
        } else {
            ExtraDotUtils.onStatistic(requestConfig, String.format("8_8 (%b, %b, %b)", isInited, nativeEngine != null, resultCallBack != null));
        }
        // reqConfig and the copied refTextV2 are read later by start and the statistics calls, and
        // refTextV2 in the request must be non-null here.
        reqConfig = requestConfig;
        int refTextLen = requestConfig.refTextV2.length;
        refTextV2 = new String[refTextLen];

        for (int i = 0; i < refTextLen; i++) {
            refTextV2[i] = requestConfig.refTextV2[i];
        }
        // The engine object exists before init completes, so start passes its null check during
        // this window. Callers wait for onReady before calling start.
        nativeEngine = new NativeEvaluateEngine();
        executor.execute(new Runnable() {
            public void run() {
                try {
                    // 1：调用相关的Init接口，返回0表示成功，其他值表示失败。
                    JSONObject modelParams = new JSONObject();
                    // 离线模型的文件夹路径
                    modelParams.put("dir", modelResRoot.dirPath + "/");
                    // 模型类型，跟对应的离线模型一一对应
                    modelParams.put("model_type", 5);

                    int nativeTimeout;
                    if (null != requestConfig.zybRequestConfig) {
                        nativeTimeout = requestConfig.zybRequestConfig.nativeTimeout;
                    }else{
                        nativeTimeout = NATIVE_TIMEOUT;
                    }

                    // 最大录音时长，默认300s，不超过300s
                    modelParams.put("record_timeout", nativeTimeout > NATIVE_TIMEOUT ? NATIVE_TIMEOUT : nativeTimeout);

                    // Any non-zero return or an exception drops the engine reference, so later
                    // start, feed, stop and cancel calls return early.
                    int ret = nativeEngine.init(modelParams);
                    if (ret == 0) {
                        isInited = true;
                        if (null != resultCallBack) {
                            resultCallBack.onReady();
                        }
                    } else {
                        isInited = false;
                        nativeEngine = null;
                        if (null != resultCallBack) {
                            resultCallBack.onError(21, LogUtils.stringFormat("NativeError: Init() status is %s", ret));
                        }
                    }
                } catch (Exception e) {
                    isInited = false;
                    nativeEngine = null;
                    if (null != resultCallBack) {
                        resultCallBack.onError(21, ",NativeError: Init() " + e.getMessage());
                    }
                }
                // Runs on both the success and failure paths and records whether init succeeded.
                StatistUtils.nativeEngineInitStatis(reqConfig, isInited);
            }
        });

    }

    /**
     * 开始录音评测
     */
    public void start() {
        // Only the engine reference is checked here, not isInited.
        if (null == nativeEngine) {
            ExtraDotUtils.onStatistic(String.format("8_9 (%b)", nativeEngine == null));
            return;
        } else {
            ExtraDotUtils.onStatistic(String.format("8_10 (%b)", nativeEngine == null));
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    JSONObject engineParams = new JSONObject();
                    // 音频采样率
                    engineParams.put("sample_rate", 16000.0);
                    // 评测相关的参数
                    engineParams.put("params", UploadUtil.constructNativeParams(reqConfig, refTextV2));
                    // 用于标识一次请求
                    engineParams.put("session_id", reqConfig.sessionUUID);
                    ExtraDotUtils.onStatistic(String.format("8_11 (%b)", nativeEngine == null));
                    // 3：调用相关的start接口，启动录音，返回0表示成功，其他值表示失败。
                    int ret = nativeEngine.start(engineParams);
                    // On success the feed gate is reopened so the first feed of the new session
                    // schedules a drain task. isStarted is set only here on the executor, so audio
                    // fed before this task runs is dropped by feed.
                    if (ret == 0) {
                        isStarted = true;
                        mFeedStatus = ALLOW_FEED_STATUS;
                    } else {
                        isStarted = false;
                        if (null != resultCallBack) {
                            resultCallBack.onError(22, LogUtils.stringFormat("NativeError: Start() status is %s", ret));
                        }
                    }
                    // These flags are armed even when the engine's start fails, once per start
                    // attempt.
                    isFirstFeed = true;
                    isFirstFeedResult = true;
                    // 统计 Native 启动
                    ExtraDotUtils.onStatistic(String.format("8_12 (%s)", "before StatistUtils.nativeStartStatis"));
                    StatistUtils.nativeStartStatis(reqConfig);
                } catch (Exception e) {
                    ExtraDotUtils.onStatistic(String.format("8_13 (%s)", e.getMessage()));
                    isStarted = false;
                    if (null != resultCallBack) {
                        resultCallBack.onError(22, ",NativeError: Start() " + e.getMessage());
                    }
                }
            }
        });

    }

    /**
     * 把要发给Native的数据封装后放入队列，在工作线程中依次送入引擎
     */
    public void feed(byte[] bytes, int size) {
        // Chunks arriving before the start task succeeds, or after stop, cancel or destroy clear
        // isStarted, are dropped rather than queued.
        if (null == nativeEngine || !isStarted) return;
        UploadDataWrapper dataWrapper = new UploadDataWrapper();
        dataWrapper.setBytes(bytes);
        dataWrapper.setSize(size);
        if (null == list) {
            list = Collections.synchronizedList(new LinkedList<UploadDataWrapper>());
        }
        // The chunk is queued before the gate check so a drain task that is already running picks
        // it up. Only the call that flips the status from ALLOW to WAITING schedules a new task,
        // and the rest return.
        list.add(dataWrapper);
        synchronized (this) {
            if (mFeedStatus == ALLOW_FEED_STATUS) {
                mFeedStatus = WAITING_FEED_STATUS;
            } else {
                return;
            }
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    // 5：循环调用feed接口，将录音数据传递给native引擎进行识别，返回正常结果为json格式的字符串
                    while (true) {
                        UploadDataWrapper dataWrapper;
                        // The emptiness check and the status reset share the lock with feed's gate
                        // check. A chunk added just after the queue empties is either removed here
                        // or makes feed schedule a new task.
                        synchronized (ZybNative.this) {
                            if (list.isEmpty()) {
                                mFeedStatus = ALLOW_FEED_STATUS;
                                break;
                            }
                            dataWrapper = list.remove(0);
                        }
                        if (isFirstFeed) {
                            StatistUtils.nativeFirstFeedStatis(reqConfig);
                            isFirstFeed = false;
                        }
                        // A per-chunk result is forwarded only in realTimeMode and only when
                        // non-empty. Otherwise the only result comes from stop.
                        String result = nativeEngine.feed(dataWrapper.getBytes(), dataWrapper.getSize());

                        if (null != resultCallBack && reqConfig.realTimeMode && !TextUtils.isEmpty(result)) {
                            resultCallBack.onResult(result);
                        }
                        if (isFirstFeedResult) {
                            StatistUtils.nativeFirstResultStatis(reqConfig, result);
                            isFirstFeedResult = false;
                        }
                    }
                } catch (Exception e) {
                    // On any failure the remaining queued audio is discarded and the gate
                    // reopened, so the next feed starts a fresh drain task.
                    synchronized (ZybNative.this) {
                        list.clear();
                        mFeedStatus = ALLOW_FEED_STATUS;
                    }
                    ExceptionReporter.report(e);
                }
            }

        });
    }

    /**
     * 停止录音评测，等评测完成自动回调出最终结果
     */
    public void stop() {
        if (null == nativeEngine || !isStarted) return;

        executor.execute(new Runnable() {
            public void run() {
                try {
                    // 等待队列中的音频全部送入引擎
                    while (list != null && list.size() > 0) {
                        // Polls every 50 ms until the drain task has emptied the queue, so the
                        // engine's stop follows the audio fed so far.
                        Thread.sleep(50);
                    }
                    // isStarted is cleared only after the queue drains, so feed keeps accepting
                    // chunks during the wait.
                    isStarted = false;
                    // lastTime marks the moment just before the engine's stop call and is passed
                    // with the result to the statistics.
                    long lastTime = System.currentTimeMillis();
                    String result = nativeEngine.stop();

                    if (null != resultCallBack) {
                        // The final result goes through onResult whether or not realTimeMode is
                        // set.
                        resultCallBack.onResult(result);
                    }
                    StatistUtils.nativeStopResultStatis(reqConfig, lastTime, result);
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }
        });

    }

    /**
     * 取消录音评测，不再返回结果，适用于用户取消录音评测的场景
     */
    public void cancel() {
        if (null == nativeEngine || !isStarted) return;
        // Unlike stop, isStarted is cleared at once on the caller's thread, so feed drops further
        // chunks immediately; chunks already queued are not removed here.
        isStarted = false;
        executor.execute(new Runnable() {
            public void run() {
                try {
                    nativeEngine.cancel();
                    StatistUtils.nativeCancelStatis(reqConfig);
                    StatistUtils.onCustomStatis(reqConfig, "Native is canceled");
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
            }
        });

    }

    /**
     * Native引擎不用后调用该接口回收资源，Native默认会占一定的内存
     */
    public void destroy() {
        // The current engine is captured so the task acts on it even if nativeEngine changes
        // before the task runs. Clearing isInited makes the next initNative create a new engine
        // rather than re-announce readiness.
        final NativeEvaluateEngine engine = nativeEngine;
        if (null == engine) return;
        isStarted = false;
        isInited = false;
        executor.execute(new Runnable() {
            public void run() {
                try {
                    // Releases the engine seen by this call, so an engine created by a later
                    // initNative is left alone.
                    if(engine!=null){
                        engine.destroy();
                        if (nativeEngine == engine) {
                            nativeEngine = null;
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }

            }
        });
    }
}
